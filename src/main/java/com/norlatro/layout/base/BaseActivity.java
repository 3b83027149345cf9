package com.norlatro.layout.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.bean.ScreenType;
import com.norlatro.layout.constant.GlobalConstants;
import com.norlatro.layout.manager.ActivityManager;

/**
 * Base of the SDK's activities: the subclass's getContentView() sits below a title bar (back,
 * title, right close image). The title bar stays hidden until a title is set.
 * Order in onCreate: initPreData(), orientation from isMustLandActivity(), getContentView(), initActivity().
 */
public abstract class BaseActivity extends FragmentActivity {
    protected View mContentView;
    protected View mImgRight;
    private View mTitleBar;
    private TextView mTvTitle;
    private View mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityManager.getInstance().addActivity(this);
        initPreData();
        setRequestedOrientation(isMustLandActivity() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ReflectResource res = ReflectResource.getInstance(this);
        View baseView = res.getLayoutView("mixsdk_activity_base");
        mTitleBar = res.getWidgetView(baseView, "mixsdk_base_title_bar");
        mBack = res.getWidgetView(baseView, "mixsdk_base_back");
        mTvTitle = (TextView) res.getWidgetView(baseView, "mixsdk_base_title");
        mImgRight = res.getWidgetView(baseView, "mixsdk_base_img_right");
        mContentView = getContentView();
        ((FrameLayout) res.getWidgetView(baseView, "mixsdk_base_content")).addView(mContentView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(baseView);
        initActivity();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public abstract View getContentView();

    public abstract void initActivity();

    // Reads the intent extras; runs before anything else.
    public void initPreData() {
    }

    // True forces landscape, false portrait; by default it follows the game's orientation.
    public boolean isMustLandActivity() {
        return GlobalConstants.SCREEN_ORIENTATION == ScreenType.SCREEN_LAND;
    }

    public void setTitleText(String title) {
        mTitleBar.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
    }

    public void setBackOnClickListener(View.OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }
}
