/*
 * Collects a phone number and an SMS code so that the logged-in account shown at the top can be
 * bound to that phone. initContent looks up the widgets, attaches click handling and builds the
 * two request callbacks. A tap on the get-code view goes through requestSmsCode and a tap on
 * confirm goes through next; each validates the input before starting its own background action.
 * The action objects are kept in fields so that a newer request, cancelling the loading dialog or
 * detaching the window can cancel the one in flight. A bind result of 1 closes the dialog and
 * passes 1 to the optional result callback.
 */
package com.norlatro.layout.dialog.afterlogin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.base.BaseDialog;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.task.BindPhoneAction;
import com.norlatro.layout.task.SendCodeAction;
import com.norlatro.layout.util.ValidateUtils;
import com.norlatro.layout.widget.TimeTextView;

/**
 * 绑定手机号对话框。显示未绑定手机号的，提示绑定手机
 * 绑定手机时，需要手机号，验证码。
 */
public class BindPhoneDialog extends BaseDialog implements View.OnClickListener {
    // 布局控件
    private TextView cancelView;//取消
    private EditText phoneEdit;//手机号
    private EditText codeEdit;//验证码
    private TimeTextView getCodeView;//获取验证码按钮
    private TextView confirmView;//确认按钮
    // 请求后台
    private UserInfo userInfo;//用户信息
    /**
     * Each action field holds the most recent request so it can be cancelled later; it stays null
     * until the matching button is first tapped.
     */
    private SendCodeAction smsCodeRequest;//发送验证码请求
    private ActionCallBack smsCodeCallBack;//回调接口
    private BindPhoneAction bindPhoneRequest;
    private ActionCallBack bindPhoneCallBack;
    // 可修改绑定手机号
    private boolean isRebind = false;
    /**
     * May be null when the three-argument constructor is used, so every call to it is
     * null-checked. It receives 1 after a bind result of 1, and 2 from the cancel view.
     */
    private ActionCallBack resultCallBack;//回调接口

    public BindPhoneDialog(Context context, UserInfo userInfo, boolean isRebind) {
        super(context);
        this.userInfo = userInfo;
        this.isRebind = isRebind;
    }

    public BindPhoneDialog(Context context, UserInfo userInfo, boolean isRebind, ActionCallBack result) {
        super(context);
        this.userInfo = userInfo;
        this.isRebind = isRebind;
        resultCallBack = result;
    }

    @Override
    public void onDetachedFromWindow() {
        // Runs when the dialog leaves the window and cancels both the SMS action and the bind
        // action, each only if it was ever started.
        super.onDetachedFromWindow();
        // 防止对话框关闭后，得到的数据会给有监听事件解析。
        if (smsCodeRequest != null) {
            smsCodeRequest.cancelTask();
        }
        if (bindPhoneRequest != null) {
            bindPhoneRequest.cancelTask();
        }
    }

    private void initCallBack() {
        smsCodeCallBack = new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object object) {
                // The countdown was started before the request went out, so any result other than
                // 1 (for example 0) stops it and lets the user ask for a code again; on 1 it keeps
                // counting.
                if (resultCode != 1) {
                    getCodeView.stopRun();
                }
            }
        };
        bindPhoneCallBack = new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object object) {
                // The loading dialog closes on every result, but only code 1 also closes this
                // dialog and reports 1; on any other code the user stays here with the input
                // intact and can retry.
                DialogManager.getInstance().dismissLoadingDialog();
                if (resultCode == 1) {
                    DialogManager.getInstance().dismissBindPhoneDialog();
                    if (resultCallBack != null) {
                        resultCallBack.onActionResult(1, null);
                    }
                }
            }
        };
    }

    private void initListener() {
        cancelView.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    private void initView() {
        cancelView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_bind_phone_tv_cancel");
        // The cancel view starts out hidden, although initListener still attaches its click
        // handler.
        cancelView.setVisibility(View.GONE);
        TextView userAccountView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_bind_phone_tv_account");
        phoneEdit = (EditText) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_bind_phone_et_account");
        codeEdit = (EditText) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_bind_phone_et_code");
        getCodeView = (TimeTextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_bind_phone_tv_get_code");
        confirmView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_bind_phone_tv_confirm");

        ValidateUtils.initEditText(phoneEdit);
        ValidateUtils.initEditText(codeEdit);

        // userInfo must be non-null here; its account is shown above the inputs.
        userAccountView.setText(userInfo.getAccount());
    }

    private void next() {
        // 验证手机号
        String phoneStr = phoneEdit.getText().toString();
        // Checks run in order: empty phone, malformed phone, then the code. The first failure
        // shows a toast and stops, so at most one message appears per tap.
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.show("(MixSDK)请输入手机号");
            return;
        } else if (!ValidateUtils.isPhone(phoneStr)) {
            ToastUtils.show("(MixSDK)请输入正确的手机号");
            return;
        }
        // 验证验证码
        String codeStr = codeEdit.getText().toString();
        // checkCode returns a tip text for a code that fails; an empty tip means the code passed,
        // and a non-empty one becomes the toast.
        String codeResultTip = ValidateUtils.checkCode(codeStr);
        if (!TextUtils.isEmpty(codeResultTip)) {
            ToastUtils.show(codeResultTip);
            return;
        }
        // 验证完成，请求绑定。
        Dialog dialog = DialogManager.getInstance().showLoadingDialog(mContext, "加载中...");
        // Making the loading dialog cancelable lets a back press abort the bind, because the
        // cancel listener below cancels the pending action while this dialog stays open.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // 防止数据返回后，回调函数会继续处理数据
                if (bindPhoneRequest != null) {
                    bindPhoneRequest.cancelTask();
                }
            }
        });
        // Cancelling any earlier bind action before replacing the field keeps the field pointing
        // at the newest request, which the cancel listener and onDetachedFromWindow rely on.
        if (bindPhoneRequest != null) {
            bindPhoneRequest.cancelTask();
        }
        bindPhoneRequest = new BindPhoneAction(mContext);
        // The account's user name is sent along with the phone and the code, and bindPhoneCallBack
        // handles the result.
        bindPhoneRequest.bindPhoneAlt(phoneStr, codeStr, userInfo.getUserName(), bindPhoneCallBack);
    }

    private void requestSmsCode(String phoneStr) {
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.show("(MixSDK)请输入手机号");
            return;
        } else if (!ValidateUtils.isPhone(phoneStr)) {
            ToastUtils.show("(MixSDK)请输入正确的手机号");
            return;
        }
        // The countdown starts before the request is sent; smsCodeCallBack stops it when the
        // result is not 1.
        getCodeView.starRun();
        if (smsCodeRequest != null) {
            smsCodeRequest.cancelTask();
        }
        smsCodeRequest = new SendCodeAction(mContext);
        // This is the only place isRebind is used.
        smsCodeRequest.sendCode(phoneStr, userInfo.getUserName(), isRebind, smsCodeCallBack);
    }

    @Override
    public void initContent() {
        initView();
        initListener();
        // Callbacks are created after the listeners, which is fine only because nothing can be
        // clicked before initContent returns.
        initCallBack();
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_bind_phone");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Buttons are matched by view id; the cancel path closes the dialog and reports 2 to the
        // optional result callback.
        if (id == cancelView.getId()) {
            DialogManager.getInstance().dismissBindPhoneDialog();
            if (resultCallBack != null) {
                resultCallBack.onActionResult(2, null);
            }
        } else if (id == getCodeView.getId()) {
            String phoneStr = phoneEdit.getText().toString();
            requestSmsCode(phoneStr);
        } else if (id == confirmView.getId()) {
            next();
        }
    }
}
