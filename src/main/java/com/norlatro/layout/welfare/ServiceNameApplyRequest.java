/*
 * Submits an application for serviceName, with server, role, name type and channel, on a
 * background RequestTask and reports to an ActionCallBack. Both error branches deliver a
 * FailPublicBean rather than a String with code 2: one unpacked from the nested
 * ResultWrapper<ResultWrapper<FailPublicBean>> response when a result exists, one built from the
 * message otherwise. Success passes the inner ResultWrapper<FailPublicBean> through with code 1
 * without checking it.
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
import com.norlatro.layout.bean.welfare.FailPublicBean;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.util.SdkUtils;
import com.ylwl.fixpatch.AntilazyLoad;

/**
 * 申请称号请求操作类
 */
public class ServiceNameApplyRequest extends BaseRequest {
    /**
     * 异步请求操作类
     */
    private RequestTask task;

    public ServiceNameApplyRequest(Context context) {
        super(context);
        // 引用补丁类，避免类被预校验
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * 取消未完成的异步请求任务
     */
    public void cancelTask() {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.onCancel();
        }
    }

    public void applyServiceName(final ActionCallBack callback, final String serverId, final String roleId, final int nameType, final String serviceName, final int channel) {
        cancelTask();
        task = new RequestTask(mContext, new RequestCallBack() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public ResultWrapper doInBackground() throws RequestException {
                try {
                    return ApiClient.applyServiceName(new TypeToken<ResultWrapper<ResultWrapper<FailPublicBean>>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(AntilazyLoad.class);
                            }
                        }
                    }.getType(), serverId, roleId, nameType, serviceName, channel);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RequestException("(MixSDK)申请称号失败，请稍后再试");
                }
            }

            @Override
            public void onError(String message, ResultWrapper result) {
                // With a response present, the inner wrapper is read from result.getData(); the
                // unchecked cast follows the nested TypeToken used in doInBackground.
                if (result != null) {
                    ResultWrapper<FailPublicBean> wrapperItem = (ResultWrapper<FailPublicBean>) result.getData();
                    FailPublicBean bean = null;
                    if (wrapperItem != null) {
                        bean = wrapperItem.getData();
                    }
                    if (callback != null) {
                        // A fresh bean is created when the inner wrapper or its data is missing,
                        // so the callback still gets an object to carry the message.
                        if (bean == null) {
                            bean = new FailPublicBean();
                        }
                        // The outer wrapper's getErrcMsg() replaces any message the bean already
                        // had, and the message parameter is not used on this branch.
                        bean.setMsg(result.getErrcMsg());
                        callback.onActionResult(2, bean);
                    }
                } else {
                    if (callback != null) {
                        // With no response at all, the message, or the fixed fallback when it is
                        // null or empty, becomes the bean's text.
                        if (TextUtils.isEmpty(message)) {
                            message = "(MixSDK)申请称号失败，请稍后再试";
                        }
                        FailPublicBean bean = new FailPublicBean();
                        bean.setMsg(message);
                        callback.onActionResult(2, bean);
                    }
                }
            }

            @Override
            public void onSuccess(String message, Object result) {
                // The cast checks only that result is a ResultWrapper; the FailPublicBean type
                // argument is erased and not verified here.
                ResultWrapper<FailPublicBean> info = (ResultWrapper<FailPublicBean>) result;
                handleResult(message, info);
            }

            public void handleResult(String message, ResultWrapper<FailPublicBean> info) {
                if (callback != null) {
                    // info goes out as given, so a null info is still reported as code 1.
                    callback.onActionResult(1, info);
                }
            }
        });
        if (SdkUtils.canExecuteOnExecutor()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }
}
