/*
 * Requests a verification code for an account, optionally with a phone number and a login flag,
 * and tells the user the outcome by toast. Both sendCode overloads end in the four-argument form.
 * That form stores the callback, cancels any unfinished earlier task and starts a RequestTask
 * calling ApiClient2.sendCode. Success is signalled only by toast, while failure shows a toast and
 * then gives the callback code 2 with null.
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

public class SendCodeAction extends BaseRequest {

    private ActionCallBack callback;

    private RequestTask task;

    public SendCodeAction(Context context) {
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
    public void sendCode(String acc, boolean isLogin, ActionCallBack callback) {
        // A null phone is forwarded to ApiClient2.sendCode as is; nothing here checks whether acc
        // alone is enough.
        sendCode(acc,null,isLogin,callback);
    }

    public void sendCode(final String acc, final String phone, final boolean isLogin, ActionCallBack callback) {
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
                    return ApiClient2.sendCode(beanType, acc, phone, isLogin);
                } catch (Exception e) {
                    // Any exception from ApiClient2.sendCode is rewrapped with this fixed text.
                    throw new RequestException("获取验证码失败！");
                }
            }

            @Override
            public void onSuccess(String msg, Object object) {
                // Shows the server message when present, else the default text. The callback is
                // not called here, so a caller waiting for code 1 never receives it.
                ToastUtils.show(TextUtils.isEmpty(msg) ? "(MixSDK)已将验证码发送到你的手机" : msg);
            }

            @Override
            public void onError(String errmsg, ResultWrapper bean) {
                ToastUtils.show(TextUtils.isEmpty(errmsg) ? "(MixSDK)验证码发送失败，请稍候重试" : errmsg);
                if (SendCodeAction.this.callback != null) {
                    SendCodeAction.this.callback.onActionResult(2, null);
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
