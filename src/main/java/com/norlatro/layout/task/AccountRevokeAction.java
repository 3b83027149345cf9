/*
 * Requests revocation of an account's pending cancellation, identified either by phone number or
 * by account name, and returns the AuditDaysInfo result through an ActionCallBack. revokeAccount
 * records the callback, cancels any unfinished earlier task, then starts a RequestTask that calls
 * ApiClient2.revokeAccount in doInBackground. onSuccess reports code 1 with the AuditDaysInfo and
 * onError reports code 2 with the message, both only when a callback is set.
 */
package com.norlatro.layout.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.AuditDaysInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.util.SdkUtils;

import java.lang.reflect.Type;

/**
 * 撤销账号注销
 */
public class AccountRevokeAction extends BaseRequest {

    private ActionCallBack callback;

    private RequestTask task;

    public AccountRevokeAction(Context context) {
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

    /**
     * acc and isPhone are captured by the anonymous class, so they must stay effectively final
     * within this method.
     */
    public void revokeAccount(ActionCallBack callback, String acc, boolean isPhone) {
        this.callback = callback;

        cancelTask();

        task = new RequestTask(mContext, new RequestCallBack<AuditDaysInfo>() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public ResultWrapper doInBackground()
                    throws RequestException {
                try {
                    Type beanType = new TypeToken<ResultWrapper<AuditDaysInfo>>() {
                    }.getType();
                    // isPhone selects which argument slot carries acc, and the other slot is left
                    // null. For isPhone true and acc "abc" the call is revokeAccount(type, "abc",
                    // null); for false it is revokeAccount(type, null, "abc").
                    return isPhone ? ApiClient2.revokeAccount(beanType, acc, null) : ApiClient2.revokeAccount(beanType, null, acc);
                } catch (Exception e) {
                    throw new RequestException("(MixSDK)撤销账号注销失败");
                }

            }

            @Override
            public void onSuccess(String msg, AuditDaysInfo result) {
                if (AccountRevokeAction.this.callback != null) {
                    AccountRevokeAction.this.callback.onActionResult(1, result);
                }
            }

            @Override
            public void onError(String errorMsg, ResultWrapper bean) {
                if (AccountRevokeAction.this.callback != null) {
                    AccountRevokeAction.this.callback.onActionResult(2, errorMsg);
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
