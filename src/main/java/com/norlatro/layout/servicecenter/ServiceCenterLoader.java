/*
 * Fetches the service-center data in the background, caches it in the ServiceCenterManager
 * singleton and tells the caller through an ActionCallBack. loadServiceCenter stores the callback,
 * cancels any unfinished task, and starts a RequestTask whose doInBackground asks ApiClient2 for a
 * ResultWrapper typed to ServiceCenterBean. For a non-null bean, the bean is stored, the manager
 * is marked loaded and a success report is sent; only then does the callback get code 1. Errors
 * from the request show a toast and send code 2.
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
import com.norlatro.layout.bean.servicecenter.ServiceCenterBean;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.security.ServiceCenterManager;
import com.norlatro.layout.util.SdkUtils;
import com.norlatro.layout.util.report.ReportManager;

import java.lang.reflect.Type;

public class ServiceCenterLoader extends BaseRequest {

    /**
     * The task from the latest load call; replaced on each call.
     */
    private RequestTask task;

    private ActionCallBack callback;

    public ServiceCenterLoader(Context context){
        super(context);
    }

    /**
     * Does nothing when no task exists or it has FINISHED.
     */
    public void cancelTask(){
        if(task != null && task.getStatus() != AsyncTask.Status.FINISHED){
            task.onCancel();
        }
    }

    /**
     * 获取服务中心接口
     * @param callback
     */
    public void loadServiceCenter(ActionCallBack callback){
        // Set first so the callback read by the inner class when results arrive is the newest one.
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
                        handleSuccess(msg, (ServiceCenterBean) object);
                    }

                    /**
                     * 任务失败后的处理需放在主线程中执行
                     * @param msg
                     * @param object
                     */
                    @Override
                    public void onError(String msg, ResultWrapper object) {
                        // This path reports nothing and leaves the manager's bean and loaded flag
                        // untouched; only the null-payload branch below resets the flag.
                        ToastUtils.show(msg);
                        if(ServiceCenterLoader.this.callback != null){
                            ServiceCenterLoader.this.callback.onActionResult(2, msg);
                        }
                    }

                    /**
                     * 子线程中的逻辑
                     * @return
                     * @throws RequestException
                     */
                    @Override
                    public ResultWrapper<ServiceCenterBean> doInBackground() throws RequestException {
                        try{
                            // The TypeToken subclass keeps ServiceCenterBean as the generic
                            // argument of the wrapper type.
                            Type type = new TypeToken<ResultWrapper<ServiceCenterBean>>(){}.getType();
                            return ApiClient2.getServiceCenter(type);
                        }catch (Exception e){
                            // The original exception is not kept; the fixed message is all that is
                            // carried onward.
                            throw new RequestException("数据加载失败");
                        }
                    }

                    /**
                     * 主线成功后的处理
                     * @param msg
                     * @param object
                     */
                    public void handleSuccess(String msg, ServiceCenterBean object) {
                        if(object != null){
                            // The bean is stored and the flag set before the callback runs, so
                            // code reacting to code 1 can already read them from the manager.
                            ServiceCenterManager.getInstance().setServiceCenterBean(object);
                            ServiceCenterManager.getInstance().setServiceCenterLoaded(true);
                            /** 上报服务中心加载成功 */
                            ReportManager.getInstance().report("success");
                            if(ServiceCenterLoader.this.callback != null){
                                ServiceCenterLoader.this.callback.onActionResult(1, object);
                            }
                        }else{
                            ToastUtils.show(msg);
                            // An empty payload stores no bean, so the load is reported as failed
                            // and not marked loaded, and the caller gets code 2.
                            ReportManager.getInstance().report("fail");
                            ServiceCenterManager.getInstance().setServiceCenterLoaded(false);
                            if(ServiceCenterLoader.this.callback != null){
                                ServiceCenterLoader.this.callback.onActionResult(2, msg);
                            }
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
