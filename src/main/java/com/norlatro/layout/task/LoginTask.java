package com.norlatro.layout.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.bean.AgreementInfo;
import com.norlatro.layout.bean.AuditDaysInfo;
import com.norlatro.layout.bean.BannedMessageBean;
import com.norlatro.layout.bean.Protocol;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.callback.LoginCallBack;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.dialog.MessageDialog;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.manager.ExitManager;
import com.norlatro.layout.manager.SessionManager;
import com.norlatro.layout.receiver.ReceiverUtils;
import com.norlatro.layout.security.AccountHelper;
import com.norlatro.layout.security.AppSession;

import java.util.Map;

/**
 * Auto-login with a saved account, and onLoginSuccess, which every login path (login dialog,
 * auto-login, register, forgotten password) ends in.
 */
public class LoginTask {
    // The verify dialog's scene at login (pay's is 8).
    private static final int VERIFY_SCENE_LOGIN = 1;

    /**
     * Kept in a field so the switch link can cancel the login it started.
     */
    private SavedAccountLoginTask savedLoginTask;

    /**
     * Logs in with the account's saved tokens behind LoggingInDialog; its switch link, or a failed
     * login, opens the login dialog instead. SavedAccountLoginTask reads the tokens from
     * AccountHelper itself, so accessToken, refreshToken and loginType go unused.
     */
    public void login(final Activity context, String accessToken, String refreshToken, String userName,
                      final String account, int loginType) {
        // The saved password is read up front so onLoginSuccess can store it again. It is null
        // when no account is saved under this name.
        AccountHelper helper = new AccountHelper(context);
        UserInfo saved = helper.queryUserInfo(account);
        helper.close();
        final String password = saved == null ? null : saved.getPassword();
        // Each call makes a new task and replaces the one the switch link cancels.
        savedLoginTask = new SavedAccountLoginTask(context, userName, account);
        DialogManager.getInstance().showLoggingInDialog(context, userName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The running saved-account login is cancelled before the login dialog takes over.
                savedLoginTask.cancelAll();
                DialogManager.getInstance().dismissLoggingInDialog();
                AppSession.loginWithStoredAccount(context);
            }
        });
        savedLoginTask.login(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                // Code 1 means success, with the result map as data. Any other code closes the
                // dialog and falls back to the login dialog.
                if (resultCode == 1) {
                    onLoginSuccess(context, (Map<?, ?>) data, account, password, false);
                } else {
                    DialogManager.getInstance().dismissLoggingInDialog();
                    AppSession.loginWithStoredAccount(context);
                }
            }
        }, account, password);
    }

    /**
     * A login or register succeeded with LoginHelper's or LoginManager's result map: stores the
     * account, sets the session user, closes the account dialogs, tells the game (the deep-login
     * user when there is one) and runs the checks after login. account and password are what the
     * user logged in with.
     */
    public static void onLoginSuccess(Context context, Map<?, ?> users, String account, String password,
                                      boolean isRegister) {
        // users must hold a UserInfo under "KEY_CHANNEL". Its getAccount() is read right away.
        UserInfo user = (UserInfo) users.get("KEY_CHANNEL");
        // This entry may be absent. The game then gets a user built from user by getUserInfoByJH.
        UserInfo juheUser = (UserInfo) users.get("KEY_JUHE");
        // The server's account is kept when it sends one. Otherwise the typed account is used.
        if (TextUtils.isEmpty(user.getAccount())) {
            user.setAccount(account);
        }
        // The password is always replaced by the one passed in, null included.
        user.setPassword(password);
        AccountHelper helper = new AccountHelper(context);
        helper.saveAccount(user);
        helper.close();
        AppSession.setUserInfo(user);
        // The same user becomes both the current user and the saved user.
        AppSession.setSavedUserInfo(user);

        // Every login path ends here, so every dialog any of them may have left open is closed.
        DialogManager dialogs = DialogManager.getInstance();
        dialogs.dismissLoadingDialog();
        dialogs.dismissLoggingInDialog();
        dialogs.dismissLoginDialog();
        dialogs.dismissRegisterNormalDialog();
        dialogs.dismissRegisterTelDialog();

        // With no callback registered, the game is not told, but the checks after login still run.
        LoginCallBack callBack = ExitManager.getInstance().getLoginCallBack();
        if (callBack != null) {
            callBack.onLoginSuccess(juheUser != null ? juheUser : UserInfo.getUserInfoByJH(user));
        }
        checkAfterLogin(context, user, isRegister);
    }

    // A login or register's answer behind the loading dialog: the dialog closes, a success logs in.
    public static ActionCallBack loginResult(final Context context, final String account, final String password,
                                             final boolean isRegister) {
        return new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                // The loading dialog closes on every answer. On failure the other dialogs stay
                // open.
                DialogManager.getInstance().dismissLoadingDialog();
                if (resultCode == 1) {
                    onLoginSuccess(context, (Map<?, ?>) data, account, password, isRegister);
                }
            }
        };
    }

    // A banned account or one in cancellation gets only that notice; any other account gets the
    // agreement, real name and phone binding checks and the after-login content.
    private static void checkAfterLogin(final Context context, final UserInfo user, boolean isRegister) {
        // The flags are the string "1". Null or any other value means not set. A ban is checked
        // before cancellation, and either one skips every later check and the notices.
        if ("1".equals(user.getBannedStatus())) {
            showBannedMessage(context);
            return;
        }
        if ("1".equals(user.getCancellationStatus())) {
            askRestore(context, user);
            return;
        }
        // The agreement check runs by itself and does not wait for the verify or bind dialogs.
        checkAgreement(context, user.getNewProtocol());

        // The phone is bound only when none is bound yet and binding is forced. It can be forced
        // by the user's own flag or by the server time info, which has separate register and login
        // flags.
        final boolean bindPhone = TextUtils.isEmpty(user.getBindingPhone()) && ("1".equals(user.getForceBindPhone())
                || (isRegister ? AppSession.getNowTimeInfo().isForceBindPhoneByRegister()
                : AppSession.getNowTimeInfo().isForceBindPhoneByLogin()));
        // Verifying at login needs certification on, auth at login on, and a user not yet
        // verified.
        if (AppSession.isCertificationEnabled() && AppSession.isAuthAtLogin() && !"1".equals(user.getIsIdVerified())) {
            // As in pay: verify first, then bind the phone.
            DialogManager.getInstance().showVerifyDialog(context, false, VERIFY_SCENE_LOGIN, null, new ActionCallBack() {
                @Override
                public void onActionResult(int resultCode, Object data) {
                    // The bind dialog follows the verify dialog's answer whatever its result code.
                    if (bindPhone) {
                        DialogManager.getInstance().showBindPhoneDialog(context, user, false);
                    }
                }
            });
        } else if (bindPhone) {
            DialogManager.getInstance().showBindPhoneDialog(context, user, false);
        }

        // These start at once and do not wait for any dialog.
        new NoticeListTask(context).loadNotices(null);
        new TopMessageTask(context).loadTopContent(null);
        SessionManager.getInstance().loadFloatInfo(context);
        ReceiverUtils.checkRealName(context);
    }

    // Shows why the account is banned, from its first ban record.
    private static void showBannedMessage(final Context context) {
        // Only the first record of the answer is shown.
        new BannedMessageTask(context).fetchBannedMessage(1, 10, new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                // When the request fails, no ban notice is shown.
                if (resultCode != 1) {
                    return;
                }
                BannedMessageBean bean = (BannedMessageBean) data;
                // An empty or null record list leaves just this line, with no reason or expiry.
                String message = "账号已被封禁";
                if (bean.getBannedMessageInfoList() != null && !bean.getBannedMessageInfoList().isEmpty()) {
                    BannedMessageBean.BannedMessageInfo info = bean.getBannedMessageInfoList().get(0);
                    message += "\n封禁原因：" + info.getBannedReason() + "\n到期时间：" + info.getExpireTime();
                }
                DialogManager.getInstance().showMessage(context, message);
            }
        });
    }

    // The account is in its cancellation period: AccountRevokeAction gives the days it has been
    // under review, and the player may restore it (AccountRestoreAction) with the account and
    // password.
    private static void askRestore(final Context context, final UserInfo user) {
        new AccountRevokeAction(context).revokeAccount(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                // The days read "0" when the request fails or returns no data.
                String days = resultCode == 1 && data != null ? ((AuditDaysInfo) data).getAuditDays() : "0";
                // The one-slot array lets the click listener reach the dialog being built in the
                // same statement.
                final MessageDialog[] dialog = {null};
                dialog[0] = new MessageDialog(context, "提示", "账号注销审核中（已审核" + days + "天），是否撤销注销？",
                        "暂不撤销", "撤销注销", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the restore request, whatever its result.
                        dialog[0].dismiss();
                        new AccountRestoreAction(context).restoreAccount(new ActionCallBack() {
                            @Override
                            public void onActionResult(int resultCode, Object data) {
                                if (resultCode == 1) {
                                    ToastUtils.show("(MixSDK)已撤销账号注销");
                                } else {
                                    // The server's message is shown when it is a non-empty string.
                                    // Otherwise the fixed tip is shown.
                                    ToastUtils.show(TextUtils.isEmpty((String) data) ? "(MixSDK)撤销账号注销失败" : (String) data);
                                }
                            }
                        }, user.getAccount(), user.getPassword());
                    }
                });
                dialog[0].show();
            }
        }, user.getAccount(), false);
    }

    // A "1" in the new protocol opens that agreement's page: type 1 the user agreement, type 2
    // the privacy policy.
    private static void checkAgreement(final Context context, Protocol protocol) {
        // A null protocol, or neither flag "1", opens nothing.
        if (protocol == null || !("1".equals(protocol.getUser()) || "1".equals(protocol.getPrivacy()))) {
            return;
        }
        // When both flags are "1", only the user agreement is loaded and shown.
        final boolean userAgreement = "1".equals(protocol.getUser());
        new AgreementAction(context).loadAgreement(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                // A failed load or an empty url opens nothing.
                if (resultCode != 1 || data == null || TextUtils.isEmpty(((AgreementInfo) data).getUrl())) {
                    return;
                }
                String url = ((AgreementInfo) data).getUrl();
                if (userAgreement) {
                    DialogManager.getInstance().showUserAgreement(context, url);
                } else {
                    DialogManager.getInstance().showPrivacyAgreement(context, url);
                }
            }
        }, userAgreement ? 1 : 2);
    }
}
