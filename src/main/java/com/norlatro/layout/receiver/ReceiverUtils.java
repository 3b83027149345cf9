/*
 * Tracks the logged-in user's real-name verification in static state and, driven by the
 * once-a-minute time-tick broadcast, periodically reports that user as online. checkRealName loads
 * user info, keeps a copy of complete real-name data, queries the online rate and registers the
 * single static receiver. From then on each tick runs onTimeTick. While status is "0", "1" or "2"
 * it re-checks verification through checkVerification. At "3" it counts ticks up to onlineRate and
 * calls reportOnline, holding status at "4" while the report is pending. unregisterReceiver resets
 * the state before dropping the receiver.
 */
package com.norlatro.layout.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.norlatro.layout.task.UserInfoTask;
import com.norlatro.layout.bean.OnlineRateInfo;
import com.norlatro.layout.bean.RealNameInfo;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.security.InterfacePrefs;
import com.norlatro.layout.security.AppSession;
import com.norlatro.layout.manager.NotificationHelper;
import com.norlatro.layout.main.MixSDK;

import java.util.Objects;

/**
 * @Description 广播接受者获取用户信息以及注册广播接受者.
 */


public class ReceiverUtils extends BroadcastReceiver {

    /**
     * Used for rate queries and online reports; cleared together with status when fetched data is
     * incomplete and by resetVerification.
     */
    private static RealNameInfo verifiedData; // 用户实名信息

    /**
     * The one registered receiver. hasRegisterReceiver reports on it, and resetVerification and
     * setVerifiedData only change state while it exists.
     */
    private static ReceiverUtils instance;
    /**
     * Ticks counted since the last successful online report, compared against onlineRate - 1 in
     * onTimeTick.
     */
    private static int tickCount = 0;
    /**
     * Number of ticks between online reports. It is 5 by default, and parseOnlineRate also uses 5
     * when the queried value is missing, unparseable or not positive.
     */
    private static float onlineRate = 5f;
    // 实名校验状态
    private static String status = "0";

    /**
     * 查询用户信息
     *
     * @param context
     */
    public static void checkRealName(final Context context) {
        // Clears the previous verification first; this only takes effect when the receiver is
        // already registered and data is stored.
        resetVerification();
        // Runs only when logged in and an auth-center appid is set and is not the literal
        // "default"; otherwise nothing is loaded and no receiver is registered.
        if (MixSDK.isLogin() && !TextUtils.isEmpty(InterfacePrefs.getInstance().getString("String_Auth_Center_Appid")) && !"default".equals(InterfacePrefs.getInstance().getString("String_Auth_Center_Appid"))) {
            new UserInfoTask(context).loadUserInfo(null, new ActionCallBack() {

                @Override
                public void onActionResult(int code, final Object obj) {
                    try {
                        if (1 == code) {
                            // On success the server's verified flag becomes the status, but a "1"
                            // whose name or ID card is missing is downgraded to "0".
                            status = ((UserInfo) obj).getIsIdVerified();
                            UserInfo info = (UserInfo) obj;
                            if ("1".equals(status)) {
                                if(null == info.getVerifiedData() || TextUtils.isEmpty(info.getVerifiedData().getRealName())
                                        || TextUtils.isEmpty(info.getVerifiedData().getIdentityCard())){
                                    status = "0";
                                    verifiedData = null;
                                }
                            }
                        }
                        // Every path except an invalid copy or a caught exception ends in
                        // registerReceiver, so ticks start whether or not the user is verified.
                        if ("1".equals(status)) {
                            verifiedData = ((UserInfo) obj).getVerifiedData().newInstance();
                            if (!isVerifiedDataValid()) {
                                return;
                            }
                            try {
                                NotificationHelper.getInstance().queryOnlineRate(context,
                                        new ActionCallBack() {
                                            @Override
                                            public void onActionResult(int code, Object result) {
                                                if (1 == code) {
                                                    // Status "3" means the rate is known, which switches
                                                    // onTimeTick from re-checking verification to
                                                    // counting ticks.
                                                    status = "3";
                                                    parseOnlineRate(result);
                                                }
                                                // Registration waits for the rate query to answer,
                                                // and happens whether or not that query succeeded.
                                                ReceiverUtils.registerReceiver(context.getApplicationContext());
                                            }
                                        },
                                        verifiedData.getRealName(),
                                        verifiedData.getIdentityCard());
                            } catch (Throwable t) {
                                // If queryOnlineRate throws before calling back, the receiver is
                                // still registered so later ticks can retry.
                                ReceiverUtils.registerReceiver(context.getApplicationContext());
                            }
                        } else {
                            ReceiverUtils.registerReceiver(context.getApplicationContext());
                        }
                    } catch (Exception e) {
                        // Any failure while handling the result resets the verification state
                        // instead of propagating.
                        resetVerification();
                    }
                }
            });

        }
    }


