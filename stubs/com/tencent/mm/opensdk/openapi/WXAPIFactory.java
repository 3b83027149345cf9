package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for WeChat OpenSDK: answers as a phone without WeChat (not installed, API level 0,
 * nothing sent). Only a test may call setInstalled(true), which makes it answer as a current
 * WeChat that accepts every request.
 */
public class WXAPIFactory {
    private static volatile boolean installed = false;

    /**
     * Test switch only.
     */
    public static void setInstalled(boolean value) {
        installed = value;
    }

    /**
     * appId and checkSignature are ignored here, unlike in WeChat OpenSDK.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return installed;
            }

            @Override
            public int getWXAppSupportAPI() {
                // 0x28000000 is above the 620757000 that mini programs need.
                return installed ? 0x28000000 : 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return installed;
            }
        };
    }
}
