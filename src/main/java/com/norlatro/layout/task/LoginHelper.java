/*
 * Runs a two-stage login: a channel login through the subclass's fetchUserInfo, then a second
 * login built from the channel user's name and token when RuntimeConfig.isDeepLogin is set. login
 * chains the two stages, storing the first result in channelUser and the second in juheUser. The
 * caller then gets code 1 with a map keyed KEY_CHANNEL (plus KEY_JUHE when both stages ran), or
 * the failing stage's code and data. Each stage keeps its own task field and cancels its
 * unfinished predecessor before starting.
 */
package com.norlatro.layout.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.raldanor.net28.PuddingException;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.DeepLoginTask;
import com.norlatro.layout.request.DeepLoginV1Task;
import com.norlatro.layout.request.DeepLoginV2Task;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.bean.response.DeepLoginResponse;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.constant.GlobalConstants;
import com.norlatro.layout.constant.RuntimeConfig;
import com.norlatro.layout.http.RequestApi;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.layout.util.SdkUtils;
import com.norlatro.messagecollect.CollectManager;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

public abstract class LoginHelper extends BaseRequest {
	private RequestTask loginTask;
	private DeepLoginTask deepLoginTask;
	/**
	 * Set by login before any request starts, so both are already filled when fetchUserInfo runs
	 * in the background step.
	 */
	public String password;
	public String account;
	/**
	 * Overwritten on every login: the channel stage fills channelUser and the second stage fills
	 * juheUser, and both go into the result map.
	 */
	UserInfo channelUser;
	UserInfo juheUser;

	public LoginHelper(Context context) {
		super(context);
	}

	/**
	 * Performs the channel login request; it is called from requestLogin's background step, where
	 * any thrown exception becomes a RequestException with a fixed network-error message.
	 */
	public abstract ResultWrapper<UserInfo> fetchUserInfo() throws PuddingException,
	IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
	IllegalBlockSizeException, NoSuchPaddingException, JSONException;

	private void cancelLoginTask(){
		if (loginTask != null && loginTask.getStatus() != AsyncTask.Status.FINISHED) {
			loginTask.onCancel();
		}
	}

	private void cancelDeepLoginTask(){
		if (deepLoginTask != null && deepLoginTask.getStatus() != AsyncTask.Status.FINISHED) {
			deepLoginTask.onCancel();
		}
	}

	/**
	 * In login, the password argument receives the channel user's token. The caller gets code 1
	 * with the DeepLoginResponse, or code 2 with null after a toast of the error, or of a fixed
	 * fallback when the error is empty.
	 */
	private void deepLogin(final String account, final String password, final ActionCallBack callback) {

		cancelDeepLoginTask();

		RequestCallBack requestCallBack = new RequestCallBack() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public ResultWrapper doInBackground() throws RequestException {
				try {
					// The device IMEI from SdkUtils is sent along with the account and password.
					return RequestApi.deepLogin(DeepLoginResponse.class, account, password, SdkUtils.getIMEI(mContext));
				} catch (Exception e) {
					throw new RequestException("登陆异常，请检查网络是否正常，稍后重试！");
				}
			}

			@Override
			public void onError(String error, ResultWrapper data) {
				ToastUtils.show(TextUtils.isEmpty(error) ? "(MixSDK)聚合登陆异常，请检查网络是否正常，稍后重试！"
						: error);
				callback.onActionResult(2, null);
			}

			@Override
			public void onSuccess(String message, Object data) {
				final DeepLoginResponse response = (DeepLoginResponse) data;
				callback.onActionResult(1, response);
			}
		};

		// MixSDK.isV2JHState picks which DeepLoginTask subclass runs the same callback.
		if (MixSDK.isV2JHState()) {
			deepLoginTask = new DeepLoginV2Task(mContext, requestCallBack);
		} else {
			deepLoginTask = new DeepLoginV1Task(mContext, requestCallBack);
		}

