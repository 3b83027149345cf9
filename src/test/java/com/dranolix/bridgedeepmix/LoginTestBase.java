package com.dranolix.bridgedeepmix;

import android.app.Dialog;
import android.widget.TextView;

import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.manager.ExitManager;
import com.norlatro.layout.security.AccountHelper;
import com.raldanor.juhe.bean.JHUserInfo;
import com.raldanor.juhe.callback.JHLoginCallBack;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's side of login: app create, DKPLogin with a callback that records what it is told,
 * and a user's hand on the SDK's dialogs (views found by id name).
 */
public abstract class LoginTestBase extends BridgeTest {
    /**
     * Only records; tests read results in call order, one entry a call, a success as "success
     * <user name> <token>".
     */
    protected final JHLoginCallBack callBack = new JHLoginCallBack() {
        @Override
        public void onLoginSuccess(JHUserInfo info) {
            results.add("success " + info.getUserName() + " " + info.getToken());
        }

        @Override
        public void onLoginFailed() {
            results.add("failed");
        }

        @Override
        public void onLoginCanceled() {
            results.add("canceled");
        }
    };

    /**
     * Every test starts from app create, so the SDK's init has run before any login.
     */
    @Before
    public void createApp() {
        new DKPAppLife().appOnCreate(RuntimeEnvironment.getApplication());
    }

    // Leaves the SDK as a logout does (no dialogs, no session, the overlay question unasked).
    @After
    public void logout() {
        // A singleton keeps the login callback; clearing it stops a later test's events reaching
        // this test's callback.
        new DKPLogin().logoutAccount();
        ExitManager.getInstance().setLoginCallBack(null);
    }

    protected void login() {
        new DKPLogin().Login(activity, callBack);
    }

    /** The account on the server and saved on the device with that access token; then the host's Login. */
    protected void loginWithSavedAccount(String name, String password, String accessToken) {
        // Login auto-logs in from the saved account and checks it on the server, so both must
        // exist before it.
        serverAccount(name, password);
        savedAccount(name, password, accessToken);
        login();
    }

    /** An account on the server, with the tokens auto-login sends. */
    protected Map<String, Object> serverAccount(String name, String password) {
        Map<String, Object> user = new HashMap<>();
        user.put("userName", name);
        user.put("account", name);
        user.put("password", password);
        // Tokens follow the name: "ball" gives "at-ball" and "rt-ball", the access token the saved
        // "ball" account carries.
        user.put("accessToken", "at-" + name);
        user.put("refreshToken", "rt-" + name);
        server.users.put(name, user);
        return user;
    }

    /** The account as an earlier login left it on the device. */
    protected void savedAccount(String name, String password, String accessToken) {
        UserInfo user = new UserInfo();
        user.setAccount(name);
        user.setUserName(name);
        user.setPassword(password);
        user.setAccessToken(accessToken);
        AccountHelper helper = new AccountHelper(activity);
        // Written through AccountHelper, which is closed right after.
        helper.saveAccount(user);
        helper.close();
    }

    /**
     * id is a resource id name, looked up through view().
     */
    protected String text(Dialog dialog, String id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    protected void type(Dialog dialog, String id, String text) {
        ((TextView) view(dialog, id)).setText(text);
    }

    protected void click(Dialog dialog, String id) {
        view(dialog, id).performClick();
    }
}
