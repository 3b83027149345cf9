/*
 * Lets a role pick welfare items of its zone, keeping a running total against the zone's maximum
 * value, and then submits the picks for that role. initFragment loads the maximum value and each
 * day's items through WelfareMaxValueLoader, flattens them into items and hands that list to
 * ApplyWelfareItemAdapter, which reports totals back through onTotalChanged. submit reads each
 * item's selectNum from the same list and sends the choices with ItemApplyRequest. onDestroy
 * cancels both requests.
 */
package com.norlatro.layout.welfare.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.adapter.ApplyWelfareItemAdapter;
import com.norlatro.layout.bean.welfare.ApplyWelfareDayNumInfo;
import com.norlatro.layout.bean.welfare.ApplyWelfareItemInfo;
import com.norlatro.layout.bean.welfare.ApplyWelfareMaxValueInfo;
import com.norlatro.layout.bean.welfare.FailPublicBean;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.security.AppSession;
import com.norlatro.layout.welfare.ItemApplyRequest;
import com.norlatro.layout.welfare.WelfareMaxValueLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 道具自选: the items of the role's zone by day, chosen with steppers up to the zone's total value,
 * and submitted for the role.
 */
public class ItemSelectFragment extends WelfarePage implements ApplyWelfareItemAdapter.TotalListener {
    private ListView listView;
    private TextView totalView;
    private double maxValue;
    /**
     * The adapter is built on this same list instance, and submit reads each item's selectNum from
     * it.
     */
    private ArrayList<ApplyWelfareItemInfo> items = new ArrayList<>();
    private WelfareMaxValueLoader maxValueLoader;
    private ItemApplyRequest applyRequest;

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(getContext()).getLayoutView("mixsdk_fragment_item_select");
    }

    @Override
    public void initFragment() {
        ReflectResource res = ReflectResource.getInstance(getContext());
        setPageTitle(activity.getActiveName());
        listView = (ListView) res.getWidgetView(mContentView, "mixsdk_item_select_list");
        totalView = (TextView) res.getWidgetView(mContentView, "mixsdk_item_select_total");
        res.getWidgetView(mContentView, "mixsdk_item_select_submit").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        maxValueLoader = new WelfareMaxValueLoader(getContext());
        maxValueLoader.loadWelfareMaxValue(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                if (resultCode == 1) {
                    ApplyWelfareMaxValueInfo info = (ApplyWelfareMaxValueInfo) data;
                    maxValue = info.getMaxValue();
                    // Cleared before refilling, so the list holds only this answer's items.
                    items.clear();
                    // One row per item, each carrying its day's label.
                    if (info.getList() != null) {
                        for (ApplyWelfareDayNumInfo day : info.getList()) {
                            if (day.getPropList() != null) {
                                for (ApplyWelfareItemInfo item : day.getPropList()) {
                                    // The day number becomes the row's label, e.g. day 3 gives
                                    // "3".
                                    item.setDayNumStr(String.valueOf(day.getDayNum()));
                                    items.add(item);
                                }
                            }
                        }
                    }
                    listView.setAdapter(new ApplyWelfareItemAdapter(items, getContext(), maxValue, ItemSelectFragment.this));
                    // Shows the starting line with nothing chosen, e.g. a maxValue of 100 shows as
                    // 0 against 100, in the adapter's number format.
                    onTotalChanged(0);
                } else {
                    // On failure the data is taken to be the message string.
                    ToastUtils.show((String) data);
                }
            }
        }, WelfareCenterFragment.zoneId(serverNum));
    }

    @Override
    public void onTotalChanged(double total) {
        totalView.setText("已选价值：" + ApplyWelfareItemAdapter.format(total) + " / " + ApplyWelfareItemAdapter.format(maxValue));
    }

    // Sends the chosen items as [{rebateGearPropId, selectNum}], with the role in extra.
    private void submit() {
        JSONArray chosen = new JSONArray();
        for (ApplyWelfareItemInfo item : items) {
            // Only items with a positive count are sent, e.g. an item with id 7 and 2 chosen
            // becomes {"rebateGearPropId":7,"selectNum":2}. With nothing chosen the array is empty
            // and is still sent.
            if (item.getSelectNum() > 0) {
                Map<String, Object> choice = new HashMap<>();
                choice.put("rebateGearPropId", item.getRebateGearPropId());
                choice.put("selectNum", item.getSelectNum());
                chosen.put(new JSONObject(choice));
            }
        }
        Map<String, Object> role = new HashMap<>();
        role.put("roleId", roleId);
        role.put("serverId", serverNum);
        // Created on the first submit and reused after that; onDestroy cancels it only when it
        // exists.
        if (applyRequest == null) {
            applyRequest = new ItemApplyRequest(getContext());
        }
        applyRequest.submitItemApply(activity.getActiveType(), chosen, AppSession.getUserInfo().getUserId(),
                new JSONObject(role).toString(), new ActionCallBack() {
                    @Override
                    public void onActionResult(int resultCode, Object data) {
                        if (resultCode == 1) {
                            ToastUtils.show("申请成功");
                            // After a successful apply the page closes through back().
                            back();
                        } else {
                            // On failure the data is taken to be a FailPublicBean that holds the
                            // message.
                            ToastUtils.show(((FailPublicBean) data).getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a page destroyed before initFragment ran or before any submit.
        if (maxValueLoader != null) {
            maxValueLoader.cancelTask();
        }
        if (applyRequest != null) {
            applyRequest.cancelRequest();
        }
    }
}
