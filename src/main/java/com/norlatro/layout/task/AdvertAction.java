/*
 * Fetches advertising data of a given numeric type from the server and hands the AdvertInfo to the
 * caller's ActionCallBack. Unlike the other actions here, loadAdvert keeps no callback field: the
 * anonymous RequestCallBack captures the callback parameter directly. Each task therefore reports
 * to the callback it was started with. Any unfinished earlier task is cancelled before the new one
 * starts.
 */
package com.norlatro.layout.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.AdvertInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.util.SdkUtils;

import java.lang.reflect.Type;

public class AdvertAction extends BaseRequest {

    private RequestTask task;

    public AdvertAction(Context context) {
        super(context);
    }

    /**
     * 结束任务
     */
    public void cancelTask() {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.onCancel();
        }
    }

    /**
     * advertType is passed to ApiClient2.getAdvert unchanged, with no range check here.
     */
    public void loadAdvert(final ActionCallBack callback, final int advertType) {
        cancelTask();

        task = new RequestTask(mContext, new RequestCallBack<AdvertInfo>() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public ResultWrapper<AdvertInfo> doInBackground() throws RequestException {
                try {
                    Type beanType = new TypeToken<ResultWrapper<AdvertInfo>>() {
                    }
                            .getType();
                    return ApiClient2.getAdvert(beanType, advertType);
                } catch (Exception e) {
                    // The stack trace is printed before the failure is rewrapped. This is the only
                    // action here that keeps the original exception visible.
                    e.printStackTrace();
                    throw new RequestException("(MixSDK)获取广告数据失败，请稍后再试");
                }
            }

            @Override
            public void onSuccess(String msg, AdvertInfo info) {
                callback.onActionResult(1, info);
            }

            @Override
            public void onError(String errmsg, ResultWrapper bean) {
                // A null or empty message is replaced by a fixed fallback, so the callback
                // receives readable text with code 2.
                if (TextUtils.isEmpty(errmsg)) {
                    errmsg = "(MixSDK)获取广告数据失败，请稍后再试";
                }
                if (callback != null)
                    callback.onActionResult(2, errmsg);

            }
        });

        if (SdkUtils.canExecuteOnExecutor()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }
}
