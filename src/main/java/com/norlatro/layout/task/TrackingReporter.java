/*
 * Sends one tracking record, a type string plus its data, to the server and logs the outcome.
 * reportTrackingData cancels an unfinished earlier report, then runs a RequestTask whose success
 * and error handlers notify the optional callback with code 1 and the response data or code 2 and
 * the message, and write a log line either way.
 */
package com.norlatro.layout.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.raldanor.log.Logger;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.util.SdkUtils;

import java.lang.reflect.Type;

/**
 * 上报埋点数据
 */
public class TrackingReporter extends BaseRequest {

    /**
     * Latest report request; a new report cancels it through cancelTask if it is unfinished.
     */
    private RequestTask reportTask;

    public TrackingReporter(Context context) {
        super(context);
    }

    public void cancelTask() {
        if (reportTask != null && reportTask.getStatus() != AsyncTask.Status.FINISHED) {
            reportTask.onCancel();
        }
    }

    /**
     * 上报埋点数据
     *
     * @param type     类型
     * @param data     数据
     * @param callback 回调
     */
    public void reportTrackingData(
            final String type,
            final String data,
            final ActionCallBack callback) {
        cancelTask();

        reportTask = new RequestTask(mContext, new RequestCallBack() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public ResultWrapper doInBackground() throws RequestException {
                try {
                    // Named resultType because the method parameter type is already in scope and
                    // holds the record type.
                    Type resultType = new TypeToken<ResultWrapper>() {
                    }.getType();
                    return ApiClient2.reportTrackingData(resultType, type, data);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RequestException("(MixSDK)提交埋点数据失败");
                }
            }

            @Override
            public void onSuccess(String message, Object data) {
                // Here data is the server response passed to onSuccess, shadowing the reported
                // data parameter.
                if (callback != null) {
                    callback.onActionResult(1, data);
                }

                Logger.e("MixSDK埋点数据：提交成功");
            }

            @Override
            public void onError(String message, ResultWrapper result) {
                // A null or empty message is replaced by a default, so both the log and the
                // callback get text.
                message = TextUtils.isEmpty(message) ? "(MixSDK)提交埋点数据失败，请稍后再试" : message;

                Logger.e("MixSDK埋点数据：提交失败：" + message);

                if (callback != null) {
                    callback.onActionResult(2, message);
                }
            }
        });

        // Falls back to plain execute when SdkUtils.canExecuteOnExecutor is false.
        if (SdkUtils.canExecuteOnExecutor()) {
            reportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            reportTask.execute();
        }
    }
}
