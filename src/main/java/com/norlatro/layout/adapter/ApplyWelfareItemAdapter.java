/*
 * Lets the player choose how many of each welfare item to take. getView binds a row and wires its
 * -/+ taps, which change selectNum directly on the shared item objects. changed() then redraws and
 * passes the recomputed total to the TotalListener. The total is never cached; getTotal sums the
 * items each time, so it always matches the current selections.
 */
package com.norlatro.layout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.bean.welfare.ApplyWelfareItemInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Items to choose from, each with -/+ steppers on selectNum. A step keeps selectNum within
 * propNum and the total value (selectNum × propValue summed) within maxValue; each change
 * reports the new total.
 */
public class ApplyWelfareItemAdapter extends BaseAdapter {
    /**
     * The caller's list itself, so selectNum changes made here are visible to the caller's own
     * item objects.
     */
    private ArrayList<ApplyWelfareItemInfo> items;
    private Context mContext;
    /**
     * Ceiling on the summed value; it is checked only when a plus tap would add to the total.
     */
    private double maxValue;
    private TotalListener listener;

    public interface TotalListener {
        void onTotalChanged(double total);
    }

    public ApplyWelfareItemAdapter(ArrayList<ApplyWelfareItemInfo> items, Context context, double maxValue,
            TotalListener listener) {
        this.items = items;
        this.mContext = context;
        this.maxValue = maxValue;
        this.listener = listener;
    }

    public double getTotal() {
        double total = 0;
        for (ApplyWelfareItemInfo item : items) {
            // Example: two items worth 2.5 with selectNum 2 and 3 give 5 + 7.5 = 12.5.
            total += item.getSelectNum() * item.getPropValue();
        }
        return total;
    }

    public static String format(double value) {
        // "0.##" keeps at most two decimals and drops trailing zeros: 12.5 gives "12.5", 3.0 gives
        // "3", 1.234 gives "1.23".
        return new DecimalFormat("0.##").format(value);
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
        ItemViewHolder holder;
        if (convertView == null) {
            ReflectResource res = ReflectResource.getInstance(mContext);
            holder = new ItemViewHolder();
            convertView = res.getLayoutView("mixsdk_item_apply_welfare");
            holder.dayView = (TextView) res.getWidgetView(convertView, "mixsdk_apply_item_day");
            holder.nameView = (TextView) res.getWidgetView(convertView, "mixsdk_apply_item_name");
            holder.infoView = (TextView) res.getWidgetView(convertView, "mixsdk_apply_item_info");
            holder.minusView = (TextView) res.getWidgetView(convertView, "mixsdk_apply_item_minus");
            holder.countView = (TextView) res.getWidgetView(convertView, "mixsdk_apply_item_count");
            holder.plusView = (TextView) res.getWidgetView(convertView, "mixsdk_apply_item_plus");
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        final ApplyWelfareItemInfo item = items.get(position);
        holder.dayView.setText("第" + item.getDayNumStr() + "天");
        holder.nameView.setText(item.getPropName());
        holder.infoView.setText(item.getPropType() + "  可选" + item.getPropNum() + "  价值" + format(item.getPropValue()));
        holder.countView.setText(String.valueOf(item.getSelectNum()));
        // Listeners are set on every bind, because a recycled row would otherwise change the item
        // it showed before.
        holder.minusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at zero; a tap at zero changes nothing and notifies nobody.
                if (item.getSelectNum() > 0) {
                    item.setSelectNum(item.getSelectNum() - 1);
                    changed();
                }
            }
        });
        holder.plusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with maxValue 10, a total of 8 and propValue 3, 8 + 3 = 11 > 10, so the
                // tap is refused even if propNum would allow another.
                if (item.getSelectNum() < item.getPropNum() && getTotal() + item.getPropValue() <= maxValue) {
                    item.setSelectNum(item.getSelectNum() + 1);
                    changed();
                }
            }
        });
        return convertView;
    }

    private void changed() {
        notifyDataSetChanged();
        // The listener is called after every accepted step and must not be null.
        listener.onTotalChanged(getTotal());
    }

    class ItemViewHolder {
        TextView dayView;
        TextView nameView;
        TextView infoView;
        TextView minusView;
        TextView countView;
        TextView plusView;
    }
}
