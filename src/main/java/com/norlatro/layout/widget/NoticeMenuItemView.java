/*
 * One notice menu entry that inflates a layout for the current screen orientation by resource name
 * and shows its NoticeInfo's title. Taps on the inflated content are reported to a registered
 * listener along with that NoticeInfo. The constructors run initView before initListener because
 * the click listener is attached to contentView, which initView creates. selectStyle and
 * unSelectStyle swap the background to mark the current entry, and callers reach the title and
 * border TextViews through the getters.
 */
package com.norlatro.layout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.bean.NoticeInfo;
import com.norlatro.layout.bean.ScreenType;
import com.norlatro.layout.constant.GlobalConstants;

public class NoticeMenuItemView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private NoticeInfo mData;

    MainMenuItemClickListener mainMenuItemClickListener;
    private TextView mTvTitle;
    private TextView mTvBorder;
    View contentView;

    public NoticeMenuItemView(Context context, AttributeSet attrs, NoticeInfo data) {
        super(context, attrs);
        mContext = context;
        mData = data;
        initView();
        initListener();
    }

    public NoticeMenuItemView(Context context, NoticeInfo data) {
        super(context);
        mContext = context;
        mData = data;
        initView();
        initListener();
    }

    private void initListener() {
        contentView.setOnClickListener(this);
    }

    private void initView() {
        if (GlobalConstants.SCREEN_ORIENTATION == ScreenType.SCREEN_LAND) {
            contentView = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_adapter_notice_menuitem_land", this);
        } else {
            contentView = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_adapter_notice_menuitem", this);
        }
        mTvTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "mixsdk_adapter_item_name");
        mTvBorder = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "mixsdk_tv_border");
        // In landscape the item takes full width and a weighted share of height, which suits a
        // vertical parent. In portrait it takes a weighted share of width and full height, which
        // suits a horizontal parent.
        if (GlobalConstants.SCREEN_ORIENTATION == ScreenType.SCREEN_LAND) {
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        } else {
            setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // With null data the title keeps whatever text the layout gives it, and a click still
        // passes null to the listener.
        if (mData != null) {
            mTvTitle.setText(mData.getTitle());
        }
    }

    public TextView getTvBorder() {
        return mTvBorder;
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    @Override
    public void onClick(View view) {
        // Only contentView carries this listener, so the id check matches taps on it. The listener
        // is optional, and taps are dropped until one is set.
        if (view.getId() == contentView.getId()) {
            if (mainMenuItemClickListener != null) {
                mainMenuItemClickListener.onItemClick(mData);
            }
        }
    }


    public void selectStyle() {
        setBackground(ReflectResource.getInstance(getContext()).getDrawable("mixsdk_bg_notice_select_land"));
    }

    public void setMainMenuItemClickListener(MainMenuItemClickListener mainMenuItemClickListener) {
        this.mainMenuItemClickListener = mainMenuItemClickListener;
    }

    public void unSelectStyle() {
        setBackground(ReflectResource.getInstance(getContext()).getDrawable("mixsdk_background_transparent"));
    }


    public interface MainMenuItemClickListener {
        public void onItemClick(NoticeInfo data);
    }
}
