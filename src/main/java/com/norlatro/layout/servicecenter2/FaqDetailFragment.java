/*
 * Builds a vertical list of question rows from a service-centre bean passed in the arguments,
 * inflating one row per problem of the chosen FAQ group. Each row's click handler builds a
 * WebFragment from that problem's title and url, with the close button shown, and asks the hosting
 * activity to push it as a child fragment.
 */
package com.norlatro.layout.servicecenter2;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.activity.Float$TransPluginActivity;
import com.norlatro.layout.base.BaseFragment;
import com.norlatro.layout.bean.servicecenter.ServiceCenterBean;
import com.norlatro.layout.fragment.WebFragment;

/**
 * One FAQ tab: the questions of the FAQ group at "problem_position" of the bean in
 * "problem_list"; tapping a question pushes its detail page.
 */
public class FaqDetailFragment extends BaseFragment {

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(getContext()).getLayoutView("mixsdk_fragment_faq_detail");
    }

    @Override
    public void initFragment() {
        ReflectResource res = ReflectResource.getInstance(getContext());
        LinearLayout list = (LinearLayout) res.getWidgetView(mContentView, "mixsdk_faq_list");
        ServiceCenterBean bean = (ServiceCenterBean) getArguments().getSerializable("problem_list");
        // The position is used as a list index with no range check, so callers must pass one that
        // lies within the bean's FAQ list.
        ServiceCenterBean.FaqInfo faqInfo = bean.getFaqInfoList().get(getArguments().getInt("problem_position"));
        // A group with no problem list leaves the list empty instead of iterating over null.
        if (faqInfo.getProblemInfoList() == null) {
            return;
        }
        for (final ServiceCenterBean.ProblemInfo problem : faqInfo.getProblemInfoList()) {
            View item = res.getLayoutView("mixsdk_item_faq_question");
            ((TextView) res.getWidgetView(item, "mixsdk_faq_question")).setText(problem.getTitle());
            // problem is final, so each listener keeps its own row's title and url rather than the
            // last one in the loop.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebFragment webFragment = new WebFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", problem.getTitle());
                    bundle.putString("url", problem.getUrl());
                    bundle.putBoolean("is_show_close_btn", true);
                    webFragment.setArguments(bundle);
                    ((Float$TransPluginActivity) getActivity()).goChildFragmentForword(webFragment);
                }
            });
            list.addView(item);
        }
    }
}
