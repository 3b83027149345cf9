/*
 * Submits a real-name string for verification in the background and writes the returned verified
 * flag into the session user. verifyRealName cancels any pending task first. It then builds a
 * RequestTask whose doInBackground sends realName through ApiClient2. On success AppSession's user
 * info is updated before the callback gets code 1 with the RealNameVerifiedInfo. On error the
 * callback gets code 2 with a message string.
 */
package com.norlatro.layout.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.RealNameVerifiedInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.security.AppSession;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.util.SdkUtils;
import com.ylwl.fixpatch.AntilazyLoad;

public class RealNameTask extends BaseRequest {
	private RequestTask task;

	public RealNameTask(Context context) {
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
	 * realName is captured by the anonymous callback and passed to ApiClient2 unchanged, with no
	 * validation here.
	 */
	public void verifyRealName(final ActionCallBack callBack, final String realName) {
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
			public ResultWrapper<RealNameVerifiedInfo> doInBackground() throws RequestException {
				try {
					return ApiClient2.verifyRealName(
							new TypeToken<ResultWrapper<RealNameVerifiedInfo>>() {
								{
									if( Boolean.FALSE ) {
										System.out.println( AntilazyLoad.class );
									}
								}
							}.getType(), realName );
				} catch( Exception ex ) {
					// Every exception is printed and replaced by a RequestException with a fixed
					// message.
					ex.printStackTrace();
					throw new RequestException( "(MixSDK)实名认证失败，请稍后再试" );
				}
			}

			public void onRealNameVerified(String message, RealNameVerifiedInfo realNameVerifiedInfo) {
				// The session copy is updated only when AppSession holds a user info object, and
				// with no user the update is skipped.
				if( AppSession.getUserInfo() != null ) {
					AppSession.getUserInfo().setIsIdVerified( realNameVerifiedInfo.getIsIdVerified() );
				}
				// This runs after the session update, so a caller reading AppSession inside the
				// callback already sees the new flag.
				callBack.onActionResult( 1, realNameVerifiedInfo );
			}

			@Override
			public void onSuccess(String message, Object data) {
				onRealNameVerified( message, (RealNameVerifiedInfo) data );
			}

			@Override
			public void onError(String message, ResultWrapper wrapper) {
				// An empty error message is replaced by a fixed fallback, and the text goes to the
				// callback as data without a toast.
				message = TextUtils.isEmpty( message ) ? "(MixSDK)获取实名认证信息失败，请稍后再试" : message;
				if( callBack != null ) {
					callBack.onActionResult( 2, message );
				}
			}
		} );
		if( SdkUtils.canExecuteOnExecutor() ) {
			task.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
		} else {
			task.execute();
		}
	}
}
