/*
 * Loads one page of custom-title records for a gift bag and zone, with the game, channel and
 * token, on a background RequestTask. It passes the resulting CustomizeTitleListInfo to an
 * ActionCallBack. Starting a new load cancels any unfinished previous one. The callback gets code
 * 1 only with non-null data. It gets code 2 with a message when the request fails, or when it
 * succeeds but carries no payload.
 */
package com.norlatro.layout.welfare;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.bean.welfare.CustomizeTitleListInfo;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.api.ApiClient;
import com.norlatro.layout.util.SdkUtils;

/**
 * 个性化称号列表
 */
public class CustomTitleListLoader extends BaseRequest {

    /**
     * Most recent load task; null until the first loadCustomTitleList call.
     */
    private RequestTask task;
    public CustomTitleListLoader(Context context) {
        super(context);
    }

    public void cancelTask() {
        if(task!=null&&task.getStatus()!=AsyncTask.Status.FINISHED){
            task.onCancel();
        }
    }

    /**
     * All eight arguments are captured by the anonymous callback. page and pageNum are forwarded
     * to ApiClient unchanged, with no range check here.
     */
    public void loadCustomTitleList(final int giftBagId, final int zoneId, final String gameId, final String channelId,
                                    final String token, final int page, final int pageNum, final ActionCallBack callBack) {
        cancelTask();

        task = new RequestTask(mContext, new RequestCallBack<CustomizeTitleListInfo>() {
            @Override
            public ResultWrapper<CustomizeTitleListInfo> doInBackground() throws RequestException {
                ResultWrapper<CustomizeTitleListInfo> resultWrapper;
                try {
                    resultWrapper = ApiClient.getCustomizeTitleList(new TypeToken<ResultWrapper<CustomizeTitleListInfo>>() {
                                }.getType(), giftBagId, zoneId, gameId, channelId,
                            token, page, pageNum);
                } catch (Exception e) {
                    // The stack trace is printed, then replaced by a fixed-message
                    // RequestException that onError will receive.
                    e.printStackTrace();
                    throw new RequestException("(MixSDK)获取定制称号-发放详情失败，请稍后再试");
                }
                return resultWrapper;
            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(String message, CustomizeTitleListInfo data) {
                if (callBack != null) {
                    // A successful response with a null payload is downgraded to a failure. This
                    // means code 1 always arrives with a usable CustomizeTitleListInfo.
                    if (data != null) {
                        callBack.onActionResult(1, data);
                    } else {
                        callBack.onActionResult(2, "数据获取异常");
                    }
                }
            }

            @Override
            public void onError(String message, ResultWrapper<CustomizeTitleListInfo> data) {
                // An empty or null error message is replaced by a fixed fallback, so code 2 never
                // arrives with blank text.
                if (TextUtils.isEmpty(message)) {
                    message = "(MixSDK)获取定制称号-发放详情失败，请稍后再试";
                }
                if (callBack != null) {
                    callBack.onActionResult(2, message);
                }
            }
        });
        //并行任务
        if (SdkUtils.canExecuteOnExecutor()) {
            // Shared thread pool when SdkUtils allows it, otherwise plain execute().
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }
}