		if (SdkUtils.canExecuteOnExecutor()) {
			deepLoginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			deepLoginTask.execute();
		}
	}

	private void requestLogin(final ActionCallBack callback) {
		cancelLoginTask();

		RequestCallBack requestCallBack = new RequestCallBack() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public ResultWrapper<UserInfo> doInBackground() throws RequestException {
				try {
					return fetchUserInfo();
				} catch (Exception e) {
					throw new RequestException("登陆异常，请检查网络是否正常，稍后重试！");
				}
			}

			@Override
			public void onError(String error, ResultWrapper data) {
				// The toast is suppressed only when data carries inLimit equal to "1"; null data,
				// an empty inLimit or any other value still shows it. The raw data is passed to
				// the callback either way.
				if (data == null || TextUtils.isEmpty(data.getInLimit()) || !"1".equals(data.getInLimit())) {
					ToastUtils.show(TextUtils.isEmpty(error) ? "(MixSDK)登陆异常，请检查网络是否正常，稍后重试！" : error);
				}
				// The event type follows RuntimeConfig.isDeepLogin, not which request ran, so this
				// channel stage is logged as LOGIN_TYPE_DEEP whenever the flag is set.
				if (RuntimeConfig.isDeepLogin) {
					CollectManager.getInstance().onEventLogin(GlobalConstants.LOGIN_TYPE_DEEP, false);
				} else {
					CollectManager.getInstance().onEventLogin(GlobalConstants.LOGIN_TYPE_CHANNEL, false);
				}
				callback.onActionResult(2, data);
			}

			@Override
			public void onSuccess(String message, Object data) {

				final UserInfo info = (UserInfo) data;
				handleLoginSuccess(message, info);
			}

			public void handleLoginSuccess(String message, UserInfo info) {
				// The callback runs before the success event is logged, so in the deep case the
				// second stage has already been started when the event is recorded.
				callback.onActionResult(1, info);
				if (RuntimeConfig.isDeepLogin) {
					CollectManager.getInstance().onEventLogin(GlobalConstants.LOGIN_TYPE_DEEP, true);
				} else {
					CollectManager.getInstance().onEventLogin(GlobalConstants.LOGIN_TYPE_CHANNEL, true);
				}
			}
		};

		loginTask = new RequestTask(mContext, requestCallBack);

		if (SdkUtils.canExecuteOnExecutor()) {
			loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			loginTask.execute();
		}
	}

	/**
	 * Cancels both stages; each check skips a task that is null or already finished.
	 */
	public void cancelAll() {
		cancelLoginTask();
		cancelDeepLoginTask();
	}

	/**
	 * Example results: with isDeepLogin false, a successful channel login yields {KEY_CHANNEL:
	 * channelUser}; with it true and both stages succeeding, the map holds KEY_CHANNEL and
	 * KEY_JUHE.
	 */
	public void login(final ActionCallBack callback, final String account, final String password){
		this.account = account;
		this.password = password;
		//聚合登陆回调
		final ActionCallBack deepLoginCallback = new ActionCallBack() {
			@Override
			public void onActionResult(int resultCode, Object data) {
				if (1 == resultCode) {
					final DeepLoginResponse response = (DeepLoginResponse) data;
					// Only the token and username of the response are copied into a fresh
					// UserInfo.
					juheUser = new UserInfo();
					juheUser.setToken(response.getToken());
					juheUser.setUserName(response.getUsername());
					Map<String, Object> resultData = new HashMap<String, Object>();
					resultData.put("KEY_CHANNEL", channelUser);
					resultData.put("KEY_JUHE", juheUser);
					callback.onActionResult(1, resultData);
				} else {
					// 聚合登陆失败时
					callback.onActionResult(resultCode, data);
				}
			}
		};
		//渠道登陆回调
		requestLogin(new ActionCallBack() {
			@Override
			public void onActionResult(int resultCode, Object data) {
				if (1 == resultCode){
					channelUser = (UserInfo) data;
					// The flag is read again here, after the channel request finishes, so its
					// current value decides whether the second stage runs.
					if (RuntimeConfig.isDeepLogin) {
						deepLogin(channelUser.getUserName(),
								channelUser.getToken(),
								deepLoginCallback);
					} else {
						Map<String, Object> resultData = new HashMap<String, Object>();
						resultData.put("KEY_CHANNEL", channelUser);
						callback.onActionResult(1, resultData);
					}
				}else {//在loginhelper中已经toast了
					// On channel failure the second stage is never attempted, and the channel
					// stage's code and data pass straight through.
					callback.onActionResult(resultCode, data);
				}
			}
		});

	}
}
