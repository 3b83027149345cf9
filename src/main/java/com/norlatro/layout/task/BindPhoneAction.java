/*
 * Binds a phone number to an account through two request paths, showing a toast for the outcome
 * and then notifying an ActionCallBack with code 1 or 2 and no payload. bindPhone and bindPhoneAlt
 * both lead into bindPhoneWithExtra, which chooses between ApiClient2.bindPhone and
 * ApiClient2.bindPhoneWithExtra by whether extra is empty. bindPhoneAltWithExtra instead sends all
 * fields to ApiClient2.bindPhoneAlt. All entry points share one callback field and one task field.
 * Starting any of them therefore cancels an unfinished request from another and redirects results
 * to the newest callback.
 */
package com.norlatro.layout.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.raldanor.toast.ToastUtils;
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
 * 绑定手机
 */
public class BindPhoneAction extends BaseRequest {

    private ActionCallBack callback;

    private RequestTask task;

    public BindPhoneAction(Context context) {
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
     * 发起请求
     */
    public void bindPhone(final String acc, final String phone, final String code, final ActionCallBack callback) {
        // Passing a null extra forces the empty-extra branch, so the request goes to
        // ApiClient2.bindPhone with the code.
        bindPhoneWithExtra(acc, phone, code, null, callback);
    }

    public void bindPhoneWithExtra(final String acc, final String phone, final String code, final String extra, final ActionCallBack callback) {
        this.callback = callback;

        cancelTask();
        task = new RequestTask(mContext, new RequestCallBack() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public ResultWrapper doInBackground()
                    throws RequestException {
                try {
                    Type beanType = new TypeToken<ResultWrapper>() {
                    }
                            .getType();
                    // TextUtils.isEmpty treats null and "" alike. With extra null, acc, phone and
                    // code go to bindPhone. With extra "x", acc, phone and "x" go to
                    // bindPhoneWithExtra, and the code is not sent.
                    return TextUtils.isEmpty(extra)?
                            ApiClient2.bindPhone(
                                    beanType, acc, phone, code):ApiClient2.bindPhoneWithExtra(beanType,acc,phone,extra);
                } catch (Exception e) {
                    throw new RequestException("(MixSDK)绑定手机失败，请稍候重试");
                }
            }

            @Override
            public void onSuccess(String msg, Object data) {
                // A non-empty server message replaces the default success text. The callback gets
                // code 1 and null, so the caller learns only that binding succeeded.
                ToastUtils.show(TextUtils.isEmpty(msg) ? "(MixSDK)手机绑定成功" : msg);

                if (BindPhoneAction.this.callback != null) {
                    BindPhoneAction.this.callback.onActionResult(1, null);
                }
            }

            @Override
            public void onError(String errmsg, ResultWrapper bean) {
                ToastUtils.show(TextUtils.isEmpty(errmsg) ? "(MixSDK)绑定手机失败，请稍候重试" : errmsg);

                if (BindPhoneAction.this.callback != null) {
                    BindPhoneAction.this.callback.onActionResult(2, null);
                }
            }

        });
        if (SdkUtils.canExecuteOnExecutor()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    public void bindPhoneAlt(final String acc, final String auth, final String extra,
            final ActionCallBack callback) {
        // auth fills the phone parameter and code is null. With a non-empty extra this reaches
        // ApiClient2.bindPhoneWithExtra(type, acc, auth, extra); with an empty extra it reaches
        // ApiClient2.bindPhone with a null code.
        bindPhoneWithExtra(acc,auth,null,extra,callback);
    }

    public void bindPhoneAltWithExtra(final String acc, final String phone, final String code,
                                     final String extra, final ActionCallBack callback) {
        this.callback = callback;

        cancelTask();
        task = new RequestTask(mContext, new RequestCallBack() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public ResultWrapper doInBackground()
                    throws RequestException {
                try {
                    return ApiClient2.bindPhoneAlt(
                            new TypeToken<ResultWrapper>() {
                            }
                                    .getType(), acc, phone, code,extra);

                } catch (Exception e) {
                    throw new RequestException("(MixSDK)绑定手机失败，请稍候重试");
                }
            }

            @Override
            public void onSuccess(String msg, Object data) {
                // This path always shows the fixed success text and ignores the server message,
                // unlike bindPhoneWithExtra.
                ToastUtils.show("(MixSDK)手机绑定成功");

                if (BindPhoneAction.this.callback != null) {
                    BindPhoneAction.this.callback.onActionResult(1, null);
                }
            }

            @Override
            public void onError(String errorMsg, ResultWrapper bean) {
                // Failure text prefers the server message. The callback receives code 2 with null,
                // the same as the other path.
                ToastUtils.show(TextUtils.isEmpty(errorMsg) ? "(MixSDK)绑定手机失败，请稍候重试" : errorMsg);

                if (BindPhoneAction.this.callback != null) {
                    BindPhoneAction.this.callback.onActionResult(2, null);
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
