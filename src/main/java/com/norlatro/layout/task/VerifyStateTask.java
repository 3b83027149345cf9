/*
 * Looks up a user's verification state, given a username and token, in the background and reduces
 * it to pass or fail for the caller. A pass needs a successful request whose VerifyStateInfo
 * reports verifyState "1", and it yields code 1 with null data. Every other outcome toasts a
 * message and yields code 2 with that string, taken from the error on request failure and from the
 * success message otherwise. verifyState stores the callback, cancels any unfinished earlier task,
 * then starts a new one.
 */
package com.norlatro.layout.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.VerifyStateInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.http.RequestApi;
import com.norlatro.layout.util.SdkUtils;

import java.lang.reflect.Type;

public class VerifyStateTask extends BaseRequest {
	private RequestTask task;
	/**
	 * Read through the outer instance by the handlers, so the most recent verifyState call decides
	 * where results go.
	 */
	private ActionCallBack callback;

	public VerifyStateTask(Context context) {
		super(context);
	}

	public void cancelTask() {
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.onCancel();
		}
	}

	public void verifyState(ActionCallBack callback,
			final String username, final String token) {
		this.callback = callback;
		cancelTask();
		RequestCallBack requestCallBack = new RequestCallBack() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public ResultWrapper<VerifyStateInfo> doInBackground() throws RequestException {
				try {
					// The TypeToken keeps the VerifyStateInfo generic argument so the body can be
					// parsed into it.
					Type type = new TypeToken<ResultWrapper<VerifyStateInfo>>() {
					}.getType();
					return RequestApi.getVerifyState(type, username, token);
				} catch (Exception e) {
					// Any exception becomes a RequestException with one fixed load-failure
					// message.
					throw new RequestException("数据加载失败");
				}
			}

			@Override
			public void onError(String error,
					ResultWrapper data) {
				// The error is shown as it is, with no fallback text for an empty value.
				ToastUtils.show(error);
				if (VerifyStateTask.this.callback != null) {
					VerifyStateTask.this.callback.onActionResult(
							2, error);
				}
			}

			@Override
			public void onSuccess(String message,
					Object data) {
				final VerifyStateInfo info = (VerifyStateInfo) data;
				handleVerifyState(message, info);
			}

			public void handleVerifyState(String message, VerifyStateInfo info) {
				// Example: verifyState "0" and a null body both take the failure branch; only the
				// exact string "1" passes.
				if (info != null && "1".equals(info.getVerifyState())){
					if (VerifyStateTask.this.callback != null) {
						VerifyStateTask.this.callback.onActionResult(
								1, null);
					}
				} else {
					// On a successful request that is not verified, the message argument is what
					// gets toasted and passed on.
					ToastUtils.show(message);
					if (VerifyStateTask.this.callback != null) {
						VerifyStateTask.this.callback.onActionResult(
								2, message);
					}
				}
			}
		};
		task = new RequestTask(mContext, requestCallBack);
		// The thread-pool executor is used only when SdkUtils permits it; otherwise plain execute
		// is called.
		if (SdkUtils.canExecuteOnExecutor()) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}
	}

}
