/*
 * Binds the gear rows of a rebate activity. A new row is built with every part and gets its
 * layouts shown or hidden once, by its view type. Each bind then writes every text, even those in
 * hidden parts, and re-wires the three count taps to the current gear. issueClick builds those
 * listeners, capturing the gear and a RebateIssueFragment status for the IssueListener.
 */
package com.norlatro.layout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.bean.welfare.RebateGearItemBean;
import com.norlatro.layout.welfare.ui.RebateIssueFragment;

import java.util.ArrayList;

/**
 * Gear rows of a rebate activity, one view type per RebateGearItemBean.getAdapterItemType():
 * the issue counts show on the status kinds, the check counts on TYPE_QFGM and the cumulative
 * amount on the _CUMULATE kinds. Tapping the issuing, issued or failed count reports that status.
 */
public class RebateGearAdapter extends BaseAdapter {
    private ArrayList<RebateGearItemBean> items;
    private Context mContext;
    private IssueListener listener;

    public interface IssueListener {
        void onIssueClick(RebateGearItemBean gear, int issueStatus);
    }

    public RebateGearAdapter(ArrayList<RebateGearItemBean> items, Context context, IssueListener listener) {
        this.items = items;
        this.mContext = context;
        this.listener = listener;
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
    public int getViewTypeCount() {
        // getAdapterItemType is passed straight through as the view type, so it must lie in 0..4
        // for the list to accept it.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getAdapterItemType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GearViewHolder holder;
        if (convertView == null) {
            ReflectResource res = ReflectResource.getInstance(mContext);
            holder = new GearViewHolder();
            convertView = res.getLayoutView("mixsdk_item_rebate_gear");
            holder.amountView = (TextView) res.getWidgetView(convertView, "mixsdk_gear_amount");
            holder.numView = (TextView) res.getWidgetView(convertView, "mixsdk_gear_num");
            holder.optView = (TextView) res.getWidgetView(convertView, "mixsdk_gear_opt");
            holder.cumulateView = (TextView) res.getWidgetView(convertView, "mixsdk_gear_cumulate");
            holder.unIssueView = (TextView) res.getWidgetView(convertView, "mixsdk_gear_un_issue");
            holder.ingIssueView = (TextView) res.getWidgetView(convertView, "mixsdk_gear_ing_issue");
            holder.successIssueView = (TextView) res.getWidgetView(convertView, "mixsdk_gear_success_issue");
            holder.failIssueView = (TextView) res.getWidgetView(convertView, "mixsdk_gear_fail_issue");
            holder.unApplyView = (TextView) res.getWidgetView(convertView, "mixsdk_gear_un_apply");
            holder.checkSuccessView = (TextView) res.getWidgetView(convertView, "mixsdk_gear_check_success");
            holder.checkFailView = (TextView) res.getWidgetView(convertView, "mixsdk_gear_check_fail");
            // A recycled row always has the same type, so the parts are shown once per row.
            int type = getItemViewType(position);
            // The issue counts show only for the two FAFANG_STATUS types.
            boolean status = type == RebateGearItemBean.TYPE_FAFANG_STATUS
                    || type == RebateGearItemBean.TYPE_FAFANG_STATUS_CUMULATE;
            // The cumulative line shows only for the two _CUMULATE types.
            boolean cumulate = type == RebateGearItemBean.TYPE_JUST_LINE_CUMULATE
                    || type == RebateGearItemBean.TYPE_FAFANG_STATUS_CUMULATE;
            res.getWidgetView(convertView, "mixsdk_gear_status_layout").setVisibility(status ? View.VISIBLE : View.GONE);
            // The check counts show only for TYPE_QFGM; a TYPE_JUST_LINE_CUMULATE row gets neither
            // layout, only the cumulative line.
            res.getWidgetView(convertView, "mixsdk_gear_check_layout").setVisibility(
                    type == RebateGearItemBean.TYPE_QFGM ? View.VISIBLE : View.GONE);
            holder.cumulateView.setVisibility(cumulate ? View.VISIBLE : View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (GearViewHolder) convertView.getTag();
        }
        final RebateGearItemBean gear = items.get(position);
        holder.amountView.setText("档位：" + gear.getGearAmount());
        holder.numView.setText("次数：" + gear.getNumDown() + "-" + gear.getNumUp());
        // optType 2 shows expired and 3 shows ended. Any other value clears the text, which also
        // wipes what a recycled row showed before.
        if (gear.getOptType() == 2) {
            holder.optView.setText("已过期");
        } else if (gear.getOptType() == 3) {
            holder.optView.setText("活动已结束");
        } else {
            holder.optView.setText("");
        }
        // Written for every row, even when its view is hidden for this type, so binding needs no
        // per-type branch.
        holder.cumulateView.setText("累计金额：" + gear.getGearCumulateAmount());
        holder.unIssueView.setText("待发放 " + gear.getUnIssueCount());
        holder.ingIssueView.setText("发放中 " + gear.getIngIssueCount());
        holder.successIssueView.setText("发放成功 " + gear.getSuccessIssueCount());
        holder.failIssueView.setText("发放失败 " + gear.getFailIssueCount());
        holder.unApplyView.setText("未申请 " + gear.getUnApplyCount());
        holder.checkSuccessView.setText("审核通过 " + gear.getCheckSuccessCount());
        holder.checkFailView.setText("审核失败 " + gear.getCheckFailCount());
        // Only the issuing, issued and failed counts get listeners; to-issue, not-applied and the
        // check counts do nothing when tapped. They are re-set on each bind so a recycled row
        // reports its current gear.
        holder.ingIssueView.setOnClickListener(issueClick(gear, RebateIssueFragment.ISSUE_STATUS_ISSUING));
        holder.successIssueView.setOnClickListener(issueClick(gear, RebateIssueFragment.ISSUE_STATUS_SUCCESS));
        holder.failIssueView.setOnClickListener(issueClick(gear, RebateIssueFragment.ISSUE_STATUS_FAIL));
        return convertView;
    }

    /**
     * Each call builds a fresh listener that captures one gear and one status; the adapter's
     * listener must not be null when tapped.
     */
    private View.OnClickListener issueClick(final RebateGearItemBean gear, final int issueStatus) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIssueClick(gear, issueStatus);
            }
        };
    }

    class GearViewHolder {
        TextView amountView;
        TextView numView;
        TextView optView;
        TextView cumulateView;
        TextView unIssueView;
        TextView ingIssueView;
        TextView successIssueView;
        TextView failIssueView;
        TextView unApplyView;
        TextView checkSuccessView;
        TextView checkFailView;
    }
}
