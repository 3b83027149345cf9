/*
 * Fetches the exclusive-coin list on a background thread and reports the result through an
 * ActionCallBack. loadExclusiveCoins wraps an anonymous RequestCallBack in a RequestTask. Its
 * doInBackground asks ApiClient2 for a ResultWrapper<ExclusiveCoinResponse>. onSuccess passes the
 * payload on with code 1. onError shows a toast and passes code 2 with null. The task field keeps
 * the latest RequestTask so cancelTask can stop it.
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
import com.norlatro.layout.bean.response.ExclusiveCoinResponse;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.constant.RuntimeConfig;
import com.norlatro.layout.api.ApiClient2;
import com.ylwl.fixpatch.AntilazyLoad;

public class ExclusiveCoinTask extends BaseRequest {
	/**
	 * Holds the RequestTask from the most recent loadExclusiveCoins call, and cancelTask acts only
	 * on this one.
	 */
	RequestTask task;

	public ExclusiveCoinTask(Context context) {
		super( context );
		// never true; only references AntilazyLoad
		if( Boolean.FALSE ) {
			System.out.println( AntilazyLoad.class );
		}
	}

	public void cancelTask() {
		// Does nothing when no load has started yet or when the task has already reached FINISHED.
		if( task != null && task.getStatus() != AsyncTask.Status.FINISHED ) {
			task.onCancel();
		}
	}

	public void loadExclusiveCoins(final ActionCallBack callBack) {
		task = new RequestTask( mContext, new RequestCallBack() {
			{
				if( Boolean.FALSE ) {
					System.out.println( AntilazyLoad.class );
				}
			}

			@Override
			public void onPreExecute() {

			}

			@Override
			public ResultWrapper doInBackground() throws RequestException {
				try {
					// The anonymous TypeToken subclass keeps the full generic type, so Gson can
					// parse the payload inside ResultWrapper as ExclusiveCoinResponse.
					return ApiClient2.getExclusiveCoins(
							new TypeToken<ResultWrapper<ExclusiveCoinResponse>>() {
								{
									if( Boolean.FALSE ) {
										System.out.println( AntilazyLoad.class );
									}
								}
							}.getType() );
				} catch( Exception ex ) {
					// Every exception, of any kind, becomes a RequestException with a fixed
					// message, and the stack trace is printed only when RuntimeConfig.IS_OVERSEAS
					// is set.
					if( RuntimeConfig.IS_OVERSEAS ) ex.printStackTrace();
					throw new RequestException( "专属币列表获取失败" );
				}
			}

			public void onCoinsLoaded(String message, ExclusiveCoinResponse exclusiveCoinResponse) {
				callBack.onActionResult( 1, exclusiveCoinResponse );
			}

			@Override
			public void onSuccess(String message, Object data) {
				// The cast expects data to be the parsed ExclusiveCoinResponse, and any other type
				// throws ClassCastException here.
				onCoinsLoaded( message, (ExclusiveCoinResponse) data );
			}

			@Override
			public void onError(String message, ResultWrapper wrapper) {
				// A null or empty message is replaced by a fixed fallback before the toast.
				ToastUtils.show( TextUtils.isEmpty( message ) ? "(MixSDK)专属币列表获取失败！" : message );
				callBack.onActionResult( 2, null );
			}
		} );
		// The shared thread pool lets this request run beside others instead of queuing behind
		// AsyncTask's default serial executor.
		task.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
	}
}
