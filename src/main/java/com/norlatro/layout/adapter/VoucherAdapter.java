/*
 * Supplies an adapter view with one row per voucher, showing its amount, name, expiry time, scope,
 * minimum spend and a status badge. Rows are built from a layout name only when none is recycled,
 * with the widgets cached in a holder kept as the view's tag. setVouchers swaps in a new list and
 * refreshes the view. Expiry goes through TimeFormatter.formatTime; the other fields are bound as
 * the record gives them.
 */
package com.norlatro.layout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.bean.VoucherInfo;
import com.norlatro.layout.util.TimeFormatter;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.ArrayList;

public class VoucherAdapter extends BaseAdapter {
    ArrayList<VoucherInfo> vouchers;
    Context mContext;
    public VoucherAdapter(ArrayList<VoucherInfo> vouchers,Context context) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.vouchers = vouchers;
        this.mContext = context;
    }
    /**
     * Replaces the list by reference and calls notifyDataSetChanged so visible rows are rebound;
     * the new list must not be null, since getCount reads its size.
     */
    public void setVouchers(ArrayList<VoucherInfo> vouchers){
        this.vouchers = vouchers;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return vouchers.size();
    }

    @Override
    public Object getItem(int i) {
        return vouchers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        VoucherViewHolder holder ;
        if(view == null){
            holder = new VoucherViewHolder();
            // Building the layout and the six by-name widget lookups run once per row view; the
            // holder serves later binds.
            view = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_adapter_item_voucher");
            holder.moneyText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"mixsdk_tv_voucher_money");
            holder.voucherName = (TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"mixsdk_tv_name");
            holder.voucherTime = (TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"mixsdk_tv_time");
            holder.areaText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"mixsdk_tv_usearea");
            holder.minimumText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"mixsdk_tv_minimum");
            holder.statusIcon = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(view,"mixsdk_iv_stauts");
            view.setTag(holder);
        }else{
            holder = (VoucherViewHolder) view.getTag();
        }
        VoucherInfo volucherInfo = this.vouchers.get(i);
        // Each status that shows a badge sets VISIBLE again, because the recycled row may have
        // been hidden by status 2 or an unlisted status. The badge is set as the view background,
        // not its image. Statuses 3 and 11 share the used badge, and 4 and 12 share the expired
        // badge.
        if(volucherInfo.getVoucherStatus() == 1){
            //未使用
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("mixsdk_ic_subscript_unused"));
        }else if(volucherInfo.getVoucherStatus() == 2){
            //不显示图标
            holder.statusIcon.setVisibility(View.GONE);
        }else if(volucherInfo.getVoucherStatus() == 3){
            //已使用
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("mixsdk_ic_subscript_used"));
        }else if(volucherInfo.getVoucherStatus() == 4){
            //已过期
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("mixsdk_ic_subscript_expired"));
        }else if(volucherInfo.getVoucherStatus() == 11){
            //已使用
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("mixsdk_ic_subscript_used"));
        }else if(volucherInfo.getVoucherStatus() == 12){
            //过期
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("mixsdk_ic_subscript_expired"));
        }else if(volucherInfo.getVoucherStatus() == 13){
            //使用中
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("mixsdk_ic_subscript_useing"));
        }else if(volucherInfo.getVoucherStatus() == 14){
            //未生效
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("mixsdk_ic_subscript_future"));
        }else{
            // Unlisted statuses hide the badge, so a recycled row never shows a stale one.
            holder.statusIcon.setVisibility(View.GONE);
        }
        // The amount is shown as String.valueOf of the record's value, with no formatting added
        // here.
        holder.moneyText.setText(String.valueOf(volucherInfo.getTypeAmount()));
        holder.voucherName.setText(volucherInfo.getTypeName());
        // StringBuffer is a CharSequence, so setText takes the built text directly; the expiry
        // value is formatted by TimeFormatter.formatTime and appended after a fixed prefix.
        holder.voucherTime.setText(new StringBuffer().append("\u622a\u81f3:").append(TimeFormatter.formatTime(volucherInfo.getTypeEtime())));
        holder.areaText.setText(new StringBuffer().append("\u9002\u7528\u8303\u56f4:").append(volucherInfo.getTypeSid()));
        // A minimum above zero builds a fixed prefix, the number and a fixed suffix, so 100 gives
        // prefix + "100" + suffix; zero or a negative value shows a fixed text instead.
        if(volucherInfo.getTypeMinimum() > 0){
            holder.minimumText.setText(new StringBuffer().append("\u6ee1").append(volucherInfo.getTypeMinimum()).append("\u5143\u53ef\u7528"));
        }else{
            holder.minimumText.setText("\u65e0\u95e8\u69db");
        }
        return view;
    }
    class VoucherViewHolder{
        TextView moneyText;//代金券金额
        TextView voucherName;// 代金券名
        TextView voucherTime;//代金券截至时间
        TextView areaText;//代金券适用范围
        TextView minimumText;//代金券起点
        ImageView statusIcon;//代金券状态图标

        VoucherViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }
    }

}
