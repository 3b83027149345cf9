/*
 * Sends a points-exchange request in the background and reports whether the exchange went through.
 * exchange stores the listener in a field, cancels any pending task, and starts a new RequestTask.
 * Success needs both a completed request and an ExchangeInfo status of "1". A successful exchange
 * shows a toast and gives code 1. A rejected exchange and a failed request both give code 2 with
 * null.
 */
package com.norlatro.layout.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.ExchangeInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.util.SdkUtils;
import com.ylwl.fixpatch.AntilazyLoad;

public class PointExchangeTask extends BaseRequest {
	/**
	 * Set on each exchange call and read through PointExchangeTask.this when the result arrives,
	 * so the listener in place at that moment is the one that is called.
	 */
	private ActionCallBack callBack;
	private RequestTask task;

	public PointExchangeTask(Context context) {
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

	public void exchange(ActionCallBack callBack) {
		this.callBack = callBack;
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
			public ResultWrapper<ExchangeInfo> doInBackground() throws RequestException {
				try {
					return ApiClient2.exchangePoints(
							new TypeToken<ResultWrapper<ExchangeInfo>>() {
								{
									if( Boolean.FALSE ) {
										System.out.println( AntilazyLoad.class );
									}
								}
							}.getType() );
				} catch( Exception ex ) {
					// The exception is discarded without being printed, and only the fixed
					// RequestException message remains.
					throw new RequestException( "(MixSDK)积分兑换失败" );
				}
			}

			public void onExchangeResult(String message, ExchangeInfo exchangeInfo) {
				// Only the exact string "1" counts as success. A status of "0", a null status or a
				// null ExchangeInfo gives code 2 with no toast, even though the request itself
				// completed.
				if( exchangeInfo != null && "1".equals( exchangeInfo.getStatus() ) ) {
					ToastUtils.show( "(MixSDK)积分兑换成功，请到个人中心-我的存号箱查收" );
					if( PointExchangeTask.this.callBack != null ) {
						PointExchangeTask.this.callBack.onActionResult( 1, exchangeInfo );
					}
				} else {
					if( PointExchangeTask.this.callBack != null ) {
						PointExchangeTask.this.callBack.onActionResult( 2, null );
					}
				}
			}

			@Override
			public void onSuccess(String message, Object data) {
				onExchangeResult( message, (ExchangeInfo) data );
			}

			@Override
			public void onError(String message, ResultWrapper wrapper) {
				// A failed request looks the same to the caller as a rejected exchange, so code 2
				// alone does not tell them apart.
				if (PointExchangeTask.this.callBack != null) {
					PointExchangeTask.this.callBack.onActionResult(2, null);
				}
			}
		} );
		// The thread pool is used when SdkUtils allows it, and otherwise execute() falls back to
		// AsyncTask's default executor.
		if( SdkUtils.canExecuteOnExecutor() ) {
			task.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
		} else {
			task.execute();
		}
	}
}
