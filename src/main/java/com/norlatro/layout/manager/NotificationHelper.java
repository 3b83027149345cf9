package com.norlatro.layout.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.onlinerate.OnlineRateLoader;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The real-name online heartbeat's requests and its notification. Each report sends data, the JSON
 * of the real name, the ID card number and the time in seconds, and sign, the MD5 hex of data, so
 * the server can recompute it.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "mixsdk_online";
    /**
     * One fixed id, so each showOnline replaces the same notification and cancelAll removes it.
     */
    private static final int NOTIFY_ID = 0x6d78;

    private static NotificationHelper instance;
    private NotificationManager manager;

    public static synchronized NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context keeps the manager from holding on to an activity.
        manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O; creating one with an existing id is allowed, so
            // init may run again.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "MixSDK", NotificationManager.IMPORTANCE_LOW));
        }
    }

    // Closes the SDK's notification.
    public void cancelAll() {
        if (manager != null) {
            manager.cancel(NOTIFY_ID);
        }
    }

    // First report: code 1 carries the OnlineRateInfo with the report interval; the notification
    // then tells the player that online time is being recorded.
    public void queryOnlineRate(final Context context, final ActionCallBack callback, String realName, String idCard) {
        String data = data(realName, idCard);
        new OnlineRateLoader(context).uploadOnlineRate(data, sign(data), new ActionCallBack() {
            @Override
            public void onActionResult(int code, Object result) {
                if (code == 1) {
                    showOnline(context);
                }
                // The caller always gets the result, after the notification when the code is 1.
                callback.onActionResult(code, result);
            }
        });
    }

    // Report of each interval: code 1 when the server took it.
    public void reportOnline(Context context, ActionCallBack callback, String realName, String idCard) {
        String data = data(realName, idCard);
        new OnlineRateLoader(context).uploadOnlineRateFallback(data, sign(data), callback);
    }

    private void showOnline(Context context) {
        // showOnline can come before init; it then inits with this context.
        if (manager == null) {
            init(context);
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("MixSDK")
                .setContentText("实名认证已通过，正在记录在线时长")
                .setOngoing(true);
        manager.notify(NOTIFY_ID, builder.build());
    }

    private static String data(String realName, String idCard) {
        // LinkedHashMap keeps the order realName, idCard, time in the JSON, so sign covers the
        // exact text that is sent.
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("realName", realName);
        fields.put("idCard", idCard);
        // Seconds, e.g. 12345678 ms gives 12345.
        fields.put("time", System.currentTimeMillis() / 1000);
        return new Gson().toJson(fields);
    }

    private static String sign(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
            // BigInteger(1, ...) reads the digest as positive; %032x pads with zeros, so a
            // 31-digit hex gets one leading 0 and sign is always 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // When hashing fails sign is empty and the report still goes out.
            return "";
        }
    }
}
