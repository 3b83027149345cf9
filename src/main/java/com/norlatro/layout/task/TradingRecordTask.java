/*
 * Loads one page of trading records in the background, filtered by a start value and an end value,
 * and returns the parsed TradingCenterResponse. loadTradingRecords cancels any pending task and
 * forwards start, end, page and size to ApiClient2. onSuccess gives the callback code 1 with the
 * response. onError shows a toast and gives code 2 with null.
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
import com.norlatro.layout.bean.response.TradingCenterResponse;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.constant.RuntimeConfig;
import com.norlatro.layout.api.ApiClient2;
import com.ylwl.fixpatch.AntilazyLoad;

public class TradingRecordTask extends BaseRequest {
	/**
	 * Holds the latest RequestTask so cancelTask and the next load can stop it.
	 */
	RequestTask task;

	public TradingRecordTask(Context context) {
		super( context );
		// never true; only references AntilazyLoad
		if( Boolean.FALSE ) {
			System.out.println( AntilazyLoad.class );
		}
	}

	public void cancelTask() {
		if( task != null && task.getStatus() != AsyncTask.Status.FINISHED ) {
			task.onCancel();
		}
	}

	/**
	 * start and end are passed through as strings and page and size as ints, with none of them
	 * checked here.
	 */
	public void loadTradingRecords(
			final ActionCallBack callBack, final String start, final String end, final int page,
			final int size) {
		// Any unfinished earlier page request is cancelled before this one starts.
		cancelTask();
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
					// The TypeToken keeps the generic type so the payload is parsed as
					// TradingCenterResponse inside ResultWrapper.
					return ApiClient2.getTradingRecords(
							new TypeToken<ResultWrapper<TradingCenterResponse>>() {
								{
									if( Boolean.FALSE ) {
										System.out.println( AntilazyLoad.class );
									}
								}
							}.getType(), start, end, page, size );
				} catch( Exception ex ) {
					// Every exception becomes a RequestException with a fixed message, and the
					// stack trace is printed only when RuntimeConfig.IS_OVERSEAS is set.
					if( RuntimeConfig.IS_OVERSEAS ) ex.printStackTrace();
					throw new RequestException( "订单交易记录获取失败" );
				}
			}

			public void onTradingRecordsLoaded(String message, TradingCenterResponse tradingCenterResponse) {
				callBack.onActionResult( 1, tradingCenterResponse );
			}

			@Override
			public void onSuccess(String message, Object data) {
				onTradingRecordsLoaded( message, (TradingCenterResponse) data );
			}

			@Override
			public void onError(String message, ResultWrapper wrapper) {
				// The toast uses the server message, or a fixed fallback when that message is null
				// or empty.
				ToastUtils.show( TextUtils.isEmpty( message ) ? "(MixSDK)订单交易记录获取失败！" : message );
				callBack.onActionResult( 2, null );
			}
		} );
		// This always uses the thread pool, with no SdkUtils check.
		task.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
	}
}
