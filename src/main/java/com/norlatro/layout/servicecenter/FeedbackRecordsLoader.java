/*
 * Loads a page of feedback records in the background and delivers them through an ActionCallBack.
 * loadFeedbackRecords stores the callback, cancels any unfinished task, and starts a RequestTask.
 * Its doInBackground passes page, type, pageSize and feedbackCycle to ApiClient2 and expects a
 * ResultWrapper typed to FeedbackRecordBean. A non-null bean goes to the callback with code 1;
 * errors and a null payload show a toast and send code 2 with the message.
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
import com.norlatro.layout.bean.servicecenter.FeedbackRecordBean;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.util.SdkUtils;

import java.lang.reflect.Type;

public class FeedbackRecordsLoader extends BaseRequest {

    /**
     * Holds the most recent request, replaced on each load call.
     */
    private RequestTask task;

    private ActionCallBack callback;

    public FeedbackRecordsLoader(Context context){
        super(context);
    }

    /**
     * Has no effect when nothing was started or the task has FINISHED.
     */
    public void cancelTask(){
        if(task != null && task.getStatus() != AsyncTask.Status.FINISHED){
            task.onCancel();
        }
    }

    /**
     * 获取反馈记录接口
     * @param callback
     */
    public void loadFeedbackRecords(final int page,
                                    final int type,
                                    final int pageSize,
                                    final int feedbackCycle,
                                    ActionCallBack callback){
        // Set before cancelling; the inner callback reads this field, not the parameter, when
        // results arrive.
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
                        // Casting to FeedbackRecordBean means a payload of another type would
                        // throw ClassCastException here.
                        handleSuccess(msg, (FeedbackRecordBean) object);
                    }

                    /**
                     * 任务失败后的处理需放在主线程中执行
                     * @param msg
                     * @param object
                     */
                    @Override
                    public void onError(String msg, ResultWrapper object) {
                        // Shows the message even if the caller passed no callback.
                        ToastUtils.show(msg);
                        if(FeedbackRecordsLoader.this.callback != null){
                            FeedbackRecordsLoader.this.callback.onActionResult(2, msg);
                        }
                    }

                    /**
                     * 子线程中的逻辑
                     * @return
                     * @throws RequestException
                     */
                    @Override
                    public ResultWrapper<FeedbackRecordBean> doInBackground() throws RequestException {
                        try{
                            // Named resultType because a local called type would shadow the int
                            // parameter type, which the API call below still needs.
                            Type resultType = new TypeToken<ResultWrapper<FeedbackRecordBean>>(){}.getType();
                            return ApiClient2.getFeedbackRecords(resultType, page, type, pageSize, feedbackCycle);
                        }catch (Exception e){
                            // Every exception from the request, runtime ones included, is replaced
                            // by a RequestException with a fixed message.
                            throw new RequestException("数据加载失败");
                        }
                    }

                    /**
                     * 主线成功后的处理
                     * @param msg
                     * @param object
                     */
                    public void handleSuccess(String msg, FeedbackRecordBean object) {
                        // A null bean is treated like a failure, so the caller never receives code
                        // 1 with a null payload.
                        if(object != null){
                            if(FeedbackRecordsLoader.this.callback != null){
                                FeedbackRecordsLoader.this.callback.onActionResult(1, object);
                            }
                        }else{
                            ToastUtils.show(msg);
                            if(FeedbackRecordsLoader.this.callback != null){
                                FeedbackRecordsLoader.this.callback.onActionResult(2, msg);
                            }
                        }
                    }
                }
        );

        // Chooses the thread pool executor when SdkUtils allows it, otherwise plain execute().
        if(SdkUtils.canExecuteOnExecutor()){
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            task.execute();
        }
    }

}
