/*
 * Connects the login form to the saved-account store and to the login task. initContent prefills
 * the fields and loads the saved accounts through AccountHelper into a list whose taps refill the
 * fields. It also wires every control to onClick. Confirm checks both fields, shows a blocking
 * loading dialog and starts an AccountPasswordLoginTask whose result handling comes from
 * LoginTask.loginResult. Register and forgot swap this dialog for another through DialogManager,
 * while close and back reach the cancel listener.
 */
package com.norlatro.layout.dialog.account;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.adapter.UserAccountAdapter;
import com.norlatro.layout.base.BaseDialog;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.callback.LoginCallBack;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.manager.ExitManager;
import com.norlatro.layout.security.AccountHelper;
import com.norlatro.layout.task.AccountPasswordLoginTask;
import com.norlatro.layout.task.LoginTask;
import com.norlatro.layout.util.SdkUtils;

import java.util.List;

/**
 * Login with account and password, prefilled from the arguments, with the saved accounts in a
 * list under the account field and links to register and to the forgotten password. Closing it
 * gives the game's onLoginCancel; a failed login keeps it open (LoginHelper has shown the
 * server's message).
 */
public class LoginDialog extends BaseDialog implements View.OnClickListener, OnAccountChangedListener {
    /**
     * The starting account and password, used once to prefill the fields.
     */
    private final String account;
    private final String password;
    private EditText accountInput;
    private EditText passwordInput;
    private TextView moreButton;
    private ListView accountList;
    private TextView confirmButton;
    private TextView registerText;
    private TextView forgotText;
    private TextView closeButton;
    /**
     * The running login, kept so that a second confirm or a detach can cancel it.
     */
    private AccountPasswordLoginTask loginTask;

    public LoginDialog(Context context, String account, String password) {
        super(context);
        // Back cancels the dialog, but a tap outside does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        this.account = account;
        this.password = password;
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_login");
    }

    @Override
    public void initContent() {
        ReflectResource res = ReflectResource.getInstance(mContext);
        accountInput = (EditText) res.getWidgetView(mContentView, "mixsdk_login_et_account");
        passwordInput = (EditText) res.getWidgetView(mContentView, "mixsdk_login_et_passwd");
        moreButton = (TextView) res.getWidgetView(mContentView, "mixsdk_login_tv_more");
        accountList = (ListView) res.getWidgetView(mContentView, "mixsdk_login_lv_account");
        confirmButton = (TextView) res.getWidgetView(mContentView, "mixsdk_login_tv_confirm");
        registerText = (TextView) res.getWidgetView(mContentView, "mixsdk_login_tv_register");
        forgotText = (TextView) res.getWidgetView(mContentView, "mixsdk_login_tv_forgot");
        closeButton = (TextView) res.getWidgetView(mContentView, "mixsdk_login_tv_close");
        // The prefill goes through onAccountChanged, so the saved-account list also starts hidden.
        onAccountChanged(account, password);

        // The helper is closed right after listing, so the adapter works only on the returned
        // list.
        AccountHelper helper = new AccountHelper(mContext);
        final List<UserInfo> accounts = helper.listAccounts();
        helper.close();
        final UserAccountAdapter adapter = new UserAccountAdapter(mContext, accounts);
        accountList.setAdapter(adapter);
        accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped saved account fills both fields and closes the list, just as the
                // initial prefill does.
                UserInfo user = adapter.getUser(position);
                onAccountChanged(user.getAccount(), user.getPassword());
            }
        });

        moreButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgotText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Both back and the close button land here: the dialog is dropped through DialogManager,
        // and the game gets onLoginCancel if it registered a login callback.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                DialogManager.getInstance().dismissLoginDialog();
                LoginCallBack callBack = ExitManager.getInstance().getLoginCallBack();
                if (callBack != null) {
                    callBack.onLoginCancel();
                }
            }
        });
    }

    // Fills the fields with the chosen account and closes the list.
    @Override
    public void onAccountChanged(String account, String password) {
        accountInput.setText(account);
        passwordInput.setText(password);
        accountList.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The more button toggles the saved-account list between shown and hidden.
        if (v.getId() == moreButton.getId()) {
            accountList.setVisibility(accountList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v.getId() == confirmButton.getId()) {
            SdkUtils.hideKeyboard(mContext, passwordInput);
            login();
        } else if (v.getId() == registerText.getId()) {
            // Register and forgot leave through DialogManager rather than through cancel(),
            // handing the player to the register or recovery dialog.
            DialogManager.getInstance().dismissLoginDialog();
            DialogManager.getInstance().showRegisterNormalDialog(mContext);
        } else if (v.getId() == forgotText.getId()) {
            DialogManager.getInstance().dismissLoginDialog();
            DialogManager.getInstance().showForgotStepOneDialog(mContext);
        } else if (v.getId() == closeButton.getId()) {
            // cancel() runs the cancel listener set in initContent, so closing reports
            // onLoginCancel.
            cancel();
        }
    }

    private void login() {
        // The account is trimmed, but the password is taken as typed; for example, " abc " logs in
        // as "abc".
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show("(MixSDK)请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("(MixSDK)请输入密码");
            return;
        }
        // The loading dialog cannot be cancelled, so the player waits for the login result.
        DialogManager.getInstance().showLoadingDialog(mContext, "正在登录...").setCancelable(false);
        // Any previous login task is cancelled before the new one replaces it.
        if (loginTask != null) {
            loginTask.cancelAll();
        }
        loginTask = new AccountPasswordLoginTask(mContext, account, password);
        // The same account and password go both to the task and to the result handler that
        // LoginTask builds.
        loginTask.login(LoginTask.loginResult(mContext, account, password, false), account, password);
    }

    @Override
    public void onDetachedFromWindow() {
        // Leaving the window cancels the login task, if one was started.
        super.onDetachedFromWindow();
        if (loginTask != null) {
            loginTask.cancelAll();
        }
    }
}
