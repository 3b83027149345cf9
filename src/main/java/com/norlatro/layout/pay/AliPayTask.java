/*
 * Runs an Alipay payment from a prepared order string and reports the outcome to the
 * PayCenter$TransPluginActivity found through ActivityManager. startPay base64-decodes the order
 * info and calls PayTask.payV2 on a worker thread, then posts the returned map to mHandler.
 * handleMessage sends status "9000" to alipayOver("9000") and sends any other status to
 * alipayOver("4000"), showing the memo first if there is one. The worker and the handler share
 * only the result map carried in the Message, and an outcome is dropped silently when the activity
 * is not registered.
 */
package com.norlatro.layout.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.activity.PayCenter$TransPluginActivity;
import com.norlatro.layout.bean.AliPayResult;
import com.norlatro.layout.bean.pay.PayParamsResponse;
import com.norlatro.layout.manager.ActivityManager;
import com.norlatro.layout.util.crypto.AesCipher;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.Map;

public class AliPayTask extends BaseRequest {

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs AliPayTask; the pay result is handled on that thread, not on the payment thread.
     */
    private final Handler mHandler = new Handler() {
        {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the Map that payV2 returned on the worker thread.
            AliPayResult payResult = new AliPayResult((Map) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                // 判断resultStatus 为9000则代表支付成功
                PayCenter$TransPluginActivity activity = (PayCenter$TransPluginActivity) ActivityManager.getInstance().getActivity(PayCenter$TransPluginActivity.class.getName());
                if (activity != null) {
                    activity.alipayOver("9000");
                }
            } else {
                // 判断resultStatus 为非9000则代表可能支付失败
                if (!TextUtils.isEmpty(payResult.getMemo())) {
                    ToastUtils.show(payResult.getMemo());
                }
                PayCenter$TransPluginActivity activity = (PayCenter$TransPluginActivity) ActivityManager.getInstance().getActivity(PayCenter$TransPluginActivity.class.getName());
                if (activity != null) {
                    activity.alipayOver("4000");
                }
            }
        }
    };

    private PayParamsResponse payParams;

    public AliPayTask(Context context, PayParamsResponse paramsResponse) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.payParams = paramsResponse;
    }

    public void startPay() {

        // A missing params object ends the call here with a toast and a "4000" status, and no
        // payment thread is started.
        if (payParams == null) {
            ToastUtils.show("(MixSDK)支付宝实体空, 支付失败");
            PayCenter$TransPluginActivity activity = (PayCenter$TransPluginActivity) ActivityManager.getInstance().getActivity(PayCenter$TransPluginActivity.class.getName());
            if (activity != null) {
                activity.h5PayOver("4000");
            }
            return;
        }

        Thread payThread = new Thread() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow finishes, which is why it runs on its own
                // thread; mContext must be an Activity, because this cast sits outside the try
                // block.
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result;
                try {
                    // The order info arrives base64-encoded and is turned into a String with the
                    // platform default charset; a decoding or payment exception reports "4000"
                    // straight from this thread and skips the handler.
                    String orderStr = new String(AesCipher.base64Decode(payParams.getOrderInfo()));
                    result = alipay.payV2(orderStr, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    PayCenter$TransPluginActivity activity = (PayCenter$TransPluginActivity) ActivityManager.getInstance().getActivity(PayCenter$TransPluginActivity.class.getName());
                    if (activity != null) {
                        activity.alipayOver("4000");
                    }
                    return;
                }
                // Passing the result to mHandler moves the status check off the worker thread.
                Message msg = mHandler.obtainMessage();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        payThread.start();
    }
}
