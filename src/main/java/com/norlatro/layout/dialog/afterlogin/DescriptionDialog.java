/*
 * Shows a fixed explanatory layout whose close view runs the click listener supplied by the
 * caller. The dialog never dismisses itself, so that listener decides what closing does.
 */
package com.norlatro.layout.dialog.afterlogin;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.base.BaseDialog;

/**
 * 说明弹窗
 *
 */
public class DescriptionDialog extends BaseDialog {

    private View.OnClickListener clickListener;

    public DescriptionDialog(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public void initContent() {
        TextView closeButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_des_tv_close");
        // With a null listener, tapping the close view does nothing.
        closeButton.setOnClickListener(clickListener);
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_des_fafang");
    }
}
