/*
 * Lists issued rebate props, showing each item's prop name, quantity and update time. Items with
 * issue type 3 get a copy button that places the activation code on the clipboard and shows it in
 * a message dialog; every other item shows an email button instead. setItems swaps the list and
 * refreshes the rows.
 */
package com.norlatro.layout.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.bean.welfare.RebateIssueItemBean;
import com.norlatro.layout.manager.DialogManager;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.ArrayList;

public class RebateIssueAdapter extends BaseAdapter {
    ArrayList<RebateIssueItemBean> items;

    private Context mContext;

    public RebateIssueAdapter(ArrayList<RebateIssueItemBean> items, Context mContext) {
        // Never runs, since Boolean.FALSE unboxes to false.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.items = items;
        this.mContext = mContext;
    }

    /**
     * Stores the new list by reference; a null list makes the next getCount throw
     * NullPointerException.
     */
    public void setItems(ArrayList<RebateIssueItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RebateIssueViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new RebateIssueViewHolder();
            itemView = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_item_fafang_ffcg");
            holder.titleView = (TextView)ReflectResource.getInstance(mContext).getWidgetView(itemView, "mixsdk_item_fafang_ffcg_title");
            holder.numView = (TextView)ReflectResource.getInstance(mContext).getWidgetView(itemView, "mixsdk_item_fafang_ffcg_num");
            holder.timeView = (TextView)ReflectResource.getInstance(mContext).getWidgetView(itemView, "mixsdk_item_fafang_dff_time");
            holder.copyButton = (TextView)ReflectResource.getInstance(mContext).getWidgetView(itemView, "mixsdk_item_fafang_dff_copy");
            holder.emailButton = (TextView)ReflectResource.getInstance(mContext).getWidgetView(itemView, "mixsdk_item_fafang_dff_sendemail");
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (RebateIssueViewHolder) itemView.getTag();
        }
        RebateIssueItemBean item = items.get(position);
        holder.titleView.setText(item.getPropName());
        holder.numView.setText(String.format("道具数量：%d", item.getPropNum()));
        holder.timeView.setText(item.getUpdateTime());
        // Visibility and the click listener are set in both branches because a recycled row may
        // have shown the other type; clearing the listener keeps a reused row from copying a code
        // for an item of another type.
        if(item.getIssueType() == 3){
            holder.copyButton.setVisibility(View.VISIBLE);
            holder.emailButton.setVisibility(View.GONE);
            // A new listener is made on each bind, replacing the one left from the row's earlier
            // item.
            holder.copyButton.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(AntilazyLoad.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The code is read from items when clicked, not when bound, so after setItems
                    // it comes from the current list at the same position.
                    String code = items.get(position).getActivationCodes();
                    ClipData mClipData = ClipData.newPlainText("Label", code);
                    // If the clipboard service is not returned, nothing is copied and no message
                    // appears.
                    if (cm != null) {
                        cm.setPrimaryClip(mClipData);
                        // 提示已复制的激活码
                        DialogManager.getInstance().showMessage(mContext,"激活码为："+code);
                    }
                }
            });
        }else{
            holder.copyButton.setVisibility(View.GONE);
            // Only the visibility of the email button is set; this adapter attaches no listener to
            // it.
            holder.emailButton.setVisibility(View.VISIBLE);
            holder.copyButton.setOnClickListener(null);
        }

        return itemView;
    }

    /**
     * Caches one row's five views in its tag between binds.
     */
    class RebateIssueViewHolder {
        TextView titleView;  // 道具名称
        TextView numView;  //道具数量
        TextView timeView;  //发放时间
        TextView copyButton;  // 激活码 复制
        TextView emailButton;  //兑换码 发送邮箱

        RebateIssueViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }
    }
}
