/*
 * Creates a payment order through ApiClient2 on a background RequestTask and reports to the
 * caller's ActionCallBack: code 1 with the DeepCreateResponse on success, code 2 with the error
 * message otherwise. Only one request is held in task, and starting a new order first cancels one
 * that is still running.
 */
package com.norlatro.layout.task.order;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.bean.PayOrderInfo;
import com.norlatro.layout.bean.response.DeepCreateResponse;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.util.SdkUtils;

/**
 * Creates the game's order on the aggregate platform: code 1 with the DeepCreateResponse, code 2
 * with the server's message (or null).
 */
public class OtherPayHandler extends BaseRequest {

    private RequestTask task;

    public OtherPayHandler(Context context) {
        super(context);
    }

    public void cancelTask() {
        // task is null until the first createOrder, and a task that has already finished needs no
        // cancel.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.onCancel();
        }
    }

    public void createOrder(final PayOrderInfo orderInfo, final ActionCallBack callback) {
        cancelTask();
        task = new RequestTask(mContext, new RequestCallBack<DeepCreateResponse>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public ResultWrapper<DeepCreateResponse> doInBackground() throws RequestException {
                // Any failure of the call, not only a RequestException, is turned into a
                // RequestException carrying the fixed retry message.
                try {
                    return ApiClient2.createOrder(new TypeToken<ResultWrapper<DeepCreateResponse>>() {
                    }.getType(), orderInfo);
                } catch (Exception e) {
                    throw new RequestException("(MixSDK)聚合下单失败，请稍候重试");
                }
            }

            @Override
            public void onSuccess(String message, DeepCreateResponse data) {
                callback.onActionResult(1, data);
            }

            @Override
            public void onError(String message, ResultWrapper<DeepCreateResponse> result) {
                // The message may be null, and the caller receives it as the data of code 2.
                callback.onActionResult(2, message);
            }
        });
        // executeOnExecutor is only available from API 11, so older systems fall back to
        // execute().
        if (SdkUtils.canExecuteOnExecutor()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }
}
