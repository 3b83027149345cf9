/*
 * Runs a service search in the background and hands the result to an ActionCallBack.
 * loadServiceQuery stores the callback, cancels any unfinished task, and starts a RequestTask. Its
 * doInBackground passes page, keyword, tags, sort, order and sortWeight to ApiClient2 with a raw
 * ResultWrapper type. Success goes to the callback with code 1; errors show a toast and send code
 * 2 with the message.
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
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.util.SdkUtils;

import java.lang.reflect.Type;
import java.util.List;

public class ServiceQueryLoader extends BaseRequest {

    /**
     * Only the latest search is tracked; a new call replaces it.
     */
    private RequestTask task;

    private ActionCallBack callback;

    public ServiceQueryLoader(Context context){
        super(context);
    }

    /**
     * No-op before the first search or once the task has FINISHED.
     */
    public void cancelTask(){
        if(task != null && task.getStatus() != AsyncTask.Status.FINISHED){
            task.onCancel();
        }
    }

    /**
     * 服务搜索接口
     * @param callback
     */
    public void loadServiceQuery(
            final int page,
            final String keyword,
            final List<String> tags,
            final String sort,
            final String order,
            final String sortWeight,
            ActionCallBack callback
    ){
        // Set before the old task is cancelled; the inner callback reads this field when results
        // arrive.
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
                        // There is no cast or null check here, so whatever payload arrives, null
                        // included, is passed on with code 1.
                        if(ServiceQueryLoader.this.callback != null){
                            ServiceQueryLoader.this.callback.onActionResult(
                                    1, object);
                        }
                    }

                    /**
                     * 任务失败后的处理需放在主线程中执行
                     * @param msg
                     * @param object
                     */
                    @Override
                    public void onError(String msg, ResultWrapper object) {
                        ToastUtils.show(msg);
                        if(ServiceQueryLoader.this.callback != null){
                            ServiceQueryLoader.this.callback.onActionResult(2, msg);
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
                            // A raw ResultWrapper, so the search result's payload class is not
                            // fixed by this Type.
                            Type type = new TypeToken<ResultWrapper>(){}.getType();
                            return ApiClient2.queryServices(type, page,
                                    keyword, tags, sort, order, sortWeight);
                        }catch (Exception e){
                            // Any exception from the search becomes a RequestException with a
                            // fixed message.
                            throw new RequestException("数据加载失败");
                        }
                    }
                }
        );

        // Thread pool executor when SdkUtils allows it, otherwise plain execute().
        if(SdkUtils.canExecuteOnExecutor()){
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            task.execute();
        }
    }

}
