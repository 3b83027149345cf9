package com.dranolix.bridgedeepmix;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.norlatro.layout.bean.NowTimeInfo;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.dialog.MessageDialog;
import com.norlatro.layout.dialog.account.LoggingInDialog;
import com.norlatro.layout.dialog.account.LoginDialog;
import com.norlatro.layout.dialog.afterlogin.BindPhoneDialog;
import com.norlatro.layout.dialog.afterlogin.VerifyDialog;
import com.norlatro.layout.security.AccountHelper;
import com.norlatro.layout.security.AppSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login from the bridge: auto-login, the login dialog, what success leaves behind, and logout. */
public class DKPLoginTest extends LoginTestBase {

    // Types an account and password into the login dialog and logs in.
    private void loginInDialog(String account, String password) {
        // Waits for the dialog, because it can appear only after an asynchronous step such as a
        // failed auto-login.
        LoginDialog dialog = awaitShown(LoginDialog.class);
        type(dialog, "mixsdk_login_et_account", account);
        type(dialog, "mixsdk_login_et_passwd", password);
        click(dialog, "mixsdk_login_tv_confirm");
    }

    @Test
    public void autoLoginWithTheSavedAccount() {
        loginWithSavedAccount("alice", "alice123", "at-alice");
        LoggingInDialog loggingIn = shown(LoggingInDialog.class);
        // The logging-in dialog shows the saved account while the token login runs.
        assertEquals("alice，登录中……", text(loggingIn, "mixsdk_logining_tv_account_status"));
        await(() -> !results.isEmpty());
        assertEquals(Collections.singletonList("success alice " + server.users.get("alice").get("token")), results);
        assertFalse(loggingIn.isShowing());
        assertNull(shown(LoginDialog.class));
    }

    @Test
    public void anUnknownSavedTokenFallsBackToTheDialog() {
        // The server does not know the token stale, so auto-login fails, the login dialog opens
        // with the saved account, and the host is told nothing.
        loginWithSavedAccount("alice", "alice123", "stale");
        LoginDialog dialog = awaitShown(LoginDialog.class);
        assertEquals("alice", text(dialog, "mixsdk_login_et_account"));
        assertNull(shown(LoggingInDialog.class));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
    }

    @Test
    public void loginByAccountAndPasswordStoresTheAccountAndClosesTheDialogs() {
        serverAccount("bob", "bob12345");
        login();
        LoginDialog dialog = awaitShown(LoginDialog.class);
        loginInDialog("bob", "bob12345");
        await(() -> !results.isEmpty());
        assertEquals(Collections.singletonList("success bob " + server.users.get("bob").get("token")), results);
        DKPOther other = new DKPOther();
        // After success the bridge reports that a player is logged in, with the user name and
        // token the server gave.
        assertTrue(new DKPLogin().isLogin());
        assertEquals("bob", other.getUserName());
        assertEquals(server.users.get("bob").get("token"), other.getToken());
        assertFalse(dialog.isShowing());
        // No progress dialog is left on screen after the login.
        assertNull(shown(android.app.ProgressDialog.class));
        AccountHelper helper = new AccountHelper(activity);
        // The account, password and access token are saved as the auto-login user.
        UserInfo saved = helper.readAutoLoginUser();
        helper.close();
        assertEquals("bob", saved.getAccount());
        assertEquals("bob12345", saved.getPassword());
        assertEquals(server.users.get("bob").get("accessToken"), saved.getAccessToken());
    }

    @Test
    public void aWrongPasswordKeepsTheDialogAndShowsTheServerMessage() {
        serverAccount("bob", "bob12345");
        login();
        LoginDialog dialog = awaitShown(LoginDialog.class);
        loginInDialog("bob", "wrong999");
        // The server's error reaches the player as a toast, and the dialog stays open for another
        // try.
        awaitToast("密码错误");
        assertTrue(dialog.isShowing());
        assertFalse(new DKPLogin().isLogin());
        assertTrue(results.isEmpty());
    }

