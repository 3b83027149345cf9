/*
 * Central adapter between the framework's JH types and MixSDK, reached by every DKP class through
 * a lazily created singleton. Each call converts the framework's input into MixSDK's form (a
 * string map, PayOrderInfo or RoleInfo) and calls the matching static MixSDK method. Framework
 * callbacks are wrapped so each MixSDK outcome forwards to the same-named JH callback. Account
 * getters read MixSDK's current UserInfo, and pay compares against that user, so login must
 * complete before payment.
 */
package com.dranolix.bridgedeepmix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.raldanor.juhe.bean.JHAuthInfo;
import com.raldanor.juhe.bean.JHPayInfo;
import com.raldanor.juhe.bean.JHRoleInfo;
import com.raldanor.juhe.bean.JHUserInfo;
import com.raldanor.juhe.callback.JHAuthCallBack;
import com.raldanor.juhe.callback.JHExitCallBack;
import com.raldanor.juhe.callback.JHLoginCallBack;
import com.raldanor.juhe.callback.JHLogoutCallBack;
import com.raldanor.juhe.callback.JHPayCallBack;
import com.norlatro.layout.bean.PayOrderInfo;
import com.norlatro.layout.bean.RoleInfo;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.callback.AuthCallBack;
import com.norlatro.layout.callback.ExitCallBack;
import com.norlatro.layout.callback.LoginCallBack;
import com.norlatro.layout.callback.PayCallBack;
import com.norlatro.layout.main.MixSDK;

import java.util.HashMap;

public class DKPSDK {

    private static DKPSDK instance;

    /**
     * The class has no other fields, so the single instance carries no state of its own.
     */
    public static DKPSDK getInstance() {
        if (instance == null) {
            instance = new DKPSDK();
        }
        return instance;
    }

    public void auth(Activity context, JHAuthInfo authInfo, final JHAuthCallBack jhAuthCallBack) {
        // Flattens the auth info into the string keys passed to MixSDK.auth; the + ""
        // concatenation turns non-string values into text, so a screen type of 1 is stored as "1".
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("Screentype", authInfo.getScreenType() + "");
        dataMap.put("FullScreen", authInfo.getFullScreen() + "");
        dataMap.put("Switch", authInfo.getSwitch() + "");
        dataMap.put("Pid", authInfo.getPid());
        dataMap.put("PKey", authInfo.getPKey());
        dataMap.put("Introduction", authInfo.getIntroduction());
        dataMap.put("SourceId", authInfo.getSourceId());
        dataMap.put("Other", authInfo.getOther());
        dataMap.put("ResApkPath", authInfo.getResApkPath());
        dataMap.put("DeepChannel", authInfo.getDeepChannel());
        dataMap.put("ChannelKey", authInfo.getChannelKey());
        // Success and failure pass unchanged to the framework callback; nothing is recorded here,
        // so isAuthed asks MixSDK instead.
        MixSDK.auth(context, dataMap, new AuthCallBack() {

            @Override
            public void onAuthSuccess() {
                jhAuthCallBack.onAuthSuccess();
            }

            @Override
            public void onAuthFailed() {
                jhAuthCallBack.onAuthFailed();
            }
        });
    }

    public void login(Activity context, final JHLoginCallBack jhLoginCallBack) {
        MixSDK.login(context, new LoginCallBack() {
            @Override
            public void onLoginSuccess(UserInfo info) {
                // Copies only user name and token into the framework's user object; the game id
                // stays reachable through getGameId.
                JHUserInfo jhUserInfo = new JHUserInfo();
                jhUserInfo.setUserName(info.getUserName());
                jhUserInfo.setToken(info.getToken());
                jhLoginCallBack.onLoginSuccess(jhUserInfo);
            }

            @Override
            public void onLoginFail() {
                jhLoginCallBack.onLoginFailed();
            }

            @Override
            public void onLoginCancel() {
                jhLoginCallBack.onLoginCanceled();
            }
        });
    }

