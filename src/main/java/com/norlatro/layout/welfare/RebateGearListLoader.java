/*
 * Requests the rebate tier list described by a RebateGearListRequestBody on a background
 * RequestTask and reports the RebateGearListInfo to an ActionCallBack. Each call cancels any
 * unfinished earlier request first. onSuccess checks both the payload and its inner list before
 * reporting code 1. Any failure, including a payload without a list, reaches the callback as code
 * 2 with a message.
 */
package com.norlatro.layout.welfare;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.request.RebateGearListRequestBody;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.bean.welfare.RebateGearListInfo;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.api.ApiClient;
import com.norlatro.layout.util.SdkUtils;

/**
 * 档位列表
 */
public class RebateGearListLoader extends BaseRequest {

    /**
     * Most recent request task, tracked only so that cancelTask can stop it.
     */
    private RequestTask task;
    public RebateGearListLoader(Context context) {
        super(context);
    }

    public void cancelTask() {
        if(task!=null&&task.getStatus()!=AsyncTask.Status.FINISHED){
            task.onCancel();
        }
    }

    /**
     * requestBody is passed straight to ApiClient without inspection; whatever it holds decides
     * which tiers the server returns.
     */
    public void loadRebateGearList(final ActionCallBack callBack, final RebateGearListRequestBody requestBody) {
        cancelTask();

        task = new RequestTask(mContext, new RequestCallBack<RebateGearListInfo>() {
            @Override
            public ResultWrapper<RebateGearListInfo> doInBackground() throws RequestException {
                ResultWrapper<RebateGearListInfo> resultWrapper;
                try {
                    resultWrapper = ApiClient.getRebateGearList(new TypeToken<ResultWrapper<RebateGearListInfo>>() {
                                }.getType(),
                            requestBody);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The printed exception is replaced by a RequestException with a fixed
                    // message.
                    throw new RequestException("(MixSDK)获取档位列表失败，请稍后再试");
                }
                return resultWrapper;
            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(String message, RebateGearListInfo data) {
                // Both levels are checked, so code 1 always carries a non-null list. For example,
                // a payload whose getList() is null becomes code 2 with a fixed message, and the
                // method returns early.
                if (data == null || data.getList() == null) {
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
            public void onError(String message, ResultWrapper<RebateGearListInfo> data) {
                // A null or empty error message is swapped for this fixed fallback.
                if (TextUtils.isEmpty(message)) {
                    message = "(MixSDK)获取档位列表失败，请稍后再试";
                }
                if (callBack != null) {
                    callBack.onActionResult(2, message);
                }
            }
        });
        //并行任务
        if (SdkUtils.canExecuteOnExecutor()) {
            // Runs in parallel on the shared pool when SdkUtils allows it, otherwise with
            // execute().
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }
}
