/*
 * Shows a user's vouchers in a list, each with a corner badge for its status. The row layout,
 * landscape or portrait, is picked from GlobalConstants.SCREEN_ORIENTATION when a row is first
 * inflated, and the views are cached in a holder in the row tag. getView writes name, amount, end
 * time, server and minimum spend, then maps voucher_status 1 to 4 to one of four badge drawables
 * and hides the badge for any other value. setVouchers swaps the list and refreshes.
 */
package com.norlatro.layout.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.bean.PayVoucher;
import com.norlatro.layout.bean.ScreenType;
import com.norlatro.layout.constant.GlobalConstants;
import com.norlatro.layout.util.TimeFormatter;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.ArrayList;

public class UnusedVoucherAdapter extends BaseAdapter {

    private ArrayList<PayVoucher> vouchers;

    Context mContext;

    public UnusedVoucherAdapter(ArrayList<PayVoucher> models, Context mContext) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.vouchers = models;
        this.mContext = mContext;
    }

    /**
     * Stores the new list by reference and asks the list view to rebind all visible rows.
     */
    public void setVouchers(ArrayList<PayVoucher> models){
        this.vouchers = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return vouchers.size();
    }

    @Override
    public Object getItem(int position) {
        return vouchers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnusedVoucherViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new UnusedVoucherViewHolder();
            // Orientation is read only here, so rows already inflated keep their layout until the
            // list creates new ones.
            if(GlobalConstants.SCREEN_ORIENTATION == ScreenType.SCREEN_LAND)
                itemView = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_item_pay_voucher_unuse_land");
            else
                itemView = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_item_pay_voucher_unuse");
            holder.amountView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "mixsdk_item_pay_voucher_unuse_amount");
            holder.amountLabelView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "mixsdk_item_pay_voucher_unuse_amount_label");
            holder.nameView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "mixsdk_item_pay_voucher_unuse_tv_name");
            holder.timeView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "mixsdk_item_pay_voucher_unuse_tv_time");
            holder.serverLabelView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "mixsdk_item_pay_voucher_unuse_tv_server_label");
            holder.serverView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "mixsdk_item_pay_voucher_unuse_tv_server");
            holder.limitView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "mixsdk_item_pay_voucher_unuse_tv_limit");
            holder.statusView = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "mixsdk_item_pay_voucher_unuse_iv_stauts");
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (UnusedVoucherViewHolder) itemView.getTag();
        }
        PayVoucher model = vouchers.get(position);
        holder.nameView.setText(model.getType_name());
        holder.amountView.setText(String.valueOf(model.getType_amount()));
        // getType_etime must hold a whole number; Long.parseLong throws NumberFormatException for
        // null, empty or other text, and it escapes getView.
        holder.timeView.setText(String.format("截止:%s",TimeFormatter.formatTime(Long.parseLong(model.getType_etime()))));
        holder.serverView.setText(model.getType_sid());
        // Empty or non-positive minimums, such as "" or "0", show the no-amount-threshold text;
        // "30" shows the minimum-spend text with 30 inserted as written. Non-numeric text makes
        // parseDouble throw.
        if(TextUtils.isEmpty(model.getType_Minimum()) || Double.parseDouble(model.getType_Minimum()) <= 0){
            holder.limitView.setText("无金额门槛");
        }else{
            holder.limitView.setText(String.format("满%s元可用",model.getType_Minimum()));
        }
        // Each status sets both visibility and drawable, since a recycled row may hold another
        // voucher's badge; for example status 2 loads the expired subscript image, while 0 or 5
        // hides the badge.
        if(1 == (model.getVoucher_status())){
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("mixsdk_ic_subscript_used"));
        }else if(2 == (model.getVoucher_status())){
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("mixsdk_ic_subscript_expired"));
        }else if(3 == (model.getVoucher_status())){
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("mixsdk_ic_subscript_useing"));
        }else if(4 == (model.getVoucher_status())){
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("mixsdk_ic_subscript_future"));
        }else{
            holder.statusView.setVisibility(View.GONE);
        }
        return itemView;
    }

    /**
     * Holds the eight views looked up per inflated row; it is stored in the row's tag and reused
     * on later binds.
     */
    class UnusedVoucherViewHolder {
        TextView amountView;
        TextView amountLabelView;
        TextView nameView;
        TextView timeView;
        @SuppressWarnings("unused")
        TextView serverLabelView;
        TextView serverView;
        TextView limitView;
        ImageView statusView;

        UnusedVoucherViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }
    }
}
