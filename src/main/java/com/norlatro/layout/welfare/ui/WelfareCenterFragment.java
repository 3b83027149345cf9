/*
 * Entry page of the welfare centre. Two requests started from initFragment load the user's roles
 * into a spinner and the activities into a list. Tapping an activity reads the spinner's current
 * role and chooses a page by activity type, passing the activity, role id and server number under
 * the shared keys. The static zoneId and open helpers are used by the child pages in this package
 * to convert server numbers and to push pages onto the host activity.
 */
package com.norlatro.layout.welfare.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.raldanor.resloader.ReflectResource;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.activity.Float$TransPluginActivity;
import com.norlatro.layout.adapter.WelfareCenterAdapter;
import com.norlatro.layout.base.BaseFragment;
import com.norlatro.layout.bean.welfare.WelfareCenterBean;
import com.norlatro.layout.bean.welfare.WelfareCenterItemBean;
import com.norlatro.layout.bean.welfare.WelfareRoleItemBean;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.security.AppSession;
import com.norlatro.layout.welfare.WelfareCenterRequest;
import com.norlatro.layout.welfare.WelfareRoleListRequest;

import java.util.ArrayList;

/**
 * The welfare centre, float module "9": the user's roles and the activities. A row opens, for
 * the selected role, the item choice, the title or server-name application by the activity's
 * type, and the rebate activity page for any other type.
 */
public class WelfareCenterFragment extends BaseFragment {
    // Fixed request values, the activity types with a page of their own, and the list paging;
    // the server stand-in's data agrees.
    static final int CENTER_STATE = 0;
    static final int CENTER_BACK = 0;
    static final int TYPE_ITEM_SELECT = 15;
    static final int TYPE_TITLE = 16;
    static final int TYPE_SERVER_NAME = 17;
    static final int FIRST_PAGE = 1;
    static final int PAGE_SIZE = 20;
    static final String PLAT_ID = "1";
    static final String CHANNEL_ID = "0";
    static final int CHANNEL = 0;

    /**
     * Argument keys shared with the child pages; RebateActivityFragment reuses the role and server
     * keys when it opens the issue page.
     */
    static final String KEY_ACTIVITY = "activity";
    static final String KEY_ROLE_ID = "role_id";
    static final String KEY_SERVER_NUM = "server_num";

    private Spinner roleSpinner;
    private ListView listView;
    private View emptyView;
    private WelfareCenterAdapter adapter;
    private WelfareRoleListRequest roleRequest;
    private WelfareCenterRequest centerRequest;

    // The role's zone: its server number as an int (0 when it is not a number).
    static int zoneId(String serverNum) {
        // Example: "12" gives 12, while "s12", null or a value past the int range such as
        // "3000000000" throw NumberFormatException and give 0.
        try {
            return Integer.parseInt(serverNum);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The cast requires the host activity to be a Float$TransPluginActivity; any other host throws
     * ClassCastException.
     */
    static void open(Fragment from, Fragment page) {
        ((Float$TransPluginActivity) from.getActivity()).goChildFragmentForword(page);
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(getContext()).getLayoutView("mixsdk_fragment_welfare_center");
    }

    @Override
    public void initFragment() {
        ReflectResource res = ReflectResource.getInstance(getContext());
        setTitleText("福利中心");
        roleSpinner = (Spinner) res.getWidgetView(mContentView, "mixsdk_welfare_role");
        listView = (ListView) res.getWidgetView(mContentView, "mixsdk_welfare_list");
        emptyView = res.getWidgetView(mContentView, "mixsdk_welfare_empty");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's items, and the adapter is set only once the
                // centre request succeeds.
                openActivity(adapter.getItems().get(position));
            }
        });
        loadData();
    }

    private void loadData() {
        roleRequest = new WelfareRoleListRequest(getContext());
        roleRequest.queryWelfareRoleList(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                if (resultCode == 1) {
                    ArrayAdapter<WelfareRoleItemBean> roles = new ArrayAdapter<>(getContext(),
                            android.R.layout.simple_spinner_item, (ArrayList<WelfareRoleItemBean>) data);
                    roles.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    roleSpinner.setAdapter(roles);
                } else {
                    ToastUtils.show((String) data);
                }
            }
        });
        centerRequest = new WelfareCenterRequest(getContext());
        centerRequest.requestWelfareCenter(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                if (resultCode == 1) {
                    ArrayList<WelfareCenterItemBean> list = ((WelfareCenterBean) data).getList();
                    // A null list becomes an empty one, so the empty view attached just after it
                    // is shown instead.
                    adapter = new WelfareCenterAdapter(list == null ? new ArrayList<WelfareCenterItemBean>() : list, getContext());
                    listView.setAdapter(adapter);
                    listView.setEmptyView(emptyView);
                } else {
                    ToastUtils.show((String) data);
                }
            }
        }, AppSession.getUserInfo().getUserId(), CENTER_STATE, CENTER_BACK);
    }

    private void openActivity(WelfareCenterItemBean item) {
        // The role is read from the spinner at tap time, so pages opened later receive whichever
        // role is then selected.
        WelfareRoleItemBean role = (WelfareRoleItemBean) roleSpinner.getSelectedItem();
        // Null while the role list has not loaded, or when it failed or came back empty.
        if (role == null) {
            ToastUtils.show("请先选择角色");
            return;
        }
        Fragment page;
        // Types 15, 16 and 17 get their own pages, with 16 and 17 sharing NameApplyFragment; every
        // other type opens as a rebate activity.
        if (item.getActiveType() == TYPE_ITEM_SELECT) {
            page = new ItemSelectFragment();
        } else if (item.getActiveType() == TYPE_TITLE || item.getActiveType() == TYPE_SERVER_NAME) {
            page = new NameApplyFragment();
        } else {
            page = new RebateActivityFragment();
        }
        Bundle args = new Bundle();
        args.putSerializable(KEY_ACTIVITY, item);
        args.putString(KEY_ROLE_ID, role.getRole_id());
        args.putString(KEY_SERVER_NUM, role.getServer_num());
        page.setArguments(args);
        open(this, page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (roleRequest != null) {
            roleRequest.cancelTask();
        }
        if (centerRequest != null) {
            centerRequest.cancelRequest();
        }
    }
}
