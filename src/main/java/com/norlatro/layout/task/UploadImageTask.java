/*
 * Uploads a Bitmap through BitmapUploadTask and turns the returned image id into a public URL
 * built from AppSession's bucket and endpoint. A null bitmap is rejected with a toast and no
 * callback. The caller gets code 1 with the URL, or code 2 with null when the task reports the
 * "Upload Fail" text.
 */
package com.norlatro.layout.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.security.AppSession;
import com.norlatro.layout.task2.BitmapUploadTask;
import com.norlatro.layout.util.SdkUtils;

public class UploadImageTask extends BaseRequest {
	private BitmapUploadTask uploadTask;
	private ActionCallBack callback;
	public UploadImageTask(Context context) {
		super(context);
	}
	
	public void cancelTask(){
		if(uploadTask!=null && uploadTask.getStatus() != AsyncTask.Status.FINISHED){
			// Uses the upload task's own cancelUpload rather than onCancel.
			uploadTask.cancelUpload();
		}
	}

	public void uploadImage(Bitmap bitmap, final ActionCallBack callback) {
		if(bitmap == null){
			ToastUtils.show("(MixSDK)bitmap is null");
			return;
		}
		this.callback = callback;
		cancelTask();
		uploadTask = new BitmapUploadTask(mContext, bitmap, new ActionCallBack() {
			@Override
			public void onActionResult(int resultCode, Object data) {
				if (1 == resultCode) {
					// Even with result code 1, data that is exactly "Upload Fail" means failure;
					// any other data is taken as the image id.
					if ("Upload Fail".equals(data)) {
						ToastUtils.show("(MixSDK)图片上传失败");
						if (UploadImageTask.this.callback != null) {
							UploadImageTask.this.callback.onActionResult(2, null);
						}
					} else {
						// Example: data "abc" gives the suffix "_abc.jpeg", which follows the host
						// (bucket, a dot, then endpoint) and the fixed /CloudPhoto/image path.
						String endUrl = "_" + data + ".jpeg";
						String imgURL = "https://" + AppSession.getBucket() + "." + AppSession.getEndPoint() + "/CloudPhoto/image" + endUrl;
						Log.e("imgURL", imgURL);
						if (UploadImageTask.this.callback != null) {
							UploadImageTask.this.callback.onActionResult(1, imgURL);
						}
					}

				}
			}
		});
		if (SdkUtils.canExecuteOnExecutor()) {
			uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			uploadTask.execute();
		}
	}
}
