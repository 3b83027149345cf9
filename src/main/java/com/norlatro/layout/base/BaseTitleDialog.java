/*
 * Wraps each subclass's content in a shared title layout, so a subclass calls setContentView as
 * usual and gets the title bar around its view. The setters reach into the wrapper that
 * setContentView keeps, so they work only after setContentView has run.
 */
package com.norlatro.layout.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;

/**
 * A BaseDialog whose content sits below a title bar with a back button, a title and a right text.
 */
public abstract class BaseTitleDialog extends BaseDialog {
    /**
     * The title layout that holds the content. It is null until setContentView runs, and every
     * widget lookup in the setters searches inside it.
     */
    private View mBaseView;

    public BaseTitleDialog(Context context) {
        super(context);
    }

    @Override
    public void setContentView(View view) {
        mBaseView = ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_base_title");
        ((FrameLayout) ReflectResource.getInstance(mContext).getWidgetView(mBaseView, "mixsdk_base_title_content")).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(mBaseView);
    }

    public void setTitleText(String title) {
        ((TextView) ReflectResource.getInstance(mContext).getWidgetView(mBaseView, "mixsdk_base_title_tv_title")).setText(title);
    }

    public void setBackOnClickListener(View.OnClickListener listener) {
        ReflectResource.getInstance(mContext).getWidgetView(mBaseView, "mixsdk_base_title_iv_back").setOnClickListener(listener);
    }

    /**
     * The right text is made visible here, and it gets its text and its listener in the same call.
     */
    public void setRightTextAndListener(String text, View.OnClickListener listener) {
        TextView right = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mBaseView, "mixsdk_base_title_tv_right");
        right.setText(text);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(listener);
    }
}
