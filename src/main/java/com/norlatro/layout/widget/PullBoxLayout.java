/*
 * A drop-down popup that lists PullBoxInfo rows in one of two modes fixed at construction, problem
 * mode and record mode, which differ in layout files, sizing and screen offsets. init inflates the
 * content and finds the row container. setListData rebuilds the rows and resizes that container,
 * and show anchors the popup under a view. Tapping a row sends its item and index to the listener
 * and closes the popup. isShow is set by the four-argument showAsDropDown and cleared in dismiss.
 */
package com.norlatro.layout.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.bean.PullBoxInfo;
import com.norlatro.layout.bean.ScreenType;
import com.norlatro.layout.constant.GlobalConstants;
import com.norlatro.layout.util.DensityUtils;

import java.util.List;

public class PullBoxLayout extends PopupWindow {
    private Context mContext;

    /**
     * Chooses between problem mode and record mode for layouts, sizes and offsets. It is assigned
     * before init runs, because init reads it.
     */
    private final boolean isProblemPull;

    public boolean isShow=false;

    /**
     * 点击子项之后的监听
     */
    private OnItemClickListener mOnItemClickListener;
    private LinearLayout linearLayout;

    public PullBoxLayout(Context mContext, boolean isProblemPull) {
        // Wrap-content sizing lets the popup take whatever size setListData gives the row
        // container.
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mContext = mContext;
        this.isProblemPull = isProblemPull;
        init();
    }

    @Override
    public void dismiss() {
        isShow=false;
        super.dismiss();
    }

    /**
     * 一些初始化操作
     */
    public void init() {
        setOutsideTouchable(false);
        setTouchable(true);
        View conentView;
        if (isProblemPull) {
            conentView = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_layout_problem_pull_box");
        } else if (GlobalConstants.SCREEN_ORIENTATION == ScreenType.SCREEN_LAND) {
            conentView = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_layout_feedback_record_pull_box_land");
        } else {
            conentView = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_layout_feedback_record_pull_box");
        }
        // The row container is looked up once here; setListData does nothing if this lookup
        // returns null.
        linearLayout= (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(conentView, "mixsdk_pull_box_layout");
        setContentView(conentView);
        setAnimationStyle(ReflectResource.getInstance(mContext).getAnimId("mixsdk_popmenu_animation"));
    }

    /**
     * width and rowHeight are pixel sizes, so callers must pass values already converted from dp.
     * listData must not be null.
     */
    public void setListData(final List<PullBoxInfo> listData, int width, int rowHeight) {
        if (linearLayout != null) {
            // Existing rows are removed first, so each call replaces the list rather than
            // appending to it.
            linearLayout.removeAllViews();
            LinearLayout.LayoutParams layoutParams;
            if (isProblemPull) {
                layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                layoutParams.width = width;
                // Problem mode fits the container exactly: three rows of 40px give a height of
                // 120px.
                layoutParams.height = listData.size() * rowHeight;
            } else {
                layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                // Record mode pads the rows: 10dp extra width in landscape or 6dp in portrait,
                // plus 10dp extra height. Three 40px rows therefore give 120px plus 10dp.
                layoutParams.width =DensityUtils.dip2px(mContext, GlobalConstants.SCREEN_ORIENTATION == ScreenType.SCREEN_LAND ? 10 : 6) + width;
                layoutParams.height = listData.size() * rowHeight+DensityUtils.dip2px(mContext,10);
            }
            linearLayout.setLayoutParams(layoutParams);
            for (int i = 0; i < listData.size(); i++) {
                View childView;
                if (GlobalConstants.SCREEN_ORIENTATION == ScreenType.SCREEN_LAND) {
                    childView = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_item_pull_box_land");
                } else {
                    childView = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_item_pull_box");
                }
                LinearLayout itemLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(childView, "mixsdk_item_pull_box_layout");
                LinearLayout.LayoutParams itemParams= (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
                // Each row is exactly as wide as the width argument, with text left-aligned in
                // problem mode and centered in record mode.
                itemParams.width=width;
                itemLayout.setLayoutParams(itemParams);
                itemLayout.setGravity(isProblemPull ? Gravity.START : Gravity.CENTER);
                TextView tvName = (TextView) ReflectResource.getInstance(mContext).getWidgetView(childView, "mixsdk_message");
                if (!isProblemPull) {
                    // Only portrait record mode enlarges rows to 35dp high with 16sp text.
                    if (GlobalConstants.SCREEN_ORIENTATION == ScreenType.SCREEN_PORT) {
                        LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) tvName.getLayoutParams();
                        nameParams.height = DensityUtils.dip2px(mContext, 35);
                        tvName.setLayoutParams(nameParams);
                        tvName.setTextSize(16);
                    }
                }
                View divider = ReflectResource.getInstance(mContext).getWidgetView(childView, "mixsdk_divider");
                // The last row hides its divider but keeps its space, since INVISIBLE views still
                // take part in layout.
                if (i == listData.size() - 1) {
                    divider.setVisibility(View.INVISIBLE);
                }
                // Selected items are drawn in blue and the rest in gray.
                tvName.setTextColor(ReflectResource.getInstance(mContext).getColor(listData.get(i).isSelect() ? "mixsdk_color_blue_4894ff" : "mixsdk_color_gray_919399"));
                tvName.setText(listData.get(i).getMessage());
                // A final copy of the index lets the click listener look up this row's item.
                final int position = i;
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener a tap does nothing, not even closing the popup. With
                        // one, the callback runs before dismiss.
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.callback(listData.get(position), position);
                            dismiss();
                        }
                    }
                });
                linearLayout.addView(childView);
            }
        }
    }

    /**
     * item被点击之后的回调
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 在按钮的左下角
     */
    public void show(View parent) {
        if (isProblemPull) {
            // Problem mode drops straight below the anchor's left edge, 7dp down in landscape or
            // 5dp in portrait.
            showAsDropDown(parent, 0,
                    DensityUtils.dip2px(mContext, GlobalConstants.SCREEN_ORIENTATION == ScreenType.SCREEN_LAND ? 7 : 5));
        } else {
            // Record mode shifts left by 5dp in landscape or 3dp in portrait, and down by 7dp or
            // 3dp.
            showAsDropDown(parent,
                    DensityUtils.dip2px(mContext, GlobalConstants.SCREEN_ORIENTATION == ScreenType.SCREEN_LAND ? -5 : -3),
                    DensityUtils.dip2px(mContext, GlobalConstants.SCREEN_ORIENTATION == ScreenType.SCREEN_LAND ? 7 : 3));
        }
    }

    /**
     * 在目标View的正下方显示
     */
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    /**
     * 在目标View的正下方显示
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * 在目标View的正下方显示
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // The platform's one- and three-argument forms forward to this one, so setting isShow here
        // covers every drop-down show.
        isShow=true;
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }


    /**
     * 接口，点击子项之后的回调
     */
    public interface OnItemClickListener {
        void callback(PullBoxInfo data, int position);
    }
}
