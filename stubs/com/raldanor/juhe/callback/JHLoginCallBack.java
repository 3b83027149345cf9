package com.raldanor.juhe.callback;

import com.raldanor.juhe.bean.JHUserInfo;

/**
 * Stand-in for the host framework's callback for login results; the host implements it.
 */
public interface JHLoginCallBack {
    void onLoginSuccess(JHUserInfo userInfo);

    void onLoginFailed();

    void onLoginCanceled();
}
