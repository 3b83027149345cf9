/*
 * Wraps four server calls in RequestTasks built by the shared run helper. Each public method
 * cancels its own earlier task, passes run a Loader that calls ApiClient2 with the Gson type of
 * the expected ResultWrapper, and stores the returned task in its field. cancelTask stops all
 * four.
 */
package com.norlatro.layout.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.bean.giftcenter.GetGiftBean;
import com.norlatro.layout.bean.giftcenter.GiftCenterBean;
import com.norlatro.layout.bean.giftcenter.GiftDetailsBean;
import com.norlatro.layout.bean.giftcenter.MyGiftBean;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;

import java.lang.reflect.Type;

/**
 * Description: 礼包中心. The gift list and the user's gifts (paged), a gift's details and claiming
 * a gift. Each kind of request has its own task, so a claim does not cancel a list load; a new
 * request of one kind cancels the unfinished one of the same kind. Code 1 carries the bean; code 2
 * carries null after a toast (the server's message, else a fixed text).
 */
public class GiftCenterTask extends BaseRequest {
    /**
     * One slot per request kind, each holding the latest task of that kind, or null before the
     * first call.
     */
    private RequestTask listTask;
    private RequestTask myGiftsTask;
    private RequestTask detailsTask;
    private RequestTask getGiftTask;

    public GiftCenterTask(Context context) {
        super(context);
    }

    public void cancelTask() {
        cancel(listTask);
        cancel(myGiftsTask);
        cancel(detailsTask);
        cancel(getGiftTask);
    }

    public void loadGiftList(final ActionCallBack callback, final int page, final int perPage) {
        cancel(listTask);
        listTask = run(callback, "礼包列表获取失败", new Loader() {
            @Override
            public ResultWrapper load() throws Exception {
                // The anonymous TypeToken subclass keeps the generic argument, so the reply is
                // parsed into a ResultWrapper of GiftCenterBean rather than plain maps.
                Type type = new TypeToken<ResultWrapper<GiftCenterBean>>() {
                }.getType();
                return ApiClient2.getGiftList(type, page, perPage);
            }
        });
    }

    public void loadMyGifts(final ActionCallBack callback, final int page, final int perPage) {
        cancel(myGiftsTask);
        myGiftsTask = run(callback, "我的礼包获取失败", new Loader() {
            @Override
            public ResultWrapper load() throws Exception {
                Type type = new TypeToken<ResultWrapper<MyGiftBean>>() {
                }.getType();
                return ApiClient2.getMyGiftList(type, page, perPage);
            }
        });
    }

    public void loadGiftDetails(final ActionCallBack callback, final String giftId) {
        cancel(detailsTask);
        detailsTask = run(callback, "礼包详情获取失败", new Loader() {
            @Override
            public ResultWrapper load() throws Exception {
                Type type = new TypeToken<ResultWrapper<GiftDetailsBean>>() {
                }.getType();
                return ApiClient2.getGiftDetails(type, giftId);
            }
        });
    }

    public void getGift(final ActionCallBack callback, final String giftId) {
        cancel(getGiftTask);
        getGiftTask = run(callback, "礼包领取失败", new Loader() {
            @Override
            public ResultWrapper load() throws Exception {
                Type type = new TypeToken<ResultWrapper<GetGiftBean>>() {
                }.getType();
                return ApiClient2.getGift(type, giftId);
            }
        });
    }

    /**
     * Lets each public method hand run only its API call; load may throw any exception, which run
     * turns into a RequestException.
     */
    private interface Loader {
        ResultWrapper load() throws Exception;
    }

    /**
     * A null slot or a finished task is left alone; only a pending or running task gets onCancel.
     */
    private static void cancel(RequestTask task) {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.onCancel();
        }
    }

    /**
     * Builds the task and starts it at once, returning it so the caller can store it for later
     * cancelling.
     */
    private RequestTask run(final ActionCallBack callback, final String failText, final Loader loader) {
        RequestTask task = new RequestTask(mContext, new RequestCallBack() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public ResultWrapper doInBackground() throws RequestException {
                // Any failure of the call is replaced by a RequestException carrying the fixed
                // text, so the original exception's message is not passed on.
                try {
                    return loader.load();
                } catch (Exception e) {
                    throw new RequestException(failText);
                }
            }

            @Override
            public void onSuccess(String msg, Object data) {
                callback.onActionResult(1, data);
            }

            @Override
            public void onError(String msg, ResultWrapper wrapper) {
                // For example, a failed list load with an empty msg shows the toast
                // "(MixSDK)礼包列表获取失败！".
                ToastUtils.show(TextUtils.isEmpty(msg) ? "(MixSDK)" + failText + "！" : msg);
                callback.onActionResult(2, null);
            }
        });
        // Tasks run on the shared thread pool, so the four kinds run in parallel instead of
        // queuing behind one another.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }
}
