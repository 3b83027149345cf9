package com.norlatro.layout.callback;

import com.norlatro.layout.bean.UserInfo;

/**
 * Result of MixSDK.login; the game's callback is kept in ExitManager.
 */
public interface LoginCallBack {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFail();

    /**
     * LoginDialog sends this when it is closed, which is a different outcome from a failed
     * attempt.
     */
    void onLoginCancel();
}
