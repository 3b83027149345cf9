package com.raldanor.juhe.callback;

/**
 * Stand-in for the host framework's callback for auth results; the host implements it.
 */
public interface JHAuthCallBack {
    void onAuthSuccess();

    void onAuthFailed();
}
