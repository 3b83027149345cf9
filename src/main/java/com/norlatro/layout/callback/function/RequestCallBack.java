package com.norlatro.layout.callback.function;

import com.norlatro.layout.bean.response.ResultWrapper;

/**
 * The work of one RequestTask; see RequestTask for which method runs when.
 */
public interface RequestCallBack<T> {
    void onPreExecute();

    /**
     * Runs off the UI thread, so it must not touch views.
     */
    ResultWrapper<T> doInBackground() throws Exception;

    void onSuccess(String message, T data);

    void onError(String message, ResultWrapper<T> result);
}
