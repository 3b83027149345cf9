/*
 * Logs in with a box token and user name by overriding LoginHelper's fetchUserInfo to call
 * ApiClient2.loginByBoxToken. The constructor only stores the two values. fetchUserInfo adds
 * LoginHelper's inherited account and password to the same request.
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
 * Description: 盒子令牌登录
 */
public class BoxTokenLoginTask extends LoginHelper {
    /**
     * boxToken and userName are fixed at construction and sent unchanged on each fetchUserInfo
     * call.
     */
    private String boxToken;
    private String userName;

    public BoxTokenLoginTask(Context context, String boxToken, String userName) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.boxToken = boxToken;
        this.userName = userName;
    }

    @Override
    public ResultWrapper<UserInfo> fetchUserInfo() throws PuddingException, IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // The TypeToken subclass keeps the UserInfo type argument that erasure would drop.
        Type type = new TypeToken<ResultWrapper<UserInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }
        }.getType();
        // account and password are not declared in this class, so here they resolve to the fields
        // inherited from LoginHelper.
        return ApiClient2.loginByBoxToken(type, boxToken, userName, account, password);
    }
}