    // Without a saved password the dialog opens with the last account.
    @Test
    public void theSavedAccountListThenClosingCancels() {
        // Both accounts are saved with an empty password, so login opens the dialog instead of
        // logging in automatically, and it shows dave, the last one saved.
        savedAccount("carol", "", "at-carol");
        savedAccount("dave", "", "at-dave");
        login();
        LoginDialog dialog = shown(LoginDialog.class);
        assertEquals("dave", text(dialog, "mixsdk_login_et_account"));
        assertEquals("", text(dialog, "mixsdk_login_et_passwd"));
        assertNull(shown(LoggingInDialog.class));
        ListView list = (ListView) view(dialog, "mixsdk_login_lv_account");
        click(dialog, "mixsdk_login_tv_more");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // Picking row 1 fills the field with carol and hides the list again.
        list.performItemClick(null, 1, 1);
        assertEquals("carol", text(dialog, "mixsdk_login_et_account"));
        assertEquals(View.GONE, list.getVisibility());

        // Removing dave leaves carol, whom the fields then show.
        type(dialog, "mixsdk_login_et_account", "");
        // With the field cleared, deleting row 0 (dave) removes him from both the list and the
        // store, and the account field then shows carol, the one left.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(id("mixsdk_item_pop_select_account_iv_delete")).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("carol", text(dialog, "mixsdk_login_et_account"));
        AccountHelper helper = new AccountHelper(activity);
        List<UserInfo> accounts = helper.listAccounts();
        helper.close();
        assertEquals(1, accounts.size());
        assertEquals("carol", accounts.get(0).getAccount());

        // Closing the dialog without logging in tells the host the login was canceled.
        click(dialog, "mixsdk_login_tv_close");
        await(() -> !results.isEmpty());
        assertFalse(dialog.isShowing());
        assertEquals(Collections.singletonList("canceled"), results);
    }

    @Test
    public void checksAfterLogin() {
        // Banned: the ban record's reason and end.
        serverAccount("banned01", "ban12345").put("bannedStatus", "1");
        // A banned account logs in and gets the ban message with its reason and end date; the test
        // logs out before the next case.
        login();
        loginInDialog("banned01", "ban12345");
        MessageDialog message = awaitShown(MessageDialog.class);
        assertEquals("账号已被封禁\n封禁原因：使用外挂\n到期时间：2099-01-01 00:00:00", text(message, "mixsdk_message_tv_msg"));
        new DKPLogin().logoutAccount();

        // Forced phone binding for an account without a phone.
        serverAccount("erin", "erin1234").put("forceBindPhone", "1");
        // forceBindPhone on an account with no phone makes the bind-phone dialog follow the login,
        // with no verify dialog.
        login();
        loginInDialog("erin", "erin1234");
        awaitShown(BindPhoneDialog.class);
        assertNull(shown(VerifyDialog.class));
        new DKPLogin().logoutAccount();

        // Real name at login (authTiming 2) for an account not verified.
        NowTimeInfo config = new NowTimeInfo();
        // An authTiming of 2 in the session's config asks for real-name verification at login.
        config.setAuthTiming("2");
        AppSession.setNowTimeInfo(config);
        serverAccount("frank", "frank123").put("isIdVerified", "0");
        login();
        loginInDialog("frank", "frank123");
        awaitShown(VerifyDialog.class);
        assertNull(shown(BindPhoneDialog.class));
        // Each of the three logins added one entry to results.
        assertEquals(3, results.size());
    }

    @Test
    public void logoutClearsTheSessionTellsTheHostAndLoginShowsTheDialog() {
        serverAccount("bob", "bob12345");
        // The logout callback adds logout, which is expected second, after the login's success.
        new DKPLogin().registerLogoutCallBack(() -> results.add("logout"));
        login();
        loginInDialog("bob", "bob12345");
        await(() -> !results.isEmpty());
        // The overlay-permission prompt that follows the login closes with the logout.
        await(() -> shown(AlertDialog.class) != null && shown(AlertDialog.class).getClass() == AlertDialog.class);
        // The wait above compared the exact class, so a subclass of AlertDialog is not taken for
        // this prompt.
        AlertDialog prompt = shown(AlertDialog.class);

        // Logout closes the prompt, calls the host's logout callback, clears the login state and
        // leaves the token empty.
        new DKPLogin().logoutAccount();
        assertFalse(prompt.isShowing());
        assertEquals("logout", results.get(1));
        assertFalse(new DKPLogin().isLogin());
        assertEquals("", new DKPOther().getToken());

        // Logging in again shows the dialog with bob instead of logging in automatically, and the
        // host gets no new result.
        login();
        LoginDialog dialog = shown(LoginDialog.class);
        assertEquals("bob", text(dialog, "mixsdk_login_et_account"));
        assertNull(shown(LoggingInDialog.class));
        assertEquals(2, results.size());
    }
}
