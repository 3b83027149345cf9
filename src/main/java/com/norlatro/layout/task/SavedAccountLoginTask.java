/*
 * Logs in again with an account whose tokens are saved on the device, by overriding LoginHelper's
 * fetchUserInfo. fetchUserInfo reads the stored UserInfo for the account through AccountHelper and
 * closes the helper. It then sends the saved access and refresh tokens, the user name and the
 * account to ApiClient2.loginBySavedAccount, together with LoginHelper's inherited account and
 * password.
 */
package com.norlatro.layout.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.raldanor.net28.PuddingException;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.security.AccountHelper;
import com.ylwl.fixpatch.AntilazyLoad;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

/**
 * Description: 已保存账号登录
 */
public class SavedAccountLoginTask extends LoginHelper {
    private String userName;
    /**
     * Shadows LoginHelper's account. It is both the AccountHelper lookup key and a request
     * argument, while super.account is sent as a separate value.
     */
    private String account;

    public SavedAccountLoginTask(Context context, String userName, String account) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.userName = userName;
        this.account = account;
    }

    @Override
    public ResultWrapper<UserInfo> fetchUserInfo() throws PuddingException, IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // The TypeToken subclass keeps the UserInfo type argument for parsing the login response.
        Type type = new TypeToken<ResultWrapper<UserInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }
        }.getType();
        // The helper is opened with the inherited mContext and closed before the network call, so
        // the local store is not held open while the request runs.
        AccountHelper helper = new AccountHelper(mContext);
        UserInfo userInfo = helper.queryUserInfo(this.account);
        helper.close();
        // The tokens come from the saved record, not from LoginHelper's fields.
        return ApiClient2.loginBySavedAccount(type, userInfo.getAccessToken(), userInfo.getRefreshToken(), userName, account, super.account, super.password);
    }
}
