package com.norlatro.layout.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;

import com.norlatro.hotupdata.FixSharedPreferences;
import com.norlatro.layout.bean.NowTimeInfo;
import com.norlatro.layout.bean.PayOrderInfo;
import com.norlatro.layout.bean.RoleInfo;
import com.norlatro.layout.bean.ScreenType;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.callback.AuthCallBack;
import com.norlatro.layout.callback.ExitCallBack;
import com.norlatro.layout.callback.LoginCallBack;
import com.norlatro.layout.callback.LogoutCallBack;
import com.norlatro.layout.callback.PayCallBack;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.constant.GlobalConstants;
import com.norlatro.layout.data.GameDataLoader;
import com.norlatro.layout.hotupdate.ActionInfoLoader;
import com.norlatro.layout.hotupdate.HotUpdateManager;
import com.norlatro.layout.hotupdate.NowTimeLoader;
import com.norlatro.layout.manager.ActivityManager;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.manager.ExitManager;
import com.norlatro.layout.manager.NotificationHelper;
import com.norlatro.layout.manager.SessionManager;
import com.norlatro.layout.receiver.HomeKeyReceiver;
import com.norlatro.layout.receiver.ReceiverUtils;
import com.norlatro.layout.security.AccountHelper;
import com.norlatro.layout.security.AppSession;
import com.norlatro.layout.task.AdFetcher;
import com.norlatro.layout.task.TrackingReporter;
import com.norlatro.messagecollect.CollectManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's facade: the bridge (DKPSDK) calls these for the host's app create, auth, login, pay,
 * logout, resume/pause, role and event submission, exit and the getters.
 */
public class MixSDK {

    private static final String SDK_VERSION = "1.0.0";

    private static Context mContext;
    // The auth settings: Screentype, FullScreen, Switch, Pid, PKey, DeepChannel, ChannelKey, ...
    private static Map<String, String> authParams = new HashMap<>();
    private static boolean inited = false;
    private static boolean isRequestFloatPermission = false;
    private static LogoutCallBack logoutCallBack;
    // Server time in ms as NowTimeLoader gave it, and the elapsedRealtime when it came.
    private static long serverTime = 0;
    private static long serverTimeAt = 0;

    /**
     * CollectTimerReceiver creates one by reflection to call getNewTime.
     */
    public MixSDK() {
    }

    public static void onAppCreate(Application application) {
        // The application context, so this static field holds no activity.
        mContext = application.getApplicationContext();
        // Picks the analytics collector from NorlaTroConfig.ini.
        CollectManager.getInstance().init(mContext);
    }

    /**
     * Server time and config, action info (agreement URLs, keys), then the hot-update check; a
     * failed time or action-info request fails the auth. A mandatory update ends the app instead.
     */
    public static void auth(final Activity activity, Map<String, String> params, final AuthCallBack callBack) {
        mContext = activity.getApplicationContext();
        // Kept as given; a null map throws on the next line.
        authParams = params;
        // Only a Screentype equal to SCREEN_PORT's text gives portrait; any other value, or none,
        // gives landscape.
        GlobalConstants.SCREEN_ORIENTATION = String.valueOf(ScreenType.SCREEN_PORT).equals(params.get("Screentype"))
                ? ScreenType.SCREEN_PORT : ScreenType.SCREEN_LAND;
        CollectManager.getInstance().initColloctor(mContext, params.get("DeepChannel"));
        // The steps run in order, each only after the one before succeeded: server time, then
        // action info, then the hot update.
        new NowTimeLoader(activity).requestNowTime(new ActionCallBack() {
            @Override
            public void onActionResult(int code, Object data) {
                if (code != 1) {
                    callBack.onAuthFailed();
                    return;
                }
                setNowTime((NowTimeInfo) data);
                new ActionInfoLoader(activity).requestActionInfo(new ActionCallBack() {
                    @Override
                    public void onActionResult(int code, Object data) {
                        if (code != 1) {
                            callBack.onAuthFailed();
                            return;
                        }
                        // From 1: a non-mandatory update downloads silently. Every end (3 done or
                        // no update, 0/2 check failed) goes on with the version in place.
                        new HotUpdateManager(activity).startHotUpdate(new ActionCallBack() {
                            @Override
                            public void onActionResult(int code, Object data) {
                                // Every hot-update result code ends the auth as a success.
                                onAuthDone(callBack);
                            }
                        }, authParams.get("Pid"), authParams.get("PKey"), 1);
                    }
                });
            }
        });
    }

    private static void setNowTime(NowTimeInfo info) {
        AppSession.setNowTimeInfo(info);
        // nowTime1 is the server's epoch time in seconds.
        if (info != null && !TextUtils.isEmpty(info.getNowTime1())) {
            // Seconds to ms, e.g. "12" gives 12000; text that is not a number throws
            // NumberFormatException.
            serverTime = Long.parseLong(info.getNowTime1()) * 1000;
            // elapsedRealtime keeps counting in deep sleep and ignores changes to the device
            // clock, so getNewTime follows neither.
            serverTimeAt = SystemClock.elapsedRealtime();
        }
    }

