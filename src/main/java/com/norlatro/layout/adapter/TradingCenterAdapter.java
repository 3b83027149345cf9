/*
 * Supplies an adapter view with one row per recharge record, using a portrait or landscape row
 * layout picked from the global screen orientation. Rows are built from a layout name only when
 * none is recycled, with their widgets cached in a holder kept in the view's tag. Each bind fills
 * the order number, payment method, time and title. It then styles the amount, text colours and
 * background by whether the record is a coin recharge. setRecharges swaps in a new list and
 * refreshes the view.
 */
package com.norlatro.layout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.bean.RechargesInfo;
import com.norlatro.layout.bean.ScreenType;
import com.norlatro.layout.constant.GlobalConstants;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.ArrayList;

/**
 * 交易中心 列表 adapter
 */

public class TradingCenterAdapter extends BaseAdapter {
    ArrayList<RechargesInfo> recharges;
    Context mContext;
    public TradingCenterAdapter(ArrayList<RechargesInfo> recharges,Context context) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.recharges = recharges;
        this.mContext = context;
    }
    /**
     * Replaces the backing list by reference and calls notifyDataSetChanged so the attached view
     * rebinds its rows; the new list must not be null, since getCount reads its size.
     */
    public void setRecharges(ArrayList<RechargesInfo> recharges){
        this.recharges = recharges;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return recharges.size();
    }

    @Override
    public Object getItem(int i) {
        return recharges.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TradingViewHolder holder ;
        if(view == null){
            holder = new TradingViewHolder();
            // The orientation is read only when a row is built; a recycled row keeps the layout it
            // was first built with.
            if(GlobalConstants.SCREEN_ORIENTATION == ScreenType.SCREEN_LAND){
                view = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_adapter_trading_center_land");
            }else{
                view = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_adapter_trading_center");
            }
            // Both layouts must contain all seven ids, since every cached widget, including both
            // payment-method views, is written on each bind.
            holder.itemBody = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(view,"mixsdk_llay_item_body");
            holder.orderNo = (TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"mixsdk_tv_recharges_num");
            holder.portBank = (TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"mixsdk_tv_pay_by_port");
            holder.landBank = (TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"mixsdk_tv_pay_by_land");
            holder.payTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"mixsdk_tv_pay_");
            holder.payTime = (TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"mixsdk_tv_time");
            holder.moneyAndType = (TextView) ReflectResource.getInstance(mContext).getWidgetView(view,"mixsdk_tv_money_and_type");

            view.setTag(holder);
        }else{
            holder = (TradingViewHolder) view.getTag();
        }
        RechargesInfo recharge = this.recharges.get(i);
        holder.orderNo.setText("\u8ba2\u5355\u53f7\uff1a"+recharge.getRechargeOrder());
        //设置充值方式 竖屏
        holder.portBank.setText(recharge.getBankName());
        //横屏 充值方式
        holder.landBank.setText(recharge.getBankName());
        //设置充值时间
        holder.payTime.setText(recharge.getRechargeFinishTime());
        // Only the exact string "1" counts as a coin recharge; null or any other value takes the
        // second branch. Each branch sets the title, sign, amount colour, background and landBank
        // colour, so a recycled row never keeps the other branch's styling. For an amount of 50
        // the text becomes "+50" or "-50".
        if("1".equals(recharge.getIsCoinRecharge())){
            //游戏币充值
            holder.payTitle.setText(recharge.getPidName()+"\u5145\u503c");
            holder.moneyAndType.setText("+" + recharge.getRechargeAmount());
            // Colours are ARGB ints with a fully opaque alpha byte.
            holder.moneyAndType.setTextColor(0xFFFF895E);
            holder.itemBody.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("mixsdk_bg_trading_item_pink"));
            holder.landBank.setTextColor(0xFF958782);
        }else{
            //游戏币消耗
            holder.payTitle.setText("\u300a"+recharge.getPidName()+"\u300b\u5145\u503c");
            holder.moneyAndType.setText("-" + recharge.getRechargeAmount());
            holder.moneyAndType.setTextColor(0xFF4894FF);
            holder.itemBody.setBackgroundResource(ReflectResource.getInstance(mContext).getDrawableId("mixsdk_bg_trading_item_blue"));
            holder.landBank.setTextColor(0xFF757D90);
        }
        return view;
    }
    class TradingViewHolder{
        LinearLayout itemBody;
        TextView moneyAndType;//充值金额+/-(消耗)
        TextView payTime;//充值时间
        TextView portBank;//竖屏：充值方式
        TextView landBank;//横屏：充值方式
        TextView orderNo;//订单号
        TextView payTitle;//标题

        TradingViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }
    }
}
