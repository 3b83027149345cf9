/*
 * Fetches the top-message content in the background and asks SessionManager to display it when its
 * text is non-empty. loadTopContent cancels any pending task before starting a new RequestTask
 * around an anonymous RequestCallBack. onSuccess gives the optional callback code 1 with the
 * TopContentInfo, which may be null, whether or not anything was shown. onError gives code 2 with
 * the server message or a fixed fallback.
 */
package com.norlatro.layout.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.TopContentInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.manager.SessionManager;
import com.norlatro.layout.util.SdkUtils;
import com.ylwl.fixpatch.AntilazyLoad;

public class TopMessageTask extends BaseRequest {
	private RequestTask task;

	public TopMessageTask(Context context) {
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

	public void loadTopContent(final ActionCallBack callBack) {
		// Cancelling first stops an earlier load from reporting after this newer one.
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
			public ResultWrapper<TopContentInfo> doInBackground() throws RequestException {
				try {
					return ApiClient2.getTopContent(
							new TypeToken<ResultWrapper<TopContentInfo>>() {
								{
									if( Boolean.FALSE ) {
										System.out.println( AntilazyLoad.class );
									}
								}
							}.getType() );
				} catch( Exception ex ) {
					// Every exception is printed and turned into a RequestException with a fixed
					// message.
					ex.printStackTrace();
					throw new RequestException( "(MixSDK)获取顶部消息失败，请稍后再试" );
				}
			}

			public void onTopContentLoaded(String message, TopContentInfo topContent) {
				// Display needs both a non-null object and non-empty text. For example, content
				// with an empty string is not shown but is still passed to the callback.
				if( topContent != null && !TextUtils.isEmpty( topContent.getTopContent() ) ) {
					SessionManager.getInstance().showTopContent( mContext, topContent );
				}
				if( callBack != null ) {
					callBack.onActionResult( 1, topContent );
				}
			}

			@Override
			public void onSuccess(String message, Object data) {
				onTopContentLoaded( message, (TopContentInfo) data );
			}

			@Override
			public void onError(String message, ResultWrapper wrapper) {
				// The message string, never null after this line, is the data for code 2.
				message = TextUtils.isEmpty( message ) ? "(MixSDK)获取顶部消息失败，请稍后再试" : message;
				if( callBack != null ) {
					callBack.onActionResult( 2, message );
				}
			}
		} );
		// The thread pool is used when SdkUtils allows it, and otherwise execute() uses
		// AsyncTask's default executor.
		if( SdkUtils.canExecuteOnExecutor() ) {
			task.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
		} else {
			task.execute();
		}
	}
}
