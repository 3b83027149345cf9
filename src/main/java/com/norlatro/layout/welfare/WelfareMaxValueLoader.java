/*
 * Loads the ApplyWelfareMaxValueInfo for one zoneId on a background RequestTask and passes it to
 * an ActionCallBack. Starting a new load cancels any unfinished previous one. The callback gets
 * code 1 only with non-null data. It gets code 2 with a message when the request fails or returns
 * no payload.
 */
package com.norlatro.layout.welfare;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.bean.welfare.ApplyWelfareMaxValueInfo;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.api.ApiClient;
import com.norlatro.layout.util.SdkUtils;

/**
 * 福利申请的最大可选值
 */

public class WelfareMaxValueLoader extends BaseRequest {

    /**
     * Only the most recent task is held here; it stays null until the first loadWelfareMaxValue
     * call.
     */
    private RequestTask task;

    public WelfareMaxValueLoader(Context context) {
        super(context);
    }

    /**
     * With no task yet, or one already finished, this does nothing.
     */
    public void cancelTask() {
        if(task!=null&&task.getStatus()!=AsyncTask.Status.FINISHED){
            task.onCancel();
        }
    }

    public void loadWelfareMaxValue(final ActionCallBack actionCallBack,
            final int zoneId) {
        cancelTask();

        task = new RequestTask(mContext, new RequestCallBack<ApplyWelfareMaxValueInfo>() {
            @Override
            public ResultWrapper<ApplyWelfareMaxValueInfo> doInBackground() throws RequestException {
                ResultWrapper<ApplyWelfareMaxValueInfo> resultWrapper;
                try {
                    // zoneId is the only request parameter. The TypeToken makes the client decode
                    // the payload as ApplyWelfareMaxValueInfo inside ResultWrapper.
                    resultWrapper = ApiClient.getWelfareMaxValue(new TypeToken<ResultWrapper<ApplyWelfareMaxValueInfo>>() {
                            }.getType(), zoneId);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The printed exception is replaced by a fixed-message RequestException, which
                    // arrives in onError.
                    throw new RequestException("(MixSDK)获取道具自选列表失败，请稍后再试");
                }
                return resultWrapper;
            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(String message, ApplyWelfareMaxValueInfo data) {
                if (actionCallBack != null) {
                    // A success without payload is reported as code 2 with a fixed message, so
                    // code 1 always carries non-null data.
                    if (data != null) {
                        actionCallBack.onActionResult(1, data);
                    } else {
                        actionCallBack.onActionResult(2, "数据获取异常");
                    }
                }
            }

            @Override
            public void onError(String message, ResultWrapper<ApplyWelfareMaxValueInfo> data) {
                // A null or empty error message gets this fixed fallback text before it reaches
                // the callback.
                if (TextUtils.isEmpty(message)) {
                    message = "(MixSDK)获取公告列表失败，请稍后再试";
                }
                if (actionCallBack != null) {
                    actionCallBack.onActionResult(2, message);
                }
            }
        });
        //并行任务
        if (SdkUtils.canExecuteOnExecutor()) {
            // Shared thread pool when SdkUtils allows it, otherwise plain execute().
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }
}
