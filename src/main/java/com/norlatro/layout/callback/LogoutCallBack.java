package com.norlatro.layout.callback;

/**
 * Called after MixSDK.logoutAccount cleared the session.
 */
public interface LogoutCallBack {
    /**
     * Takes no arguments because the session is already cleared when this runs.
     */
    void onLogout();
}
