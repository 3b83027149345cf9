/*
 * Loads one page of vouchers for a token through ApiClient2.getVoucherPage and reports the
 * VoucherListResponse through an ActionCallBack. loadVoucherPage cancels any unfinished earlier
 * request, so only the newest page request stays live. It then builds a new RequestTask and runs
 * it on AsyncTask.THREAD_POOL_EXECUTOR. Every failure in the call becomes one RequestException.
 * The error path shows a toast and reports code 2 with null, and success reports code 1 with the
 * response.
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
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.bean.response.VoucherListResponse;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.constant.RuntimeConfig;
import com.norlatro.layout.api.ApiClient2;
import com.ylwl.fixpatch.AntilazyLoad;

import java.lang.reflect.Type;

/**
 * Description: 游戏代金券列表
 */
public class VoucherPageTask extends BaseRequest {
    /**
     * Package-private; the latest request, and the only one cancelTask can reach.
     */
    RequestTask task;

    public VoucherPageTask(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Calls onCancel only when a task exists and its AsyncTask status is not FINISHED; otherwise
     * does nothing.
     */
    public void cancelTask() {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.onCancel();
        }
    }

    /**
     * token, page and pageSize are captured and sent unchanged, with no range check here, so zero
     * or negative values go out as given. callback must be non-null because both result paths call
     * it directly.
     */
    public void loadVoucherPage(final ActionCallBack callback, final String token, final int page, final int pageSize) {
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
                        ResultWrapper<VoucherListResponse> resultWrapper = null;
                        try {
                            // The TypeToken subclass keeps VoucherListResponse as the generic
                            // argument for parsing.
                            Type type = new TypeToken<ResultWrapper<VoucherListResponse>>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(AntilazyLoad.class);
                                    }
                                }
                            }.getType();
                            resultWrapper = ApiClient2.getVoucherPage(type, token, page, pageSize);
                        } catch (Exception e) {
                            if (RuntimeConfig.IS_OVERSEAS) {
                                e.printStackTrace();
                            }
                            // The message is fixed and the original exception is not attached. Its
                            // stack trace is printed only when RuntimeConfig.IS_OVERSEAS is true.
                            throw new RequestException("代金券列表获取失败");
                        }
                        return resultWrapper;
                    }

                    @Override
                    public void onSuccess(String message, Object bean) {
                        // A null bean casts without error and is reported as code 1 with a null
                        // response.
                        VoucherListResponse response = (VoucherListResponse) bean;
                        onVoucherListLoaded(message, response);
                    }

                    @Override
                    public void onError(String message, ResultWrapper resultWrapper) {
                        // An empty message falls back to the default text; otherwise the message
                        // is shown.
                        ToastUtils.show(TextUtils.isEmpty(message) ? "(MixSDK)代金券列表加载失败！" : message);
                        // Failure is always reported as code 2 with null, after the toast.
                        callback.onActionResult(2, null);
                    }

                    public void onVoucherListLoaded(String message, VoucherListResponse response) {
                        callback.onActionResult(1, response);
                    }
                }
        );
        // Runs on the shared thread pool, so it can run alongside requests started by other task
        // classes.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
