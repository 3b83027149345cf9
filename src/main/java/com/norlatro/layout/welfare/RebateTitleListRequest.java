/*
 * Requests one page of the rebate title list, for a page number, page size and type id, on a
 * background RequestTask and passes the outcome to an ActionCallBack. An unfinished earlier task
 * is cancelled before the new one replaces it; a RebateTitleListInfo is reported as code 1 only
 * after handleResult confirms that it and its list are present, and each failure branch here ends
 * in code 2 with a text.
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
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.bean.welfare.RebateTitleListInfo;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.util.SdkUtils;
import com.ylwl.fixpatch.AntilazyLoad;

public class RebateTitleListRequest extends BaseRequest {
    /**
     * 异步请求操作类
     */
    private RequestTask task;

    public RebateTitleListRequest(Context context) {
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

    /**
     * page, pageSize and typeId are forwarded to ApiClient as given; no range check is made here,
     * so zero or negative values pass through unchanged.
     */
    public void queryRebateTitleList(final ActionCallBack callback, final int page, final int pageSize, final int typeId) {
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
            public ResultWrapper<RebateTitleListInfo> doInBackground() throws RequestException {
                try {
                    return ApiClient.getRebateTitleList(new TypeToken<ResultWrapper<RebateTitleListInfo>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(AntilazyLoad.class);
                            }
                        }
                    }.getType(), page, pageSize, typeId);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RequestException("(MixSDK)获取称号列表失败，请稍后再试");
                }
            }

            @Override
            public void onError(String message, ResultWrapper result) {
                // The fallback text is used only when message is null or empty; a non-empty
                // message from the task is kept.
                if (TextUtils.isEmpty(message)) {
                    message = "(MixSDK)获取称号列表失败，请稍后再试";
                }
                if (callback != null) {
                    callback.onActionResult(2, message);
                }
            }

            @Override
            public void onSuccess(String message, Object result) {
                RebateTitleListInfo info = (RebateTitleListInfo) result;
                handleResult(message, info);
            }

            public void handleResult(String message, RebateTitleListInfo info) {
                // Example: an info whose getList() returns null yields code 2 with the fixed text,
                // whereas an empty but non-null list yields code 1 with the info.
                if (info == null || info.getList() == null) {// 数据异常
                    if (callback != null) {
                        callback.onActionResult(2, "(MixSDK)数据异常");
                    }
                    return;
                }
                // The success branch hands over the whole info object, not just its list.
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
