package com.raldanor.juhe.face;

import android.app.Activity;

import com.raldanor.juhe.bean.JHPayInfo;
import com.raldanor.juhe.callback.JHPayCallBack;

/**
 * Stand-in for the host framework's pay interface, with the methods DKPPay implements.
 */
public interface IPay {
    void Pay(Activity activity, JHPayInfo payInfo, JHPayCallBack callBack);

    void payResultFromWechat(int code);
}
