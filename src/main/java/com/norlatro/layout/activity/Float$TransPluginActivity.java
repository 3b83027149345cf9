package com.norlatro.layout.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.adapter.EditableFragmentPagerAdapter;
import com.norlatro.layout.base.BaseActivity;
import com.norlatro.layout.bean.FloatItemInfo;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.bean.response.FloatInfoResponse;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.fragment.GiftFragment;
import com.norlatro.layout.fragment.PersonalFragment;
import com.norlatro.layout.fragment.PointsFragment;
import com.norlatro.layout.fragment.WebFragment;
import com.norlatro.layout.security.AppSession;
import com.norlatro.layout.servicecenter.ServiceCenterLoader;
import com.norlatro.layout.servicecenter2.ServiceCenterLauncher;
import com.norlatro.layout.task.RedDotUpdater;
import com.norlatro.layout.welfare.ui.WelfareCenterFragment;

import java.util.ArrayList;

/**
 * The float menu: the menu items of AppSession's float info on the left, the opened module's page
 * on the right. The pager holds a stack: the module page, then the child pages pushed on it;
 * opening a module empties the stack first. Opens with the first item.
 */
public class Float$TransPluginActivity extends BaseActivity {
    private ViewPager pager;
    private EditableFragmentPagerAdapter adapter;
    private ServiceCenterLoader serviceCenterLoader;

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(this).getLayoutView("mixsdk_activity_float");
    }

    @Override
    public void initActivity() {
        ReflectResource res = ReflectResource.getInstance(this);
        LinearLayout menu = (LinearLayout) res.getWidgetView(mContentView, "mixsdk_float_menu");
        pager = (ViewPager) res.getWidgetView(mContentView, "mixsdk_float_pager");
        adapter = new EditableFragmentPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        serviceCenterLoader = new ServiceCenterLoader(this);
        res.getWidgetView(mContentView, "mixsdk_float_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FloatInfoResponse floatInfo = AppSession.getFloatInfo();
        // No float info or no item list leaves the menu empty, with no page opened.
        ArrayList<FloatItemInfo> items = floatInfo == null ? null : floatInfo.getFloatBallAnother();
        if (items == null) {
            return;
        }
        for (final FloatItemInfo item : items) {
            View itemView = res.getLayoutView("mixsdk_item_float_menu");
            ((TextView) res.getWidgetView(itemView, "mixsdk_float_item_name")).setText(item.getModuleName());
            final View dot = res.getWidgetView(itemView, "mixsdk_float_item_dot");
            dot.setVisibility(TextUtils.isEmpty(item.getDotTag()) ? View.GONE : View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearDot(item, dot);
                    openModule(item);
                }
            });
            menu.addView(itemView);
        }
        // Opens the first item through its click listener, so its red dot is reported as seen too.
        if (menu.getChildCount() > 0) {
            menu.getChildAt(0).performClick();
        }
    }

    // Tells the server the item's red dot was seen; the item loses its dotTag when it agrees.
    private void clearDot(final FloatItemInfo item, final View dot) {
        // An item without a dotTag sends no request.
        if (TextUtils.isEmpty(item.getDotTag())) {
            return;
        }
        UserInfo user = AppSession.getUserInfo();
        new RedDotUpdater(this).updateRedDot(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                // Any other result keeps the tag and the dot, so the next tap reports it again.
                if (resultCode == 1) {
                    item.setDotTag(null);
                    dot.setVisibility(View.GONE);
                }
            }
        }, user.getUserId(), user.getToken(), item.getModuleType(), item.getDotTag());
    }

    // "6" the service centre, "2", "7", "8" their link_url, "3" the gift centre, "4" the points,
    // "5" the personal centre, "9" the welfare centre; other types open nothing.
    private void openModule(FloatItemInfo item) {
        // A service-centre load still running for an earlier item must not open its page over the
        // module chosen now.
        serviceCenterLoader.cancelTask();
        String type = item.getModuleType();
        if (FloatItemInfo.TYPE_SERVICE.equals(type)) {
            openServiceCenter();
        } else if (FloatItemInfo.TYPE_ZQ.equals(type) || FloatItemInfo.TYPE_ZX.equals(type)
                || FloatItemInfo.TYPE_CUSTOM.equals(type)) {
            WebFragment webFragment = new WebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", item.getModuleName());
            bundle.putString("url", item.getLinkUrl());
            // The type already matched one of the numeric constants, so "7" gives 7.
            bundle.putInt("from_where", Integer.parseInt(type));
            bundle.putBoolean("is_show_close_btn", false);
            webFragment.setArguments(bundle);
            showModulePage(webFragment);
        } else if (FloatItemInfo.TYPE_GIFT.equals(type)) {
            showModulePage(modulePage(new GiftFragment(), item));
        } else if (FloatItemInfo.TYPE_INTEGRAL.equals(type)) {
            showModulePage(modulePage(new PointsFragment(), item));
        } else if (FloatItemInfo.TYPE_PERSONAL.equals(type)) {
            showModulePage(modulePage(new PersonalFragment(), item));
        } else if (FloatItemInfo.TYPE_WELFARE.equals(type)) {
            showModulePage(new WelfareCenterFragment());
        } else {
            // The current page stays; only the pending service-centre load was dropped.
            ToastUtils.show("(MixSDK)暂未开放");
        }
    }

    // A gift, points or personal page: its title is the item's name, its points the item's.
    private static Fragment modulePage(Fragment page, FloatItemInfo item) {
        Bundle args = new Bundle();
        args.putString("title", item.getModuleName());
        args.putString("integral", item.getIntegral());
        page.setArguments(args);
        return page;
    }

    // Loads the service-centre data, then the launcher opens the page its service type names (or
    // the data loaded before, or a toast when there is none).
    private void openServiceCenter() {
        serviceCenterLoader.loadServiceCenter(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                ServiceCenterLauncher launcher = new ServiceCenterLauncher();
                launcher.setActivity(Float$TransPluginActivity.this);
                launcher.openServiceCenter();
            }
        });
    }

    // Replaces the page stack with a module's page.
    public void showModulePage(Fragment fragment) {
        // The outgoing top page is told it is covered before the pages are removed.
        showTopPage(false);
        // Removes from the top down until the stack is empty.
        while (adapter.getCount() > 0) {
            adapter.removeFragment(adapter.getItem(adapter.getCount() - 1));
        }
        // Drops the removed pages' saved states, which the pager would hand to the new pages.
        adapter.restoreState(new Bundle(), null);
        goChildFragmentForword(fragment);
    }

    public void goChildFragmentForword(Fragment fragment) {
        // Order matters: the old top is covered, the new page is added and made current without
        // animation, and only then told it is shown.
        showTopPage(false);
        adapter.addFragment(fragment, null);
        pager.setCurrentItem(adapter.getCount() - 1, false);
        showTopPage(true);
    }

    // Pops the top page; with only the module page left the menu closes.
    public void goChildFragmentBack() {
        // Count 1 is the module page and count 0 is an empty menu; backing out of either closes
        // the activity.
        if (adapter.getCount() > 1) {
            showTopPage(false);
            adapter.removeFragment(adapter.getItem(adapter.getCount() - 1));
            // After the removal the new top is at count - 1.
            pager.setCurrentItem(adapter.getCount() - 1, false);
            showTopPage(true);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goChildFragmentBack();
    }

    @Override
    protected void onDestroy() {
        // A load finishing after this would show a page in a destroyed activity.
        serviceCenterLoader.cancelTask();
        // The top page is told it is covered before the activity goes.
        showTopPage(false);
        super.onDestroy();
    }

    /**
     * Tells the top page it is shown or covered (support-v4 r7's pager adapter does not): the web
     * pages report how long they were shown from it.
     */
    private void showTopPage(boolean shown) {
        if (adapter.getCount() > 0) {
            adapter.getItem(adapter.getCount() - 1).setUserVisibleHint(shown);
        }
    }
}
