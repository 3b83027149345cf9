/*
 * Launches a WeChat mini program payment page and reports the step through an ActionCallBack. The
 * constructor creates an IWXAPI for GlobalConstants.APP_ID. launchMiniProgram checks params,
 * APP_ID and ORIGINAL_ID, then that WeChat is installed and that its supported API level reaches a
 * fixed threshold. Only when all pass does it send a WXLaunchMiniProgram request. With a non-null
 * callback, every failure reports code 6 with a message and a sent request reports 13, while the
 * install and version failures also show a toast.
 */
package com.norlatro.layout.pay;

import android.content.Context;
import android.text.TextUtils;

import com.raldanor.toast.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.constant.GlobalConstants;
import com.norlatro.layout.constant.RuntimeConfig;
import com.norlatro.layout.util.UrlParamBuilder;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.ArrayList;

public class WeChatMiniProgramTask extends BaseRequest {
    private IWXAPI api;
    private ActionCallBack callback;
    private Object params;

    public WeChatMiniProgramTask(Context context, Object params, ActionCallBack callback) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        // The API object is created with APP_ID as it is at construction, while the emptiness
        // check in launchMiniProgram reads APP_ID again at launch time.
        this.api = WXAPIFactory.createWXAPI(mContext, GlobalConstants.APP_ID, true);
        this.callback = callback;
        this.params = params;
    }

    private boolean isWeChatInstalled() {
        return api.isWXAppInstalled();
    }

    public void launchMiniProgram() {

        if (this.params == null) {
            if (this.callback != null) {
                this.callback.onActionResult(6, "跳转小程序的参数为空, 支付失败");
            }
            return;
        }

        if (TextUtils.isEmpty(GlobalConstants.APP_ID)) {
            if (callback != null) {
                callback.onActionResult(6, "应用APP_ID为空, 支付失败");
            }
            return;
        }

        // ORIGINAL_ID is used as the mini program user name, so it must not be empty.
        if (TextUtils.isEmpty(GlobalConstants.ORIGINAL_ID)) {
            if (callback != null) {
                callback.onActionResult(6, "小程序为ORIGINAL_ID空, 支付失败");
            }
            return;
        }

        if (isWeChatInstalled()) {
            // Below this supported API level the launch is not attempted and the outdated-version
            // failure is reported.
            boolean isSupportMP = api.getWXAppSupportAPI() >= 620757000;

            if (isSupportMP) {

                // params must be an ArrayList because of this cast, and the builder's output is
                // appended directly after "pages/pay/pay2" in the page path.
                String query = UrlParamBuilder.build((ArrayList) params);

                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = GlobalConstants.ORIGINAL_ID;
                req.path = String.format("pages/pay/pay2%s", query);                  //拉起小程序页面的可带参路径
                req.miniprogramType = RuntimeConfig.MINI_PROGRAM_TYPE;// 可选打开 开发版，体验版和正式版
                // When sendReq returns false, the failure is reported with the same
                // outdated-version toast and message.
                boolean isSent = api.sendReq(req);
                // 13 means the launch request was sent.
                if (isSent) {
                    if (callback != null) {
                        callback.onActionResult(13, "执行应用跳转小程序动作结束");
                    }
                } else {
                    ToastUtils.show("(MixSDK)微信版本过低，请升级后重试");

                    if (callback != null) {
                        callback.onActionResult(6, "微信版本过低，请升级后重试");
                    }
                }
            } else {
                ToastUtils.show("(MixSDK)微信版本过低，请升级后重试");

                if (callback != null) {
                    callback.onActionResult(6, "微信版本过低，请升级后重试");
                }
            }

        } else {
            ToastUtils.show("(MixSDK)您还未安装微信");

            if (callback != null) {
                callback.onActionResult(6, "您还未安装微信");
            }
        }
    }
}
