/*
 * Submits a real name and identity card number for verification and acts on the verification state
 * the server returns. verifyRealName cancels an unfinished earlier request, then runs a
 * RequestTask whose success path branches on the state in RealNameVerifiedInfo and whose error
 * path branches on the ResultWrapper state. Depending on the branch it shows a toast or a
 * MessageDialog, updates the logged-in user's verification fields in AppSession and the data kept
 * by ReceiverUtils, and reports to the optional callback.
 */
package com.norlatro.layout.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.bean.RealNameInfo;
import com.norlatro.layout.bean.RealNameVerifiedInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.dialog.MessageDialog;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.layout.receiver.ReceiverUtils;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.security.AppSession;
import com.norlatro.layout.util.SdkUtils;

import java.lang.reflect.Type;

/**
 * 实名认证
 */
public class RealNameAuth extends BaseRequest {

    /**
     * The current verification request; cancelTask and each new verifyRealName stop it while
     * unfinished.
     */
    private RequestTask verifyTask;

    public RealNameAuth(Context context) {
        super(context);
    }

    public void cancelTask() {
        if (verifyTask != null && verifyTask.getStatus() != AsyncTask.Status.FINISHED) {
            verifyTask.onCancel();
        }
    }

    /**
     * 实名认证
     *
     * @param callback     回调
     * @param realName     真实姓名
     * @param identityCard 身份证号码
     * @param extra        额外参数
     */
    public void verifyRealName(final ActionCallBack callback,
                               final String realName, final String identityCard, final String extra) {
        cancelTask();

        verifyTask = new RequestTask(mContext, new RequestCallBack() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public ResultWrapper doInBackground() throws RequestException {
                try {
                    // The success data is typed as RealNameVerifiedInfo, which onSuccess casts to
                    // before handing it to handleVerified.
                    Type type = new TypeToken<ResultWrapper<RealNameVerifiedInfo>>() {
                    }.getType();
                    return ApiClient2.verifyRealName(type, realName, identityCard, extra);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RequestException("(MixSDK)实名认证失败，请稍后再试");
                }
            }

            @Override
            public void onSuccess(String message, Object data) {
                handleVerified(message, (RealNameVerifiedInfo) data);
            }

            public void handleVerified(final String message, RealNameVerifiedInfo info) {
                // States 0 and 3 are treated alike as failure: code 2 with the whole info object,
                // and the session user gets that state with verified data cleared. Any state other
                // than 0, 1, 2 or 3, including null, matches no branch, so nothing is shown and
                // the callback is never called.
                if ("0".equals(info.getIsIdVerified()) || "3".equals(info.getIsIdVerified())) {
                    ToastUtils.show(TextUtils.isEmpty(message) ? "(MixSDK)实名认证失败，请稍后再试" : message);
                    if (callback != null) {
                        callback.onActionResult(2, info);
                    }

                    // AppSession is updated only while MixSDK reports a logged-in user.
                    if (MixSDK.isLogin()) {
                        AppSession.getUserInfo().setIsIdVerified(info.getIsIdVerified());
                        AppSession.getUserInfo().setVerifiedData(null);
                    }

                } else if ("1".equals(info.getIsIdVerified())) {
                    ToastUtils.show(TextUtils.isEmpty(message) ? "(MixSDK)实名认证成功" : message);
                    // The stored record is built from the submitted name and number, not from the
                    // response; ReceiverUtils receives it whether or not a user is logged in.
                    RealNameInfo verifiedData = new RealNameInfo();
                    verifiedData.setRealName(realName);
                    verifiedData.setIdentityCard(identityCard);
                    ReceiverUtils.setVerifiedData(verifiedData);

                    if (MixSDK.isLogin()) {
                        AppSession.getUserInfo().setIsIdVerified("1");
                        // The session gets verifiedData.newInstance() rather than the object
                        // handed to ReceiverUtils.
                        AppSession.getUserInfo().setVerifiedData(verifiedData.newInstance());
                    }

                    if (callback != null) {
                        callback.onActionResult(1, message);
                    }
                } else if ("2".equals(info.getIsIdVerified())) {
                    // 待实名
                    ReceiverUtils.resetVerification();

                    if (MixSDK.isLogin()) {
                        AppSession.getUserInfo().setIsIdVerified("2");
                    }

                    // The listener must dismiss the dialog it is passed to, which does not exist
                    // until the constructor returns, so a final one-element array holds the
                    // reference and is filled right after.
                    final MessageDialog[] messageDialog = {null};
                    messageDialog[0] = new MessageDialog(mContext, "提示", "已提交实名认证信息，请等待认证结果~", "", "先玩一会", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog[0].dismiss();
                            if (callback != null) {
                                // Code 5 is sent only when the user taps the dialog button, so the
                                // caller waits until then; this branch sends no other result and
                                // shows no toast.
                                callback.onActionResult(5, message);
                            }
                        }
                    });
                    messageDialog[0].show();
                }
            }

            @Override
            public void onError(String message, ResultWrapper result) {
                // Without a ResultWrapper the state can't be read, so it falls back to a toast and
                // code 2 with null.
                if (result == null) {
                    message = TextUtils.isEmpty(message) ? "(MixSDK)实名认证失败，请稍后再试" : message;
                    ToastUtils.show(message);
                    if (callback != null) {
                        callback.onActionResult(2, null);
                    }
                    return;
                }
                // For state 22 the server message goes into a dialog as is, without the default
                // text, and code 2 with "2" follows the button tap.
                if ("22".equals(result.getState())) {
                    final MessageDialog[] messageDialog = {null};
                    messageDialog[0] = new MessageDialog(mContext, "提示", message, "", "知道了", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog[0].dismiss();
                            if (callback != null) {
                                callback.onActionResult(2, "2");
                            }
                        }
                    });
                    messageDialog[0].show();
                } else {
                    message = TextUtils.isEmpty(message) ? "(MixSDK)实名认证失败，请稍后再试" : message;
                    ToastUtils.show(message);
                    if (callback != null) {
                        // Example: a failed response with state 1 gives code 2 with "1"; any other
                        // state gives code 2 with null.
                        if (result != null && "1".equals(result.getState())) {
                            callback.onActionResult(2, "1");
                        } else {
                            callback.onActionResult(2, null);
                        }
                    }
                }

            }
        });

        if (SdkUtils.canExecuteOnExecutor()) {
            verifyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            verifyTask.execute();
        }
    }
}
