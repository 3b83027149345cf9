/*
 * Lets the selected role apply for a title or a server name, and lists the role's earlier
 * applications below the form. The mode is fixed once in onCreate from the activity type. In title
 * mode the template list is fetched and regrouped into rows of three for CustomTitleAdapter, whose
 * selection callback records the chosen template, and submit then needs both a template and a
 * non-blank name. Title records are converted into ServiceNameItemInfo rows, so both modes share
 * ApplyServiceNameAdapter. A successful submit clears the input and reloads the records, and
 * onDestroy cancels whichever requests were created.
 */
package com.norlatro.layout.welfare.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.adapter.ApplyServiceNameAdapter;
import com.norlatro.layout.adapter.CustomTitleAdapter;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.bean.welfare.CustomTitleItemBean;
import com.norlatro.layout.bean.welfare.CustomizeTitleItemInfo;
import com.norlatro.layout.bean.welfare.CustomizeTitleListInfo;
import com.norlatro.layout.bean.welfare.FailPublicBean;
import com.norlatro.layout.bean.welfare.RebateTitleListInfo;
import com.norlatro.layout.bean.welfare.ServiceNameItemInfo;
import com.norlatro.layout.bean.welfare.ServiceNameListInfo;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.security.AppSession;
import com.norlatro.layout.welfare.CustomTitleListLoader;
import com.norlatro.layout.welfare.RebateTitleListRequest;
import com.norlatro.layout.welfare.ServerNameApplier;
import com.norlatro.layout.welfare.ServiceNameApplyRequest;
import com.norlatro.layout.welfare.ServiceNameListRequest;

import java.util.ArrayList;

/**
 * Applies for a title (a template and a name) or for a server name, by the activity's type, and
 * lists the role's applications with their review status.
 */
