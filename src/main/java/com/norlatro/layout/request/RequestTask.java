package com.norlatro.layout.request;

import android.content.Context;
import android.os.AsyncTask;

import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.RequestCallBack;

/**
 * Runs a RequestCallBack: onPreExecute and the result on the main thread, doInBackground on a
 * worker thread. The server's answer counts as success when its error_code is "0": onSuccess then
 * gets the answer's errMsg and its data (which may be null). Any other answer gives onError the
 * errMsg and the whole answer; an exception or a null answer gives onError the exception's message
 * and null. A task cancelled through onCancel calls nothing back.
 */
public class RequestTask extends AsyncTask<Void, Void, ResultWrapper> {
    private final RequestCallBack callBack;
    /**
     * Written by onCancel and read on the main thread in onPostExecute, hence volatile.
     */
    private volatile boolean canceled;
    /**
     * Written on the worker thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground.
     */
    private String errorMessage;

    public RequestTask(Context context, RequestCallBack callBack) {
        this.callBack = callBack;
    }

    public void onCancel() {
        canceled = true;
        // cancel(true) may interrupt the worker; AsyncTask then calls onCancelled rather than
        // onPostExecute.
        cancel(true);
    }

    @Override
    protected void onPreExecute() {
        callBack.onPreExecute();
    }

    @Override
    protected ResultWrapper doInBackground(Void... params) {
        try {
            return callBack.doInBackground();
        } catch (Exception e) {
            // getMessage can be null, so onError can get a null message.
            errorMessage = e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ResultWrapper result) {
        if (canceled) {
            return;
        }
        if (result == null) {
            callBack.onError(errorMessage, null);
        } else if ("0".equals(result.getError_code())) {
            callBack.onSuccess(result.getErrMsg(), result.getData());
        } else {
            callBack.onError(result.getErrMsg(), result);
        }
    }
}
