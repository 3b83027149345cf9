/*
 * Fetches the current user's profile with a token and makes it the session user. loadUserInfo
 * cancels any unfinished earlier request and runs a new RequestTask on
 * AsyncTask.THREAD_POOL_EXECUTOR. On success, the fetched UserInfo takes its identity fields and
 * tokens from the cached AppSession user and then replaces that user in AppSession. It then drives
 * the two protocol show listeners in ListenerManager before the callback gets code 1. A null
 * result or any failure shows a toast and reports code 2 with null.
 */
package com.norlatro.layout.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.Protocol;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.constant.RuntimeConfig;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.manager.ListenerManager;
import com.norlatro.layout.security.AppSession;
import com.ylwl.fixpatch.AntilazyLoad;

import java.lang.reflect.Type;

/**
 * Description: 用户信息请求
 */
public class UserInfoTask extends BaseRequest {
    /**
     * Package-private; the latest request, and the only one cancelTask can stop.
     */
    RequestTask task;

    public UserInfoTask(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Calls onCancel only when a task exists and its status is not FINISHED.
     */
    public void cancelTask() {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.onCancel();
        }
    }

    /**
     * token is captured by the anonymous callback and sent as given. callback is called directly
     * on both result paths, so it must not be null.
     */
    public void loadUserInfo(final String token, final ActionCallBack callback) {
        cancelTask();
        task = new RequestTask(mContext,
                new RequestCallBack() {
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
                        ResultWrapper<UserInfo> resultWrapper = null;
                        try {
                            // The TypeToken subclass keeps UserInfo as the generic argument so the
                            // bean arrives as a UserInfo.
                            Type type = new TypeToken<ResultWrapper<UserInfo>>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(AntilazyLoad.class);
                                    }
                                }
                            }.getType();
                            resultWrapper = ApiClient2.getUserInfo(type, token);
                        } catch (Exception e) {
                            // Stack traces are printed only when RuntimeConfig.IS_OVERSEAS is
                            // true. The fixed RequestException replaces the original exception
                            // either way.
                            if (RuntimeConfig.IS_OVERSEAS) {
                                e.printStackTrace();
                            }
                            throw new RequestException("个人信息获取失败");
                        }
                        return resultWrapper;
                    }

                    @Override
                    public void onSuccess(String message, Object bean) {
                        UserInfo info = (UserInfo) bean;
                        // A success with no user in it is a failed lookup.
                        if (info == null) {
                            // The success message is passed along, so when it is non-empty the
                            // toast shows it instead of the default text.
                            onError(message, null);
                            return;
                        }
                        onUserInfoLoaded(message, info);
                    }

                    @Override
                    public void onError(String message, ResultWrapper resultWrapper) {
                        // An empty message falls back to the default failure text; otherwise the
                        // message is shown.
                        ToastUtils.show(TextUtils.isEmpty(message) ? "(MixSDK) 个人信息获取失败！" : message);
                        callback.onActionResult(2, null);
                    }

                    public void onUserInfoLoaded(String message, UserInfo userInfo) {
                        // When a cached user exists, its account, user name, token, access token
                        // and refresh token overwrite what the server returned, while every other
                        // field keeps the fetched value. With no cached user, the fetched object
                        // is stored unchanged.
                        UserInfo cacheInfo = AppSession.getUserInfo();
                        if (cacheInfo != null) {
                            userInfo.setAccount(cacheInfo.getAccount());
                            userInfo.setUserName(cacheInfo.getUserName());
                            userInfo.setToken(cacheInfo.getToken());
                            userInfo.setAccessToken(cacheInfo.getAccessToken());
                            userInfo.setRefreshToken(cacheInfo.getRefreshToken());
                        }
                        // Stored before the listeners and the callback run, so both already see
                        // the merged user through AppSession.
                        AppSession.setUserInfo(userInfo);
                        //根据协议状态通知显示或隐藏
                        if (userInfo != null) {
                            Protocol protocol = userInfo.getNewProtocol();
                            int show = View.GONE;
                            if (protocol != null) {
                                // Comparing with "1".equals tolerates null fields. For example,
                                // user "0" with privacy "1" gives VISIBLE, while both "0", or both
                                // null, leaves GONE.
                                if ("1".equals(protocol.getUser()) || "1".equals(protocol.getPrivacy())) {
                                    //显示
                                    show = View.VISIBLE;
                                }
                                // Each listener is optional and is called only when
                                // ListenerManager holds one, and both receive the same value.
                                if (ListenerManager.getInstance().getPrimaryShowListener() != null) {
                                    ListenerManager.getInstance().getPrimaryShowListener().onShow(show);
                                }
                                if (ListenerManager.getInstance().getSecondaryShowListener() != null) {
                                    ListenerManager.getInstance().getSecondaryShowListener().onShow(show);
                                }
                            } else {
                                // With no protocol object both listeners are told GONE, since show
                                // still holds View.GONE in this branch.
                                if (ListenerManager.getInstance().getPrimaryShowListener() != null) {
                                    ListenerManager.getInstance().getPrimaryShowListener().onShow(View.GONE);
                                }
                                if (ListenerManager.getInstance().getSecondaryShowListener() != null) {
                                    ListenerManager.getInstance().getSecondaryShowListener().onShow(show);
                                }
                            }
                        }
                        // Reports code 1 only after AppSession and the listeners have been
                        // updated.
                        callback.onActionResult(1, userInfo);
                    }
                }
        );
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


}
