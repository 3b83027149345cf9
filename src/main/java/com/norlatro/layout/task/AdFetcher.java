/*
 * Requests ad data for a given role and reports the outcome to an ActionCallBack. fetchAd first
 * cancels any unfinished earlier request held in adTask, then builds a RequestTask whose
 * doInBackground calls ApiClient2.getAdData and whose success and error handlers report code 1
 * with the response data or code 2 with the error message, each only when a callback was given.
 */
package com.norlatro.layout.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.bean.RoleInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.util.SdkUtils;

import java.lang.reflect.Type;

/**
 * 获取广告数据
 */
public class AdFetcher extends BaseRequest {

    /**
     * Holds the most recent ad request so a later fetchAd or cancelTask can stop it; null until
     * the first fetch.
     */
    private RequestTask adTask;

    public AdFetcher(Context context) {
        super(context);
    }

    public void cancelTask() {
        // The null check covers calls made before any fetch; a FINISHED task is left alone, so
        // only pending or running requests get onCancel.
        if (adTask != null && adTask.getStatus() != AsyncTask.Status.FINISHED) {
            adTask.onCancel();
        }
    }

    /**
     * 获取广告数据
     *
     * @param callback 回调
     * @param roleInfo 角色信息
     */
    public void fetchAd(
            final ActionCallBack callback,
            final RoleInfo roleInfo) {
        cancelTask();

        adTask = new RequestTask(mContext, new RequestCallBack() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public ResultWrapper doInBackground() throws RequestException {
                try {
                    // The anonymous TypeToken subclass captures the response type for ApiClient2;
                    // here it is the raw ResultWrapper, with no element type.
                    Type type = new TypeToken<ResultWrapper>() {
                    }.getType();
                    return ApiClient2.getAdData(type, roleInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, checked or not, is replaced by a RequestException with a
                    // fixed message; the original is only printed.
                    throw new RequestException("(MixSDK)获取广告数据失败，请稍后再试");
                }
            }

            @Override
            public void onSuccess(String message, Object data) {
                if (callback != null) {
                    callback.onActionResult(1, data);
                }
            }

            @Override
            public void onError(String message, ResultWrapper result) {
                if (callback != null) {
                    callback.onActionResult(2, message);
                }
            }
        });

        // When SdkUtils.canExecuteOnExecutor allows it, the task goes to the shared thread pool;
        // otherwise plain execute is used.
        if (SdkUtils.canExecuteOnExecutor()) {
            adTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            adTask.execute();
        }
    }
}
