/*
 * Lists one gear's issues filtered by a single status, which is read from the arguments in
 * onCreate. The row adapter is chosen by that status: RebateIssueAdapter for issued,
 * RebateSimpleAdapter for failed, and FafangZAdapter otherwise, which calls back into lingqu.
 * Claiming a code and re-issuing both reload the list on success through the one request kept in
 * listRequest. The re-issue button is shown only for the failed status, and onDestroy cancels each
 * request that was made.
 */
package com.norlatro.layout.welfare.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.raldanor.resloader.ReflectResource;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.adapter.FafangZAdapter;
import com.norlatro.layout.adapter.RebateIssueAdapter;
import com.norlatro.layout.adapter.RebateSimpleAdapter;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.bean.request.RebateIssueListRequestBody;
import com.norlatro.layout.bean.welfare.ActivationCodeListInfo;
import com.norlatro.layout.bean.welfare.RebateGearItemBean;
import com.norlatro.layout.bean.welfare.RebateIssueItemBean;
import com.norlatro.layout.bean.welfare.RebateIssueListInfo;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.security.AppSession;
import com.norlatro.layout.welfare.ActivationCodeClaimer;
import com.norlatro.layout.welfare.OneKeyRepublishRequest;
import com.norlatro.layout.welfare.RebateIssueListRequest;

import java.util.ArrayList;

/**
 * A gear's issues in one status: issuing rows claim their activation code, issued rows copy it,
 * and the failed list re-issues them all. The description button shows how issuing works.
 */
public class RebateIssueFragment extends WelfarePage implements FafangZAdapter.LingquListener {
    // Issue statuses as the server numbers them (0 is waiting, which has no list).
    public static final int ISSUE_STATUS_ISSUING = 1;
    public static final int ISSUE_STATUS_SUCCESS = 2;
    public static final int ISSUE_STATUS_FAIL = 3;

    /**
     * Argument keys shared with RebateActivityFragment, which fills them.
     */
    static final String KEY_GEAR = "gear";
    static final String KEY_ISSUE_STATUS = "issue_status";

    private RebateGearItemBean gear;
    private int issueStatus;
    private ListView listView;
    private RebateIssueListRequest listRequest;
    private ActivationCodeClaimer claimer;
    private OneKeyRepublishRequest republishRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required here, because the gear and the status drive every request this
        // page makes.
        gear = (RebateGearItemBean) getArguments().getSerializable(KEY_GEAR);
        issueStatus = getArguments().getInt(KEY_ISSUE_STATUS);
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(getContext()).getLayoutView("mixsdk_fragment_rebate_issue");
    }

    @Override
    public void initFragment() {
        ReflectResource res = ReflectResource.getInstance(getContext());
        // Any status other than issuing or success takes the failed title.
        setPageTitle(issueStatus == ISSUE_STATUS_ISSUING ? "发放中" : issueStatus == ISSUE_STATUS_SUCCESS ? "发放成功" : "发放失败");
        listView = (ListView) res.getWidgetView(mContentView, "mixsdk_issue_list");
        // The empty view shows whenever the adapter has no rows.
        listView.setEmptyView(res.getWidgetView(mContentView, "mixsdk_issue_empty"));
        View republishView = res.getWidgetView(mContentView, "mixsdk_issue_republish");
        // Re-issue is offered only on the failed list.
        republishView.setVisibility(issueStatus == ISSUE_STATUS_FAIL ? View.VISIBLE : View.GONE);
        republishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                republish();
            }
        });
        res.getWidgetView(mContentView, "mixsdk_issue_des").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's own button dismisses it through the same DialogManager instance.
                DialogManager.getInstance().showDescriptionDialog(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.getInstance().dismissDescriptionDialog();
                    }
                });
            }
        });
        loadIssues();
    }

    /**
     * Requests the first page of this gear's issues for the status, role and server, with the
     * account name, game id and platform id. The request object is reused, so reloads after a
     * claim or a re-issue also go through it.
     */
    private void loadIssues() {
        UserInfo user = AppSession.getUserInfo();
        RebateIssueListRequestBody body = new RebateIssueListRequestBody();
        body.setGearId(gear.getGearId());
        body.setIssueStatus(issueStatus);
        body.setRoleId(roleId);
        body.setServerId(serverNum);
        body.setPlayerAccount(user.getUserName());
        body.setPlatId(WelfareCenterFragment.PLAT_ID);
        body.setOriginalGamePid(user.getGameId());
        body.setCurrentPage(WelfareCenterFragment.FIRST_PAGE);
        body.setPageSize(WelfareCenterFragment.PAGE_SIZE);
        if (listRequest == null) {
            listRequest = new RebateIssueListRequest(getContext());
        }
        listRequest.queryRebateIssueList(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                if (resultCode == 1) {
                    ArrayList<RebateIssueItemBean> list = ((RebateIssueListInfo) data).getList();
                    // The adapter is chosen per status, and only the issuing adapter receives this
                    // page as its claim listener.
                    if (issueStatus == ISSUE_STATUS_SUCCESS) {
                        listView.setAdapter(new RebateIssueAdapter(list, getContext()));
                    } else if (issueStatus == ISSUE_STATUS_FAIL) {
                        listView.setAdapter(new RebateSimpleAdapter(list, getContext()));
                    } else {
                        listView.setAdapter(new FafangZAdapter(list, getContext(), RebateIssueFragment.this));
                    }
                } else {
                    ToastUtils.show((String) data);
                }
            }
        }, body);
    }

    // 领取: claims the row's activation code, shows the codes claimed and reloads the list.
    @Override
    public void lingqu(RebateIssueItemBean item) {
        if (claimer == null) {
            claimer = new ActivationCodeClaimer(getContext());
        }
        // Sends the row's activation codes as they are. On success a non-null code list is shown
        // in a dialog joined by full-width commas, so codes A and B show as A，B; otherwise only a
        // toast is shown.
        claimer.claimActivationCode(item.getActivationCodes(), new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                if (resultCode == 1) {
                    ActivationCodeListInfo info = (ActivationCodeListInfo) data;
                    if (info != null && info.getList() != null) {
                        DialogManager.getInstance().showMessage(getContext(), "领取成功，激活码为：" + TextUtils.join("，", info.getList()));
                    } else {
                        ToastUtils.show("领取成功");
                    }
                    // Reloads the list after every successful claim, whether or not codes came
                    // back.
                    loadIssues();
                } else {
                    ToastUtils.show((String) data);
                }
            }
        });
    }

    private void republish() {
        if (republishRequest == null) {
            republishRequest = new OneKeyRepublishRequest(getContext());
        }
        // The re-issue request is keyed by server number and the gear's activity type and type
        // name, not by the gear id.
        republishRequest.oneKeyRepublish(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                if (resultCode == 1) {
                    ToastUtils.show("已重新发放");
                    // On success the failed list is fetched again.
                    loadIssues();
                } else {
                    ToastUtils.show((String) data);
                }
            }
        }, serverNum, gear.getActiveType(), gear.getActiveTypeName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listRequest != null) {
            listRequest.cancelTask();
        }
        if (claimer != null) {
            claimer.cancelTask();
        }
        if (republishRequest != null) {
            republishRequest.cancelTask();
        }
    }
}
