/*
 * Shows a confirmation dialog whose single button reports success to the caller and then closes
 * the dialog through the shared DialogManager. The layout and the button are both looked up by
 * resource name at runtime.
 */
package com.norlatro.layout.dialog.afterlogin.feedback;

import android.content.Context;
import android.view.View;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.base.BaseDialog;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.manager.DialogManager;

/**
 * 功能：展示提交成功dialog
 */
public class CommitSucceedDialog extends BaseDialog {
    private final ActionCallBack actionCallBack;
    public CommitSucceedDialog(Context context,  ActionCallBack actionCallBack) {
        super(context);
        this.actionCallBack = actionCallBack;
    }

    @Override
    public void initContent() {
        initView();
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_commit_succeed");
    }

    private void initView(){
        // Relies on mContentView already holding the layout returned by getContentView. A click
        // sends code 1 with an empty message, then dismisses the dialog.
        ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_affirm").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionCallBack.onActionResult(1, "");
                DialogManager.getInstance().dismissAfterLoginDialog();
            }
        });
    }
}
