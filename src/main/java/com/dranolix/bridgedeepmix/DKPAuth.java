/*
 * Exposes DKPSDK authorization through the framework's IAuth interface. Auth requests are
 * forwarded, and authorized state comes from DKPSDK.isAuthed, which checks MixSDK.isInited.
 */
package com.dranolix.bridgedeepmix;

import android.app.Activity;
import android.content.Context;

import com.raldanor.juhe.bean.JHAuthInfo;
import com.raldanor.juhe.callback.JHAuthCallBack;
import com.raldanor.juhe.face.IAuth;

public class DKPAuth implements IAuth {

    @Override
    public void auth(Context mContext, JHAuthInfo mAuthInfo, JHAuthCallBack jhAuthCallBack) {
        // The cast requires the caller to pass an Activity; any other Context throws
        // ClassCastException.
        DKPSDK.getInstance().auth((Activity) mContext, mAuthInfo, jhAuthCallBack);
    }

    @Override
    public boolean isAuthed() {
        return DKPSDK.getInstance().isAuthed();
    }

    @Override
    public void authWechatRestlt(String wxcode, String wxerrorcode, int ylwlCode) {

    }

}
