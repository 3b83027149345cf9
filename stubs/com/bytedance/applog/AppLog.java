package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the analytics SDK: every call is recorded in CALLS (e.g. "init:appId:channel",
 * "register:type:true") and nothing is sent.
 */
public class AppLog {
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static void init(Context context, InitConfig config) {
        CALLS.add("init:" + config.appId + ":" + config.channel);
    }

    public static void setUserUniqueID(String id) {
        CALLS.add("uuid:" + id);
    }

    public static void onResume(Activity activity) {
        CALLS.add("resume:" + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        CALLS.add("pause:" + activity.getClass().getSimpleName());
    }
}
