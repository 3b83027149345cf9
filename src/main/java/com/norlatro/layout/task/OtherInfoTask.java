/*
 * Loads the user's additional info with ApiClient2.getUserOtherInfo and reports it through an
 * ActionCallBack. loadOtherInfo cancels any unfinished earlier request, stores a new RequestTask
 * in task, and runs it on AsyncTask.THREAD_POOL_EXECUTOR. Every failure in the call becomes one
 * RequestException with a fixed message. On the error path a toast is shown and code 2 is reported
 * with null. On success, code 1 is reported with the bean as received.
 */
package com.norlatro.layout.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.UserOtherInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.constant.RuntimeConfig;
import com.norlatro.layout.api.ApiClient2;
import com.ylwl.fixpatch.AntilazyLoad;

import java.lang.reflect.Type;

/**
 * Description: 用户附加信息
 */
public class OtherInfoTask extends BaseRequest {
    /**
     * Package-private; holds the latest request so cancelTask can reach it.
     */
    RequestTask task;

    public OtherInfoTask(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Does nothing when no task has been started or the last one is already FINISHED.
     */
    public void cancelTask() {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.onCancel();
        }
    }

    /**
     * callback is called without a null check on both result paths, so callers must pass a
     * non-null one.
     */
    public void loadOtherInfo(final ActionCallBack callback) {
        cancelTask();

        task = new RequestTask(mContext,
                new RequestCallBack() {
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
                        ResultWrapper<UserOtherInfo> resultWrapper = null;
                        try {
                            // The TypeToken subclass keeps UserOtherInfo as the generic argument
                            // so the response is parsed into that type.
                            Type type = new TypeToken<ResultWrapper<UserOtherInfo>>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(AntilazyLoad.class);
                                    }
                                }
                            }.getType();
                            resultWrapper = ApiClient2.getUserOtherInfo(type);
                        } catch (Exception e) {
                            // Stack traces are printed only when RuntimeConfig.IS_OVERSEAS is
                            // true. In every case the same fixed RequestException follows and the
                            // cause is dropped.
                            if (RuntimeConfig.IS_OVERSEAS) {
                                e.printStackTrace();
                            }
                            throw new RequestException("用户附加信息获取失败");
                        }
                        return resultWrapper;
                    }

                    @Override
                    public void onSuccess(String message, Object bean) {
                        // The bean is passed on without a cast, so the caller receives whatever
                        // object arrived, null included.
                        callback.onActionResult(1, bean);
                    }

                    @Override
                    public void onError(String message, ResultWrapper resultWrapper) {
                        // An empty message falls back to the default text; otherwise the message
                        // itself is shown.
                        ToastUtils.show(TextUtils.isEmpty(message) ? "(MixSDK)用户附加信息获取失败！" : message);
                        callback.onActionResult(2, null);
                    }
                }
        );
        // Always uses the shared thread pool, with no SdkUtils check as in AccountListTask.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
