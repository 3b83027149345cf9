/*
 * Places an order on the server in the background and reports through an ActionCallBack: code 1
 * with the response data on success, code 2 with null after a toast on failure. requestOrder
 * stores the callback, cancels any unfinished earlier RequestTask, then builds and starts a new
 * one whose background step calls ApiClient2.placeOrder. The instance holds one task and one
 * callback at a time, so a new request replaces both.
 */
package com.norlatro.layout.pay;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.PayInfoWrapper;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.util.SdkUtils;
import com.ylwl.fixpatch.AntilazyLoad;

import java.lang.reflect.Type;

public class OrderRequestTask extends BaseRequest {

    /**
     * The callbacks read this field through OrderRequestTask.this, so they always use the callback
     * from the latest requestOrder call.
     */
    private ActionCallBack callback;
    private RequestTask asyncTask;

    public OrderRequestTask(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Only a task that exists and has not finished is cancelled, through RequestTask.onCancel.
     */
    public void cancelTask() {
        if (asyncTask != null && asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            asyncTask.onCancel();
        }
    }

    public void requestOrder(final PayInfoWrapper payInfo, Type type, final ActionCallBack callback) {

        this.callback = callback;

        // The earlier request is cancelled before asyncTask is overwritten, because after the
        // assignment the old task can no longer be reached.
        cancelTask();

        asyncTask = new RequestTask(mContext, new RequestCallBack() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onPreExecute() {
            }

            @Override
            public ResultWrapper doInBackground() throws RequestException {
                try {
                    return ApiClient2.placeOrder(type, payInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RequestException("(MixSDK)下单异常，稍后重试！");
                }
            }

            @Override
            public void onSuccess(String msg, Object data) {
                if (OrderRequestTask.this.callback != null) {
                    OrderRequestTask.this.callback.onActionResult(1, data);
                }
            }

            @Override
            public void onError(String msg, ResultWrapper data) {
                // An empty server message falls back to the same fixed retry text.
                ToastUtils.show(TextUtils.isEmpty(msg) ? "(MixSDK)下单异常，稍后重试！" : msg);

                OrderRequestTask.this.callback.onActionResult(2, null);
            }
        });

        // Uses the thread pool executor when SdkUtils.canExecuteOnExecutor allows it, otherwise
        // the default execute.
        if (SdkUtils.canExecuteOnExecutor()) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }
    }
}
