/*
 * Sends one ad-click report, identified by clickId, to CommonApiClient on a background
 * RequestTask, after cancelling any unfinished earlier report. Success delivers nothing to the
 * caller. Only a failure reaches the ActionCallBack, as code 2 with a null message.
 */
package com.norlatro.layout.stat;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.api.CommonApiClient;
import com.norlatro.layout.util.SdkUtils;

public class AdClickReporter extends BaseRequest {
    /**
     * Set at the start of each reportAdClick call and read by onError when it fires, so a failure
     * always reaches the most recently supplied callback.
     */
    private ActionCallBack callBack;
    private RequestTask task;

    public AdClickReporter(Context context) {
        super(context);
    }

    public void cancelTask() {
        // task is null before the first report, and a finished task is skipped.
        if(task!=null&&task.getStatus()!=AsyncTask.Status.FINISHED){
            task.onCancel();
        }
    }

    public void reportAdClick(ActionCallBack actionCallBack,final String clickId) {
        this.callBack = actionCallBack;
        cancelTask();
        task = new RequestTask(mContext, new RequestCallBack() {
            @Override
            public ResultWrapper doInBackground() throws RequestException {
                try{
                    return CommonApiClient.reportAdClick(new TypeToken<ResultWrapper>() {}.getType(),clickId);
                }catch (Exception e){
                    // Every exception from the client call, whatever its cause, is replaced by
                    // this fixed-message RequestException.
                    throw new RequestException("广告点击统计失败！");
                }
            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(String message, Object data) {

            }

            @Override
            public void onError(String message, ResultWrapper data) {
                // The error text from the request is dropped, and the callback receives null in
                // its place.
                if (callBack!=null){
                    callBack.onActionResult(2,null);
                }
            }
        });
        //并行任务
        if (SdkUtils.canExecuteOnExecutor()) {
            // Runs on the shared thread pool when SdkUtils allows it, otherwise through plain
            // execute().
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }
}
