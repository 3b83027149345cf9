/*
 * Shows the customer-service FAQ screen: a scrollable tab strip over a pager of FAQ pages, with
 * buttons that open feedback and an online-service web page. onCreate reads the close-button flag,
 * initFragment finds the widgets and then attaches listeners that use them, and onViewCreated
 * fills the pager from the bean in the arguments. When the page changes, a touch listener, a
 * scroll listener and the page listener share isMove, the two scroll offsets, currentPosition and
 * a stack of tab widths to work out how far to scroll the strip. Time between the start and stop
 * hooks is reported as service online time.
 */
package com.norlatro.layout.servicecenter2;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.raldanor.resloader.ReflectResource;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.base.BaseFragment;
import com.norlatro.layout.activity.Float$TransPluginActivity;
import com.norlatro.layout.adapter.FaqPagerAdapter;
import com.norlatro.layout.bean.FloatItemInfo;
import com.norlatro.layout.bean.ScreenType;
import com.norlatro.layout.bean.servicecenter.ServiceCenterBean;
import com.norlatro.layout.constant.GlobalConstants;
import com.norlatro.layout.fragment.WebFragment;
import com.norlatro.layout.manager.OnlineTimeReporter;
import com.norlatro.layout.util.DensityUtils;
import com.norlatro.layout.widget.plugin.tablayout.TabView;
import com.norlatro.layout.widget.plugin.tablayout.YLTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ServiceCenterFragment extends BaseFragment {

    private LinearLayout llFeedback;
    private LinearLayout llOnlineService;
    private YLTabLayout tabLayout;
    private ViewPager mViewPager;
    private HorizontalScrollView tabScrollView;
    /**
     * Pixels the strip was scrolled toward its start (scrollX falling) and not yet used by a page
     * change; only the scroll listener, registered on API 23 and up, adds to it.
     */
    private int forwardScrollOffset;
    /**
     * Pixels the strip was scrolled toward its end (scrollX rising) and not yet used by a page
     * change; kept the same way as forwardScrollOffset.
     */
    private int backScrollOffset;
    /**
     * Read from the arguments in onCreate; when true, the back button clears the pager's pages
     * before leaving.
     */
    private boolean showCloseButton = false;

    /**
     * Set on touch-up when the gesture counted as a drag, and cleared on touch-down or once a page
     * change has used the scroll offsets.
     */
    private boolean isMove;//是否滑动
    /**
     * One title per FAQ type; its size is used to spot the last two tabs.
     */
    private List<String> tabTitles;

    /**
     * faq tab 宽度
     */
    private List<Integer> tabWidths;

    /**
     * 当前选中的 tab position
     */
    private int currentPosition = 0;
    /**
     * Holds the start time in ms from onStartHook, then the elapsed ms once onStopHook runs.
     */
    private long onLineTimes = 0;

    /**
     * 检测该View是否完全显示在屏幕内
     *
     * @param view
     * @return
     */
    private boolean isViewFullyVisible(View view) {
        Rect rect = new Rect();

        // getGlobalVisibleRect returns false when no part is on screen; a clipped view has a
        // smaller rect, e.g. a 200 px tab with 150 px showing fails the width test.
        return view.getGlobalVisibleRect(rect) && rect.width() >= view.getMeasuredWidth() && rect.height() >= view.getMeasuredHeight();
    }

    //初始化数据
    private void initData() {
        // The launcher puts the bean under this key for service type "0".
        ServiceCenterBean serviceCenterBean = (ServiceCenterBean) getArguments().getSerializable("key_data");
        // Without a bean only a toast is shown and no title, pages or tabs are set up.
        if (serviceCenterBean == null) {
            ToastUtils.show("(MixSDK)没有客服数据...");
            return;
        }
        //URL
        GlobalConstants.ONLINE_SERVICE_URL = serviceCenterBean.getServiceTypeDesc();
        setTitleText("客服中心");

        // Each FAQ type gets its own page, which receives the whole bean plus its index i; the
        // type name of entry i becomes tab i's title.
        List<Fragment> faqFragment = new ArrayList<>();
        tabTitles = new ArrayList<>();
        tabWidths = new ArrayList<>();
        for (int i = 0; i < serviceCenterBean.getFaqInfoList().size(); i++) {
            FaqDetailFragment detailFragment = new FaqDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("problem_list", serviceCenterBean);
            bundle.putInt("problem_position", i);
            detailFragment.setArguments(bundle);
            faqFragment.add(detailFragment);
            tabTitles.add(serviceCenterBean.getFaqInfoList().get(i).getTypeName());
        }

        // The child fragment manager ties the FAQ pages to this fragment rather than to the host
        // activity.
        FaqPagerAdapter adapter = new FaqPagerAdapter(getChildFragmentManager());
        adapter.setData(faqFragment, tabTitles);
        mViewPager.setAdapter(adapter);

        tabLayout.setSelectedTextColor(ReflectResource.getInstance(getContext()).getColor("mixsdk_color_blue_4894ff"));
        tabLayout.setDefaultTextColor(ReflectResource.getInstance(getContext()).getColor("mixsdk_color_gray_969eb7"));

        tabLayout.setDefaultTextSize(14);
        tabLayout.setSelectedTextSize(18);


        // Sizes are given in dp and turned into pixels for the current screen.
        tabLayout.setTabIndicatorHeight(DensityUtils.dip2px(getContext(), 14));
        tabLayout.setTabIndicatorWidth(DensityUtils.dip2px(getContext(), 30));

        tabLayout.setTabIndicatorDrawable(ReflectResource.getInstance(getContext()).getDrawable("mixsdk_ic_tab_indicator"));

        // Bound last, after the pager has its adapter and the tab colours, sizes and indicator are
        // set.
        tabLayout.setViewPager(mViewPager);
    }

    //初始化监听
    private void initListener() {

        // The host activity must be a Float$TransPluginActivity, since the cast is not checked.
        llFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackFragment feedbackFragment = new FeedbackFragment();
                ((Float$TransPluginActivity) getActivity()).goChildFragmentForword(feedbackFragment);
            }
        });

        llOnlineService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebFragment webFragment = new WebFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", "在线客服");
                // Reads the global URL at click time, so it is the one initData stored from the
                // bean.
                bundle.putString("url", GlobalConstants.ONLINE_SERVICE_URL);
                bundle.putBoolean("is_show_close_btn", true);
                webFragment.setArguments(bundle);
                ((Float$TransPluginActivity) getActivity()).goChildFragmentForword(webFragment);
            }
        });

        // Only for the close-button mode is the back button replaced; the adapter's pages are
        // cleared before navigating back.
        if(showCloseButton){
            setBackOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FaqPagerAdapter) mViewPager.getAdapter()).clearFragments();
                    ((Float$TransPluginActivity) getActivity()).goChildFragmentBack();
                }
            });
        }


        // Tells a drag from a tap: lasting over 100 ms with over 20 px of summed movement counts
        // as a drag. totalMoveX starts again at each touch-down.
        tabScrollView.setOnTouchListener(new View.OnTouchListener() {
            private long touchStartTime;
            private float touchStartX;
            private float totalMoveX;

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Never changed, so below API 23 every touch is consumed.
                boolean consumeTouchMoveEvents = true;
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isMove = false;
                        totalMoveX = 0;
                        touchStartX = ev.getX();      //事件开始时手指的坐标
                        touchStartTime = System.currentTimeMillis();//事件开始时的系统时间
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float x = ev.getX();
                        // Distance is taken from the touch-down point, not the last move, so moves
                        // at +5, +10 and +15 px add up to 30.
                        float moveX = Math.abs(x - touchStartX);
                        totalMoveX += moveX;
                        break;
                    case MotionEvent.ACTION_UP:
                        long touchDur = System.currentTimeMillis() - touchStartTime;
                        // For example 150 ms with 30 px summed is a drag, while 80 ms with 40 px
                        // or 300 ms with 10 px is a tap.
                        if (touchDur > 100 && totalMoveX > 20) {
                            isMove = true;
                        } else {
                            isMove = false;
                        }
                        break;
                    default:

                        break;
                }
                // Returning false on API 23+ lets the scroll view scroll under the finger and feed
                // its scroll listener; below that the events are consumed and the strip does not
                // scroll by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return false;
                }
                return consumeTouchMoveEvents;
            }
        });

        // View.OnScrollChangeListener exists only from API 23, so older devices never collect
        // scroll offsets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tabScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollX != oldScrollX) {


                        int dis = 0;
                        // Scrolling toward the start adds to forwardScrollOffset and trims
                        // backScrollOffset, e.g. forward 0, back 50, a 20 px scroll back gives
                        // forward 20, back 30.
                        if (oldScrollX > scrollX) {
                            dis = oldScrollX - scrollX;
                            forwardScrollOffset += dis;
                            // The other offset shrinks only when it is larger than dis, so it
                            // never goes negative; with back 10 and dis 30, back stays 10.
                            if (backScrollOffset > dis) {
                                backScrollOffset -= dis;
                            }
                        } else {
                            dis = scrollX - oldScrollX;
                            backScrollOffset += dis;

                            if (forwardScrollOffset > dis) {
                                forwardScrollOffset -= dis;
                            }
                        }

                    }
                }
            });
        }

        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Assumes the tab layout's children are the tabs, in pager order.
                TabView tabView = (TabView) tabLayout.getChildAt(position);

                // Moving from the first tab to the second, or from the last to the one before it,
                // needs no scroll when that tab is fully on screen and the strip was not dragged;
                // no width is pushed either.
                if ((position == 1 && currentPosition == 0 && isViewFullyVisible(tabView) && isMove == false) || (position == tabTitles.size() - 2 && tabTitles.size() - 1 == currentPosition && isViewFullyVisible(tabView) && isMove == false)) {

                    currentPosition = position;
                    return;
                }
                // Reselecting the same page scrolls nothing.
                if (position == currentPosition) {
                    currentPosition = position;
                    return;
                }


                // Default scroll distance is the new tab's width plus 26 dp of spacing.
                int lastWidth = DensityUtils.dip2px(getContext(), 26) + tabView.getWidth();

                // Going back pops the width pushed by the matching forward step, so the strip
                // scrolls back by the same amount it moved forward.
                if (currentPosition > position) {
                    if (tabWidths.size() > 0) {
                        lastWidth = tabWidths.get((tabWidths.size()) - 1);
                        tabWidths.remove(tabWidths.size() - 1);

                        // The hand-scrolled offsets are netted against each other, and the
                        // remainder is added to the step only when the target tab is not fully
                        // visible.
                        if ((isMove == true && backScrollOffset != 0) || forwardScrollOffset != 0) {
                            isMove = false;
                            // For example lastWidth 200, back 80, forward 30 gives back 50 and a
                            // scroll of -250 px.
                            if (backScrollOffset > forwardScrollOffset) {
                                backScrollOffset -= forwardScrollOffset;//后退抵消前进
                                forwardScrollOffset = 0;
                                if (!isViewFullyVisible(tabView)) {
                                    tabScrollView.smoothScrollBy(-(lastWidth + backScrollOffset), 0);
                                    backScrollOffset = 0;

                                    currentPosition = position;
                                    return;
                                }
                            } else {
                                forwardScrollOffset -= backScrollOffset;//前进抵消
                                backScrollOffset = 0;
                                if (!isViewFullyVisible(tabView)) {
                                    // For example lastWidth 200, forward 70, back 20 gives forward
                                    // 50 and a scroll of -150 px.
                                    tabScrollView.smoothScrollBy(forwardScrollOffset - lastWidth, 0);
                                    forwardScrollOffset = 0;
                                    currentPosition = position;
                                    return;
                                }
                            }
                        }

                    }

                    // Reached when no offsets were pending or the tab is already fully visible, so
                    // the strip moves back by just the popped width.
                    tabScrollView.smoothScrollBy(-lastWidth, 0);

                } else {
                    // The width is pushed on every forward step except landing on a fully visible
                    // last tab without a drag, which keeps the stack matched to the scrolls
                    // actually made.
                    if (tabLayout.getChildCount() - 1 != position || !isViewFullyVisible(tabView) || isMove) {
                        tabWidths.add(lastWidth);
                    }


                    if ((isMove == true && backScrollOffset != 0) || forwardScrollOffset != 0) {
                        isMove = false;
                        if (backScrollOffset > forwardScrollOffset) {
                            backScrollOffset -= forwardScrollOffset;//后退抵消前进
                            forwardScrollOffset = 0;
                            if (!isViewFullyVisible(tabView)) {
                                // For example lastWidth 200 and a net back offset of 50 scroll
                                // forward by 150 px, since the strip has already moved 50 px that
                                // way.
                                tabScrollView.smoothScrollBy(lastWidth - backScrollOffset, 0);
                                backScrollOffset = 0;

                                currentPosition = position;
                                return;
                            }
                        } else {
                            forwardScrollOffset -= backScrollOffset;//前进抵消
                            backScrollOffset = 0;
                            if (!isViewFullyVisible(tabView)) {
                                // For example lastWidth 200 and a net forward offset of 50 scroll
                                // forward by 250 px, making up the 50 px moved toward the start.
                                tabScrollView.smoothScrollBy(forwardScrollOffset + lastWidth, 0);
                                forwardScrollOffset = 0;

                                currentPosition = position;
                                return;
                            }
                        }
                    }


                    tabScrollView.smoothScrollBy(lastWidth, 0);
                }

                // Recorded only here or at an early return, so the next selection compares against
                // the page that was actually shown.
                currentPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        // Widgets are looked up by resource name in the inflated content view, which must exist
        // before initListener runs.
        llFeedback = (LinearLayout) ReflectResource.getInstance(getContext()).getWidgetView(mContentView, "mixsdk_feedback");
        llOnlineService = (LinearLayout) ReflectResource.getInstance(getContext()).getWidgetView(mContentView, "mixsdk_online_service");
        tabLayout = (YLTabLayout) ReflectResource.getInstance(getContext()).getWidgetView(mContentView, "mixsdk_tablayout");
        mViewPager = (ViewPager) ReflectResource.getInstance(getContext()).getWidgetView(mContentView, "mixsdk_viewpager");
        tabScrollView = (HorizontalScrollView) ReflectResource.getInstance(getContext()).getWidgetView(mContentView, "mixsdk_scrollview");
    }

    @Override
    public void onStartHook() {
        onLineTimes = System.currentTimeMillis();
    }

    @Override
    public void onStopHook() {
        // needReportOnlineTime and minOnlineTime come from BaseFragment.
        if (needReportOnlineTime) {
            onLineTimes = System.currentTimeMillis() - onLineTimes;
            // The elapsed ms must lie between minOnlineTime and 500,000,000 and is reported in
            // whole seconds, e.g. 65,400 ms is sent as "65"; a stop with no start leaves the
            // current epoch time, far above the bound, so nothing is sent.
            if (onLineTimes < 500000000L && onLineTimes > minOnlineTime && getContext() != null) {
                OnlineTimeReporter.getInstance().reportOnlineTime(getContext(), FloatItemInfo.TYPE_SERVICE, String.valueOf(onLineTimes / 1000));
            }
        }
    }

    @Override
    public View getContentView() {

        View contentView;
        // The layout follows the global screen orientation at the time the view is built.
        if (GlobalConstants.SCREEN_ORIENTATION == ScreenType.SCREEN_LAND) {
            contentView = ReflectResource.getInstance(getContext()).getLayoutView("mixsdk_fragment_service_center_land");
        } else {
            contentView = ReflectResource.getInstance(getContext()).getLayoutView("mixsdk_fragment_service_center");
        }
        return contentView;
    }

    @Override
    public void initFragment() {
        // Widgets must be found before listeners are attached to them; the data comes later in
        // onViewCreated.
        initView();
        initListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // With no arguments the exception is caught and the close button stays off.
            showCloseButton = getArguments().getBoolean("is_show_close_btn");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data is loaded unless the fragment is hidden when its view is created; the view need not
        // be attached to a window yet.
        if (!isHidden()) {
            initData();
        }
    }
}
