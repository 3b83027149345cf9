package com.raldanor.juhe.face;

import android.app.Activity;

import com.raldanor.juhe.callback.JHLoginCallBack;
import com.raldanor.juhe.callback.JHLogoutCallBack;

/**
 * Stand-in for the host framework's login interface, with the methods DKPLogin implements.
 */
public interface ILogin {
    void Login(Activity activity, JHLoginCallBack callBack);

    void LoginDefault(Activity activity, JHLoginCallBack callBack);

    void logoutAccount();

    boolean isLogin();

    void registerLogoutCallBack(JHLogoutCallBack callBack);
}
