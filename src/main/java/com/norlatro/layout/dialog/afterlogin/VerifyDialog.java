/*
 * Collects a real name and an ID card number and checks them through RealNameAuth. The close
 * button and the back key both go through cancel(), whose listener reports 2. Confirm first checks
 * that both trimmed fields are non-empty, then sends them with the scene as a string. Only result
 * codes 1 and 5 dismiss the dialog and reach the callback; any other result leaves it open for
 * another try. A request still running is cancelled when the dialog leaves its window.
 */
package com.norlatro.layout.dialog.afterlogin;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.base.BaseDialog;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.task.RealNameAuth;

/**
 * 实名认证: real name and ID card number sent through RealNameAuth. The callback gets 1 once
 * verified, 5 when the check is pending (after RealNameAuth's notice), 2 when closed; a failed
 * check keeps the dialog open (RealNameAuth has shown why).
 */
public class VerifyDialog extends BaseDialog implements View.OnClickListener {
    private final boolean closable;
    private final int scene;
    private final String tip;
    private final ActionCallBack callBack;
    private EditText nameInput;
    private EditText idCardInput;
    private TextView confirmButton;
    private TextView closeButton;
    private RealNameAuth realNameAuth;

    /**
     * closable shows the close button and lets back close it; scene goes to the server as the
     * request's extra; tip, when not empty, is shown above the fields.
     */
    public VerifyDialog(Context context, boolean closable, int scene, String tip, ActionCallBack callBack) {
        super(context);
        // When closable is false, the back key does nothing and the close button is hidden, so
        // from inside this class the dialog ends only through a 1 or 5 result.
        setCancelable(closable);
        // Touching outside the dialog never closes it, even when it is closable.
        setCanceledOnTouchOutside(false);
        this.closable = closable;
        this.scene = scene;
        this.tip = tip;
        this.callBack = callBack;
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_verify");
    }

    @Override
    public void initContent() {
        ReflectResource res = ReflectResource.getInstance(mContext);
        TextView tipView = (TextView) res.getWidgetView(mContentView, "mixsdk_verify_tv_tip");
        nameInput = (EditText) res.getWidgetView(mContentView, "mixsdk_verify_et_name");
        idCardInput = (EditText) res.getWidgetView(mContentView, "mixsdk_verify_et_idcard");
        confirmButton = (TextView) res.getWidgetView(mContentView, "mixsdk_verify_tv_confirm");
        closeButton = (TextView) res.getWidgetView(mContentView, "mixsdk_verify_tv_close");
        if (!TextUtils.isEmpty(tip)) {
            tipView.setText(tip);
        }
        closeButton.setVisibility(closable ? View.VISIBLE : View.GONE);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The close button and the back key both end here, so each cancel reports 2 once.
                finish(2, null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == closeButton.getId()) {
            cancel();
        } else if (v.getId() == confirmButton.getId()) {
            // The text is trimmed first, so a field holding only spaces counts as empty in verify.
            verify(nameInput.getText().toString().trim(), idCardInput.getText().toString().trim());
        }
    }

    private void verify(String name, String idCard) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("(MixSDK)请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.show("(MixSDK)请输入身份证号码");
            return;
        }
        // A new RealNameAuth is made for each confirm that passes the field checks. The field
        // keeps only the latest one, and that one is what onDetachedFromWindow cancels.
        realNameAuth = new RealNameAuth(mContext);
        realNameAuth.verifyRealName(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                // Any other code, such as a failed check, is ignored here, so the dialog stays
                // open and the fields keep their text.
                if (resultCode == 1 || resultCode == 5) {
                    finish(resultCode, data);
                }
            }
        }, name, idCard, String.valueOf(scene));
    }

    /**
     * Dismisses before reporting. With a null callBack, the only effect is the dismissal.
     */
    private void finish(int resultCode, Object data) {
        dismiss();
        if (callBack != null) {
            callBack.onActionResult(resultCode, data);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Still null if no confirm ever got past the two empty-field checks.
        if (realNameAuth != null) {
            realNameAuth.cancelTask();
        }
    }
}
