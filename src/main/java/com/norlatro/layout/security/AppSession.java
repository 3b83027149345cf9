/*
 * Keeps process-wide login state in static fields: the current and saved user, a refresh token,
 * server time/config info, float info and role info. Callers set these as responses arrive and
 * read them back through getters that replace missing data with defaults. The config object drives
 * the feature flags and the storage credential getters. The login helpers read stored accounts
 * through AccountHelper and then either start a LoginTask or open the login dialog through
 * DialogManager.
 */
package com.norlatro.layout.security;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.norlatro.layout.bean.NowTimeInfo;
import com.norlatro.layout.bean.RoleInfo;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.bean.response.FloatInfoResponse;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.task.LoginTask;
import com.norlatro.messagecollect.CollectManager;

public class AppSession {

    /**
     * Both user fields are only touched inside synchronized static methods, so reads and writes of
     * them share the class lock.
     */
    private static UserInfo currentUser = null;
    private static UserInfo savedUser = null;
    private static String refreshToken = null;
    /**
     * Null until set or lazily created; the flag and storage getters below treat null as "use the
     * default".
     */
    private static NowTimeInfo nowTimeInfo;
    private static FloatInfoResponse floatInfo;
    private static RoleInfo roleInfo;

    public static void setNowTimeInfo(NowTimeInfo nowTimeInfo) {
        // When an earlier config exists, the two force-bind-phone flags on the new object are
        // overwritten with the old values, so the first values received survive later updates.
        // Passing null clears the field.
        if (null != AppSession.nowTimeInfo && nowTimeInfo != null) {
            // 以旧的为准
            nowTimeInfo.setForceBindPhoneByLogin(AppSession.nowTimeInfo.isForceBindPhoneByLogin());
            nowTimeInfo.setForceBindPhoneByRegister(AppSession.nowTimeInfo.isForceBindPhoneByRegister());
        }
        AppSession.nowTimeInfo = nowTimeInfo;
    }

    public static void setRoleInfo(RoleInfo roleInfo) {
        AppSession.roleInfo = roleInfo;
    }

    public static synchronized void setUserInfo(UserInfo userInfo) {
        currentUser = userInfo;
        // Only a non-empty user name is forwarded as the collector's unique ID; setting null
        // clears currentUser but leaves the collector's last ID unchanged.
        if (null != currentUser && !TextUtils.isEmpty(currentUser.getUserName())) {
            //更新上报用户唯一ID
            CollectManager.getInstance().setUserUniqueID(currentUser.getUserName());
        }
    }

    public static void setFloatInfo(FloatInfoResponse floatInfo) {
        AppSession.floatInfo = floatInfo;
    }

