/*
 * Supplies an adapter view with one row per welfare activity, showing its name, time type, type
 * name and a finished badge. Rows are built from a layout name only when none is recycled, with
 * the widgets cached in a holder kept as the view's tag. When an activity can be applied for, a
 * small red drawable is drawn inline after its name through an image span. getItems hands out the
 * backing list itself.
 */
package com.norlatro.layout.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.bean.welfare.WelfareCenterItemBean;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.ArrayList;

public class WelfareCenterAdapter extends BaseAdapter {
    ArrayList<WelfareCenterItemBean> items;
    private Context mContext;
    public WelfareCenterAdapter(ArrayList<WelfareCenterItemBean> items ,Context context) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.items = items;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        WelfareViewHolder holder ;
        if(view==null){
            holder = new WelfareViewHolder();
            view = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_item_welfare_center");
            holder.nameText=(TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"mixsdk_tv_welfare_name");
            holder.timeText=(TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"mixsdk_tv_welfare_time");
            holder.typeText=(TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"mixsdk_tv_welfare_type");
            holder.statusIcon=(ImageView) ReflectResource.getInstance(mContext).getWidgetView(view,"mixsdk_tv_welfare_status");
            view.setTag(holder);
        }else{
            holder = (WelfareViewHolder) view.getTag();
        }
        WelfareCenterItemBean info = items.get(i);
        holder.timeText.setText(info.getActiveTimeType());
        holder.typeText.setText(info.getActiveTypeName());
        // Visibility is set on each bind for flag 0 or 1 because the row view may be recycled from
        // a record with the other flag.
        if (info.getFinishFlag()==0) {
            holder.statusIcon.setVisibility(View.GONE);
        }else if (info.getFinishFlag()==1) {
            holder.statusIcon.setVisibility(View.VISIBLE);
        }
        //可申请时在名称后显示小红点
        if (info.getApplyFlag()==0) {
            holder.nameText.setText(info.getActiveName());
        }else if (info.getApplyFlag()==1) {
            String activeName = info.getActiveName();
            // A trailing space is appended so the image span has a character to replace, leaving
            // the name text itself untouched.
            SpannableString spannableString = new SpannableString(activeName+" ");
            int length = spannableString.length();
            Drawable drawable = ReflectResource.getInstance(mContext).getDrawable("mixsdk_ic_small_red");
            // Bounds are in pixels and give the dot a drawn size of 17 wide by 30 high, whatever
            // the drawable's own size.
            drawable.setBounds(0,0,17,30);
            ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
            // The span covers only the last character: for the name "ABC" the string is "ABC "
            // with length 4, so the span runs from 3 to 4 and replaces the space.
            spannableString.setSpan(imageSpan,length-1,length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.nameText.setText(spannableString);
        }


        return view;
    }
    class WelfareViewHolder{
        TextView nameText;//标题文字
        TextView timeText;//时间
        TextView typeText;//类型
        ImageView statusIcon;//领取标志

        WelfareViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }
    }
    /**
     * Returns the live list, not a copy, so changes made through it show in the adapter once
     * notifyDataSetChanged is called.
     */
    public ArrayList<WelfareCenterItemBean> getItems() {
        return items;
    }
}
