/*
 * Sends an account cancellation request carrying the account, password, phone number and phone
 * verification code, and reports the outcome to an ActionCallBack. cancelAccount stores the
 * callback, stops any unfinished earlier request, then builds a RequestTask. Its doInBackground
 * calls ApiClient2, and its onSuccess and onError forward to the stored callback. Success passes
 * code 1 with the CodeInfo result, and failure passes code 2 with the error text. Each instance
 * tracks one task at a time, so calling cancelAccount again replaces both the task and the
 * callback.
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
 * 账号注销
 */
public class AccountCancelAction extends BaseRequest {

    /**
     * Replaced on every cancelAccount call. The anonymous callback reads this field rather than
     * the parameter, so results always go to the most recently supplied callback.
     */
    private ActionCallBack callback;

    private RequestTask task;

    public AccountCancelAction(Context context) {
        super(context);
    }

    /**
     * 结束任务
     */
    public void cancelTask() {
        // A finished task is left alone; only a pending or running one gets onCancel.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.onCancel();
        }

    }

    public void cancelAccount(ActionCallBack callback, final String acc, final String pwd,
            final String phoneNum, final String phoneVerifyCode) {
        this.callback = callback;

        cancelTask();
        task = new RequestTask(mContext, new RequestCallBack<CodeInfo>() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public ResultWrapper<CodeInfo> doInBackground()
                    throws RequestException {
                try {
                    // The anonymous TypeToken subclass keeps the generic ResultWrapper<CodeInfo>
                    // type at runtime, which erasure would otherwise lose.
                    Type beanType = new TypeToken<ResultWrapper<CodeInfo>>() {
                    }.getType();
                    return ApiClient2.cancelAccount(beanType, acc, pwd, phoneNum, phoneVerifyCode);
                } catch (Exception e) {
                    throw new RequestException("(MixSDK)撤销账号注销失败");
                }

            }

            @Override
            public void onSuccess(String msg, CodeInfo result) {
                if (AccountCancelAction.this.callback != null) {
                    AccountCancelAction.this.callback.onActionResult(1, result);
                }
            }

            @Override
            public void onError(String errorMsg, ResultWrapper bean) {
                if (AccountCancelAction.this.callback != null) {
                    AccountCancelAction.this.callback.onActionResult(2, errorMsg);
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
