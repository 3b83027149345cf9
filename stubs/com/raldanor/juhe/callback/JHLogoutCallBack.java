package com.raldanor.juhe.callback;

/**
 * Stand-in for the host framework's callback for logout notices; the host implements it. No
 * caller names its method, so it has one plain one.
 */
public interface JHLogoutCallBack {
    void onLogout();
}
