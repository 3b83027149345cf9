/*
 * Uploads one bitmap on a background thread through an OssUploader built from AppSession
 * credentials, then reports on the main thread. The callback gets code 1 with the uploader's
 * return value, or code 3 with null when cancelUpload was called.
 */
package com.norlatro.layout.task2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.security.AppSession;
import com.norlatro.layout.util.OssUploader;

/**
 * @Description 图片上传.
 */


public class BitmapUploadTask extends AsyncTask<Void, Void, String> {
    private ActionCallBack callBack;
    /**
     * Set by cancelUpload and separate from AsyncTask.cancel, so onPostExecute still runs and
     * reports the cancel.
     */
    private boolean cancelled = false;
    private Context mContext;
    private Bitmap bitmap = null;

    public BitmapUploadTask(Context context, Bitmap bitmap, ActionCallBack callBack) {
        this.callBack = callBack;
        this.mContext = context;
        this.bitmap = bitmap;
    }

    private String uploadBitmap(Bitmap bitmap) {
        // A new uploader is built and initialized for each upload, reading the AppSession values
        // at that moment.
        final OssUploader ossUploader = new OssUploader(
                mContext.getApplicationContext(),
                AppSession.getAccesKey(),
                AppSession.getSerectKey(),
                AppSession.getEndPoint(),
                AppSession.getBucket());

        ossUploader.init();

        return ossUploader.upload(mContext.getApplicationContext(), bitmap);
    }

    @Override
    protected String doInBackground(Void... params) {
        return uploadInBackground(params);
    }

    public void cancelUpload() {
        cancelled = true;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    protected String uploadInBackground(Void... params) {
        // A cancelled task uploads nothing; onPostExecute reports the cancel.
        if (cancelled) {
            return null;
        }

        return uploadBitmap(bitmap);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // Checked again here because cancelUpload may be called while the upload runs; the
        // finished result is then discarded.
        if (cancelled) {
            if (null != callBack) {
                callBack.onActionResult(3, null);
            }
            return;
        }

        if (null != callBack) {
            callBack.onActionResult(1, result);
        }
    }
}
