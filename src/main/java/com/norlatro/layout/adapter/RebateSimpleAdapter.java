/*
 * Lists rebate props with just their name and quantity, using the same item bean as the
 * issued-prop list but a simpler row layout. Rows are built from a layout found by name through
 * ReflectResource, their views cached in a holder kept in the row tag, and refilled on each
 * getView call. setItems replaces the list and refreshes.
 */
package com.norlatro.layout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.bean.welfare.RebateIssueItemBean;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.ArrayList;

public class RebateSimpleAdapter extends BaseAdapter {

    ArrayList<RebateIssueItemBean> items;

    private Context mContext;

    public RebateSimpleAdapter(ArrayList<RebateIssueItemBean> items, Context mContext) {
        // Boolean.FALSE unboxes to false, so the block never executes.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.items = items;
        this.mContext = mContext;
    }

    /**
     * The new list is kept by reference; passing null makes the next getCount throw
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
    public View getView(int position, View convertView, ViewGroup parent) {
        RebateSimpleViewHolder holder;
        View itemView;
        // Only a fresh row needs the lookups by name; a reused row gets its holder back from the
        // tag, and both text views are overwritten below, so no old values remain.
        if (convertView == null) {
            holder = new RebateSimpleViewHolder();
            itemView = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_item_fafang_ffsb");
            holder.titleView = (TextView)ReflectResource.getInstance(mContext).getWidgetView(itemView, "mixsdk_item_fafang_ffsb_title");
            holder.numView = (TextView)ReflectResource.getInstance(mContext).getWidgetView(itemView, "mixsdk_item_fafang_ffsb_num");
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (RebateSimpleViewHolder) itemView.getTag();
        }
        RebateIssueItemBean item = items.get(position);
        holder.titleView.setText(item.getPropName());
        holder.numView.setText(String.format("道具数量：%d", item.getPropNum()));
        return itemView;
    }

    class RebateSimpleViewHolder {
        TextView titleView;
        TextView numView;

        RebateSimpleViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }
    }
}
