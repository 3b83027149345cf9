/*
 * Loads the welfare role list through WelfareApiClient on a background RequestTask and reports it
 * to an ActionCallBack as an ArrayList of WelfareRoleItemBean. queryWelfareRoleList takes no query
 * arguments, cancels an unfinished earlier task, then starts a new one; a non-null list is code 1,
 * and a null list or an error is code 2 with a text.
 */
package com.norlatro.layout.welfare;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.api.WelfareApiClient;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.bean.welfare.WelfareRoleItemBean;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.util.SdkUtils;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.ArrayList;

/**
 * 获取福利角色列表请求操作类
 */
public class WelfareRoleListRequest extends BaseRequest {
    /**
     * 异步请求操作类
     */
    private RequestTask task;

    public WelfareRoleListRequest(Context context) {
        // The context given here goes to super, and the inherited mContext is what each later
        // RequestTask receives.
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

    public void queryWelfareRoleList(final ActionCallBack callback) {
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
            public ResultWrapper<ArrayList<WelfareRoleItemBean>> doInBackground() throws RequestException {
                try {
                    // Only the response type is passed; this call takes no server or role id.
                    return WelfareApiClient.getRoleList(new TypeToken<ResultWrapper<ArrayList<WelfareRoleItemBean>>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(AntilazyLoad.class);
                            }
                        }
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RequestException("(MixSDK)获取角色列表失败，请稍后再试");
                }
            }

            @Override
            public void onError(String message, ResultWrapper result) {
                if (TextUtils.isEmpty(message)) {
                    message = "(MixSDK)获取角色列表失败，请稍后再试";
                }
                if (callback != null) {
                    callback.onActionResult(2, message);
                }
            }

            @Override
            public void onSuccess(String message, Object result) {
                // Unchecked cast: only the ArrayList type is checked at runtime, so elements of
                // another type would fail later, when read as WelfareRoleItemBean.
                ArrayList<WelfareRoleItemBean> info = (ArrayList<WelfareRoleItemBean>) result;
                handleResult(message, info);
            }

            // Example: a response with an empty list gives code 1 with that empty list; a missing
            // one, null after the cast, gives code 2 with the fixed text.
            public void handleResult(String message, ArrayList<WelfareRoleItemBean> info) {
                if (info == null) {// 数据异常
                    if (callback != null) {
                        callback.onActionResult(2, "(MixSDK)数据异常");
                    }
                    return;
                }
                if (callback != null) {
                    callback.onActionResult(1, info);
                }
            }
        });
        // Thread-pool execution lets this request overlap with other AsyncTasks; plain execute()
        // is the fallback when SdkUtils reports that the executor form cannot be used.
        if (SdkUtils.canExecuteOnExecutor()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }
}