    /**
     * 检测用户实名信息
     *
     * @param context
     */
    private void checkVerification(final Context context) {
        // Called from onTimeTick for status "0", "1" or "2". With "1" and valid data it goes
        // straight to the rate query; if that query fails, status stays "1" and the next tick
        // queries again.
        if ("1".equals(status)) {
            if (!isVerifiedDataValid()) {
                return;
            }
            NotificationHelper.getInstance().queryOnlineRate(context,
                    new ActionCallBack() {
                        @Override
                        public void onActionResult(int code, Object result) {
                            if (1 == code) {
                                status = "3";
                                parseOnlineRate(result);
                            }
                        }
                    },
                    verifiedData.getRealName(),
                    verifiedData.getIdentityCard());
        } else {
            // Not yet verified: user info is reloaded on every tick, following the same rules as
            // checkRealName but without registering anything.
            new UserInfoTask(context).loadUserInfo(null, new ActionCallBack() {
                @Override
                public void onActionResult(int code, final Object obj) {
                    if (1 == code) {
                        UserInfo info = (UserInfo) obj;
                        status = info.getIsIdVerified();
                        if ("1".equals(status)) {
                            if(null == info.getVerifiedData() || TextUtils.isEmpty(info.getVerifiedData().getRealName())
                            || TextUtils.isEmpty(info.getVerifiedData().getIdentityCard())){
                                status = "0";
                                verifiedData = null;
                            }
                        }
                    }
                    if ("1".equals(status)) {
                        verifiedData = ((UserInfo) obj).getVerifiedData().newInstance();
                        if (!isVerifiedDataValid()) {
                            return;
                        }
                        NotificationHelper.getInstance().queryOnlineRate(context,
                                new ActionCallBack() {
                                    @Override
                                    public void onActionResult(int code, Object result) {
                                        if (1 == code) {
                                            status = "3";
                                            parseOnlineRate(result);
                                        }
                                    }
                                },
                                verifiedData.getRealName(),
                                verifiedData.getIdentityCard());
                    }
                }
            });
        }
    }

    /**
     * Example: "3" parses to 3f, so reports fire once tickCount reaches 2. Both "abc" (parse
     * fails, 0f) and "-1" fail the positive check and fall back to 5f.
     */
    private static void parseOnlineRate(Object result){
        float rate = 5f;
        if(null != result && result instanceof OnlineRateInfo && !TextUtils.isEmpty(((OnlineRateInfo) result).getOnlineRate())){
            try{
                rate = Float.parseFloat(((OnlineRateInfo) result).getOnlineRate());
            }catch (Exception e){
                rate = 0f;
            }
            if(!(rate > 0)){
                rate = 5f;
            }
        }
        onlineRate = rate;
    }

