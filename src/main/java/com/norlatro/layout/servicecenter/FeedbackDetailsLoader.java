/*
 * Loads one feedback entry by id in the background and delivers it through an ActionCallBack.
 * loadFeedbackDetails stores the callback, cancels any unfinished task, and starts a RequestTask
 * whose doInBackground asks ApiClient2 for a ResultWrapper typed to FeedbackDetailsBean. Failures
 * and a null payload both show the message as a toast and give the callback code 2 with that
 * message. A non-null bean is delivered with code 1.
 */
package com.norlatro.layout.servicecenter;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.bean.servicecenter.FeedbackDetailsBean;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.util.SdkUtils;

import java.lang.reflect.Type;

public class FeedbackDetailsLoader extends BaseRequest {

    /**
     * Only the latest request is tracked; a new load replaces it.
     */
    private RequestTask task;

    private ActionCallBack callback;

    public FeedbackDetailsLoader(Context context){
        super(context);
    }

    /**
     * Skips cancellation when no load has started or the last one has FINISHED.
     */
    public void cancelTask(){
        if(task != null && task.getStatus() != AsyncTask.Status.FINISHED){
            task.onCancel();
        }
    }

    /**
     * 获取反馈详情接口
     * @param callback
     */
    public void loadFeedbackDetails(final int id, ActionCallBack callback){
        // Stored before the old task is cancelled, and read from the field when results arrive, so
        // the newest callback receives them.
        this.callback = callback;
        cancelTask();

        task = new RequestTask(
                mContext,
                new RequestCallBack() {
                    @Override
                    public void onPreExecute() {

                    }

                    @Override
                    public void onSuccess(String msg, Object object) {
                        handleSuccess(msg, (FeedbackDetailsBean) object);
                    }

                    /**
                     * 任务失败后的处理需放在主线程中执行
                     * @param msg
                     * @param object
                     */
                    @Override
                    public void onError(String msg, ResultWrapper object) {
                        // The toast is shown even when no callback is set.
                        ToastUtils.show(msg);
                        if(FeedbackDetailsLoader.this.callback != null){
                            FeedbackDetailsLoader.this.callback.onActionResult(2, msg);
                        }
                    }

                    /**
                     * 子线程中的逻辑
                     * @return
                     * @throws RequestException
                     */
                    @Override
                    public ResultWrapper<FeedbackDetailsBean> doInBackground() throws RequestException {
                        try{
                            Type type = new TypeToken<ResultWrapper<FeedbackDetailsBean>>(){}.getType();
                            return ApiClient2.getFeedbackDetails(type, id);
                        }catch (Exception e){
                            // The original exception is dropped; only the fixed message is carried
                            // onward.
                            throw new RequestException("数据加载失败");
                        }
                    }

                    /**
                     * 主线成功后的处理
                     * @param msg
                     * @param object
                     */
                    public void handleSuccess(String msg, FeedbackDetailsBean object) {
                        // A successful response with no bean is handled like a failure. The
                        // message is shown as a toast and passed with code 2, so a null payload
                        // with message msg yields onActionResult(2, msg).
                        if(object != null){
                            if(FeedbackDetailsLoader.this.callback != null){
                                FeedbackDetailsLoader.this.callback.onActionResult(1, object);
                            }
                        }else{
                            ToastUtils.show(msg);
                            if(FeedbackDetailsLoader.this.callback != null){
                                FeedbackDetailsLoader.this.callback.onActionResult(2, msg);
                            }
                        }
                    }
                }
        );

        // Runs on the thread pool executor when SdkUtils allows it, otherwise through plain
        // execute().
        if(SdkUtils.canExecuteOnExecutor()){
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            task.execute();
        }
    }

}
