/*
 * Keeps one process-wide wrapper around the private preferences file mixsdk_permission and reads
 * and writes boolean flags by key.
 */
package com.raldanor.permission;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the permission requests (dialog shown, permission asked) in private SharedPreferences.
 */
public class PUDSharedPreferences {
    private static final String PREFS_NAME = "mixsdk_permission";
    private static PUDSharedPreferences instance;
    private SharedPreferences mPrefs;

    private PUDSharedPreferences(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls build a single instance; the application context is
     * kept when there is one, and contexts passed later are ignored.
     */
    public static synchronized PUDSharedPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new PUDSharedPreferences(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public boolean loadBooleanKey(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void saveBooleanKey(String key, boolean value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // load right after sees the new flag.
        mPrefs.edit().putBoolean(key, value).apply();
    }
}