    public void pay(Activity context, JHPayInfo jhPayInfo, final JHPayCallBack jhPayCallBack) {
        // Rejects a payment whose user name differs from the logged-in one; with no user,
        // getUserName returns an empty string, so an order for "alice" is refused here.
        if (!jhPayInfo.getUsername().equals(getUserName())) {
            // The message asks the player to exit the game and log in again; the callback then
            // gets onPayCancel, not onPayFailed, and MixSDK.pay is not called.
            Toast.makeText(context, "用户信息不正确，请退出游戏重新登录!(username)", Toast.LENGTH_SHORT).show();
            if (jhPayCallBack != null)
                jhPayCallBack.onPayCancel();
            return;
        }
        // Renames fields for MixSDK: order id becomes order, role id and name become player id and
        // name, and game server id and name become server number and name.
        PayOrderInfo mPayOrderInfo = new PayOrderInfo();
        mPayOrderInfo.setUserName(jhPayInfo.getUsername());
        mPayOrderInfo.setAmount(jhPayInfo.getAmount());
        mPayOrderInfo.setOrder(jhPayInfo.getOrderId());
        mPayOrderInfo.setPlayerId(jhPayInfo.getRoleId());
        mPayOrderInfo.setPlayerName(jhPayInfo.getRoleName());
        mPayOrderInfo.setProductName(jhPayInfo.getProductName());
        mPayOrderInfo.setServerNum(jhPayInfo.getGameServerId());
        mPayOrderInfo.setServerName(jhPayInfo.getGameServerName());
        mPayOrderInfo.setExtra(jhPayInfo.getExtra());

        // Each of MixSDK's four outcomes, including onPayChecking, maps to the same-named
        // framework callback.
        MixSDK.pay(context, mPayOrderInfo, new PayCallBack() {
            @Override
            public void onPaySuccess() {
                jhPayCallBack.onPaySuccess();
            }

            @Override
            public void onPayFailed() {
                jhPayCallBack.onPayFailed();
            }

            @Override
            public void onPayCancel() {
                jhPayCallBack.onPayCancel();
            }

            @Override
            public void onPayChecking() {
                jhPayCallBack.onPayChecking();
            }
        });
    }

    public void logoutAccount() {
        MixSDK.logoutAccount();
    }

    public void registerLogoutCallBack(final JHLogoutCallBack mJhLogoutCallBack) {
        // Stores the game's callback first, then registers DeepCallBackManager's logout callback
        // with MixSDK rather than the game's callback itself.
        CallBackManager.getIncetance().setmJhLogoutCallBack(mJhLogoutCallBack);
        MixSDK.registerLogoutCallBack(DeepCallBackManager.getIncetance().getLogoutAccountCallBack());
    }

    public void showFloatView(Activity context) {
        MixSDK.onResume(context);
    }

    public void closeFloatView(Activity context) {
        MixSDK.onPause(context);
    }

    public void onAppCreate(Application application) {
        MixSDK.onAppCreate(application);
    }

    public void setUserGameRole(Context context, String username, JHRoleInfo mJHRoleInfo) {
        // The framework's service id and name fill MixSDK's server fields, and the username
        // parameter is not passed on.
        RoleInfo info = new RoleInfo();
        info.setRoleId(mJHRoleInfo.getRoleId());
        info.setRoleName(mJHRoleInfo.getRoleName());
        info.setLevel(mJHRoleInfo.getRoleLevel());
        info.setServerId(mJHRoleInfo.getServiceId());
        info.setServerName(mJHRoleInfo.getServiceName());
        MixSDK.submitUserGameRole(context, info);
    }

    public void submitEventInfo(Context context, String eventId, String attr) {
        MixSDK.submitEventInfo(context, eventId, attr);
    }

    public void exit(Context mContext, final JHExitCallBack jhExitCallBack) {
        MixSDK.exit(mContext, new ExitCallBack() {

            @Override
            public void onExit() {
                jhExitCallBack.onExit();
            }
        });
    }


    public boolean isLogin() {
        return MixSDK.isLogin();
    }

    public boolean isAuthed() {
        // Authorized state is MixSDK's initialized state; auth itself records nothing.
        return MixSDK.isInited();
    }

    public String getGameId() {
        UserInfo mUserInfo = MixSDK.getUserInfo();
        // No user info yields an empty string instead of null; getToken and getUserName follow the
        // same rule.
        if (mUserInfo == null) {
            return "";
        }
        return mUserInfo.getGameId();
    }

    public String getToken() {
        UserInfo mUserInfo = MixSDK.getUserInfo();
        if (mUserInfo == null) {
            return "";
        }
        return mUserInfo.getToken();
    }

    public String getUserName() {
        UserInfo mUserInfo = MixSDK.getUserInfo();
        if (mUserInfo == null) {
            return "";
        }
        return mUserInfo.getUserName();

    }

    public String getSDKVersion() {
        return MixSDK.getSDKVersion();
    }

    public String getFixSDKVersion() {
        return MixSDK.getFixSDKVersion();
    }
}
