package com.raldanor.log;

import android.util.Log;

/**
 * Replacement for the maker's log library: writes to Log under one tag.
 */
public class Logger {
    private static final String TAG = "MixSDK";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
