/*
 * Collects and submits a new password as the last step of password recovery, using the user name
 * and phone code handed in by the previous step. initContent finds the views in the reflected
 * layout, wires the back, confirm and cancel handlers, and then builds the result callback, so the
 * callback exists before any submit can use it. A confirm click validates the trimmed password,
 * shows a loading dialog and starts a ResetPasswordTask. On result code 1 the dialog closes and
 * logs in with the new password. Back or cancel close the dialog and fall back to the
 * stored-account login, and leaving the window cancels any pending task.
 */
package com.norlatro.layout.dialog.account;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.security.AppSession;
import com.norlatro.layout.base.BaseDialog;
import com.norlatro.layout.task.ResetPasswordTask;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.util.SdkUtils;
import com.norlatro.layout.util.ValidateUtils;
import com.ylwl.fixpatch.AntilazyLoad;

/**
 * @ClassName: ForgotPasswordStepThreeDialog
 * 忘记密码 第三步 填写新密码
 */
public class ForgotPasswordStepThreeDialog extends BaseDialog implements View.OnClickListener  {
    /**
     * 上传密码 接口
     */
    private ResetPasswordTask resetRequest;
    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * 密码输入框
     */
    private EditText passwordInput;
    /**
     * 下一步按钮
     */
    private TextView confirmButton;
    /**
     * callback
     */
    private ActionCallBack resultCallback;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 验证码
     */
    private String code;
    /**
     * 新密码
     */
    private String newPassword;

    /**
     * Keeps the chosen user name and the verification code for the reset request; being cancelable
     * lets the back key reach the cancel listener set in initListener.
     */
    public ForgotPasswordStepThreeDialog(Context context, String userName, String phoneCode) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        //setting 为可返回点击
        this.setCancelable(true);
        this.userName = userName;
        this.code = phoneCode;
    }

    @Override
    public void initContent() {
        // initView must run first because initListener attaches handlers to the buttons it looks
        // up; calling them the other way round would hit null widgets.
        initView();
        initListener();
        initCallBack();
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_forgot_passwd_step_three");
    }

    private void initView(){
        backButton = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_forgot_three_iv_back");
        passwordInput = (EditText) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_forgot_three_et_passwd");
        confirmButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_forgot_three_tv_confirm");
        ValidateUtils.limitInput(passwordInput);
    }


    private void initListener() {
        this.setOnCancelListener(new DialogInterface.OnCancelListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling takes the same path as the back button: close this step and log in
                // again with the stored account.
                DialogManager.getInstance().dismissForgotStepThreeDialog();
                AppSession.loginWithStoredAccount(mContext);
            }
        });
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void initCallBack() {
        resultCallback = new ActionCallBack() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onActionResult(int resultCode, Object data) {
                // The loading dialog is dismissed for every result code, so on failure the user
                // stays on this dialog with the typed password still in the field.
                DialogManager.getInstance().dismissLoadingDialog();
                // Only result code 1 counts as success; the password is read again from the field
                // and trimmed the same way as when it was submitted, then used for the automatic
                // login.
                if (resultCode == 1) {
                    newPassword = passwordInput.getText().toString().trim();
                    DialogManager.getInstance().dismissForgotStepThreeDialog();
                    //密码重置成功后自动登录
                    AppSession.loginWithAccount(mContext, userName, newPassword);
                }
            }
        };
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any reset task still tracked when the dialog leaves the window and drops the
        // reference.
        if (resetRequest != null) {
            resetRequest.cancelTask();
            resetRequest = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backButton.getId()) {
            // The keyboard is hidden before the dialog closes, then the flow returns to the
            // stored-account login, as cancel does.
            SdkUtils.hideKeyboard(mContext, passwordInput);
            DialogManager.getInstance().dismissForgotStepThreeDialog();
            AppSession.loginWithStoredAccount(mContext);
        }else if(v.getId() == confirmButton.getId()){
            submitNewPassword();
        }
    }

    private void  submitNewPassword(){
        SdkUtils.hideKeyboard(mContext, passwordInput);
        String password = passwordInput.getText().toString().trim();
        // validatePassword returns a message, and TextUtils.isEmpty treats both null and "" as
        // valid; any other text is shown as a toast and nothing is sent.
        String invalidReason = ValidateUtils.validatePassword(password);
        if(TextUtils.isEmpty(invalidReason)){
            DialogManager.getInstance().showLoadingDialog(mContext, "正在提交...");
            // A request still running is cancelled before the new task replaces it, so only one
            // reset is tracked at a time.
            if (resetRequest != null) {
                resetRequest.cancelTask();
            }
            resetRequest = new ResetPasswordTask(mContext);
            resetRequest.resetPassword(userName,password,this.code, resultCallback);
        }else{
            ToastUtils.show(invalidReason);
        }
    }
}
