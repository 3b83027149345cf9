/*
 * Fetches game data for a game, server and channel on a background RequestTask and reports the
 * outcome to an ActionCallBack. The outcome is code 1 on success or code 2 with the error message
 * on failure. loadData stores the callback in a field, stops any unfinished earlier task through
 * cancelTask, then starts a task whose RequestCallBack calls CommonApiClient and relays the
 * result. On success the response payload is not handed on; the caller receives null.
 */
package com.norlatro.layout.data;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.api.CommonApiClient;
import com.norlatro.layout.util.SdkUtils;

public class GameDataLoader extends BaseRequest {

    /**
     * The anonymous callback reads this field only when a result arrives, so results go to
     * whichever callback the latest loadData call stored.
     */
    private ActionCallBack callBack;
    private RequestTask task;

    public GameDataLoader(Context context) {
        super(context);
    }

    public void cancelTask() {
        // task is null before the first load, and a finished task needs no cancel, so onCancel is
        // called only on a task that may still be running.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.onCancel();
        }
    }

    public void loadData(final String gameId, final String serverId, final String channelId, ActionCallBack callBack) {
        this.callBack = callBack;
        cancelTask();
        task = new RequestTask(mContext, new RequestCallBack() {

            @Override
            public ResultWrapper doInBackground() throws RequestException {
                try {
                    return CommonApiClient.loadGameData(
                            new TypeToken<ResultWrapper>() {
                            }.getType()
                            , gameId, serverId, channelId);
                } catch (Exception e) {
                    // Any exception from the client call becomes a RequestException with this
                    // fixed message; the original exception is not attached.
                    throw new RequestException("数据加载失败");
                }
            }

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(String message, Object data) {
                if (GameDataLoader.this.callBack != null) {
                    GameDataLoader.this.callBack.onActionResult(1, null);
                }
            }

            @Override
            public void onError(String message, ResultWrapper data) {
                if (GameDataLoader.this.callBack != null) {
                    GameDataLoader.this.callBack.onActionResult(2, message);
                }
            }
        });
        //并行任务
        if (SdkUtils.canExecuteOnExecutor()) {
            // Uses the shared thread pool when SdkUtils allows it, so this request can run
            // alongside others; otherwise it falls back to plain execute().
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }
}
