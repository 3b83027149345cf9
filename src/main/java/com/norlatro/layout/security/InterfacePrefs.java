package com.norlatro.layout.security;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Interface addresses and ids from the server (agreement URLs, auth-centre app id), kept in
 * private SharedPreferences.
 */
public class InterfacePrefs {
    /**
     * One file holds every interface value; keys are chosen by the callers.
     */
    private static final String PREFS_NAME = "mixsdk_interface";
    private static InterfacePrefs instance;
    // The application context of the last save; reads use it.
    private Context mContext;

    private InterfacePrefs() {
    }

    public static synchronized InterfacePrefs getInstance() {
        if (instance == null) {
            instance = new InterfacePrefs();
        }
        return instance;
    }

    public void saveString(Context context, String key, String value) {
        // Keeps the application context where there is one, so the singleton does not hold on to
        // an activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // apply() writes to disk in the background, but getString sees the new value at once.
        getPrefs(mContext).edit().putString(key, value).apply();
    }

    // "" when the key is unset or nothing was saved yet in this process.
    public String getString(String key) {
        if (mContext == null) {
            return "";
        }
        return getPrefs(mContext).getString(key, "");
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
