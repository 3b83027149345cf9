/*
 * Sends a password reset (username, new password and verification code) as a background request.
 * It reports code 1 with null data on success or code 2 with null data on failure, and shows a
 * toast in both cases. resetPassword records the callback and cancels any unfinished earlier
 * request. It then starts a new RequestTask on the thread-pool executor when SdkUtils allows it,
 * and otherwise with plain execute.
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
import com.norlatro.layout.http.RequestApi;
import com.norlatro.layout.util.SdkUtils;

import java.lang.reflect.Type;

public class ResetPasswordTask extends BaseRequest{
	private RequestTask task;
	/**
	 * Read by the handlers through the outer instance, so a later resetPassword call changes where
	 * the running request's results are delivered.
	 */
	private ActionCallBack callback;
	public ResetPasswordTask(Context context) {
		super(context);
	}
	
	public void cancelTask(){
		if(task!=null && task.getStatus() != AsyncTask.Status.FINISHED){
			task.onCancel();
		}
	}

	public void resetPassword(final String username, final String newPassword, final String verifyCode, ActionCallBack callback) {
		this.callback = callback;
		cancelTask();
		RequestCallBack requestCallBack = new RequestCallBack() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public ResultWrapper doInBackground() throws RequestException {
				try {
					// Uses the raw ResultWrapper type: the body is not parsed into any bean, and
					// onSuccess ignores its data.
					Type type = new TypeToken<ResultWrapper>() {}.getType();
					return RequestApi.resetPassword(type, username, newPassword, verifyCode);
				} catch (Exception e) {
					// Every exception, parsing failures included, maps to one network-error
					// message.
					throw new RequestException("(MixSDK)修改密码失败，请检查网络是否正常，稍后重试！");
				}
			}

			@Override
			public void onError(String error, ResultWrapper data) {
				// Falls back to a fixed failure text when the error is null or empty.
				ToastUtils.show(TextUtils.isEmpty(error)?"(MixSDK)密码重置失败，请检查网络是否正常，稍后重试！":error);
				if(ResetPasswordTask.this.callback != null){
					ResetPasswordTask.this.callback.onActionResult(2,null);
				}
			}

			@Override
			public void onSuccess(String message, Object data) {
				ToastUtils.show("(MixSDK)密码重置成功");
				if(ResetPasswordTask.this.callback != null){
					ResetPasswordTask.this.callback.onActionResult(1, null);
				}
			}
		};
		task = new RequestTask(mContext, requestCallBack);
		if (SdkUtils.canExecuteOnExecutor()) {
        	task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
        	task.execute();
        }
	}
}
