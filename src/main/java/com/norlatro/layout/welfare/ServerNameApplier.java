/*
 * Submits a request to name a server zone (zoneId, newZoneName) for a game, channel and token on a
 * background RequestTask. It reports to an ActionCallBack with code 1 or with code 2 and a
 * FailPublicBean. The response is decoded as a ResultWrapper nested inside another ResultWrapper.
 * On error the inner FailPublicBean is pulled out and given the outer wrapper's error message.
 * Each call cancels any unfinished earlier submission first.
 */
package com.norlatro.layout.welfare;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.bean.welfare.FailPublicBean;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.api.ApiClient;
import com.norlatro.layout.util.SdkUtils;

public class ServerNameApplier extends BaseRequest {
    /**
     * Latest submission task; null until the first applyServerName call.
     */
    private RequestTask task;

    public ServerNameApplier(Context context) {
        super(context);
    }

    public void cancelTask() {
        if(task!=null&&task.getStatus()!=AsyncTask.Status.FINISHED){
            task.onCancel();
        }
    }

    public void applyServerName(final ActionCallBack callBack, final String gameId, final String channelId,
            final String token, final int zoneId, final String newZoneName) {
        cancelTask();
        task = new RequestTask(mContext, new RequestCallBack<ResultWrapper<FailPublicBean>>() {
            @Override
            public ResultWrapper<ResultWrapper<FailPublicBean>> doInBackground() throws RequestException {
                ResultWrapper<ResultWrapper<FailPublicBean>> resultWrapper;
                try {
                    // The doubled TypeToken makes the outer wrapper's data itself a
                    // ResultWrapper<FailPublicBean>. That nesting is why onSuccess receives a
                    // wrapper rather than a bean.
                    resultWrapper = ApiClient.applyServerName(new TypeToken<ResultWrapper<ResultWrapper<FailPublicBean>>>() {
                            }.getType(), gameId, channelId, token, zoneId, newZoneName);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception is printed and replaced by a fixed-message RequestException.
                    throw new RequestException("(MixSDK)区服冠名申请提交失败，请稍后再试");
                }
                return resultWrapper;
            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(String message, ResultWrapper<FailPublicBean> data) {
                if (callBack!=null){
                    // The inner ResultWrapper<FailPublicBean> is handed over unchanged, with no
                    // null check.
                    callBack.onActionResult(1,data);
                }
            }

            @Override
            public void onError(String message, ResultWrapper<ResultWrapper<FailPublicBean>> data) {
                // The message argument is not used here; the text comes from data.getErrcMsg() or
                // a fixed fallback. For example, if data exists but its inner wrapper is null, a
                // new empty FailPublicBean gets the outer error message and is sent with code 2.
                if (data!=null){
                    FailPublicBean failPublicBean = null;
                    ResultWrapper<FailPublicBean> result = data.getData();
                    if (result != null) {
                        failPublicBean = result.getData();
                    }
                    if(callBack!=null){
                        if (failPublicBean==null) {
                            // A bean is created when the response had none, so the callback always
                            // receives a non-null FailPublicBean.
                            failPublicBean = new FailPublicBean();
                        }
                        failPublicBean.setMsg(data.getErrcMsg());
                        callBack.onActionResult(2, failPublicBean);
                    }
                }else{
                    if(callBack!=null){
                        // With no response object at all, such as after the RequestException
                        // above, a new bean carrying a fixed fallback message is sent.
                        FailPublicBean failPublicBean = new FailPublicBean();
                        failPublicBean.setMsg("(MixSDK)提交失败，稍后再试");
                        callBack.onActionResult(2, failPublicBean);
                    }
                }
            }
        });
        //并行任务
        if (SdkUtils.canExecuteOnExecutor()) {
            // Shared thread pool when supported, otherwise plain execute().
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }
}
