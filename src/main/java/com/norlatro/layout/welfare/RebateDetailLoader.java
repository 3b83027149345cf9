/*
 * Loads the welfare rebate detail for one appId on a background RequestTask and reports it to an
 * ActionCallBack. The callback receives code 1 with the WelfareRebateDetailInfo or code 2 with a
 * message. Each call cancels any unfinished earlier request before starting its own. Failures from
 * the network step, from a blank error, or from a successful response with no payload all end as
 * code 2 with text.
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
import com.norlatro.layout.bean.welfare.WelfareRebateDetailInfo;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.api.ApiClient;
import com.norlatro.layout.util.SdkUtils;

/**
 * 福利返利详情
 */

public class RebateDetailLoader extends BaseRequest {
    /**
     * Only the latest task is kept, so cancelTask can reach nothing older.
     */
    private RequestTask task;

    public RebateDetailLoader(Context context) {
        super(context);
    }

    /**
     * Safe to call before any load: with task still null, it does nothing.
     */
    public void cancelTask() {
        if(task!=null&&task.getStatus()!=AsyncTask.Status.FINISHED){
            task.onCancel();
        }
    }

    public void loadRebateDetail(final ActionCallBack callBack,final int appId) {
        cancelTask();

        task = new RequestTask(mContext, new RequestCallBack<WelfareRebateDetailInfo>() {
            @Override
            public ResultWrapper<WelfareRebateDetailInfo> doInBackground() throws RequestException {
                ResultWrapper<WelfareRebateDetailInfo> resultWrapper;
                try {
                    // appId is the only parameter sent; the TypeToken tells the client to decode
                    // the payload as WelfareRebateDetailInfo inside ResultWrapper.
                    resultWrapper = ApiClient.getRebateDetail(new TypeToken<ResultWrapper<WelfareRebateDetailInfo>>() {
                                }.getType(),
                            appId);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception is printed and turned into this fixed-message
                    // RequestException.
                    throw new RequestException("(MixSDK)获取福利详情失败，请稍后再试");
                }
                return resultWrapper;
            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(String message, WelfareRebateDetailInfo data) {
                // A successful call with no payload is reported as failure code 2 with a fixed
                // message, and the method returns before the success branch. For example, a
                // response whose data is null never yields code 1.
                if (data == null) {
                    if (callBack != null) {
                        callBack.onActionResult(2, "(MixSDK)数据异常");
                    }
                    return;
                }
                if (callBack != null) {
                    callBack.onActionResult(1, data);
                }
            }

            @Override
            public void onError(String message, ResultWrapper<WelfareRebateDetailInfo> data) {
                // Fills in a fixed fallback when the error text is null or empty.
                if (TextUtils.isEmpty(message)) {
                    message = "(MixSDK)获取福利详情失败，请稍后再试";
                }
                if (callBack != null) {
                    callBack.onActionResult(2, message);
                }
            }
        });
        //并行任务
        if (SdkUtils.canExecuteOnExecutor()) {
            // Shared thread pool when supported, otherwise plain execute().
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }
}
