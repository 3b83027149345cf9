/*
 * Supplies an adapter view with one row per application record from the list passed in, which the
 * adapter keeps by reference and never replaces. getView builds a row from a layout name through
 * ReflectResource only when no recycled view is passed in, and keeps the looked-up widgets in a
 * holder stored as the view's tag. Each bind then fills the name, apply time and remark text, and
 * picks a status icon. The status also decides whether the remark is shown.
 */
package com.norlatro.layout.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.bean.welfare.ServiceNameItemInfo;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.ArrayList;

/**
 * 申请区服记录 adapter
 */

public class ApplyServiceNameAdapter extends BaseAdapter {
    private Context mContext;
    ArrayList<ServiceNameItemInfo> items;
    public ApplyServiceNameAdapter(Context mContext ,ArrayList<ServiceNameItemInfo> items) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.mContext = mContext;
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must not be null; the count always reflects the current size of the list given to
        // the constructor.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow row order rather than the record.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ApplyServiceViewHolder viewHolder ;
        if (view == null){
            viewHolder = new ApplyServiceViewHolder();
            // Only a fresh view needs the layout and widget lookups; the holder saves repeating
            // the by-name lookups for every bind.
            view = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_item_apply_service_name");
            viewHolder.serviceName = (TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"mixsdk_welfare_service_name");
            viewHolder.applyTime = (TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"mixsdk_welfare_apply_time");
            viewHolder.errMsg = (TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"mixsdk_welfare_err_msg");
            viewHolder.reasonLabel = (TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"mixsdk_temp001");
            viewHolder.statusIcon = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(view,"mixsdk_iv_welfare_status");
            view.setTag(viewHolder);
        }else{
            viewHolder = (ApplyServiceViewHolder) view.getTag();
        }
        ServiceNameItemInfo info = items.get(i);
        viewHolder.serviceName.setText(info.getAliasServerName());
        viewHolder.applyTime.setText(info.getApplyTime());
        // The remark text is bound for every row, even though it is only made visible for status
        // 2.
        viewHolder.errMsg.setText("\u539f\u56e0\uff1a"+info.getRemark());

        // Both reason views are hidden first because a recycled row may still show them from an
        // earlier status-2 record; only the status-2 branch turns them back on.
        viewHolder.reasonLabel.setVisibility(View.GONE);
        viewHolder.errMsg.setVisibility(View.GONE);
        Drawable drawable = null;
        /**
         *  审核状态：0未审核 1已审核通过 2已审核不通过（显示原因）
         */
        if(info.getStatus()==0){
            drawable = ReflectResource.getInstance(mContext).getDrawable("mixsdk_ic_welfare_status_dsh");
        }else if(info.getStatus()==1){
            drawable = ReflectResource.getInstance(mContext).getDrawable("mixsdk_ic_welfare_status_ytg");
        }else if(info.getStatus()==2){
            viewHolder.reasonLabel.setVisibility(View.VISIBLE);
            viewHolder.errMsg.setVisibility(View.VISIBLE);
            drawable = ReflectResource.getInstance(mContext).getDrawable("mixsdk_ic_welfare_status_ybh");
        }else if(info.getStatus()==3){
            drawable = ReflectResource.getInstance(mContext).getDrawable("mixsdk_ic_welfare_status_yff");
        }else{
            // Any status outside 0 to 3 falls back to the same icon as status 0, so drawable is
            // never left null.
            drawable = ReflectResource.getInstance(mContext).getDrawable("mixsdk_ic_welfare_status_dsh");
        }
        viewHolder.statusIcon.setImageDrawable(drawable);
        return view;
    }

     class ApplyServiceViewHolder{
        TextView serviceName;//区服名称
        TextView applyTime;//申请时间
        TextView errMsg;//不通过原因
        TextView reasonLabel;//原因两字
        ImageView statusIcon;//状态图标

        ApplyServiceViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }
    }
}
