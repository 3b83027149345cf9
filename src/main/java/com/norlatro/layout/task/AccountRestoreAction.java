/*
 * Asks the server to restore an account from cancellation using the account and password, and
 * reports the outcome through an ActionCallBack. restoreAccount stores the callback, stops any
 * unfinished previous task, and runs a new RequestTask whose doInBackground calls
 * ApiClient2.restoreAccount. Success passes code 1 with the untyped result object; failure passes
 * code 2 with the error text.
 */
package com.norlatro.layout.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.util.SdkUtils;

import java.lang.reflect.Type;

/**
 * 账号注销恢复
 */
public class AccountRestoreAction extends BaseRequest {

    private ActionCallBack callback;

    private RequestTask task;

    public AccountRestoreAction(Context context) {
        super(context);
    }

    /**
     * 结束任务
     */
    public void cancelTask() {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.onCancel();
        }

    }

    public void restoreAccount(ActionCallBack callback, final String acc, final String pwd) {
        this.callback = callback;

        cancelTask();
        // This is a raw RequestCallBack with a plain ResultWrapper token. No payload class is
        // named, so onSuccess receives the result as Object.
        task = new RequestTask(mContext, new RequestCallBack() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public ResultWrapper doInBackground()
                    throws RequestException {
                try {
                    Type beanType = new TypeToken<ResultWrapper>() {
                    }.getType();
                    return ApiClient2.restoreAccount(beanType, acc, pwd);
                } catch (Exception e) {
                    // Any failure from ApiClient2 becomes a RequestException with this fixed text;
                    // the original exception and its message are dropped.
                    throw new RequestException("(MixSDK)撤销账号注销失败");
                }

            }

            @Override
            public void onSuccess(String msg, Object result) {
                if (AccountRestoreAction.this.callback != null) {
                    AccountRestoreAction.this.callback.onActionResult(1, result);
                }
            }

            @Override
            public void onError(String errorMsg, ResultWrapper bean) {
                if (AccountRestoreAction.this.callback != null) {
                    AccountRestoreAction.this.callback.onActionResult(2, errorMsg);
                }
            }
        });
        // SdkUtils.canExecuteOnExecutor picks between the shared thread pool and the default
        // execute() path.
        if (SdkUtils.canExecuteOnExecutor()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }

    }

}
