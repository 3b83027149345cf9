/*
 * Registers a user account and, when RuntimeConfig.isDeepLogin is set, follows up with a second
 * deep login, then hands the caller a map of the resulting users. login chains the steps: register
 * picks the plain or extCode API, and its success callback stores channelUser before optionally
 * calling deepLogin with that user's name and token. deepLogin's result builds juheUser, and the
 * final callback gets code 1 with a HashMap under KEY_CHANNEL and, after a deep login, KEY_JUHE;
 * any failure passes its code and data straight through. Each step cancels its own unfinished
 * earlier task before starting, and error paths show a toast.
 */
package com.norlatro.layout.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.http.RequestApi;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.bean.response.DeepLoginResponse;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.constant.GlobalConstants;
import com.norlatro.layout.constant.RuntimeConfig;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.DeepLoginTask;
import com.norlatro.layout.request.DeepLoginV1Task;
import com.norlatro.layout.request.DeepLoginV2Task;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.util.SdkUtils;
import com.norlatro.messagecollect.CollectManager;

import java.lang.reflect.Type;
import java.util.HashMap;

public class LoginManager extends BaseRequest {

    /**
     * Set by login's register callback and read later by the deep-login callback, so it must be
     * assigned before deepLogin runs; it keeps the last registered user across calls.
     */
    UserInfo channelUser;
    /**
     * Built fresh from each successful deep-login response; only its token and user name are
     * filled.
     */
    UserInfo juheUser;

    private RequestTask registerTask;
    /**
     * Typed as DeepLoginTask because deepLogin chooses the V1 or V2 subclass at run time.
     */
    private DeepLoginTask deepLoginTask;

    public LoginManager(Context context) {
        super(context);
    }

    private void cancelRegisterTask() {
        if (registerTask != null && registerTask.getStatus() != AsyncTask.Status.FINISHED) {
            registerTask.onCancel();
        }
    }

    private void cancelDeepLoginTask() {
        if (deepLoginTask != null && deepLoginTask.getStatus() != AsyncTask.Status.FINISHED) {
            deepLoginTask.onCancel();
        }
    }

    /**
     * The callback must be non-null: both outcomes call it unchecked, with code 1 and the
     * DeepLoginResponse, or code 2 and null after a toast.
     */
    private void deepLogin(final String username, final String token, final ActionCallBack callback) {
        cancelDeepLoginTask();

        RequestCallBack callBack = new RequestCallBack() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public ResultWrapper doInBackground() throws RequestException {
                try {
                    // The device IMEI from SdkUtils is sent along with the channel user's name and
                    // token; the response is parsed as DeepLoginResponse.
                    return RequestApi.deepLogin(
                            DeepLoginResponse.class, username, token, SdkUtils.getIMEI(mContext));
                } catch (Exception e) {
                    throw new RequestException("注册异常，请检查网络是否正常，稍后重试！");
                }
            }

            @Override
            public void onSuccess(String message, Object data) {
                DeepLoginResponse response = (DeepLoginResponse) data;
                callback.onActionResult(1, response);
            }

            @Override
            public void onError(String message, ResultWrapper result) {
                // An empty or null server message is replaced by a default so the toast always has
                // text.
                message = TextUtils.isEmpty(message) ? "(MixSDK)聚合登陆异常，请检查网络是否正常，稍后重试！" : message;
                ToastUtils.show(message);
                callback.onActionResult(2, null);
            }

        };

        // MixSDK.isV2JHState decides, at each call, which task class runs the same callback.
        deepLoginTask = MixSDK.isV2JHState() ? new DeepLoginV2Task(mContext, callBack) : new DeepLoginV1Task(mContext, callBack);

