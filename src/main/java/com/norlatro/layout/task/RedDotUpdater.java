/*
 * Updates a player's red-dot state on the server, either for one dot given by type and id or
 * through a basic call with only the user id and token. updateRedDot cancels an unfinished earlier
 * update, runs a RequestTask on the thread pool, and reports code 1 with the response data or code
 * 2 with null; updateRedDotBasic reuses it with no dot given.
 */
package com.norlatro.layout.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.constant.RuntimeConfig;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;

import java.lang.reflect.Type;

/**
 * 修改玩家红点信息
 */
public class RedDotUpdater extends BaseRequest {

    /**
     * Latest update request, kept so cancelTask and the next update can stop it while unfinished.
     */
    RequestTask updateTask;

    public RedDotUpdater(Context context) {
        super(context);
    }

    public void cancelTask() {
        if (updateTask != null && updateTask.getStatus() != AsyncTask.Status.FINISHED) {
            updateTask.onCancel();
        }
    }

    /**
     * 更新玩家红点信息
     *
     * @param callback   回调
     * @param userId     玩家id
     * @param token      玩家token
     * @param redDotType 修改类型
     * @param redDotId   修改类型对应的红点id
     */
    public void updateRedDot(
            final ActionCallBack callback,
            final String userId, final String token,
            final String redDotType, final String redDotId) {
        cancelTask();

        updateTask = new RequestTask(mContext, new RequestCallBack() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public ResultWrapper doInBackground() throws RequestException {
                try {
                    Type type = new TypeToken<ResultWrapper>() {
                    }.getType();
                    ResultWrapper result;

                    // Example: redDotId null or "" selects updateRedDotBasic and redDotType is
                    // ignored; a non-empty id sends both type and id.
                    if (TextUtils.isEmpty(redDotId)) {
                        result = ApiClient2.updateRedDotBasic(type, userId, token);
                    } else {
                        result = ApiClient2.updateRedDot(type, userId, token, redDotType, redDotId);
                    }

                    return result;
                } catch (Exception e) {
                    // The stack trace is printed only when RuntimeConfig.isDebug is set; the
                    // thrown RequestException always carries the same message.
                    if (RuntimeConfig.isDebug) {
                        e.printStackTrace();
                    }
                    throw new RequestException("红点信息状态修改失败");
                }
            }

            @Override
            public void onSuccess(String message, Object data) {
                // The callback is required here: both outcomes call it without a null check.
                callback.onActionResult(1, data);
            }

            @Override
            public void onError(String message, ResultWrapper result) {
                // The error message and result are dropped; the caller only learns that the update
                // failed.
                callback.onActionResult(2, null);
            }
        });

        updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 更新玩家红点信息
     *
     * @param callback 回调
     * @param userId   玩家id
     * @param token    玩家token
     */
    public void updateRedDotBasic(final ActionCallBack callback,
                                  final String userId, final String token) {
        // Passing null for both type and id routes to the basic API call through the empty-id
        // check.
        this.updateRedDot(callback, userId, token, null, null);
    }
}
