/*
 * Runs the first step of password recovery. A click either returns to the stored-account login,
 * asks SendCodeAction for an SMS code while the TimeTextView counts down, or checks the phone and
 * code and runs a RequestTask that fetches the user names bound to that phone. On success it hands
 * those names and the code to step two through DialogManager. At most one code send and one names
 * request are live at a time, and both are cancelled when the dialog leaves the window.
 */
package com.norlatro.layout.dialog.account;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.raldanor.resloader.ReflectResource;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.base.BaseDialog;
import com.norlatro.layout.bean.UserName;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.security.AppSession;
import com.norlatro.layout.task.SendCodeAction;
import com.norlatro.layout.util.SdkUtils;
import com.norlatro.layout.util.ValidateUtils;
import com.norlatro.layout.widget.TimeTextView;

import java.util.ArrayList;

/**
 * 忘记密码 第一步: phone and code give the user names bound to that phone, which step two lists.
 */
public class ForgotPasswordStepOneDialog extends BaseDialog implements View.OnClickListener {
    private ImageView backButton;
    private EditText phoneInput;
    private EditText codeInput;
    private TimeTextView getCodeView;
    private TextView confirmButton;
    /**
     * The latest code send, kept so that a new send or a detach can cancel it.
     */
    private SendCodeAction sendCodeAction;
    /**
     * The latest names request; each confirm cancels the previous one before replacing it.
     */
    private RequestTask userNamesTask;

    public ForgotPasswordStepOneDialog(Context context) {
        super(context);
        setCancelable(true);
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_forgot_passwd_step_one");
    }

    @Override
    public void initContent() {
        ReflectResource res = ReflectResource.getInstance(mContext);
        backButton = (ImageView) res.getWidgetView(mContentView, "mixsdk_forgot_one_iv_back");
        phoneInput = (EditText) res.getWidgetView(mContentView, "mixsdk_forgot_one_et_phone");
        codeInput = (EditText) res.getWidgetView(mContentView, "mixsdk_forgot_one_et_code");
        getCodeView = (TimeTextView) res.getWidgetView(mContentView, "mixsdk_forgot_one_tv_get_code");
        confirmButton = (TextView) res.getWidgetView(mContentView, "mixsdk_forgot_one_tv_confirm");
        ValidateUtils.initEditText(phoneInput);
        ValidateUtils.initEditText(codeInput);
        backButton.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Back ends the same way as the back arrow: the dialog is dropped through DialogManager
        // and the stored account is logged in again.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                DialogManager.getInstance().dismissForgotStepOneDialog();
                AppSession.loginWithStoredAccount(mContext);
            }
        });
    }

    @Override
    public void onClick(View v) {
        SdkUtils.hideKeyboard(mContext, phoneInput);
        if (v.getId() == backButton.getId()) {
            DialogManager.getInstance().dismissForgotStepOneDialog();
            AppSession.loginWithStoredAccount(mContext);
        } else if (v.getId() == getCodeView.getId()) {
            requestCode(phoneInput.getText().toString());
        } else if (v.getId() == confirmButton.getId()) {
            next(phoneInput.getText().toString(), codeInput.getText().toString());
        }
    }

    // The countdown starts with the request and stops when sending fails (SendCodeAction reports
    // failures only).
    private void requestCode(String phone) {
        // An invalid phone is stopped here, before the countdown starts or any request goes out.
        if (!ValidateUtils.isPhone(phone)) {
            ToastUtils.show("(MixSDK)请输入正确的手机号");
            return;
        }
        // The countdown starts before the send; a repeat tap cancels the older send before a new
        // one replaces it.
        getCodeView.starRun();
        if (sendCodeAction != null) {
            sendCodeAction.cancelTask();
        }
        sendCodeAction = new SendCodeAction(mContext);
        sendCodeAction.sendCode(phone, true, new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                // Any code other than 1 ends the countdown early; on success it runs to its end.
                if (resultCode != 1) {
                    getCodeView.stopRun();
                }
            }
        });
    }

    private void next(final String phone, final String code) {
        // An empty tip means both values passed; otherwise the tip names the problem and nothing
        // is sent.
        String tip = ValidateUtils.checkPhoneAndCode(phone, code);
        if (!TextUtils.isEmpty(tip)) {
            ToastUtils.show(tip);
            return;
        }
        cancelUserNamesTask();
        userNamesTask = new RequestTask(mContext, new RequestCallBack<ArrayList<String>>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public ResultWrapper<ArrayList<String>> doInBackground() throws RequestException {
                // Any exception from the call is rethrown as a RequestException with the generic
                // failure text, so its cause is not passed on.
                try {
                    return ApiClient2.getUserNamesByPhone(new TypeToken<ResultWrapper<ArrayList<String>>>() {
                    }.getType(), phone, code);
                } catch (Exception e) {
                    throw new RequestException("(MixSDK)获取账号失败，请稍后再试");
                }
            }

            @Override
            public void onSuccess(String message, ArrayList<String> names) {
                // A null or empty list means no account uses this phone; the toast shows and the
                // dialog stays on step one.
                if (names == null || names.isEmpty()) {
                    ToastUtils.show("(MixSDK)该手机号未绑定账号");
                    return;
                }
                ArrayList<UserName> userNames = new ArrayList<>();
                for (String name : names) {
                    // Each name becomes a UserName with the second value "0"; for example, names
                    // ["a","b"] give two entries in the same order.
                    userNames.add(new UserName(name, "0"));
                }
                // Step one is dropped before step two is shown, and the verified code goes along
                // with the names.
                DialogManager.getInstance().dismissForgotStepOneDialog();
                DialogManager.getInstance().showForgotStepTwoDialog(mContext, userNames, code);
            }

            @Override
            public void onError(String message, ResultWrapper<ArrayList<String>> result) {
                // Falls back to the generic text when the server's message is null or empty.
                ToastUtils.show(TextUtils.isEmpty(message) ? "(MixSDK)获取账号失败，请稍后再试" : message);
            }
        });
        // Where SdkUtils allows it, the request runs on AsyncTask's thread pool rather than on the
        // default executor that execute() uses.
        if (SdkUtils.canExecuteOnExecutor()) {
            userNamesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            userNamesTask.execute();
        }
    }

    private void cancelUserNamesTask() {
        // A task that has already finished is left alone; a pending or running one is stopped
        // through RequestTask.onCancel.
        if (userNamesTask != null && userNamesTask.getStatus() != AsyncTask.Status.FINISHED) {
            userNamesTask.onCancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Leaving the window cancels the code send and any unfinished names request.
        super.onDetachedFromWindow();
        if (sendCodeAction != null) {
            sendCodeAction.cancelTask();
        }
        cancelUserNamesTask();
    }
}
