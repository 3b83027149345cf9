/*
 * Sends payment requests from the framework's IPay interface to DKPSDK.pay, which checks the user,
 * builds a PayOrderInfo and relays MixSDK's payment results to the game's callback.
 */
package com.dranolix.bridgedeepmix;

import android.app.Activity;

import com.raldanor.juhe.bean.JHPayInfo;
import com.raldanor.juhe.callback.JHPayCallBack;
import com.raldanor.juhe.face.IPay;

public class DKPPay implements IPay {

    @Override
    public void Pay(Activity mContext, JHPayInfo payInfo, JHPayCallBack jhPayCallBack) {
        DKPSDK.getInstance().pay(mContext, payInfo, jhPayCallBack);
    }


    @Override
    public void payResultFromWechat(int code) {
    }
}
