package com.norlatro.layout.callback;

/**
 * Result of MixSDK.auth.
 */
public interface AuthCallBack {
    /**
     * No data is passed; the outcome is only success or failure.
     */
    void onAuthSuccess();

    void onAuthFailed();
}
