package com.norlatro.layout.security;

import android.content.Context;

/**
 * Keys and secrets from the server (RSA key, AES key, IV, auth-centre secret), kept in
 * private SharedPreferences.
 */
public class SecurePrefs {
    /**
     * Kept apart from InterfacePrefs, in its own file.
     */
    private static final String PREFS_NAME = "mixsdk_secure";
    private static SecurePrefs instance;

    private SecurePrefs() {
    }

    public static synchronized SecurePrefs getInstance() {
        if (instance == null) {
            instance = new SecurePrefs();
        }
        return instance;
    }

    public void saveString(Context context, String key, String value) {
        // MODE_PRIVATE keeps the file to this app. apply() returns before the disk write ends.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