    /**
     * Example with onlineRate 5: ticks one to four raise tickCount from 0 to 4. The fifth tick
     * sees 4 >= 4 and reports, and a successful report sets tickCount back to 0, giving one report
     * every five minutes.
     */
    private void onTimeTick() {
        if (!MixSDK.isLogin()) {
            return;
        }

        // A session user who is marked verified and has complete data moves status "0" or "2" up
        // to "1"; incomplete data forces "0". Statuses "3" and "4" are left alone.
        if ("1".equals(AppSession.getUserInfo().getIsIdVerified())) {
            if (null != AppSession.getUserInfo().getVerifiedData() && !TextUtils.isEmpty(AppSession.getUserInfo().getVerifiedData().getRealName())
            && !TextUtils.isEmpty(AppSession.getUserInfo().getVerifiedData().getIdentityCard())) {
                if ("0".equals(status) || "2".equals(status)) {
                    status = "1";
                    verifiedData = AppSession.getUserInfo().getVerifiedData().newInstance();
                }
            }else{
                status = "0";
                verifiedData = null;
            }

        }

        if ("0".equals(status) || "1".equals(status) || "2".equals(status)) {
            checkVerification(MixSDK.getContext());
        } else if ("3".equals(status) && null != verifiedData) {
            if (tickCount >= (onlineRate - 1f)) {
                // Status "4" fits neither branch, so ticks that arrive while the report is pending
                // do nothing; every outcome returns status to "3".
                status = "4";
                try {
                    if (!isVerifiedDataValid()) {
                        status = "3";
                        return;
                    }
                    NotificationHelper.getInstance().reportOnline(MixSDK.getContext(), new ActionCallBack() {
                        @Override
                        public void onActionResult(int code, Object result) {
                            // reset tick count to 0
                            if (1 == code) {
                                // Only a success restarts the count. After a failure tickCount
                                // stays at the threshold, so the next tick reports again.
                                tickCount = 0;
                            }

                            status = "3";
                        }
                    }, verifiedData.getRealName(), verifiedData.getIdentityCard());
                } catch (Throwable err) {
                    status = "3";
                }
            } else {
                tickCount++;
            }
        }
    }

    private static boolean isVerifiedDataValid() {
        return (null != verifiedData && !TextUtils.isEmpty(verifiedData.getRealName()) && !TextUtils.isEmpty(verifiedData.getIdentityCard()));
    }

    /**
     * Acts only with a registered receiver and stored data. A non-"0" status with null data is
     * left unchanged.
     */
    public static void resetVerification() {
        if (null != instance) {
            if (!"0".equals(status) && null != verifiedData) {
                status = "0";
                verifiedData = null;
            }
        }
    }

    public static boolean hasRegisterReceiver() {
        return instance != null;
    }

    /**
     * 注册广播接收者
     *
     * @param context
     */
    public static void registerReceiver(Context context) {
        // Does nothing while already registered, so the several registerReceiver calls in
        // checkRealName's callbacks add at most one receiver. ACTION_TIME_TICK is only delivered
        // to receivers registered in code.
        if (null == instance) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK); // 每分钟发送一次的时间广播
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED); // 表示时区的改变时发送的广播
            filter.addAction(Intent.ACTION_TIME_CHANGED); // 系统时间改变广播
            instance = new ReceiverUtils();
            context.registerReceiver(instance, filter);
        }
    }

    public static void setVerifiedData(RealNameInfo realNameInfo){
        // Replaces the stored data only while a verification is active, so it cannot bring back
        // state after a reset.
        if(null != instance && !"0".equals(status) && null != verifiedData){
            verifiedData = realNameInfo;
        }
    }

    public static void unregisterReceiver(Context context) {
        // Reset while instance is set (resetVerification skips otherwise), so the next user's
        // heartbeat does not report this user's real-name data.
        resetVerification();
        if (instance != null && context != null) {
            context.getApplicationContext().unregisterReceiver(instance);
            instance = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent || null == intent.getAction()) {
            return;
        }
        // Time-zone and clock changes are accepted but ignored; only ticks drive the status
        // changes.
        switch (Objects.requireNonNull(intent.getAction())) {
            case Intent.ACTION_TIMEZONE_CHANGED: // 时区改变
            case Intent.ACTION_TIME_CHANGED:     // 设置了系统时间
                break;
            case Intent.ACTION_TIME_TICK:        //每分钟发送一次
                try {
                    onTimeTick();
                } catch (Exception e) {
                    // An exception thrown during a tick resets verification instead of escaping
                    // the broadcast.
                    resetVerification();
                }
                break;
        }
    }
}
