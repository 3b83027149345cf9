package com.norlatro.layout.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.base.BaseDialog;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.dialog.account.RegisterNormalDialog;
import com.norlatro.layout.dialog.account.RegisterTelDialog;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.task.LoginManager;
import com.norlatro.layout.task.LoginTask;
import com.norlatro.layout.task.SendCodeAction;
import com.norlatro.layout.util.ValidateUtils;


/**
 * Register logic of both register dialogs: checks the input and the agreement box, registers
 * through LoginManager (with the code when registering by phone) and logs the new account in;
 * for the phone dialog it also sends the code and runs the button's countdown.
 */
public class RegisterPresenter {
    private BaseDialog dialog;
    /**
     * Set only for the phone dialog: it selects the phone checks in register and is the button
     * requestCode counts down on.
     */
    private RegisterTelDialog telDialog;
    private LoginManager loginManager;
    private SendCodeAction sendCodeAction;

    public RegisterPresenter(RegisterNormalDialog dialog) {
        this.dialog = dialog;
    }

    public RegisterPresenter(RegisterTelDialog dialog) {
        this.dialog = dialog;
        this.telDialog = dialog;
    }

    /** code is null from the normal dialog; the phone dialog's account is the phone number. */
    public void register(String account, String password, String code, boolean agreementChecked) {
        // The agreement is checked before any field, so its toast comes first.
        if (!agreementChecked) {
            ToastUtils.show("(MixSDK)请先阅读并同意用户协议和隐私政策");
            return;
        }
        if (telDialog != null) {
            // An empty tip means phone and code are valid; otherwise the tip is shown.
            String tip = ValidateUtils.checkPhoneAndCode(account, code);
            if (!TextUtils.isEmpty(tip)) {
                ToastUtils.show(tip);
                return;
            }
        } else if (TextUtils.isEmpty(account)) {
            ToastUtils.show("(MixSDK)请输入账号");
            return;
        }
        String passwordTip = ValidateUtils.validatePassword(password);
        if (!TextUtils.isEmpty(passwordTip)) {
            ToastUtils.show(passwordTip);
            return;
        }
        Context context = dialog.getBaseContext();
        // Not cancelable, so the player cannot dismiss it while registering.
        DialogManager.getInstance().showLoadingDialog(context, "正在注册...").setCancelable(false);
        // An earlier register still running is cancelled so only the newest one reports.
        if (loginManager != null) {
            loginManager.cancelTask();
        }
        loginManager = new LoginManager(context);
        // code is null from the normal dialog.
        loginManager.login(account, password, code, LoginTask.loginResult(context, account, password, true));
    }

    // The countdown starts with the request and stops when sending fails, since SendCodeAction
    // reports failures only.
    public void requestCode(String phone) {
        if (!ValidateUtils.isPhone(phone)) {
            ToastUtils.show("(MixSDK)请输入正确的手机号");
            return;
        }
        // telDialog is null when built with the normal dialog; this needs the phone one.
        final RegisterTelDialog target = telDialog;
        // Starts before the request is sent.
        target.startCountdown();
        // Only the newest send can stop the countdown.
        if (sendCodeAction != null) {
            sendCodeAction.cancelTask();
        }
        sendCodeAction = new SendCodeAction(dialog.getBaseContext());
        sendCodeAction.sendCode(phone, false, new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                // Only a failure stops it; a success lets it run out.
                if (resultCode != 1) {
                    target.stopCountdown();
                }
            }
        });
    }

    /**
     * Cancels both tasks so neither reports after the dialog is gone.
     */
    public void release() {
        if (loginManager != null) {
            loginManager.cancelTask();
        }
        if (sendCodeAction != null) {
            sendCodeAction.cancelTask();
        }
    }
}
