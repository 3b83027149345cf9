/*
 * Submits an activation code to ApiClient on a background RequestTask and reports the decoded
 * ActivationCodeListInfo to an ActionCallBack. The callback receives code 1 with the data or code
 * 2 with a message. Each call first cancels a still-running earlier claim, so the task field
 * tracks only the latest request. The callback is captured per call rather than held in a field.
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
import com.norlatro.layout.bean.welfare.ActivationCodeListInfo;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.api.ApiClient;
import com.norlatro.layout.util.SdkUtils;

/**
 * 激活码领取
 */

public class ActivationCodeClaimer extends BaseRequest {


    /**
     * Holds only the most recent claim task; it stays null until the first claimActivationCode
     * call.
     */
    private RequestTask task;

    public ActivationCodeClaimer(Context context) {
        super(context);
    }

    public void cancelTask() {
        if(task!=null&&task.getStatus()!=AsyncTask.Status.FINISHED){
            task.onCancel();
        }
    }

    public void claimActivationCode(final String activationCode, final ActionCallBack actionCallBack) {
        cancelTask();

        task = new RequestTask(mContext, new RequestCallBack<ActivationCodeListInfo>() {
            @Override
            public ResultWrapper<ActivationCodeListInfo> doInBackground() throws RequestException {
                ResultWrapper<ActivationCodeListInfo> resultWrapper;
                try {
                    // The TypeToken carries the full generic type
                    // ResultWrapper<ActivationCodeListInfo>, so the client can decode the payload
                    // into that type.
                    resultWrapper = ApiClient.claimActivationCode(new TypeToken<ResultWrapper<ActivationCodeListInfo>>() {
                            }.getType(), activationCode);
                } catch (Exception e) {
                    // The stack trace is printed first, then the exception is replaced by a
                    // RequestException with a fixed message.
                    e.printStackTrace();
                    throw new RequestException("(MixSDK)激活码领取失败");
                }
                return resultWrapper;
            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(String message, ActivationCodeListInfo data) {
                if (actionCallBack != null) {
                    // data is passed as received, without a null check.
                    actionCallBack.onActionResult(1, data);
                }
            }

            @Override
            public void onError(String message, ResultWrapper<ActivationCodeListInfo> data) {
                // TextUtils.isEmpty covers both null and "", so the callback always gets non-empty
                // text, falling back to this fixed message.
                if (TextUtils.isEmpty(message)) {
                    message = "(MixSDK)领取失败，请稍后再试";
                }
                if (actionCallBack != null) {
                    actionCallBack.onActionResult(2, message);
                }
            }
        });
        //并行任务
        if (SdkUtils.canExecuteOnExecutor()) {
            // Parallel execution on the shared pool when supported, otherwise plain execute().
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }
}
