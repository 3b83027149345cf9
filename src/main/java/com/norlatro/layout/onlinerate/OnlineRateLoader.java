/*
 * Sends an online-rate report in the background and reports the outcome through an ActionCallBack:
 * code 1 with the payload, or code 2 with the message. Each upload method stores the callback,
 * cancels any unfinished task, then builds and starts a RequestTask whose doInBackground calls
 * OnlineRateApi. The primary path parses into a ResultWrapper typed to OnlineRateInfo. The
 * fallback path uses a raw ResultWrapper and passes the payload on uncast.
 */
package com.norlatro.layout.onlinerate;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.api.OnlineRateApi;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.OnlineRateInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.util.SdkUtils;

import java.lang.reflect.Type;

public class OnlineRateLoader extends BaseRequest {

    /**
     * The last task started by either upload method; each call replaces it, and cancelTask
     * inspects it.
     */
    private RequestTask task;

    /**
     * Shared by both upload methods. When a result arrives, the inner callbacks read this field
     * rather than the parameter they were created with, so the most recently supplied callback
     * receives it.
     */
    private ActionCallBack callback;

    public OnlineRateLoader(Context context){
        super(context);
    }

    /**
     * Does nothing before the first upload or once the task has FINISHED; otherwise asks the task
     * to cancel through its own onCancel.
     */
    public void cancelTask(){
        if(task != null && task.getStatus() != AsyncTask.Status.FINISHED){
            task.onCancel();
        }
    }


    /**
     * 上报上线
     * @param data
     * @param sign
     * @param callback
     */
    public void uploadOnlineRate(final String data, final String sign, ActionCallBack callback){
        this.callback = callback;
        // The new callback is stored before cancelling, so anything the superseded task still
        // delivers goes to the new callback.
        cancelTask();

        task = new RequestTask(
                mContext,
                new RequestCallBack() {
                    @Override
                    public void onPreExecute() {

                    }

                    @Override
                    public void onSuccess(String msg, Object object) {
                        // The payload is cast to OnlineRateInfo; any other non-null type would
                        // throw ClassCastException here.
                        handleSuccess(msg, (OnlineRateInfo) object);
                    }

                    /**
                     * 任务失败后的处理需放在主线程中执行
                     * @param msg
                     * @param object
                     */
                    @Override
                    public void onError(String msg, ResultWrapper object) {
                        if(OnlineRateLoader.this.callback != null){
                            OnlineRateLoader.this.callback.onActionResult(2, msg);
                        }
                    }

                    /**
                     * 子线程中的逻辑
                     * @return
                     * @throws RequestException
                     */
                    @Override
                    public ResultWrapper doInBackground() throws RequestException {
                        try{
                            // The anonymous TypeToken subclass keeps the generic argument
                            // OnlineRateInfo, which erasure would otherwise drop from the Type
                            // passed to the API.
                            Type type = new TypeToken<ResultWrapper<OnlineRateInfo>>(){}.getType();
                            return OnlineRateApi.uploadRate(type, data, sign);
                        }catch (Exception e){
                            e.printStackTrace();
                            // Any exception from the API call, runtime ones included, becomes a
                            // RequestException with a fixed message after its stack trace is
                            // printed.
                            throw new RequestException("上报上线失败！");
                        }
                    }

                    /**
                     * 主线成功后的处理
                     * @param msg
                     * @param object
                     */
                    public void handleSuccess(String msg, OnlineRateInfo object) {
                        if(OnlineRateLoader.this.callback != null){
                            OnlineRateLoader.this.callback.onActionResult(1, object);
                        }
                    }
                }
        );

                if(SdkUtils.canExecuteOnExecutor()){
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else{
                    task.execute();
                }
    }

    /**
     * 兜底上报上线
     * @param data
     * @param sign
     * @param callback
     */
    public void uploadOnlineRateFallback(final String data, final String sign, ActionCallBack callback){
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
                        // No cast here: the payload is passed to the callback with code 1 in
                        // whatever form it arrived.
                        if(OnlineRateLoader.this.callback != null){
                            OnlineRateLoader.this.callback.onActionResult(1, object);
                        }
                    }

                    /**
                     * 任务失败后的处理需放在主线程中执行
                     * @param msg
                     * @param object
                     */
                    @Override
                    public void onError(String msg, ResultWrapper object) {
                        if(OnlineRateLoader.this.callback != null){
                            OnlineRateLoader.this.callback.onActionResult(2, msg);
                        }
                    }

                    /**
                     * 子线程中的逻辑
                     * @return
                     * @throws RequestException
                     */
                    @Override
                    public ResultWrapper doInBackground() throws RequestException {
                        try{
                            // A raw ResultWrapper type, so no payload class is specified for the
                            // fallback response.
                            Type type = new TypeToken<ResultWrapper>(){}.getType();
                            return OnlineRateApi.uploadRateFallback(type, data, sign);
                        }catch (Exception e){
                            // Unlike the primary path, the exception is rethrown as a
                            // RequestException without printing its stack trace.
                            throw new RequestException("上报上线失败！");
                        }
                    }
                }
        );

        if(SdkUtils.canExecuteOnExecutor()){
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            task.execute();
        }
    }
}
