/*
 * Fetches public data of a given API type for a server and role on a background task and hands the
 * outcome to an ActionCallBack, code 1 with the result or code 2 with a message. queryPublicData
 * cancels any unfinished earlier task before replacing it, builds the RequestTask around an
 * anonymous RequestCallBack, and starts it on the thread pool when SdkUtils allows.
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
import com.norlatro.layout.bean.welfare.FailPublicBean;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.util.SdkUtils;
import com.ylwl.fixpatch.AntilazyLoad;

/**
 * 公共数据统一请求操作类
 */
public class PublicDataQueryRequest extends BaseRequest {
    /**
     * 异步请求操作类
     */
    private RequestTask task;

    public PublicDataQueryRequest(Context context) {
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

    public void queryPublicData(final ActionCallBack callback, final int apiType, final String serverId, final String roleId) {
        // Must run before the task field is reassigned, because afterwards the earlier task can no
        // longer be reached to cancel.
        cancelTask();
        task = new RequestTask(mContext, new RequestCallBack() {
            {
                // The same branch as in the constructor, never taken since Boolean.FALSE unboxes
                // to false, gives this anonymous class its own reference to AntilazyLoad.
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public ResultWrapper doInBackground() throws RequestException {
                try {
                    // getType() on this anonymous TypeToken subclass returns the full nested type
                    // ResultWrapper<ResultWrapper<FailPublicBean>>, which a plain class literal
                    // could not express.
                    return ApiClient.getPublicData(new TypeToken<ResultWrapper<ResultWrapper<FailPublicBean>>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(AntilazyLoad.class);
                            }
                        }
                    }.getType(), apiType, serverId, roleId);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RequestException("(MixSDK)获取失败，请稍后再试");
                }
            }

            @Override
            public void onError(String message, ResultWrapper result) {
                // A null or zero-length message is swapped for the fixed fallback, so code 2
                // always comes with some text.
                if (TextUtils.isEmpty(message)) {
                    message = "(MixSDK)获取失败，请稍后再试";
                }
                if (callback != null) {
                    callback.onActionResult(2, message);
                }
            }

            @Override
            public void onSuccess(String message, Object result) {
                if (callback != null) {
                    callback.onActionResult(1, result);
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