        if (SdkUtils.canExecuteOnExecutor()) {
            deepLoginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            deepLoginTask.execute();
        }
    }

    /**
     * Reports code 1 with the UserInfo, or code 2 with null after a toast; either way a register
     * event is recorded with the success flag.
     */
    private void register(final String username, final String password,
                          final String extCode, final ActionCallBack callback) {
        cancelRegisterTask();

        registerTask = new RequestTask(mContext, new RequestCallBack() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public ResultWrapper<UserInfo> doInBackground() throws RequestException {
                try {
                    Type type = new TypeToken<ResultWrapper<UserInfo>>() {
                    }.getType();
                    ResultWrapper<UserInfo> result;

                    // A null or empty extCode uses the plain register call; any other value goes
                    // to registerWithExtCode.
                    if (TextUtils.isEmpty(extCode)) {
                        result = ApiClient2.register(type, username, password);
                    } else {
                        result = ApiClient2.registerWithExtCode(type, username, password, extCode);
                    }

                    return result;
                } catch (Exception e) {
                    throw new RequestException("注册异常，请检查网络是否正常，稍后重试！");
                }
            }

            @Override
            public void onSuccess(String message, Object data) {
                // The data is cast to UserInfo, matching the ResultWrapper<UserInfo> type passed
                // to the API.
                handleRegistered(message, (UserInfo) data);
            }

            // The caller is notified before the register event is recorded. The event id depends
            // on isDeepLogin, matching the error path.
            public void handleRegistered(String message, UserInfo userInfo) {
                callback.onActionResult(1, userInfo);
                if (RuntimeConfig.isDeepLogin) {
                    CollectManager.getInstance().onEventRegister(GlobalConstants.EVENT_REGISTER_JUHE,
                            true);
                } else {
                    CollectManager.getInstance().onEventRegister(GlobalConstants.EVENT_REGISTER_CHANNEL,
                            true);
                }
            }

            @Override
            public void onError(String message, ResultWrapper result) {
                message = TextUtils.isEmpty(message) ? "(MixSDK)注册异常，请检查网络是否正常，稍后重试！" : message;
                ToastUtils.show(message);
                if (RuntimeConfig.isDeepLogin) {
                    CollectManager.getInstance().onEventRegister(GlobalConstants.EVENT_REGISTER_JUHE,
                            false);
                } else {
                    CollectManager.getInstance().onEventRegister(GlobalConstants.EVENT_REGISTER_CHANNEL,
                            false);
                }
                // The failure event is recorded before the caller hears of it, the reverse of the
                // success order.
                callback.onActionResult(2, null);
            }
        });

        if (SdkUtils.canExecuteOnExecutor()) {
            registerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            registerTask.execute();
        }
    }

    /**
     * Only registerTask is checked here; an unfinished deep-login task is cancelled just when the
     * next deepLogin call starts.
     */
    public void cancelTask() {
        if (registerTask != null && registerTask.getStatus() != AsyncTask.Status.FINISHED) {
            registerTask.onCancel();
        }
    }

    public void login(final String username, final String password,
                      final String extCode, final ActionCallBack callback) {
        final ActionCallBack juheCallback = new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                // On code 1 the data is a DeepLoginResponse whose token and username become
                // juheUser. Example: a successful register followed by a successful deep login
                // yields a map of two entries, KEY_CHANNEL and KEY_JUHE.
                if (resultCode == 1) {
                    DeepLoginResponse response = (DeepLoginResponse) data;
                    juheUser = new UserInfo();
                    juheUser.setToken(response.getToken());
                    juheUser.setUserName(response.getUsername());

                    HashMap<String, UserInfo> usersMap = new HashMap<>();
                    usersMap.put("KEY_CHANNEL", channelUser);
                    usersMap.put("KEY_JUHE", juheUser);
                    callback.onActionResult(1, usersMap);
                } else {
                    // Failure codes and data pass through unchanged; from deepLogin that is code 2
                    // with null.
                    callback.onActionResult(resultCode, data);
                }
            }
        };

        register(username, password, extCode, new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object data) {
                if (resultCode == 1) {
                    channelUser = (UserInfo) data;

                    // The flag is read when register finishes, not when login was called.
                    if (RuntimeConfig.isDeepLogin) {
                        deepLogin(channelUser.getUserName(), channelUser.getToken(), juheCallback);
                    } else {
                        HashMap<String, UserInfo> usersMap = new HashMap<>();
                        usersMap.put("KEY_CHANNEL", channelUser);
                        callback.onActionResult(1, usersMap);
                    }
                } else {
                    // From register this is code 2 with null, after the toast and the failure
                    // event.
                    callback.onActionResult(resultCode, data);
                }
            }
        });
    }

}
