/*
 * Implements the framework's miscellaneous IOther calls by delegating exit, version strings and
 * account data to DKPSDK. Game id, user name and token come from MixSDK's current UserInfo and are
 * empty strings when MixSDK has no user.
 */
package com.dranolix.bridgedeepmix;

import android.content.Context;

import com.raldanor.juhe.callback.JHExitCallBack;
import com.raldanor.juhe.face.IOther;

public class DKPOther implements IOther {

    @Override
    public void exit(Context mContext, JHExitCallBack jhExitCallBack) {
        // DKPSDK wraps the game's exit callback so that it fires when MixSDK reports exit.
        DKPSDK.getInstance().exit(mContext, jhExitCallBack);
    }

    @Override
    public String getSDKVersion() {
        return DKPSDK.getInstance().getSDKVersion();
    }


    @Override
    public void wxShareResult(int code) {

    }

    @Override
    public String getFixSDKVersion() {
        return DKPSDK.getInstance().getFixSDKVersion();
    }

    @Override
    public String getWXAppId() {
        return null;
    }


    @Override
    public String getGameId() {
        return DKPSDK.getInstance().getGameId();
    }

    @Override
    public String getUserName() {
        return DKPSDK.getInstance().getUserName();
    }

    @Override
    public String getToken() {
        return DKPSDK.getInstance().getToken();
    }


}