public class NameApplyFragment extends WelfarePage implements CustomTitleAdapter.SelectCallback {
    /**
     * Set in onCreate, before initFragment reads it; it is true only for TYPE_TITLE, so any other
     * type opened here, such as TYPE_SERVER_NAME, takes the server-name path.
     */
    private boolean titleMode;
    private ListView titleList;
    private ListView recordList;
    private TextView selectedView;
    private EditText inputView;
    /**
     * Templates grouped three per row, the shape CustomTitleAdapter is given; unused slots in the
     * last row stay null.
     */
    private ArrayList<CustomTitleItemBean[]> titleRows = new ArrayList<>();
    private CustomTitleAdapter titleAdapter;
    /**
     * Stays null until onSelect runs, and submit refuses a title application while it is null.
     */
    private CustomTitleItemBean selectedTitle;
    /**
     * The requests are kept in fields so that onDestroy can cancel them; the last four are created
     * only when first needed.
     */
    private RebateTitleListRequest titleRequest;
    private CustomTitleListLoader titleRecordLoader;
    private ServiceNameApplyRequest titleApplyRequest;
    private ServiceNameListRequest serverNameRecordRequest;
    private ServerNameApplier serverNameApplier;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleMode = activity.getActiveType() == WelfareCenterFragment.TYPE_TITLE;
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(getContext()).getLayoutView("mixsdk_fragment_name_apply");
    }

    @Override
    public void initFragment() {
        ReflectResource res = ReflectResource.getInstance(getContext());
        setPageTitle(activity.getActiveName());
        titleList = (ListView) res.getWidgetView(mContentView, "mixsdk_name_apply_titles");
        selectedView = (TextView) res.getWidgetView(mContentView, "mixsdk_name_apply_selected");
        inputView = (EditText) res.getWidgetView(mContentView, "mixsdk_name_apply_input");
        recordList = (ListView) res.getWidgetView(mContentView, "mixsdk_name_apply_records");
        res.getWidgetView(mContentView, "mixsdk_name_apply_submit").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The template list and the selected-template label are used only in title mode; in
        // server-name mode both are hidden, leaving the name input and the records.
        if (titleMode) {
            inputView.setHint("请输入称号");
            loadTitles();
        } else {
            inputView.setHint("请输入区服名称");
            titleList.setVisibility(View.GONE);
            selectedView.setVisibility(View.GONE);
        }
        // Records load in both modes, independently of the template request.
        loadRecords();
    }

    // The title templates, three to a row.
    private void loadTitles() {
        titleRequest = new RebateTitleListRequest(getContext());
        titleRequest.queryRebateTitleList(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                if (resultCode == 1) {
                    ArrayList<CustomTitleItemBean> list = ((RebateTitleListInfo) data).getList();
                    titleRows.clear();
                    // Example: seven templates give the rows [0,1,2], [3,4,5] and [6,null,null];
                    // the inner bound i + j < size stops at the end of the list.
                    for (int i = 0; i < list.size(); i += 3) {
                        CustomTitleItemBean[] row = new CustomTitleItemBean[3];
                        for (int j = 0; j < 3 && i + j < list.size(); j++) {
                            row[j] = list.get(i + j);
                        }
                        titleRows.add(row);
                    }
                    // A new adapter is built on each successful load over the same titleRows list
                    // that onSelect walks and indexes.
                    titleAdapter = new CustomTitleAdapter(titleRows, getContext());
                    titleAdapter.setSelectCallback(NameApplyFragment.this);
                    titleList.setAdapter(titleAdapter);
                } else {
                    // On failure, data carries the message text.
                    ToastUtils.show((String) data);
                }
            }
        }, WelfareCenterFragment.FIRST_PAGE, WelfareCenterFragment.PAGE_SIZE, activity.getActiveType());
    }

    // One template selected at a time.
    @Override
    public void onSelect(int rowIndex, int columnIndex) {
        // Clearing every flag first keeps at most one template marked; the null padding slots in
        // the last row are skipped.
        for (CustomTitleItemBean[] row : titleRows) {
            for (CustomTitleItemBean bean : row) {
                if (bean != null) {
                    bean.setSelect(false);
                }
            }
        }
        // rowIndex and columnIndex come from the adapter and index titleRows directly.
        selectedTitle = titleRows.get(rowIndex)[columnIndex];
        selectedTitle.setSelect(true);
        selectedView.setText("已选模板：" + selectedTitle.getTitleTempName());
        titleAdapter.notifyDataSetChanged();
    }

    /**
     * Queries the first page of applications. Title mode reads them by activity id, zone, game id
     * and token, while server-name mode reads them by server number, role id and activity type.
     */
    private void loadRecords() {
        UserInfo user = AppSession.getUserInfo();
        if (titleMode) {
            if (titleRecordLoader == null) {
                titleRecordLoader = new CustomTitleListLoader(getContext());
            }
            // zoneId turns the server number into an int, giving 0 when it is not numeric.
            titleRecordLoader.loadCustomTitleList(activity.getActiveId(), WelfareCenterFragment.zoneId(serverNum),
                    user.getGameId(), WelfareCenterFragment.CHANNEL_ID, user.getToken(), WelfareCenterFragment.FIRST_PAGE,
                    WelfareCenterFragment.PAGE_SIZE, new ActionCallBack() {
                        @Override
                        public void onActionResult(int resultCode, Object data) {
                            if (resultCode == 1) {
                                // Title records show as application rows: the title, the time and the review.
                                ArrayList<ServiceNameItemInfo> records = new ArrayList<>();
                                ArrayList<CustomizeTitleItemInfo> list = ((CustomizeTitleListInfo) data).getList();
                                // A null list leaves records empty, so the adapter still receives
                                // a list.
                                if (list != null) {
                                    for (CustomizeTitleItemInfo title : list) {
                                        ServiceNameItemInfo record = new ServiceNameItemInfo();
                                        // Shows the title name followed by its template name in
                                        // full-width parentheses; for example, the title Hero on
                                        // the template Gold shows as Hero（Gold）.
                                        record.setAliasServerName(title.getTitleName() + "（" + title.getTitleTempName() + "）");
                                        record.setApplyTime(title.getApplyTime());
                                        record.setStatus(title.getStatus());
                                        record.setRemark(title.getRemark());
                                        records.add(record);
                                    }
                                }
                                recordList.setAdapter(new ApplyServiceNameAdapter(getContext(), records));
                            } else {
                                ToastUtils.show((String) data);
                            }
                        }
                    });
        } else {
            if (serverNameRecordRequest == null) {
                serverNameRecordRequest = new ServiceNameListRequest(getContext());
            }
            serverNameRecordRequest.queryServiceNameList(serverNum, roleId, activity.getActiveType(), "",
                    WelfareCenterFragment.FIRST_PAGE, WelfareCenterFragment.PAGE_SIZE, new ActionCallBack() {
                        @Override
                        public void onActionResult(int resultCode, Object data) {
                            if (resultCode == 1) {
                                ArrayList<ServiceNameItemInfo> list = ((ServiceNameListInfo) data).getList();
                                // A null list is replaced by an empty one before it reaches the
                                // adapter.
                                recordList.setAdapter(new ApplyServiceNameAdapter(getContext(),
                                        list == null ? new ArrayList<ServiceNameItemInfo>() : list));
                            } else {
                                ToastUtils.show((String) data);
                            }
                        }
                    });
        }
    }

    /**
     * The template check runs before the name check, so when both are missing the user is asked
     * for the template first. The input is trimmed, so blank text counts as empty.
     */
    private void submit() {
        String name = inputView.getText().toString().trim();
        if (titleMode && selectedTitle == null) {
            ToastUtils.show("请选择称号模板");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(titleMode ? "请输入称号" : "请输入区服名称");
            return;
        }
        // Shared by both modes; unlike the load callbacks, a failure here reads data as a
        // FailPublicBean rather than a string.
        ActionCallBack callBack = new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                if (resultCode == 1) {
                    ToastUtils.show("申请已提交");
                    inputView.setText("");
                    // Reloads the records so the new application appears with its review status.
                    loadRecords();
                } else {
                    ToastUtils.show(((FailPublicBean) data).getMsg());
                }
            }
        };
        UserInfo user = AppSession.getUserInfo();
        if (titleMode) {
            if (titleApplyRequest == null) {
                titleApplyRequest = new ServiceNameApplyRequest(getContext());
            }
            // Title applications send the template id and the name with the server number and role
            // id, while server-name applications send the game id, token and zone.
            titleApplyRequest.applyServiceName(callBack, serverNum, roleId, selectedTitle.getTempId(), name,
                    WelfareCenterFragment.CHANNEL);
        } else {
            if (serverNameApplier == null) {
                serverNameApplier = new ServerNameApplier(getContext());
            }
            serverNameApplier.applyServerName(callBack, user.getGameId(), WelfareCenterFragment.CHANNEL_ID,
                    user.getToken(), WelfareCenterFragment.zoneId(serverNum), name);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each request is cancelled only if it was created; the ones the current mode never used
        // stay null.
        if (titleRequest != null) {
            titleRequest.cancelTask();
        }
        if (titleRecordLoader != null) {
            titleRecordLoader.cancelTask();
        }
        if (titleApplyRequest != null) {
            titleApplyRequest.cancelTask();
        }
        if (serverNameRecordRequest != null) {
            serverNameRecordRequest.cancelTask();
        }
        if (serverNameApplier != null) {
            serverNameApplier.cancelTask();
        }
    }
}
