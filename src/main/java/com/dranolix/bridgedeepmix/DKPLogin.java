/*
 * Routes the framework's login calls to DKPSDK, which drives MixSDK's login and turns its results
 * into JHUserInfo callbacks. Login state and logout registration also pass straight through to
 * DKPSDK.
 */
package com.dranolix.bridgedeepmix;

import android.app.Activity;

import com.raldanor.juhe.callback.JHLoginCallBack;
import com.raldanor.juhe.callback.JHLogoutCallBack;
import com.raldanor.juhe.face.ILogin;

public class DKPLogin implements ILogin {

    @Override
    public void Login(Activity mContext, JHLoginCallBack jhLoginCallBack) {
        DKPSDK.getInstance().login(mContext, jhLoginCallBack);
    }

    @Override
    public void LoginDefault(Activity mContext, JHLoginCallBack jhLoginCallBack) {
        // The default login uses exactly the same flow as Login.
        Login(mContext, jhLoginCallBack);
    }

    @Override
    public void logoutAccount() {
        DKPSDK.getInstance().logoutAccount();
    }

    @Override
    public boolean isLogin() {
        return DKPSDK.getInstance().isLogin();
    }

    @Override
    public void registerLogoutCallBack(final JHLogoutCallBack mJhLogoutCallBack) {
        DKPSDK.getInstance().registerLogoutCallBack(mJhLogoutCallBack);
    }

}
