/*
 * Requests the server's current time on a RequestTask. It passes the parsed NowTimeInfo to an
 * ActionCallBack with code 1, or an error message with code 2. requestNowTime asks any unfinished
 * earlier task to cancel before it starts a new one.
 */
package com.norlatro.layout.hotupdate;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.NowTimeInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.util.SdkUtils;
import com.ylwl.fixpatch.AntilazyLoad;

/**
 * @expect 获取服务器时间
 */
public class NowTimeLoader extends BaseRequest {

    /**
     * Only the most recent task is kept, so cancelTask can reach it.
     */
    private RequestTask requestTask;

    public NowTimeLoader(Context context) {
        super(context);
        // Boolean.FALSE unboxes to false, so this block never runs; it only puts a reference to
        // AntilazyLoad in the class.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public void cancelTask() {
        if (requestTask != null && requestTask.getStatus() != AsyncTask.Status.FINISHED) {
            requestTask.onCancel();
        }
    }

    public void requestNowTime(final ActionCallBack callback) {
        cancelTask();
        requestTask = new RequestTask(mContext, new RequestCallBack() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public ResultWrapper<NowTimeInfo> doInBackground() throws RequestException {
                try {
                    // The TypeToken subclass keeps ResultWrapper<NowTimeInfo> for Gson; any
                    // exception becomes a RequestException with a fixed message.
                    return ApiClient2.getNowTime(new TypeToken<ResultWrapper<NowTimeInfo>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(AntilazyLoad.class);
                            }
                        }
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RequestException("(MixSDK)获取服务器时间失败，请稍后再试");
                }
            }

            @Override
            public void onSuccess(String retMsg, Object obj) {
                handleSuccess(retMsg, (NowTimeInfo) obj);
            }

            @Override
            public void onError(String retMsg, ResultWrapper obj) {
                // A null or empty server message is replaced with the default text, so the error
                // callback always gets a message.
                if (TextUtils.isEmpty(retMsg)) {
                    retMsg = "(MixSDK)获取服务器时间失败，请稍后再试";
                }
                // A null callback is tolerated here, and the error is then dropped.
                if (callback != null) {
                    callback.onActionResult(2, retMsg);
                }
            }

            public void handleSuccess(String msg, final NowTimeInfo nowTimeInfo) {
                // The NowTimeInfo is passed on unchanged, and the server message is dropped.
                callback.onActionResult(1, nowTimeInfo);
            }
        });
        // Uses the thread pool executor when SdkUtils allows it, and falls back to plain execute()
        // otherwise.
        if (SdkUtils.canExecuteOnExecutor()) {
            requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            requestTask.execute();
        }
    }


}
