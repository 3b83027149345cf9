/*
 * Fetches the list of account names tied to a box token and refresh token, then reports it through
 * an ActionCallBack. loadAccountList first cancels any unfinished earlier request. It then builds
 * a RequestTask whose callback calls ApiClient2.getAccountList and turns every failure there into
 * one RequestException. The caller gets code 1 with the list, or a toast and then code 2 with
 * null. The callback is kept in a field and read only when a result arrives, so the latest
 * loadAccountList call decides who is told.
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
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.util.SdkUtils;
import com.ylwl.fixpatch.AntilazyLoad;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Description:获取账号列表信息
 */
public class AccountListTask extends BaseRequest {
    /**
     * Set by each loadAccountList call, and read at result time rather than captured. onError and
     * onAccountListLoaded both skip the call when it is null.
     */
    private ActionCallBack callback;
    /**
     * Holds the most recently started request, which is the only one cancelTask can reach.
     */
    private RequestTask task;

    public AccountListTask(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Calls onCancel only when a task exists and its AsyncTask status is not FINISHED. With no
     * task yet, or a finished one, nothing happens.
     */
    public void cancelTask() {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.onCancel();
        }
    }

    public void loadAccountList(final String boxToken, final String boxRefreshToken, final ActionCallBack callback) {
        this.callback = callback;
        // Must run before task is reassigned below, since afterwards the previous request could no
        // longer be reached for cancelling.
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
                    public ResultWrapper<ArrayList<String>> doInBackground() throws RequestException {
                        ResultWrapper<ArrayList<String>> resultWrapper;
                        try {
                            // The anonymous TypeToken subclass keeps the full generic type
                            // ResultWrapper<ArrayList<String>>, element type included, which a
                            // plain class literal would lose to erasure.
                            Type type = new TypeToken<ResultWrapper<ArrayList<String>>>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(AntilazyLoad.class);
                                    }
                                }
                            }.getType();
                            resultWrapper = ApiClient2.getAccountList(type, boxToken, boxRefreshToken);
                        } catch (Exception e) {
                            // Any exception from the call, checked or runtime, becomes this one
                            // RequestException with a fixed message, and the original cause is not
                            // kept.
                            throw new RequestException("(MixSDK)获取账号列表信息失败，请稍后重试！");
                        }
                        return resultWrapper;
                    }

                    @Override
                    public void onSuccess(String message, Object bean) {
                        // The cast does not check the element type, and a null bean passes through
                        // as a null list.
                        ArrayList<String> accountList = (ArrayList<String>) bean;
                        onAccountListLoaded(message, accountList);
                    }

                    @Override
                    public void onError(String message, ResultWrapper resultWrapper) {
                        // A non-empty message is shown as is; an empty or null one is replaced by
                        // the fixed default text.
                        ToastUtils.show(TextUtils.isEmpty(message) ? "(MixSDK)获取账号列表信息失败，请稍后重试" : message);
                        if (AccountListTask.this.callback != null) {
                            AccountListTask.this.callback.onActionResult(2, null);
                        }
                    }

                    public void onAccountListLoaded(String message, ArrayList<String> accountList) {
                        if (AccountListTask.this.callback != null) {
                            AccountListTask.this.callback.onActionResult(1, accountList);
                        }
                    }
                }
        );
        // SdkUtils.canExecuteOnExecutor chooses between the shared AsyncTask thread pool and a
        // plain execute().
        if (SdkUtils.canExecuteOnExecutor()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }

    }

}
