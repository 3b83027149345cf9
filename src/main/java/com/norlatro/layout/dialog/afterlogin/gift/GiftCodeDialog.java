/*
 * Shows a gift redemption code with optional usage instructions and a copy button. Copying puts
 * the code on the system clipboard, shows a toast, reports code 1 to the optional callback and
 * closes the dialog via DialogManager. Cancelling by back press or an outside tap reports code 2
 * instead.
 */
package com.norlatro.layout.dialog.afterlogin.gift;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.base.BaseDialog;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.manager.DialogManager;

/**
 * 功能：展示礼包兑换码dialog
 */
public class GiftCodeDialog extends BaseDialog {
    private final String giftCode;
    private final String usageMethod;
    /**
     * May be null; every use below is guarded by a null check.
     */
    private final ActionCallBack actionCallBack;

    public GiftCodeDialog(Context context, String code, String usageMethod, ActionCallBack actionCallBack) {
        super(context);
        giftCode = code;
        this.usageMethod = usageMethod;
        this.actionCallBack = actionCallBack;
        // Both flags let the user cancel the dialog, which triggers the cancel listener set in
        // initView.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void initContent() {
        initView();
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_gift_code");
    }

    private void initView() {
        TextView giftCodeText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_show_gift_code");
        TextView usageMethodView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_show_gift_method");
        giftCodeText.setText(giftCode);
        // A null or empty usage method hides the line entirely, so the prefixed label is not shown
        // with a blank value.
        usageMethodView.setVisibility(TextUtils.isEmpty(usageMethod)? View.GONE : View.VISIBLE);
        usageMethodView.setText(String.format("使用方法：%s", usageMethod));
        ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_copy").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the code back from the view. An empty code does nothing: the dialog stays
                // open and no callback is sent.
                if(TextUtils.isEmpty(giftCodeText.getText().toString())){
                    return;
                }
                ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("copy gift code", giftCodeText.getText().toString());
                // When no clipboard service is available the copy is skipped, but the toast,
                // callback and dismissal still run.
                if (manager != null) {
                    manager.setPrimaryClip(clipData);
                }
                ToastUtils.show("(MixSDK)复制成功");
                if(actionCallBack != null){
                    actionCallBack.onActionResult(1, "");
                }
                //关闭当前dialog
                DialogManager.getInstance().dismissAfterLoginDialog();
            }
        });
        // Code 2 marks a cancel, which distinguishes it from the code 1 sent after a successful
        // copy.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(actionCallBack != null){
                    actionCallBack.onActionResult(2, "");
                }
            }
        });
    }
}
