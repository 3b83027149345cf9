package com.norlatro.messagecollect;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values of the analytics collectors in private SharedPreferences.
 */
public class CollectSharedPreferences {
    // Time of the first active day, as MixSDK.getNewTime() gave it.
    public static final String APP_ACTIVE_FIRST_TIME = "app_active_first_time";
    // The channel last passed to the collectors.
    public static final String CHANNEL = "channel";

    /**
     * The file is shared by every collector; keys are the constants above.
     */
    private static final String PREFS_NAME = "mixsdk_collect";
    private static CollectSharedPreferences instance;
    private SharedPreferences mPrefs;

    private CollectSharedPreferences(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first context counts; later calls return the same instance whatever context they
     * pass.
     */
    public static synchronized CollectSharedPreferences getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding an activity alive.
            instance = new CollectSharedPreferences(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public long loadLongKey(String key, long defValue) {
        // defValue is returned while the key is unset.
        return mPrefs.getLong(key, defValue);
    }

    public void saveLongKey(String key, long value) {
        // apply writes in the background; a read right after sees the new value in memory.
        mPrefs.edit().putLong(key, value).apply();
    }

    // "" when the key is unset.
    public String loadKey(String key) {
        return mPrefs.getString(key, "");
    }

    public void saveKey(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }
}
