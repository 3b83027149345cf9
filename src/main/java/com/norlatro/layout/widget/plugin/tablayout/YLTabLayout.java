/*
 * Builds one centred, single-line TabView per adapter page, padded 13 dp on each side, and
 * restyles them whenever the pager reports a selected page. setViewPager takes over the pager's
 * single page listener and forwards every event to the listener stored here, restyling first on
 * selection. select records the position and invalidates, and dispatchDraw then paints the
 * indicator under that child. Colours, sizes and the indicator are read only in select and
 * dispatchDraw, so set them before setViewPager or they wait for the next page change.
 */
package com.norlatro.layout.widget.plugin.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.norlatro.layout.util.DensityUtils;

/**
 * A row of tabs, one TabView per page of a ViewPager, titled by the adapter's page titles. The
 * selected tab has its own text colour and size and the indicator drawn below it; tapping a tab
 * selects its page. Page events also go to the listener given with setOnPageChangeListener.
 */
public class YLTabLayout extends LinearLayout {
    private int selectedTextColor;
    private int defaultTextColor;
    /**
     * Both sizes start at 14 sp, while both colours start at 0, which setTextColor shows as fully
     * transparent text until a colour is set.
     */
    private float defaultTextSize = 14;
    private float selectedTextSize = 14;
    private int indicatorHeight;
    private int indicatorWidth;
    private Drawable indicatorDrawable;
    /**
     * Child index the indicator is drawn under; if no child has that index, dispatchDraw draws
     * nothing.
     */
    private int selectedPosition = 0;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public YLTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
    }

    public void setDefaultTextColor(int color) {
        defaultTextColor = color;
    }

    // Sizes in sp.
    public void setDefaultTextSize(float size) {
        defaultTextSize = size;
    }

    public void setSelectedTextSize(float size) {
        selectedTextSize = size;
    }

    // Sizes in px.
    public void setTabIndicatorHeight(int height) {
        indicatorHeight = height;
    }

    public void setTabIndicatorWidth(int width) {
        indicatorWidth = width;
    }

    public void setTabIndicatorDrawable(Drawable drawable) {
        indicatorDrawable = drawable;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    // Builds the tabs from the pager's adapter, which must be set first.
    public void setViewPager(final ViewPager viewPager) {
        // Clearing first lets setViewPager be called again, for example after the adapter's count
        // changes, without doubling the tabs.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = DensityUtils.dip2px(getContext(), 13);
        for (int i = 0; i < adapter.getCount(); i++) {
            TabView tab = new TabView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setPadding(padding, 0, padding, 0);
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // This replaces any listener already set on the pager, so callers add theirs through
        // setOnPageChangeListener; the field is read per event, so it may be set before or after
        // this call.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Styles the current page now, because the pager fires onPageSelected only when the page
        // changes.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        selectedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            TabView tab = (TabView) getChildAt(i);
            tab.setTextColor(i == position ? selectedTextColor : defaultTextColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == position ? selectedTextSize : defaultTextSize);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(selectedPosition);
        if (indicatorDrawable != null && tab != null) {
            // Centres the indicator under the tab: a tab at left 100 and width 120 with
            // indicatorWidth 40 gives 100 + (120 - 40) / 2 = 140, so it spans 140 to 180, resting
            // on the layout's bottom edge.
            int left = tab.getLeft() + (tab.getWidth() - indicatorWidth) / 2;
            indicatorDrawable.setBounds(left, getHeight() - indicatorHeight, left + indicatorWidth, getHeight());
            indicatorDrawable.draw(canvas);
        }
    }
}
