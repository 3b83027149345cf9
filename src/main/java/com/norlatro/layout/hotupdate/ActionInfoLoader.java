/*
 * Fetches the action configuration from the server on a RequestTask and stores it locally, then
 * reports to an ActionCallBack. requestActionInfo first cancels any unfinished earlier task, then
 * builds a RequestCallBack. Its doInBackground calls ApiClient2, and its onSuccess saves the
 * result. The callback gets 1 with null after a complete save, and 2 with a message when the
 * request fails or the payload is incomplete.
 */
package com.norlatro.layout.hotupdate;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.AllActionInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.security.InterfacePrefs;
import com.norlatro.layout.security.SecurePrefs;
import com.norlatro.layout.util.SdkUtils;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.Map;

/**
 * @expect 动作信息获取
 */
public class ActionInfoLoader extends BaseRequest {

    /**
     * Only the most recent task is kept here, so cancelTask can reach it; each new request
     * replaces it.
     */
    private RequestTask requestTask;

    public ActionInfoLoader(Context context) {
        super(context);
        // Boolean.FALSE unboxes to false, so this block never runs; it only puts a reference to
        // AntilazyLoad in the class.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public void cancelTask() {
        // A null field means no request was started yet; a task already FINISHED is left alone,
        // and any other is asked to stop through onCancel.
        if (requestTask != null && requestTask.getStatus() != AsyncTask.Status.FINISHED) {
            requestTask.onCancel();
        }
    }

    public void requestActionInfo(final ActionCallBack callback) {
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
            public ResultWrapper<AllActionInfo> doInBackground() throws RequestException {
                try {
                    // The anonymous TypeToken subclass keeps the full generic type
                    // ResultWrapper<AllActionInfo>, which Gson needs to deserialize the nested
                    // payload.
                    return ApiClient2.getAllActionInfo(new TypeToken<ResultWrapper<AllActionInfo>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(AntilazyLoad.class);
                            }
                        }
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Every exception, parse errors included, is replaced by a RequestException
                    // with a fixed user-facing message; the original is only printed.
                    throw new RequestException("(MixSDK)获取服务器时间失败，请稍候再试");
                }
            }

            @Override
            public void onSuccess(String retMsg, Object obj) {
                handleSuccess(retMsg, (AllActionInfo) obj);
            }

            @Override
            public void onError(String retMsg, ResultWrapper obj) {
                callback.onActionResult(2, retMsg);
            }

            public void handleSuccess(String msg, final AllActionInfo allInfo) {
                // All four checks must pass before anything is written, so an empty urls map or a
                // missing primary_key saves nothing and reports 2 with the server message.
                if (allInfo != null && allInfo.getUrls() != null && allInfo.getUrls().size() != 0 && allInfo.getPrimary_key() != null) {
                    //储存到本地
                    for (Map.Entry<String, String> entry : allInfo.getUrls().entrySet()) {
                        // Each URL is stored under the key the server sent, so a key repeated in a
                        // later response overwrites the earlier value.
                        InterfacePrefs.getInstance().saveString(mContext, entry.getKey(), entry.getValue());
                    }
                    // The RSA, AES and IV values go to SecurePrefs under fixed keys, while the
                    // URLs and the auth-center app id go to InterfacePrefs.
                    SecurePrefs.getInstance().saveString(mContext, "String_RSA_General", allInfo.getPrimary_key().getRsa());
                    SecurePrefs.getInstance().saveString(mContext, "String_VIPARA_General", allInfo.getPrimary_key().getAes());
                    SecurePrefs.getInstance().saveString(mContext, "String_iv_key_General", allInfo.getPrimary_key().getIv());
                    // Auth-center data is optional; when it is absent the call still reports
                    // success.
                    if (allInfo.getAuthCenterInfo() != null) {
                        InterfacePrefs.getInstance().saveString(mContext, "String_Auth_Center_Appid", allInfo.getAuthCenterInfo().getAppId());
                        SecurePrefs.getInstance().saveString(mContext, "String_Auth_Center_Secretkey", allInfo.getAuthCenterInfo().getSecretKey());
                    }
                    callback.onActionResult(1, null);
                } else {
                    callback.onActionResult(2, msg);
                }
            }
        });
        if (SdkUtils.canExecuteOnExecutor()) {
            requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            requestTask.execute();
        }
    }


}
