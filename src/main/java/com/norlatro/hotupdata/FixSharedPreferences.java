/*
 * Keeps the hot update's string values in one private preferences file, reached through one lazily
 * built instance per process. Writes are handed off with apply(), so a read right after a save
 * sees the new value.
 */
package com.norlatro.hotupdata;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * State of the hot-update patch (status, path, SDK version) in private SharedPreferences.
 */
public class FixSharedPreferences {
    private static final String PREFS_NAME = "mixsdk_fix";
    private static FixSharedPreferences instance;
    private SharedPreferences mPrefs;

    private FixSharedPreferences(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so threads racing on the first call build one instance; the context passed on
     * any later call is ignored.
     */
    public static synchronized FixSharedPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new FixSharedPreferences(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void saveKey(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    // "" when the key is unset.
    public String loadKey(String key) {
        return mPrefs.getString(key, "");
    }
}
