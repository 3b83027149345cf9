/*
 * Renders vouchers offered at payment, one row per PayVoucher, picking a landscape or portrait row
 * layout from GlobalConstants.SCREEN_ORIENTATION when a row is first built. On each bind getView
 * recolours all text views, grey for a use status of "0" and the normal palette otherwise, shows
 * the check icon only when isSelect is "1", and fills name, amount, end time, server and minimum
 * spend. The list is kept by reference and has no setter here.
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

public class PayVoucherAdapter extends BaseAdapter {

    private ArrayList<PayVoucher> vouchers;

    Context mContext;

    public PayVoucherAdapter(ArrayList<PayVoucher> models, Context mContext) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        // The caller's list is stored as is, so later changes to it appear once the list view
        // rebinds or notifyDataSetChanged is called.
        this.vouchers = models;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor makes this throw NullPointerException.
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
        PayVoucherViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new PayVoucherViewHolder();
            // Orientation is read only when a row is inflated, so a recycled row keeps the layout
            // chosen then.
            if(GlobalConstants.SCREEN_ORIENTATION == ScreenType.SCREEN_LAND)
                itemView = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_item_pay_voucher_land");
            else
                itemView = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_item_pay_voucher");
            holder.leftLayout = ReflectResource.getInstance(mContext).getWidgetView(itemView,"mixsdk_item_pay_voucher_layout_left");
            holder.rightLayout = ReflectResource.getInstance(mContext).getWidgetView(itemView,"mixsdk_item_pay_voucher_layout_right");
            holder.amountView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "mixsdk_item_pay_voucher_amount");
            holder.amountLabelView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "mixsdk_item_pay_voucher_amount_label");
            holder.nameView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "mixsdk_item_pay_voucher_tv_name");
            holder.timeView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "mixsdk_item_pay_voucher_tv_time");
            holder.serverLabelView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "mixsdk_item_pay_voucher_tv_server_label");
            holder.serverView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "mixsdk_item_pay_voucher_tv_server");
            holder.limitView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "mixsdk_item_pay_voucher_tv_limit");
            holder.statusView = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "mixsdk_item_pay_voucher_iv_stauts");
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (PayVoucherViewHolder) itemView.getTag();
        }
        PayVoucher model = vouchers.get(position);
        // Both branches set the colour of all seven text views, because a recycled row may still
        // carry the colours of the voucher it showed before.
        if ("0".equals(model.getVoucher_use_status())) {
            holder.amountView.setTextColor(ReflectResource.getInstance(mContext).getColor("mixsdk_color_gray_DDDDDD"));
            holder.amountLabelView.setTextColor(ReflectResource.getInstance(mContext).getColor("mixsdk_color_gray_DDDDDD"));
            holder.nameView.setTextColor(ReflectResource.getInstance(mContext).getColor("mixsdk_color_gray_DDDDDD"));
            holder.timeView.setTextColor(ReflectResource.getInstance(mContext).getColor("mixsdk_color_gray_DDDDDD"));
            holder.serverLabelView.setTextColor(ReflectResource.getInstance(mContext).getColor("mixsdk_color_gray_DDDDDD"));
            holder.serverView.setTextColor(ReflectResource.getInstance(mContext).getColor("mixsdk_color_gray_DDDDDD"));
            holder.limitView.setTextColor(ReflectResource.getInstance(mContext).getColor("mixsdk_color_gray_DDDDDD"));
        } else {
            holder.amountView.setTextColor(ReflectResource.getInstance(mContext).getColor("mixsdk_color_blue_4894ff"));
            holder.amountLabelView.setTextColor(ReflectResource.getInstance(mContext).getColor("mixsdk_color_blue_4894ff"));
            holder.nameView.setTextColor(ReflectResource.getInstance(mContext).getColor("mixsdk_color_gray_273358"));
            holder.timeView.setTextColor(ReflectResource.getInstance(mContext).getColor("mixsdk_color_gray_acb0bf"));
            holder.serverLabelView.setTextColor(ReflectResource.getInstance(mContext).getColor("mixsdk_color_gray_acb0bf"));
            holder.serverView.setTextColor(ReflectResource.getInstance(mContext).getColor("mixsdk_color_gray_8a8d99"));
            holder.limitView.setTextColor(ReflectResource.getInstance(mContext).getColor("mixsdk_color_gray_acb0bf"));
        }
        // Set on every bind for the same reason, so a reused row drops the icon of its earlier
        // voucher; any value but "1", null included, hides it.
        if("1".equals(model.getIsSelect())){
            holder.statusView.setVisibility(View.VISIBLE);
        }else{
            holder.statusView.setVisibility(View.GONE);
        }
        holder.nameView.setText(model.getType_name());
        holder.amountView.setText(String.valueOf(model.getType_amount()));
        // The end time must be the decimal text of a long; null or non-numeric text makes
        // Long.parseLong throw NumberFormatException out of getView.
        holder.timeView.setText(String.format("截止:%s",TimeFormatter.formatTime(Long.parseLong(model.getType_etime()))));
        holder.serverView.setText(model.getType_sid());
        // Null, empty, zero or negative minimums all show the no-threshold text; for example "0"
        // or "-5" shows it, while "50" shows the minimum-spend text. Non-numeric text makes
        // parseDouble throw NumberFormatException.
        if(TextUtils.isEmpty(model.getType_Minimum()) || Double.parseDouble(model.getType_Minimum()) <= 0){
            holder.limitView.setText("无门槛");
        }else{
            // The raw string is inserted rather than the parsed number, so "50.0" appears as 50.0.
            holder.limitView.setText(String.format("满%s元可用",model.getType_Minimum()));
        }
        return itemView;
    }

    /**
     * Holds the views looked up once per inflated row, read back from the row tag when the row is
     * reused.
     */
    class PayVoucherViewHolder {
        @SuppressWarnings("unused")
        View leftLayout;
        @SuppressWarnings("unused")
        View rightLayout;
        TextView amountView;
        TextView amountLabelView;
        TextView nameView;
        TextView timeView;
        @SuppressWarnings("unused")
        TextView serverLabelView;
        TextView serverView;
        TextView limitView;
        ImageView statusView;

        PayVoucherViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }
    }
}
