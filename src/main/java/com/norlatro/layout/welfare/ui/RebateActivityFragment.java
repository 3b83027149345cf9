/*
 * Shows one rebate activity for the selected role. A detail request fills the name, time and type
 * labels, and it reveals the rule link only when a rule URL comes back; a separate request lists
 * the activity's gears. Both requests start together in initFragment, and their results are
 * applied independently. Tapping a gear's status builds a RebateIssueFragment with the gear, that
 * status and the role's id and server number. The gear list is requested again each time the page
 * becomes visible.
 */
package com.norlatro.layout.welfare.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.adapter.RebateGearAdapter;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.bean.request.RebateGearListRequestBody;
import com.norlatro.layout.bean.welfare.RebateGearItemBean;
import com.norlatro.layout.bean.welfare.RebateGearListInfo;
import com.norlatro.layout.bean.welfare.WelfareRebateDetailInfo;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.fragment.WebFragment;
import com.norlatro.layout.security.AppSession;
import com.norlatro.layout.welfare.RebateDetailLoader;
import com.norlatro.layout.welfare.RebateGearListLoader;

/**
 * A rebate activity: its detail, the rule page when it has one, and its gears for the role. A
 * gear's issuing, issued or failed count opens that issue list.
 */
public class RebateActivityFragment extends WelfarePage {
    /**
     * Set only by a successful detail load; the rule view stays hidden until a non-empty URL
     * arrives.
     */
    private String ruleUrl;
    private TextView nameView;
    private TextView timeView;
    private TextView typeView;
    private View ruleView;
    private ListView gearList;
    private RebateDetailLoader detailLoader;
    private RebateGearListLoader gearLoader;

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(getContext()).getLayoutView("mixsdk_fragment_rebate_activity");
    }

    @Override
    public void initFragment() {
        ReflectResource res = ReflectResource.getInstance(getContext());
        setPageTitle(activity.getActiveName());
        nameView = (TextView) res.getWidgetView(mContentView, "mixsdk_rebate_name");
        timeView = (TextView) res.getWidgetView(mContentView, "mixsdk_rebate_time");
        typeView = (TextView) res.getWidgetView(mContentView, "mixsdk_rebate_type");
        ruleView = res.getWidgetView(mContentView, "mixsdk_rebate_rule");
        gearList = (ListView) res.getWidgetView(mContentView, "mixsdk_rebate_gear_list");
        // Kept hidden until the detail result shows that there is a rule to open.
        ruleView.setVisibility(View.GONE);
        ruleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rule opens in a WebFragment titled with the activity name, with its close
                // button shown.
                WebFragment webFragment = new WebFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", activity.getActiveName());
                bundle.putString("url", ruleUrl);
                bundle.putBoolean("is_show_close_btn", true);
                webFragment.setArguments(bundle);
                WelfareCenterFragment.open(RebateActivityFragment.this, webFragment);
            }
        });
        loadDetail();
        loadGears();
    }

    private void loadDetail() {
        detailLoader = new RebateDetailLoader(getContext());
        // The loader's parameter is named appId; the detail is keyed by the activity id.
        detailLoader.loadRebateDetail(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                if (resultCode == 1) {
                    WelfareRebateDetailInfo detail = (WelfareRebateDetailInfo) data;
                    nameView.setText(detail.getActiveName());
                    timeView.setText(detail.getActiveTimeType());
                    typeView.setText(detail.getActiveTypeName());
                    ruleUrl = detail.getActiveRuleUrl();
                    // An empty or null URL keeps the rule entry hidden.
                    ruleView.setVisibility(TextUtils.isEmpty(ruleUrl) ? View.GONE : View.VISIBLE);
                } else {
                    ToastUtils.show((String) data);
                }
            }
        }, activity.getActiveId());
    }

    /**
     * Builds the request from the activity id, the role's id and server number, the account name,
     * the game id and the fixed platform id, and asks for the first page. Each call creates a new
     * loader and replaces gearLoader, so onDestroy cancels only the latest one.
     */
    private void loadGears() {
        UserInfo user = AppSession.getUserInfo();
        RebateGearListRequestBody body = new RebateGearListRequestBody();
        body.setActiveId(activity.getActiveId());
        body.setRoleId(roleId);
        body.setServerId(serverNum);
        body.setPlayerAccount(user.getUserName());
        body.setPlatId(WelfareCenterFragment.PLAT_ID);
        body.setOriginalGamePid(user.getGameId());
        body.setCurrentPage(WelfareCenterFragment.FIRST_PAGE);
        body.setPageSize(WelfareCenterFragment.PAGE_SIZE);
        gearLoader = new RebateGearListLoader(getContext());
        gearLoader.loadRebateGearList(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                if (resultCode == 1) {
                    // The listener receives the gear and the status the row reports, and passes
                    // both straight to openIssues.
                    gearList.setAdapter(new RebateGearAdapter(((RebateGearListInfo) data).getList(), getContext(),
                            new RebateGearAdapter.IssueListener() {
                                @Override
                                public void onIssueClick(RebateGearItemBean gear, int issueStatus) {
                                    openIssues(gear, issueStatus);
                                }
                            }));
                } else {
                    ToastUtils.show((String) data);
                }
            }
        }, body);
    }

    private void openIssues(RebateGearItemBean gear, int issueStatus) {
        RebateIssueFragment page = new RebateIssueFragment();
        Bundle args = new Bundle();
        // The gear is passed as a Serializable, and RebateIssueFragment reads it back under the
        // same key in onCreate.
        args.putSerializable(RebateIssueFragment.KEY_GEAR, gear);
        args.putInt(RebateIssueFragment.KEY_ISSUE_STATUS, issueStatus);
        // Role and server are passed under the centre's keys, the same keys the centre uses when
        // it opens this page.
        args.putString(WelfareCenterFragment.KEY_ROLE_ID, roleId);
        args.putString(WelfareCenterFragment.KEY_SERVER_NUM, serverNum);
        page.setArguments(args);
        WelfareCenterFragment.open(this, page);
    }

    // Back from an issue list the page shows again; its counts may have changed. (support-v4 r7's
    // pager adapter marks its current page with setMenuVisibility only, not setUserVisibleHint.)
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // gearList is null before initFragment, so early visibility calls do nothing; after that,
        // each time the page is shown the gears are requested again.
        if (menuVisible && gearList != null) {
            loadGears();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (detailLoader != null) {
            detailLoader.cancelTask();
        }
        if (gearLoader != null) {
            gearLoader.cancelTask();
        }
    }
}
