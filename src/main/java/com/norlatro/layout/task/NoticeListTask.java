/*
 * Loads the notice list in the background and shows it in a dialog when it has entries. It then
 * checks the overlay permission on both the success path and the error path. loadNotices first
 * cancels any pending request and then builds a new RequestTask around an anonymous
 * RequestCallBack. onSuccess and onError both report to the optional ActionCallBack before calling
 * requestOverlayPermission. The result codes are 1 with the list and 2 with a message string.
 */
package com.norlatro.layout.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.NoticeInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.manager.SessionManager;
import com.norlatro.layout.util.SdkUtils;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.ArrayList;

public class NoticeListTask extends BaseRequest {
	private RequestTask task;

	public NoticeListTask(Context context) {
		super( context );
		// never true; only references AntilazyLoad
		if( Boolean.FALSE ) {
			System.out.println( AntilazyLoad.class );
		}
	}

	/**
	 * Runs only when the device is on API 23 or later and the host app also targets 23 or later,
	 * since Settings.canDrawOverlays exists only from API 23. The check uses appContext, but the
	 * prompt goes through this task's own mContext, and any exception from the check is printed
	 * and swallowed.
	 */
	private void requestOverlayPermission(Context appContext) {
		boolean canDrawOverlays;
		if( Build.VERSION.SDK_INT >= 23 && appContext.getApplicationInfo().targetSdkVersion >= 23 ) {
			try {
				canDrawOverlays = Settings.canDrawOverlays( appContext );
				if( !canDrawOverlays ) {
					SessionManager.getInstance().promptOverlayPermission( this.mContext );
				}
			} catch( Exception exp ) {
				exp.printStackTrace();
			}
		}
	}

	public void cancelTask() {
		if( task != null && task.getStatus() != AsyncTask.Status.FINISHED ) {
			task.onCancel();
		}
	}

	public void loadNotices(final ActionCallBack callBack) {
		// Cancelling first means a repeat call replaces the pending load instead of running next
		// to it.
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
			public ResultWrapper<ArrayList<NoticeInfo>> doInBackground() throws RequestException {
				try {
					return ApiClient2.getNoticeList(
							new TypeToken<ResultWrapper<ArrayList<NoticeInfo>>>() {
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
					throw new RequestException( "(MixSDK)获取公告列表失败，请稍后再试" );
				}
			}

			public void onNoticesLoaded(String message, ArrayList<NoticeInfo> noticeList) {
				// The dialog appears only for a non-empty list, while a null or empty list still
				// reaches the callback with code 1.
				if( noticeList != null && noticeList.size() > 0 ) {
					DialogManager.getInstance().showNotices( mContext, noticeList );
				}
				if( callBack != null ) {
					callBack.onActionResult( 1, noticeList );
				}
				// The permission check runs after the callback, once per load, whatever the
				// outcome.
				requestOverlayPermission( NoticeListTask.this.mContext );
			}

			@Override
			public void onSuccess(String message, Object data) {
				onNoticesLoaded( message, (ArrayList<NoticeInfo>) data );
			}

			@Override
			public void onError(String message, ResultWrapper wrapper) {
				// The error text, or a fixed fallback when it is empty, goes to the callback as
				// its data with no toast.
				message = TextUtils.isEmpty( message ) ? "(MixSDK)获取公告列表失败，请稍后再试" : message;
				if( callBack != null ) {
					callBack.onActionResult( 2, message );
				}
				requestOverlayPermission( NoticeListTask.this.mContext );
			}
		} );
		// SdkUtils.canExecuteOnExecutor decides whether the thread pool is used, and otherwise
		// plain execute() runs with AsyncTask's default executor.
		if( SdkUtils.canExecuteOnExecutor() ) {
			task.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
		} else {
			task.execute();
		}
	}
}
