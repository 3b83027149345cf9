package com.raldanor.juhe.face;

import android.content.Context;

import com.raldanor.juhe.bean.JHAuthInfo;
import com.raldanor.juhe.callback.JHAuthCallBack;

/**
 * Stand-in for the host framework's auth interface, with the methods DKPAuth implements.
 */
public interface IAuth {
    void auth(Context context, JHAuthInfo authInfo, JHAuthCallBack callBack);

    boolean isAuthed();

    void authWechatRestlt(String wxcode, String wxerrorcode, int ylwlCode);
}
