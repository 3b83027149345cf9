/*
 * Forwards the app's analytics calls to the bytedance AppLog SDK and its GameReportHelper. The SDK
 * is configured once from a channel and an app id read from an asset properties file. The init
 * path stores a given channel in CollectSharedPreferences, or loads the stored one when none is
 * given. Only a call with a non-empty channel starts the SDK, and the isInit flag limits that to
 * one start per instance. User id, event and activity lifecycle calls pass straight through, each
 * wrapped so anything thrown is printed instead of propagated, while order submit, app active and
 * the retention callbacks do nothing.
 */
package com.norlatro.messagecollect.collect;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.norlatro.messagecollect.CollectSharedPreferences;

import java.io.InputStream;
import java.util.Properties;

public class DouYinCollector implements CollectInterface {
    /**
     * Set before the SDK setup is attempted, so a failed AppLog.init is not retried by later calls
     * on this instance.
     */
    private boolean isInit = false;

    /**
     * Read from the JuLiangAppId key of the asset file during the first successful initCollect.
     */
    private String juLiangAppId = null;

    @Override
    public void onAppCreate(Context context) {
        // Passes a null channel, so this only loads the saved channel and returns without starting
        // the SDK.
        initCollect(context, null);
    }

    @Override
    public void init(Context context, String channel) {
        initCollect(context, channel);
    }

    public void initCollect(Context context, String channel) {
        String channelValue;
        if (TextUtils.isEmpty(channel)) {
            // A null or empty channel falls back to the value saved by an earlier init call with a
            // real channel.
            channelValue = CollectSharedPreferences.getInstance(context).loadKey(CollectSharedPreferences.CHANNEL);
        } else {
            channelValue = channel;
            // Persisting the channel lets later calls without a channel read it back from shared
            // preferences.
            CollectSharedPreferences.getInstance(context).saveKey(CollectSharedPreferences.CHANNEL, channel);
        }
        // Only initializes when a channel is passed in explicitly
        if (TextUtils.isEmpty(channel) || isInit) {
            return;
        }
        isInit = true;
        // A missing asset or key leaves the id null.
        try (InputStream in = context.getResources().getAssets().open("NorlaTroConfig.ini")) {
            Properties properties = new Properties();
            properties.load(in);
            juLiangAppId = properties.getProperty("JuLiangAppId");
        } catch (Exception e) {
            juLiangAppId = null;
        }

        try {
            InitConfig config = new InitConfig(juLiangAppId, channelValue);
            config.setUriConfig(0);
            // The empty logger discards every log message the SDK produces.
            config.setLogger(new ILogger() {
                @Override
                public void log(String msg, Throwable throwable) {
                }
            });
            config.setAbEnable(false);
            config.setEnablePlay(true);
            config.setAutoStart(true);
            String language, region;
            // LocaleList exists from API 24 (N); older versions read Configuration.locale instead,
            // and both branches take the primary locale's language and country.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList localeList = LocaleList.getDefault();
                language = localeList.get(0).getLanguage();
                region = localeList.get(0).getCountry();
            } else {
                language = context.getResources().getConfiguration().locale.getLanguage();
                region = context.getResources().getConfiguration().locale.getCountry();
            }
            config.setLanguage(language);
            config.setRegion(region);
            AppLog.init(context, config);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserUniqueID(String userUniqueID) {
        try {
            AppLog.setUserUniqueID(userUniqueID);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEventRegister(String registerType, boolean isSuccess) {
        try {
            GameReportHelper.onEventRegister(registerType, isSuccess);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEventLogin(String loginType, boolean isSuccess) {
        try {
            GameReportHelper.onEventLogin(loginType, isSuccess);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEventPurchase(String productType, String productName, String productId, int productNum,
                                String paymentType, boolean isSuccess, int amount) {
        try {
            // The currency is fixed to "¥" for every purchase, and the amount is passed on
            // unchanged.
            GameReportHelper.onEventPurchase(productType, productName, productId, productNum, paymentType, "¥", isSuccess, amount);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so order submits are not reported by this collector.
     */
    @Override
    public void onOrderSubmit(int purchaseAmount) {

    }

    @Override
    public void onAppActive() {

    }

    @Override
    public void onResume(Activity activity) {
        try {
            // Lifecycle calls go to AppLog whether or not initCollect has started it.
            AppLog.onResume(activity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause(Activity activity) {
        try {
            AppLog.onPause(activity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * This and every retention callback down to on30dayStay are no-ops for this collector.
     */
    @Override
    public void on24hStay() {

    }

    @Override
    public void onNextDayStay() {

    }

    @Override
    public void on2dayStay() {

    }

    @Override
    public void on3dayStay() {

    }

    @Override
    public void on4dayStay() {

    }

    @Override
    public void on5dayStay() {

    }

    @Override
    public void on6dayStay() {

    }

    @Override
    public void onWeekStay() {

    }

    @Override
    public void on14dayStay() {

    }

    @Override
    public void on30dayStay() {

    }

}
