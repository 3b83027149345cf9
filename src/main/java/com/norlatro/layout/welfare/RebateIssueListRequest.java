/*
 * Loads the rebate issue list for a RebateIssueListRequestBody on a background RequestTask and
 * reports to an ActionCallBack. A previous unfinished task is cancelled first; exceptions from the
 * API call become a RequestException, error messages fall back to a fixed text, and a successful
 * response is checked in handleResult before the list info is passed on with code 1.
 */
package com.norlatro.layout.welfare;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.api.ApiClient;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.request.RebateIssueListRequestBody;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.bean.welfare.RebateIssueListInfo;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.util.SdkUtils;
import com.ylwl.fixpatch.AntilazyLoad;

/**
 * 返利发放列表请求操作类
 */
public class RebateIssueListRequest extends BaseRequest {
    /**
     * 异步请求操作类
     */
    private RequestTask task;

    public RebateIssueListRequest(Context context) {
        super(context);
        // 引用补丁类，避免类被预校验
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * 取消未完成的异步请求任务
     */
    public void cancelTask() {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.onCancel();
        }
    }

    public void queryRebateIssueList(final ActionCallBack callback, final RebateIssueListRequestBody requestBody) {
        cancelTask();
        task = new RequestTask(mContext, new RequestCallBack() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public ResultWrapper<RebateIssueListInfo> doInBackground() throws RequestException {
                try {
                    return ApiClient.getRebateIssueList(new TypeToken<ResultWrapper<RebateIssueListInfo>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(AntilazyLoad.class);
                            }
                        }
                    }.getType(), requestBody);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RequestException("(MixSDK)获取称号列表失败，请稍后再试");
                }
            }

            @Override
            public void onError(String message, ResultWrapper result) {
                if (TextUtils.isEmpty(message)) {
                    message = "(MixSDK)获取发放列表失败，请稍后再试";
                }
                if (callback != null) {
                    callback.onActionResult(2, message);
                }
            }

            @Override
            public void onSuccess(String message, Object result) {
                // The cast throws ClassCastException if the result is any other type; a null
                // result passes the cast and is then caught by the null check in handleResult.
                RebateIssueListInfo info = (RebateIssueListInfo) result;
                handleResult(message, info);
            }

            // Success needs both a non-null info and a non-null list: null info or a null
            // getList() gives code 2 with a fixed message, while an info whose list is empty still
            // gives code 1.
            public void handleResult(String message, RebateIssueListInfo info) {
                if (info == null || info.getList() == null) {// 数据异常
                    if (callback != null) {
                        callback.onActionResult(2, "数据异常");
                    }
                    return;
                }
                // With a null callback the result is dropped without any report.
                if (callback != null) {
                    callback.onActionResult(1, info);
                }
            }
        });
        if (SdkUtils.canExecuteOnExecutor()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }
}