    /**
     * 自动登录：已保存账号和密码时用保存的令牌登录，否则打开登录框
     *
     * @param context
     */
    public static void autoLogin(Activity context) {
        AccountHelper accountHelper = new AccountHelper(context);
        UserInfo savedUserInfo = accountHelper.readAutoLoginUser();
        // The helper is closed right after the read, before any login work or dialog starts.
        accountHelper.close();
        String username = savedUserInfo.getAccount();
        String password = savedUserInfo.getPassword();
        // The password is only checked for presence: the login itself uses the saved access and
        // refresh tokens. If either field is empty, the code falls back to reading the last user
        // and showing the dialog.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            loginWithStoredAccount(context);
        } else {
            LoginTask mTask = new LoginTask();
            mTask.login(context, savedUserInfo.getAccessToken(), savedUserInfo.getRefreshToken(), savedUserInfo.getUserName(),
                    savedUserInfo.getAccount(), savedUserInfo.getLoginType());
        }
    }

    public static synchronized void setSavedUserInfo(UserInfo userInfo) {

        savedUser = userInfo;

    }

    /**
     * 使用指定账户登录
     *
     * @param context
     * @param account
     * @param password
     */
    public static void loginWithAccount(Context context, String account, String password) {
        DialogManager.getInstance().showLoginDialog(context, account, password);
    }

    /**
     * 使用保存的账户登录
     *
     * @param context
     */
    public static void loginWithStoredAccount(Context context) {
        AccountHelper accountHelper = new AccountHelper(context);
        // Reads the last user rather than the auto-login user, so the dialog can be prefilled even
        // when auto-login data is incomplete.
        UserInfo userInfo = accountHelper.readLastUser();
        accountHelper.close();
        String username = userInfo.getAccount();
        String password = userInfo.getPassword();
        DialogManager.getInstance().showLoginDialog(context, username, password);
    }

    public static NowTimeInfo getNowTimeInfo() {
        if (null == nowTimeInfo) {
            // The created object is stored, so later calls return the same instance, and the null
            // branches in the flag methods no longer apply.
            nowTimeInfo = new NowTimeInfo();
        }
        return nowTimeInfo;
    }

    public static boolean isCertificationEnabled() {
        // Missing config or an empty status defaults to true. Otherwise the result is true only
        // for "1", so "0" gives false.
        if (nowTimeInfo == null || TextUtils.isEmpty(nowTimeInfo.getCertificationsStatus())) {
            return true;
        }
        return "1".equals(nowTimeInfo.getCertificationsStatus());
    }

    public static boolean isPayRestricted() {
        if (nowTimeInfo == null || TextUtils.isEmpty(nowTimeInfo.getPayRestrictStatus())) {
            return true;
        }
        return "1".equals(nowTimeInfo.getPayRestrictStatus());
    }

    public static boolean isAuthAtLogin() {
        // Unlike the two flags above, this one defaults to false and is true only for "2".
        if (nowTimeInfo == null || TextUtils.isEmpty(nowTimeInfo.getAuthTiming())) {
            return false;
        }
        return "2".equals(nowTimeInfo.getAuthTiming());
    }

    public static FloatInfoResponse getFloatInfo() {
        return floatInfo;
    }

    public static RoleInfo getRoleInfo() {
        if (null == roleInfo) {
            // The fresh RoleInfo is not stored, so changes made to it are lost on the next call.
            return new RoleInfo();
        }
        return roleInfo;
    }

    public static String getAccesKey() {
        // Each storage getter returns "" rather than null when the config, its storage data or the
        // field is missing or empty.
        if (nowTimeInfo != null && nowTimeInfo.getAliOSSData() != null
                && !TextUtils.isEmpty(nowTimeInfo.getAliOSSData().getAccesKey())) {
            return nowTimeInfo.getAliOSSData().getAccesKey();
        }
        return "";
    }

    public static String getBucket() {
        if (nowTimeInfo != null && nowTimeInfo.getAliOSSData() != null
                && !TextUtils.isEmpty(nowTimeInfo.getAliOSSData().getBucket())) {
            return nowTimeInfo.getAliOSSData().getBucket();
        }
        return "";
    }

    public static String getEndPoint() {
        if (nowTimeInfo != null && nowTimeInfo.getAliOSSData() != null
                && !TextUtils.isEmpty(nowTimeInfo.getAliOSSData().getEndPoint())) {
            return nowTimeInfo.getAliOSSData().getEndPoint();
        }
        return "";
    }

    public static String getRefreshToken() {
        // Held apart from the user objects; null until setRefreshToken is called.
        return refreshToken;
    }

    public static String getSerectKey() {
        if (nowTimeInfo != null && nowTimeInfo.getAliOSSData() != null
                && !TextUtils.isEmpty(nowTimeInfo.getAliOSSData().getSerectKey())) {
            return nowTimeInfo.getAliOSSData().getSerectKey();
        }
        return "";
    }

    public static synchronized UserInfo getSavedUserInfo() {
        if (null != savedUser) {
            // Returns a new UserInfo built from the stored one, or null if nothing has been saved.
            return new UserInfo(savedUser, true);
        }
        return null;
    }

    public static synchronized UserInfo getUserInfo() {
        if (null != currentUser) {
            return new UserInfo(currentUser, true);
        }
        return null;
    }

    public static void setRefreshToken(String sRefreshToken) {
        refreshToken = sRefreshToken;
    }
}
