/*
 * Loads the vouchers tied to an order number through ApiClient2.getVoucherList and reports a
 * VoucherListResponse through an ActionCallBack. loadVoucherList cancels any unfinished earlier
 * request, builds a new RequestTask, and always runs it on AsyncTask.THREAD_POOL_EXECUTOR. Every
 * failure in the call becomes one RequestException with a fixed message. The error path shows a
 * toast and reports code 2 with null, and success reports code 1 with the response.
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
 * Description: 代金券列表
 */
public class VoucherListTask extends BaseRequest {
    /**
     * Package-private; holds the latest request so cancelTask can reach it.
     */
    RequestTask task;

    public VoucherListTask(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Does nothing when no task exists or the last one is FINISHED; otherwise calls onCancel on
     * it.
     */
    public void cancelTask() {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.onCancel();
        }
    }

    /**
     * orderNo is sent unchanged, with no null or empty check here. callback is used without a null
     * check, so it must be non-null.
     */
    public void loadVoucherList(final ActionCallBack callback, final String orderNo) {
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
                            // argument so the bean can be cast below.
                            Type type = new TypeToken<ResultWrapper<VoucherListResponse>>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(AntilazyLoad.class);
                                    }
                                }
                            }.getType();
                            resultWrapper = ApiClient2.getVoucherList(type, orderNo);
                        } catch (Exception e) {
                            // The stack trace is printed only when RuntimeConfig.IS_OVERSEAS is
                            // true. The same fixed RequestException is thrown either way and the
                            // cause is dropped.
                            if (RuntimeConfig.IS_OVERSEAS) {
                                e.printStackTrace();
                            }
                            throw new RequestException("代金券列表获取失败");
                        }
                        return resultWrapper;
                    }

                    @Override
                    public void onSuccess(String message, Object bean) {
                        // Casting a null bean succeeds, so a null response is still reported as
                        // code 1.
                        VoucherListResponse response = (VoucherListResponse) bean;
                        onVoucherListLoaded(message, response);
                    }

                    @Override
                    public void onError(String message, ResultWrapper resultWrapper) {
                        // A non-empty message is shown as is; otherwise the fixed default text is
                        // used.
                        ToastUtils.show(TextUtils.isEmpty(message) ? "(MixSDK)代金券兑换失败！" : message);
                        callback.onActionResult(2, null);
                    }

                    public void onVoucherListLoaded(String message, VoucherListResponse response) {
                        // The response is handed over as cast, with no check of its contents.
                        callback.onActionResult(1, response);
                    }
                }
        );
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
