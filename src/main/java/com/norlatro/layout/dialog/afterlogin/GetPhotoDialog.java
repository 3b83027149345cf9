/*
 * Offers camera, album or cancel in a sheet anchored at the bottom. Each of the first two choices
 * calls the matching SelectPhoto method on the caller's listener when one was given, then asks
 * DialogManager to close the dialog, so the listener runs while the dialog is still showing.
 * onStart resizes the window each time the dialog starts.
 */
package com.norlatro.layout.dialog.afterlogin;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.base.BaseDialog;
import com.norlatro.layout.bean.ScreenType;
import com.norlatro.layout.constant.GlobalConstants;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.util.DensityUtils;

/**
 * 选择照片
 *
 */
public class GetPhotoDialog extends BaseDialog {

    private final SelectPhoto photoSelectListener;//点击回调

    public GetPhotoDialog(Context context, SelectPhoto listener) {
        super(context);
        this.photoSelectListener = listener;
    }

    /**
     * Implemented by the caller to start the camera or album flow; both methods return nothing, so
     * no result comes back through this dialog.
     */
    public interface SelectPhoto {
        void openCamera();//打开相机

        void openPhotoAlbum();//打开相册
    }

    /**
     * Wires all three views. The camera and album handlers skip the callback when the listener is
     * null but still close the dialog.
     */
    private void bindButtons(TextView cameraButton, TextView albumButton, TextView cancelButton) {
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoSelectListener != null) {
                    photoSelectListener.openCamera();
                }
                DialogManager.getInstance().dismissGetPhotoDialog();
            }
        });
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoSelectListener != null) {
                    photoSelectListener.openPhotoAlbum();
                }
                DialogManager.getInstance().dismissGetPhotoDialog();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().dismissGetPhotoDialog();
            }
        });
    }

    @Override
    public void initContent() {
        TextView cameraButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_photograph");
        TextView albumButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_photos");
        TextView cancelButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_cancel");
        bindButtons(cameraButton, albumButton, cancelButton);
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_select");
    }

    @Override
    public void onStart() {
        super.onStart();
        //底部显示，宽度按屏幕方向取比例
        Window window = getWindow();
        if (window != null) {
            // Applied in onStart, once the window exists. Gravity pins the dialog to the bottom
            // start corner, and the height follows the content.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.START | Gravity.BOTTOM;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Width is a fraction of the screen width, multiplied before the integer divide: a
            // 1920 px landscape screen gives 1920*3/4 = 1440, and a 1080 px portrait screen gives
            // 1080*5/6 = 900.
            lp.width = GlobalConstants.SCREEN_ORIENTATION == ScreenType.SCREEN_LAND ? DensityUtils.getScreenWidth(mContext) * 3 / 4 : DensityUtils.getScreenWidth(mContext) * 5 / 6;
            window.setAttributes(lp);
        }
    }
}
