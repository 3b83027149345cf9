package com.bytedance.applog;

/**
 * Stand-in for the analytics SDK's game events: each event is recorded in AppLog.CALLS and
 * nothing is sent.
 */
public class GameReportHelper {
    public static void onEventRegister(String type, boolean success) {
        AppLog.CALLS.add("register:" + type + ":" + success);
    }

    public static void onEventLogin(String type, boolean success) {
        AppLog.CALLS.add("login:" + type + ":" + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        AppLog.CALLS.add("purchase:" + type + ":" + name + ":" + id + ":" + num + ":" + channel + ":"
                + currency + ":" + success + ":" + amount);
    }
}
