/*
 * Queries one page of the selectable service name list for a server and role, filtered by an
 * integer type and a nameLike text, on a background RequestTask, and reports to an ActionCallBack.
 * An unfinished earlier task is cancelled before the new one is stored; a non-null
 * ServiceNameListInfo becomes code 1, while a null one or an error becomes code 2 with a text.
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
import com.norlatro.layout.bean.welfare.ServiceNameListInfo;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.util.SdkUtils;
import com.ylwl.fixpatch.AntilazyLoad;

/**
 * 查询自选称号列表请求操作类
 */
public class ServiceNameListRequest extends BaseRequest {
    /**
     * 异步请求操作类
     */
    private RequestTask task;

    public ServiceNameListRequest(Context context) {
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
     * The six query arguments go to ApiClient.getServiceNameList in this order, unchecked;
     * callback, the last parameter, is used only in the result handlers.
     */
    public void queryServiceNameList(final String serverId, final String roleId, final int type, final String nameLike, final int page, final int pageSize, final ActionCallBack callback) {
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
            public ResultWrapper<ServiceNameListInfo> doInBackground() throws RequestException {
                try {
                    return ApiClient.getServiceNameList(new TypeToken<ResultWrapper<ServiceNameListInfo>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(AntilazyLoad.class);
                            }
                        }
                    }.getType(), serverId, roleId, type, nameLike, page, pageSize);
                } catch (Exception e) {
                    // Every Exception subclass from the call is caught here, but Errors are not.
                    e.printStackTrace();
                    throw new RequestException("(MixSDK)获取道具自选列表失败，请稍后再试");
                }
            }

            @Override
            public void onError(String message, ResultWrapper result) {
                // Only the message reaches the callback; the ResultWrapper parameter is ignored on
                // this path.
                if (TextUtils.isEmpty(message)) {
                    message = "(MixSDK)获取公告列表失败，请稍后再试";
                }
                if (callback != null) {
                    callback.onActionResult(2, message);
                }
            }

            @Override
            public void onSuccess(String message, Object result) {
                // A result that is not a ServiceNameListInfo throws ClassCastException here; null
                // passes through to handleResult.
                ServiceNameListInfo info = (ServiceNameListInfo) result;
                handleResult(message, info);
            }

            // Only nullity decides the outcome: any non-null info, whatever its contents, is code
            // 1, and null gives code 2 with a fixed text. With a null callback neither is
            // reported.
            public void handleResult(String message, ServiceNameListInfo info) {
                if (callback != null) {
                    if (info != null) {
                        callback.onActionResult(1, info);
                    } else {
                        callback.onActionResult(2, "获取数据异常");
                    }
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
