/*
 * Submits an edited UserMsgEditInfo as a background request and passes the outcome to the caller's
 * callback. Success gives code 1 with whatever data the task delivers, and failure gives code 2
 * with null after a toast. Each updateUserInfo call cancels an unfinished earlier task and starts
 * the new one on AsyncTask.THREAD_POOL_EXECUTOR.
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
import com.norlatro.layout.bean.UserMsgEditInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.constant.RuntimeConfig;
import com.norlatro.layout.http.RequestApi;

import java.lang.reflect.Type;

public class UpdateUserInfoTask extends BaseRequest {
	/**
	 * Package-private and holds only the latest task, so cancelTask reaches nothing older.
	 */
	RequestTask task;

	public UpdateUserInfoTask(Context context) {
		super(context);
	}

	public void cancelTask() {
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.onCancel();
		}
	}

	public void updateUserInfo(final UserMsgEditInfo userInfo, final ActionCallBack callback) {
		cancelTask();
		RequestCallBack requestCallBack = new RequestCallBack() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public ResultWrapper doInBackground() throws RequestException {
				try {
					Type type = new TypeToken<ResultWrapper>() {
					}.getType();
					return RequestApi.updateUserInfo(type, userInfo);
				} catch (Exception e) {
					// The stack trace is printed only when RuntimeConfig.isDebug is set; the
					// caller still sees just the fixed RequestException message.
					if (RuntimeConfig.isDebug) {
						e.printStackTrace();
					}
					throw new RequestException("用户信息更新失败");
				}
			}

			@Override
			public void onError(String error, ResultWrapper data) {
				ToastUtils.show(TextUtils.isEmpty(error) ? "(MixSDK)用户信息更新失败！" : error);
				// The callback is captured directly rather than stored on the instance, so each
				// request reports to the callback it was started with.
				callback.onActionResult(2, null);
			}

			@Override
			public void onSuccess(String message, Object data) {
				// The data is forwarded unchanged, with no cast to a bean type.
				callback.onActionResult(1, data);
			}

		};
		task = new RequestTask(mContext, requestCallBack);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}
}
