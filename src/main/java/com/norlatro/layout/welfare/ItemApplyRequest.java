/*
 * Submits an application for chosen items in the background and reports the outcome through an
 * ActionCallBack: code 1 for success, 2 for failure. Each submit first cancels the previous
 * unfinished task, then starts a RequestTask whose callback makes the network call and turns the
 * success or error into a callback result. pendingTask is the only shared state, so only the
 * latest submission can be cancelled.
 */
package com.norlatro.layout.welfare;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.api.ApiClient;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.bean.welfare.FailPublicBean;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.util.SdkUtils;
import com.ylwl.fixpatch.AntilazyLoad;

import org.json.JSONArray;

import java.lang.reflect.Type;

public class ItemApplyRequest extends BaseRequest {
    /**
     * The last task started by submitItemApply. It is null until the first submit.
     */
    private RequestTask pendingTask;

    public ItemApplyRequest(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }


    /**
     * Does nothing when no task exists or the task has finished. Otherwise it calls the task's
     * onCancel.
     */
    public void cancelRequest() {
        if (pendingTask != null && pendingTask.getStatus() != AsyncTask.Status.FINISHED) {
            pendingTask.onCancel();
        }
    }

    /**
     * 自选道具
     */
    public void submitItemApply(final int type, final JSONArray items, final String userId, final String extra, final ActionCallBack callback) {

        // Must run before pendingTask is overwritten. Afterwards the old task could no longer be
        // reached for cancelling.
        cancelRequest();

        pendingTask = new RequestTask(mContext, new RequestCallBack() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public ResultWrapper doInBackground() throws RequestException {

                try {

                    // The token describes a wrapper whose data is itself a ResultWrapper holding a
                    // FailPublicBean. onError relies on this when it unwraps two levels.
                    Type resultType = new TypeToken<ResultWrapper<ResultWrapper<FailPublicBean>>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(AntilazyLoad.class);
                            }
                        }
                    }.getType();

                    return ApiClient.submitItemApply(resultType, type, items, userId, extra);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including parsing, becomes a RequestException with a fixed
                    // message, and the original cause is only printed.
                    throw new RequestException("(MixSDK)道具自选申请提交失败，请稍后再试01");
                }
            }

            // Passes the wrapper to the callback with code 1 without checking it for null.
            public void handleResult(String message, ResultWrapper<FailPublicBean> result) {
                if (callback != null) {
                    callback.onActionResult(1, result);
                }
            }

            @Override
            public void onError(String message, ResultWrapper resultWrapper) {
                // Unwraps data twice, so the outer data must be a ResultWrapper or the cast fails.
                // If either level is empty, a new FailPublicBean is created, so the callback
                // always gets an object. Its message is set from getErrcMsg, and the message
                // parameter is ignored.
                if (resultWrapper != null) {
                    FailPublicBean failPublicBean = null;
                    ResultWrapper data = (ResultWrapper) resultWrapper.getData();
                    if (data != null) {
                        failPublicBean = (FailPublicBean) data.getData();
                    }
                    if (callback != null) {
                        if (failPublicBean == null) {
                            failPublicBean = new FailPublicBean();
                        }
                        failPublicBean.setMsg(resultWrapper.getErrcMsg());
                        callback.onActionResult(2, failPublicBean);
                    }
                } else {
                    if (callback != null) {
                        FailPublicBean failPublicBean = new FailPublicBean();
                        failPublicBean.setMsg("(MixSDK)提交失败，稍后再试");
                        callback.onActionResult(2, failPublicBean);
                    }
                }
            }

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(String message, Object result) {
                handleResult(message, (ResultWrapper<FailPublicBean>) result);
            }
        });

        if (SdkUtils.canExecuteOnExecutor()) {
            pendingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            pendingTask.execute();
        }
    }
}
