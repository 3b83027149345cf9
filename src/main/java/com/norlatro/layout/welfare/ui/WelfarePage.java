package com.norlatro.layout.welfare.ui;

import android.os.Bundle;
import android.view.View;

import com.norlatro.layout.activity.Float$TransPluginActivity;
import com.norlatro.layout.base.BaseFragment;
import com.norlatro.layout.bean.welfare.WelfareCenterItemBean;

/**
 * A page the welfare centre pushes: its arguments (the activity, none on an issue list; the role
 * and its server) and a title whose back button returns to the page before.
 */
abstract class WelfarePage extends BaseFragment {
    /**
     * Read once in onCreate from the keys WelfareCenterFragment defines; activity is null when the
     * page shows an issue list.
     */
    WelfareCenterItemBean activity;
    String roleId;
    String serverNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (WelfareCenterItemBean) getArguments().getSerializable(WelfareCenterFragment.KEY_ACTIVITY);
        roleId = getArguments().getString(WelfareCenterFragment.KEY_ROLE_ID);
        serverNum = getArguments().getString(WelfareCenterFragment.KEY_SERVER_NUM);
    }

    void setPageTitle(String title) {
        setTitleText(title);
        // Each call replaces the back listener, so only the last title's back handler is active.
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * Only works while the page is hosted by Float$TransPluginActivity; the cast fails under any
     * other activity.
     */
    void back() {
        ((Float$TransPluginActivity) getActivity()).goChildFragmentBack();
    }
}
