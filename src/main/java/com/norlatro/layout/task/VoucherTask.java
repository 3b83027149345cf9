/*
 * Loads voucher lists in the background through one ApiClient2.getVoucherList endpoint, with two
 * entry points that differ in result type and post-processing. loadUsableVouchers parses into
 * VoucherListResponse and adds 10 to every voucher's status before reporting it. loadPayVouchers
 * parses into PayVoucherListResponse and passes it on unchanged. Both loaders share the task
 * field, so starting either one cancels whichever request is still pending. Errors show a toast
 * and give code 2 with null.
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
import com.norlatro.layout.bean.VoucherInfo;
import com.norlatro.layout.bean.response.PayVoucherListResponse;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.bean.response.VoucherListResponse;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.constant.RuntimeConfig;
import com.norlatro.layout.api.ApiClient2;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.ArrayList;

public class VoucherTask extends BaseRequest {
	/**
	 * Shared by both loaders, and cancelTask stops whichever of them started last.
	 */
	RequestTask task;

	public VoucherTask(Context context) {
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
	 * status, page and size are forwarded to the API unchanged.
	 */
	public void loadUsableVouchers(
			final ActionCallBack callBack, final String status, final int page, final int size) {
		// Because the task field is shared, this also cancels a pending loadPayVouchers request.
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
					return ApiClient2.getVoucherList(
							new TypeToken<ResultWrapper<VoucherListResponse>>() {
								{
									if( Boolean.FALSE ) {
										System.out.println( AntilazyLoad.class );
									}
								}
							}.getType(), status, page, size );
				} catch( Exception ex ) {
					// Every exception becomes a RequestException with a fixed message, and the
					// stack trace is printed only when RuntimeConfig.IS_OVERSEAS is set.
					if( RuntimeConfig.IS_OVERSEAS ) ex.printStackTrace();
					throw new RequestException( "代金券不可用列表获取失败" );
				}
			}

			public void onVoucherListLoaded(String message, VoucherListResponse response) {
				// The response itself is dereferenced directly, but a null list is allowed: the
				// loop condition checks it before each pass, so a null list skips the loop.
				ArrayList<VoucherInfo> voucherList = response.getList();
				// offset every voucher status in this list by 10
				for( int i = 0; voucherList != null && i < voucherList.size(); i++ ) {
					VoucherInfo voucher = voucherList.get( i );
					// The shift changes the voucher objects in place, so a status of 1 becomes 11
					// in the response handed to the callback below.
					voucher.setVoucherStatus( voucher.getVoucherStatus() + 10 );
				}
				callBack.onActionResult( 1, response );
			}

			@Override
			public void onSuccess(String message, Object data) {
				onVoucherListLoaded( message, (VoucherListResponse) data );
			}

			@Override
			public void onError(String message, ResultWrapper wrapper) {
				// The toast falls back to fixed text when the message is null or empty.
				ToastUtils.show( TextUtils.isEmpty( message ) ? "(MixSDK)代金券不可用列表加载失败！" : message );
				callBack.onActionResult( 2, null );
			}
		} );
		task.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
	}

	/**
	 * Same arguments and endpoint as loadUsableVouchers, and the shared task field means this
	 * cancels that loader's pending request too.
	 */
	public void loadPayVouchers(final ActionCallBack callBack, final String status, final int page, final int size) {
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
					return ApiClient2.getVoucherList(
							new TypeToken<ResultWrapper<PayVoucherListResponse>>() {
								{
									if( Boolean.FALSE ) {
										System.out.println( AntilazyLoad.class );
									}
								}
							}.getType(), status, page, size );
				} catch( Exception ex ) {
					if( RuntimeConfig.IS_OVERSEAS ) ex.printStackTrace();
					// Uses the same failure text as the other loader, so the caller cannot tell
					// from the message which list failed.
					throw new RequestException( "代金券不可用列表获取失败" );
				}
			}

			// No status offset is applied here, so these statuses reach the caller exactly as
			// parsed.
			public void onPayVoucherListLoaded(String message, PayVoucherListResponse payVoucherListResponse) {
				callBack.onActionResult( 1, payVoucherListResponse );
			}

			@Override
			public void onSuccess(String message, Object data) {
				onPayVoucherListLoaded( message, (PayVoucherListResponse) data );
			}

			@Override
			public void onError(String message, ResultWrapper wrapper) {
				ToastUtils.show( TextUtils.isEmpty( message ) ? "(MixSDK)代金券不可用列表加载失败！" : message );
				callBack.onActionResult( 2, null );
			}
		} );
		// Like the other loader, this always runs on the thread pool.
		task.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
	}
}
