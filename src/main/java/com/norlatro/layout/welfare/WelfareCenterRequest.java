/*
 * Fetches welfare-center data for a user in the background and hands it to an ActionCallBack: code
 * 1 with a WelfareCenterBean, or code 2 with a String message. It follows the same cycle as
 * ItemApplyRequest: a new request cancels the unfinished previous task in pendingTask, then
 * replaces it.
 */
package com.norlatro.layout.welfare;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.api.ApiClient;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.bean.welfare.WelfareCenterBean;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.util.SdkUtils;
import com.ylwl.fixpatch.AntilazyLoad;

import java.lang.reflect.Type;

public class WelfareCenterRequest extends BaseRequest {

    /**
     * The most recent task. cancelRequest acts on it only while its status is not FINISHED.
     */
    private RequestTask pendingTask;

    public WelfareCenterRequest(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }


    public void cancelRequest() {
        if (pendingTask != null && pendingTask.getStatus() != AsyncTask.Status.FINISHED) {
            pendingTask.onCancel();
        }
    }

    /**
     * 福利中心
     */
    public void requestWelfareCenter(final ActionCallBack callback, final String userId, final int state, final int back) {

        // Must run before pendingTask is reassigned, or the old task becomes unreachable.
        cancelRequest();

        pendingTask = new RequestTask(mContext, new RequestCallBack() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public ResultWrapper<WelfareCenterBean> doInBackground() throws RequestException {

                try {

                    // The Gson target type, a wrapper whose data is a WelfareCenterBean.
                    Type resultType = new TypeToken<ResultWrapper<WelfareCenterBean>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(AntilazyLoad.class);
                            }
                        }
                    }.getType();

                    // state and back are forwarded unchanged, and this class gives them no
                    // meaning.
                    return ApiClient.getWelfareCenter(resultType, userId, state, back);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception is reduced to a RequestException with a fixed text, and the
                    // cause is only printed.
                    throw new RequestException("(MixSDK)获取福利中心数据失败，请稍后再试");
                }
            }

            public void handleResult(String message, WelfareCenterBean welfareCenterBean) {
                // A null result reports code 2 with a fixed text rather than passing null to the
                // callback.
                if (welfareCenterBean != null) {
                    if (callback != null) {
                        callback.onActionResult(1, welfareCenterBean);
                    }
                } else {
                    if (callback != null) {
                        callback.onActionResult(2, "数据获取异常");
                    }
                }
            }

            @Override
            public void onError(String message, ResultWrapper resultWrapper) {
                // A null or empty message is replaced by a default, so the callback never receives
                // an empty string. resultWrapper is not used.
                if (TextUtils.isEmpty(message)) {
                    message = "(MixSDK)获取公告列表失败，请稍后再试";
                }
                if (callback != null) {
                    callback.onActionResult(2, message);
                }
            }

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(String message, Object result) {
                // Casts the result straight to WelfareCenterBean, so success must deliver the
                // unwrapped bean rather than its ResultWrapper. Any other type throws
                // ClassCastException.
                handleResult(message, (WelfareCenterBean) result);
            }
        });
        if (SdkUtils.canExecuteOnExecutor()) {
            pendingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            pendingTask.execute();
        }
    }
}