    private static void onAuthDone(AuthCallBack callBack) {
        // Set before the receiver and the callback, so isInited is already true when the host
        // hears of success.
        inited = true;
        // Home and recent-apps keys reach SessionManager; registered once per process.
        if (HomeKeyReceiver.peekInstance() == null) {
            mContext.registerReceiver(HomeKeyReceiver.getInstance(), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
        // Retention reports, stopped again on exit.
        CollectManager.getInstance().onTimeCollectStart(mContext);
        callBack.onAuthSuccess();
    }

    /**
     * Logs in with the saved account, or shows the login dialog; the result reaches callBack
     * through ExitManager.
     */
    public static void login(Activity activity, LoginCallBack callBack) {
        // Stored first, since the login result comes back through ExitManager rather than from
        // autoLogin.
        ExitManager.getInstance().setLoginCallBack(callBack);
        AppSession.autoLogin(activity);
    }

    /**
     * Runs the pay checks in PayLoadingDialog; once the pay centre opens (1) it reports the result
     * itself, a flow that ends before it (3) is a failure.
     */
    public static void pay(Activity activity, PayOrderInfo payOrderInfo, final PayCallBack callBack) {
        ExitManager.getInstance().setPayCallBack(callBack);
        DialogManager.getInstance().showPayLoadingDialog(activity, payOrderInfo, new ActionCallBack() {
            @Override
            public void onActionResult(int code, Object data) {
                // Closed for every result code; only code 3 is reported from here.
                DialogManager.getInstance().dismissPayLoadingDialog();
                if (code == 3) {
                    callBack.onPayFailed();
                }
            }
        });
    }

    /**
     * Clears the session as the exit dialog does, keeps the app running, then tells the logout
     * callback.
     */
    public static void logoutAccount() {
        CollectManager.getInstance().setUserUniqueID(null);
        AppSession.setRoleInfo(null);
        AppSession.setFloatInfo(null);
        NotificationHelper.getInstance().cancelAll();
        setIsRequestFloatPermission(false);
        // Null only before onAppCreate or auth; the receivers and the saved auto-login are then
        // left as they are.
        if (mContext != null) {
            ReceiverUtils.unregisterReceiver(mContext);
            // The next login shows the login dialog instead of logging this account in again.
            AccountHelper helper = new AccountHelper(mContext);
            helper.clearAutoLogin();
            helper.close();
        }
        // From here on isLogin returns false.
        AppSession.setUserInfo(null);
        AppSession.setSavedUserInfo(null);
        SessionManager.getInstance().reset();
        // The SDK's activities and dialogs close before the host is told.
        ActivityManager.getInstance().closeAllActivity();
        DialogManager.getInstance().dismissAllDialogs();
        if (logoutCallBack != null) {
            logoutCallBack.onLogout();
        }
    }

    public static void registerLogoutCallBack(LogoutCallBack callBack) {
        logoutCallBack = callBack;
    }

    public static void onResume(Activity activity) {
        CollectManager.getInstance().onResume(activity);
        SessionManager.getInstance().showFloatView(activity);
    }

    public static void onPause(Activity activity) {
        CollectManager.getInstance().onPause(activity);
        SessionManager.getInstance().hideFloatView();
    }

    /**
     * Keeps the role and sends it with the ad-data and game-data requests.
     */
    public static void submitUserGameRole(Context context, RoleInfo roleInfo) {
        AppSession.setRoleInfo(roleInfo);
        // The ad request is sent whether or not a user is logged in.
        new AdFetcher(context).fetchAd(null, roleInfo);
        UserInfo userInfo = AppSession.getUserInfo();
        if (userInfo != null) {
            // Only with a logged-in user; roleInfo must then be non-null.
            new GameDataLoader(context).loadData(userInfo.getGameId(), roleInfo.getServerId(),
                    authParams.get("DeepChannel"), null);
        }
    }

    public static void submitEventInfo(Context context, String eventId, String attr) {
        new TrackingReporter(context).reportTrackingData(eventId, attr, null);
    }

    public static void exit(Context context, ExitCallBack callBack) {
        ExitManager.getInstance().setExitListener(callBack);
        DialogManager.getInstance().showExitGameDialog(context);
    }

    public static boolean isLogin() {
        return AppSession.getUserInfo() != null;
    }

    public static boolean isInited() {
        return inited;
    }

    public static UserInfo getUserInfo() {
        return AppSession.getUserInfo();
    }

    public static Context getContext() {
        return mContext;
    }

    public static void setIsRequestFloatPermission(boolean isRequest) {
        isRequestFloatPermission = isRequest;
    }

    public static boolean isRequestFloatPermission() {
        return isRequestFloatPermission;
    }

    /**
     * The auth setting Switch, a host flag: "1" selects the V2 deep login.
     */
    public static boolean isV2JHState() {
        // Any other value, or no auth yet, gives false.
        return "1".equals(authParams.get("Switch"));
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    /**
     * The SDK version the last hot update installed, "" before any.
     */
    public static String getFixSDKVersion() {
        // Before onAppCreate or auth there is no context to read from.
        if (mContext == null) {
            return "";
        }
        return FixSharedPreferences.getInstance(mContext).loadKey("patch_version_sdk_updata");
    }

    /**
     * Epoch ms from the server time NowTimeLoader gave, moved on by the time since; 0 before auth
     * got it.
     */
    public static long getNewTime() {
        // 0 means no server time yet; callers must treat it as unknown.
        if (serverTime <= 0) {
            return 0;
        }
        // E.g. serverTime 12000 taken at elapsed 5000, now elapsed 8000: 12000 + 8000 - 5000 =
        // 15000.
        return serverTime + SystemClock.elapsedRealtime() - serverTimeAt;
    }
}
