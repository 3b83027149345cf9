/*
 * Shows a two-choice sheet pinned to the bottom. The album choice closes the sheet and hands over
 * to SelectFileUtil, whose result is passed on to the caller's SelectPhoto. The cancel choice and
 * back both go through the dialog's cancel path. The window is laid out again in onStart so that
 * the sheet spans the full width and is only as tall as its content.
 */
package com.norlatro.layout.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.raldanor.resloader.ReflectResource;
import com.raldanor.selectfile.SelectFileCallback;
import com.raldanor.selectfile.SelectFileUtil;
import com.norlatro.layout.base.BaseDialog;

/**
 * A sheet at the bottom of the screen that picks a photo from the album through the file picker.
 * Every way out answers the SelectPhoto once: the picker's result, or cancel().
 */
public class SelectBottomSheetDialog extends BaseDialog {

    /**
     * The caller's answer: a picked file as a path and a Uri, a cancel, or a picker failure with
     * its cause and description.
     */
    public interface SelectPhoto {
        void succeed(String path, Uri uri);

        void cancel();

        void failure(int cause, String description);
    }

    /**
     * Kept apart from mContext because SelectFileUtil is built from the Activity.
     */
    private final Activity activity;
    private final SelectPhoto selectPhoto;

    // cancelable: whether back and a tap outside close the sheet (answered as cancel()).
    public SelectBottomSheetDialog(Activity activity, boolean cancelable, SelectPhoto selectPhoto) {
        super(activity);
        this.activity = activity;
        this.selectPhoto = selectPhoto;
        setCancelable(cancelable);
        // Only cancel() reaches this listener; dismiss() does not, so closing the sheet for the
        // album does not also report a cancel.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SelectBottomSheetDialog.this.selectPhoto.cancel();
            }
        });
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_select_bottom_sheet");
    }

    @Override
    public void initContent() {
        ReflectResource res = ReflectResource.getInstance(mContext);
        res.getWidgetView(mContentView, "mixsdk_select_album").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the picker opens; from here on only the picker's
                // callbacks answer the caller.
                dismiss();
                new SelectFileUtil(activity).selectFile().setSelectPhoto(new SelectFileCallback() {
                    @Override
                    public void succeed(String path, Uri uri) {
                        selectPhoto.succeed(path, uri);
                    }

                    @Override
                    public void failure(int cause, String description) {
                        selectPhoto.failure(cause, description);
                    }
                });
            }
        });
        res.getWidgetView(mContentView, "mixsdk_select_cancel").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    /**
     * Set in onStart, once the window exists, so the bottom gravity and full width apply each time
     * the sheet is shown.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Full width at the bottom.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
