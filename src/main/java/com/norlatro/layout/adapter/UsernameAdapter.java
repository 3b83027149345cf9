/*
 * Supplies an adapter view with one row per username entry, showing the name beside an icon that
 * marks whether that entry is selected. Rows are built from a layout name only when none is
 * recycled, with the two widgets cached in a holder kept as the view's tag.
 */
package com.norlatro.layout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.bean.UserName;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.ArrayList;

public class UsernameAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<UserName> list;

    public UsernameAdapter(Context mContext, ArrayList<UserName> list) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is kept by reference and must not be null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UsernameViewHolder usernameViewHolder;
        if (convertView == null) {
            // Building the layout and looking up the widgets happen once per row view; later binds
            // reuse the cached holder.
            convertView = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_item_select_username");
            usernameViewHolder = new UsernameViewHolder();
            usernameViewHolder.selectIcon = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_adapter_item_selectname_iv");
            usernameViewHolder.nameText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView, "mixsdk_adapter_item_selectname_tv_name");
            convertView.setTag(usernameViewHolder);
        } else {
            usernameViewHolder = (UsernameViewHolder) convertView.getTag();
        }
        UserName userName = list.get(position);
        usernameViewHolder.nameText.setText( userName.getUsername());
        // getIsSelect must not return null here; only the string "1" picks the selected icon, and
        // anything else picks the unselected one. Both branches set the drawable, so a recycled
        // row always gets the icon for its own entry.
        if ( userName.getIsSelect().equals("1") ) {
            usernameViewHolder.selectIcon.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("mixsdk_ic_cxb_agreement_select"));
        } else {
            usernameViewHolder.selectIcon.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("mixsdk_ic_cxb_agreement_unselect"));
        }
        return convertView;
    }

    public class UsernameViewHolder {
        ImageView selectIcon;//选择图标
        TextView nameText;//用户名

        public UsernameViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }
    }
}
