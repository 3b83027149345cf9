package com.raldanor.juhe.face;

import android.content.Context;

import com.raldanor.juhe.callback.JHExitCallBack;

/**
 * Stand-in for the host framework's exit and query interface, with the methods DKPOther
 * implements.
 */
public interface IOther {
    void exit(Context context, JHExitCallBack callBack);

    String getSDKVersion();

    void wxShareResult(int code);

    String getFixSDKVersion();

    String getWXAppId();

    String getGameId();

    String getUserName();

    String getToken();
}
