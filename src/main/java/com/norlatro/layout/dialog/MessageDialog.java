/*
 * Builds a blocking prompt: the constructor stores the texts and listeners, and initContent later
 * copies them into the inflated message layout, deciding for each of the two buttons whether it
 * shows and what a click on it does.
 */
package com.norlatro.layout.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.base.BaseDialog;

/**
 * A title, a message and up to two buttons; an empty button text hides that button. A button
 * without a listener closes the dialog. Back and outside taps do nothing, so a button ends it.
 */
public class MessageDialog extends BaseDialog {
    private final String title;
    private final String message;
    private final String leftText;
    private final String rightText;
    private final View.OnClickListener leftListener;
    private final View.OnClickListener rightListener;

    public MessageDialog(Context context, String title, String message, String leftText, String rightText,
                         View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context);
        // Neither back nor a tap outside closes it; only a shown button, or code calling dismiss,
        // does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.title = title;
        this.message = message;
        this.leftText = leftText;
        this.rightText = rightText;
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_message");
    }

    @Override
    public void initContent() {
        ReflectResource res = ReflectResource.getInstance(mContext);
        ((TextView) res.getWidgetView(mContentView, "mixsdk_message_tv_title")).setText(title);
        ((TextView) res.getWidgetView(mContentView, "mixsdk_message_tv_msg")).setText(message);
        initButton((TextView) res.getWidgetView(mContentView, "mixsdk_message_tv_left"), leftText, leftListener);
        initButton((TextView) res.getWidgetView(mContentView, "mixsdk_message_tv_right"), rightText, rightListener);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one hides the button and its listener
     * is never set.
     */
    private void initButton(TextView button, String text, View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        // A supplied listener replaces the default close, so it must dismiss the dialog itself if
        // the dialog should close; for example, leftText "OK" with a null listener closes the
        // dialog on tap.
        button.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
