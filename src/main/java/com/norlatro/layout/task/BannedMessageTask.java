/*
 * Fetches one page of banned-message data in the background and reports the outcome through an
 * ActionCallBack. Success gives code 1 with the BannedMessageBean, and failure gives code 2 with a
 * message string. fetchBannedMessage stores the callback and cancels any unfinished earlier
 * request. It then builds a RequestCallBack whose doInBackground calls RequestApi and whose
 * onError and onSuccess reach the stored callback.
 */
package com.norlatro.layout.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.BannedMessageBean;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.http.RequestApi;
import com.norlatro.layout.util.SdkUtils;

import java.lang.reflect.Type;

public class BannedMessageTask extends BaseRequest {
	/**
	 * Holds only the most recent request; each fetch replaces it, so cancelTask can reach only the
	 * latest one.
	 */
	private RequestTask task;
	private ActionCallBack callback;

	public BannedMessageTask(Context context) {
		super(context);
	}

	public void cancelTask() {
		// A null or finished task is skipped, so calling this before any fetch or after completion
		// does nothing.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.onCancel();
		}
	}

	public void fetchBannedMessage(final int pageNum, final int pageSize, ActionCallBack callback) {
		// Kept on the instance rather than captured, so the handlers below report to whichever
		// callback the most recent call set.
		this.callback = callback;
		cancelTask();
		RequestCallBack requestCallBack = new RequestCallBack() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public ResultWrapper<BannedMessageBean> doInBackground() throws RequestException {
				try {
					// The TypeToken keeps the BannedMessageBean generic argument, which a plain
					// class literal would lose, so RequestApi can parse the body into it.
					Type type = new TypeToken<ResultWrapper<BannedMessageBean>>() {
					}.getType();
					return RequestApi.getBannedMessage(type, pageNum, pageSize);
				} catch (Exception e) {
					throw new RequestException("数据加载失败");
				}
			}

			@Override
			public void onError(String error, ResultWrapper data) {
				ToastUtils.show(error);
				if (BannedMessageTask.this.callback != null) {
					BannedMessageTask.this.callback.onActionResult(2, error);
				}
			}

			@Override
			public void onSuccess(String message, Object data) {
				final BannedMessageBean info = (BannedMessageBean) data;
				handleBannedMessage(message, info);
			}

			public void handleBannedMessage(String message, BannedMessageBean info) {
				// A successful request with a null body still counts as failure: the server
				// message is toasted and sent with code 2.
				if (info != null) {
					if (BannedMessageTask.this.callback != null) {
						BannedMessageTask.this.callback.onActionResult(1, info);
					}
				} else {
					ToastUtils.show(message);
					if (BannedMessageTask.this.callback != null) {
						BannedMessageTask.this.callback.onActionResult(2, message);
					}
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
