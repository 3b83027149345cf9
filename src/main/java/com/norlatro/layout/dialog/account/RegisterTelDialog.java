/*
 * Offers registration with a verification code. The code view asks the presenter for a code sent
 * for the current account text, and confirm sends the account, password, code and agreement
 * checkbox state to a RegisterPresenter built around this dialog. The countdown on the code view
 * runs only through the public start and stop methods, not from the click handler. Leaving the
 * window releases the presenter. Back and cancel fall back to the stored-account login, and the
 * normal-registration link swaps to the account-and-password form.
 */
package com.norlatro.layout.dialog.account;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.presenter.RegisterPresenter;
import com.norlatro.layout.security.AppSession;
import com.norlatro.layout.security.InterfacePrefs;
import com.norlatro.layout.base.BaseDialog;
import com.norlatro.layout.util.SdkUtils;
import com.norlatro.layout.util.ValidateUtils;
import com.norlatro.layout.widget.TimeTextView;
import com.ylwl.fixpatch.AntilazyLoad;

public class RegisterTelDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The widgets are public and assigned in initView, so they are null until initContent has run.
     */
    public ImageView backButton;
    public EditText accountInput;
    public EditText passwordInput;
    public TimeTextView getCodeView;
    public EditText codeInput;
    public TextView confirmButton;
    public TextView normalRegisterText;
    public CheckBox agreementCheck;
    public TextView userAgreementText;
    public TextView privacyAgreementText;
    private RegisterPresenter presenter;

    public RegisterTelDialog(Context mContext) {
        super(mContext);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.setCancelable(true);
        // The presenter holds this dialog from construction and is released in
        // onDetachedFromWindow.
        presenter = new RegisterPresenter(this);
    }

    private void initListener() {
        this.setOnCancelListener(new OnCancelListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Dismisses this phone dialog before falling back to the stored-account login.
                DialogManager.getInstance().dismissRegisterTelDialog();
                AppSession.loginWithStoredAccount(mContext);
            }
        });
        // All six clickable widgets share onClick, which compares view ids to pick the action.
        confirmButton.setOnClickListener(this);
            normalRegisterText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
        privacyAgreementText.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
    }

    private void initView() {
        backButton = (ImageView) ReflectResource.getInstance(mContext)
                .getWidgetView(mContentView, "mixsdk_register_tel_iv_back");
        accountInput = (EditText) ReflectResource.getInstance(mContext)
                .getWidgetView(mContentView, "mixsdk_register_tel_et_account");
        passwordInput = (EditText) ReflectResource.getInstance(mContext)
                .getWidgetView(mContentView, "mixsdk_register_tel_et_passwd");
        // The layout view must really be a TimeTextView for this cast, since the countdown methods
        // depend on it.
        getCodeView = (TimeTextView) ReflectResource.getInstance(mContext)
                .getWidgetView(mContentView, "mixsdk_register_tel_tv_get_code");
        codeInput = (EditText) ReflectResource.getInstance(mContext)
                .getWidgetView(mContentView, "mixsdk_register_tel_et_code");
        confirmButton = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(mContentView, "mixsdk_register_tel_tv_confirm");
        normalRegisterText = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(mContentView, "mixsdk_register_tel_tv_nomal");
        agreementCheck = (CheckBox) ReflectResource.getInstance(mContext)
                .getWidgetView(mContentView, "mixsdk_register_tel_cbx_agreement");
        userAgreementText = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(mContentView, "mixsdk_register_tel_tv_agreement_text");
        privacyAgreementText = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(mContentView, "mixsdk_register_tel_tv_privacy_text");
        // The code field gets the same input limits as the account and password fields.
        ValidateUtils.limitInput(accountInput);
        ValidateUtils.limitInput(passwordInput);
        ValidateUtils.limitInput(codeInput);
    }

    @Override
    public void initContent() {
        // initView must run before initListener, which attaches handlers to the widgets it looks
        // up.
        this.initView();
        this.initListener();
    }

    /**
     * Clicking the code view does not start the countdown; it only calls requestCode, so the
     * countdown starts only when something calls this method.
     */
    public void startCountdown() {
        getCodeView.starRun();
    }

    /**
     * Stops the countdown on the code view through stopRun.
     */
    public void stopCountdown() {
        getCodeView.stopRun();
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_register_tel");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backButton.getId()) {
            SdkUtils.hideKeyboard(mContext, passwordInput);
            DialogManager.getInstance().dismissRegisterTelDialog();
            AppSession.loginWithStoredAccount(mContext);
        } else if (v.getId() == confirmButton.getId()) {
            SdkUtils.hideKeyboard(mContext, passwordInput);
            // Unlike the normal form, the typed code is passed too; all values are raw, untrimmed
            // text.
            presenter.register(accountInput.getText().toString(), passwordInput.getText().toString(), codeInput.getText().toString(), agreementCheck.isChecked());
        } else if (v.getId() == normalRegisterText.getId()) {
            SdkUtils.hideKeyboard(mContext, passwordInput);
            DialogManager.getInstance().dismissRegisterTelDialog();
            DialogManager.getInstance().showRegisterNormalDialog(mContext);
        } else if (v.getId() == getCodeView.getId()) {
            SdkUtils.hideKeyboard(mContext, passwordInput);
            // The request uses the current account text as typed, and any check for empty input is
            // left to the presenter.
            presenter.requestCode(accountInput.getText().toString());
        } else if (v.getId() == userAgreementText.getId()) {
            SdkUtils.hideKeyboard(mContext, passwordInput);
            // Agreement text comes from InterfacePrefs under USER_AGREEMENT, and this dialog stays
            // open underneath.
            DialogManager.getInstance().showUserAgreement(mContext, InterfacePrefs.getInstance().getString("USER_AGREEMENT"));
        } else if (v.getId() == privacyAgreementText.getId()) {
            SdkUtils.hideKeyboard(mContext, passwordInput);
            DialogManager.getInstance().showPrivacyAgreement(mContext, InterfacePrefs.getInstance().getString("PRIVACY_AGREEMENT"));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The base detach runs first, then the presenter created in the constructor is released.
        super.onDetachedFromWindow();
        presenter.release();
    }
}
