/*
 * Sends one asynchronous one-key republish call through ApiClient for a server id, an integer type
 * and a type name, and reports to an ActionCallBack with code 1 and the raw result on success or
 * code 2 and a message on failure. Each oneKeyRepublish call first retires any unfinished earlier
 * task, then stores a new RequestTask in the task field and starts it, so an instance tracks only
 * its latest request.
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
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.util.SdkUtils;
import com.ylwl.fixpatch.AntilazyLoad;

public class OneKeyRepublishRequest extends BaseRequest {
    /**
     * 异步请求操作类
     */
    private RequestTask task;

    public OneKeyRepublishRequest(Context context) {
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
            // A task that exists and is still PENDING or RUNNING goes to onCancel; with no task
            // yet, or a FINISHED one, nothing happens.
            task.onCancel();
        }
    }

    public void oneKeyRepublish(final ActionCallBack callback,final String serverId, final int type, final String typeName) {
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
            public ResultWrapper doInBackground() throws RequestException {
                try {
                    return ApiClient.oneKeyRepublish(new TypeToken<ResultWrapper>(){
                        {
                            if (Boolean.FALSE) {
                                System.out.println(AntilazyLoad.class);
                            }
                        }
                    }.getType(),serverId,type,typeName);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Whatever the API call throws is printed to standard error and replaced by a
                    // RequestException holding only this fixed text.
                    throw new RequestException("(MixSDK)一键重新发放失败，请稍后再试");
                }
            }

            @Override
            public void onError(String message, ResultWrapper result) {
                if (TextUtils.isEmpty(message)){
                    message = "(MixSDK)一键重新发放失败，请稍后再试";
                }
                if (callback != null){
                    callback.onActionResult(2,message);
                }
            }

            @Override
            public void onSuccess(String message, Object result) {
                if (callback != null){
                    // The result is not checked, so even a null result is reported as success with
                    // code 1.
                    callback.onActionResult(1,result);
                }
            }
        });
        // If SdkUtils.canExecuteOnExecutor returns true the task runs on AsyncTask's shared thread
        // pool; otherwise it falls back to plain execute().
        if (SdkUtils.canExecuteOnExecutor()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }
}
