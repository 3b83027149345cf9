/*
 * Logs in with an account name and password by overriding LoginHelper's fetchUserInfo to call
 * ApiClient2.loginByAccount. The constructor stores the two credentials in this class's own
 * fields. fetchUserInfo then sends both those values and the inherited pair of the same names.
 */
package com.norlatro.layout.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.raldanor.net28.PuddingException;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.api.ApiClient2;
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
 * Description:  账号密码登录
 */
public class AccountPasswordLoginTask extends LoginHelper {
    /**
     * These hide LoginHelper's account and password, so the login call below names super.account
     * and super.password to reach the inherited ones.
     */
    private String account;
    private String password;

    /**
     * Writes only this class's fields, so the account and password inherited from LoginHelper keep
     * whatever LoginHelper set.
     */
    public AccountPasswordLoginTask(Context context, String account, String password) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.account = account;
        this.password = password;
    }

    /**
     * Nothing is caught here, so any exception from loginByAccount, checked or runtime, passes out
     * of fetchUserInfo to its caller unchanged.
     */
    @Override
    public ResultWrapper<UserInfo> fetchUserInfo() throws PuddingException, IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // The TypeToken subclass records ResultWrapper<UserInfo> together with its type argument,
        // so the response can be parsed into a UserInfo rather than a raw map.
        Type type = new TypeToken<ResultWrapper<UserInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }
        }.getType();
        // Sends this task's account and password together with the inherited super.account and
        // super.password.
        return ApiClient2.loginByAccount(type, account, password, super.account, super.password);
    }
}
