package com.norlatro.layout.request;

import android.content.Context;

import com.norlatro.layout.callback.function.RequestCallBack;

/**
 * The RequestTask of a deep (aggregate) login; the request itself is the callback's
 * doInBackground.
 */
public class DeepLoginTask extends RequestTask {

    /**
     * Behaves as RequestTask; only the type differs.
     */
    public DeepLoginTask(Context context, RequestCallBack callBack) {
        super(context, callBack);
    }
}
