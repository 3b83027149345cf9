/*
 * Asks the server for an order's payment result and reduces it to a code for an ActionCallBack,
 * always with null data. The code is 1 when the returned PayResult has isSuccess "1", and 2
 * otherwise or when the request fails. queryPayResult stores the callback and cancels any
 * unfinished earlier query. It then starts a RequestTask whose background step calls
 * ApiClient2.queryOrder with the type ResultWrapper<PayResult>.
 */
package com.norlatro.layout.pay;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.PayResult;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.util.SdkUtils;
import com.ylwl.fixpatch.AntilazyLoad;

import java.lang.reflect.Type;

/**
 * 支付结果查询
 */
public class PayResultQueryTask extends BaseRequest {

    private ActionCallBack callback;
    private RequestTask asyncTask;

    public PayResultQueryTask(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * A task that is missing or already finished is left alone, so calling this repeatedly is
     * harmless.
     */
    public void cancelTask() {
        if (asyncTask != null && asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            asyncTask.onCancel();
        }
    }

    public void queryPayResult(final ActionCallBack callback, final String orderId) {

        this.callback = callback;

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

                    // The anonymous TypeToken subclass captures the generic type
                    // ResultWrapper<PayResult>, which a plain class literal cannot express, so the
                    // response parses into a PayResult.
                    Type type = new TypeToken<ResultWrapper<PayResult>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(AntilazyLoad.class);
                            }
                        }
                    }.getType();

                    return ApiClient2.queryOrder(type, orderId);
                } catch (Exception e) {
                    // The original exception is dropped, and the failure only carries this fixed
                    // message.
                    throw new RequestException("数据加载失败");
                }
            }

            @Override
            public void onSuccess(String msg, Object data) {
                // The cast holds because the query was parsed with the ResultWrapper<PayResult>
                // type above.
                onPayResult(msg, (PayResult) data);
            }

            public void onPayResult(String msg, PayResult result) {

                if (PayResultQueryTask.this.callback != null) {
                    // Defaults to failure, and only the exact string "1" counts as paid; null, "0"
                    // or "true" all give 2.
                    int resultCode = 2;

                    if ("1".equals(result.getIsSuccess())) {
                        resultCode = 1;
                    }
                    PayResultQueryTask.this.callback.onActionResult(resultCode, null);
                }
            }

            @Override
            public void onError(String msg, ResultWrapper data) {
                // Failures pass no data, and the server message is not forwarded.
                if (PayResultQueryTask.this.callback != null) {
                    PayResultQueryTask.this.callback.onActionResult(2, null);
                }
            }
        });

        if (SdkUtils.canExecuteOnExecutor()) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }
    }
}
