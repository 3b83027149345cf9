/*
 * Wraps server calls as HttpClient.post requests. Each call passes the server method name and its
 * form fields as name, value pairs. Most calls take the result Type from the caller, so the caller
 * chooses what the ResultWrapper holds.
 */
package com.norlatro.layout.http;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.bean.UserMsgEditInfo;
import com.norlatro.layout.bean.response.ResultWrapper;

import java.io.IOException;
import java.lang.reflect.Type;

/** Calls of the SDK's server for deep login, user data, password reset and banned messages. */
public class RequestApi {

    // username and token are the channel user's account and token.
    public static <T> ResultWrapper<T> deepLogin(Class<T> clazz, String username, String token, String imei)
            throws IOException {
        // Builds the ResultWrapper<clazz> type here, so Gson can fill the generic wrapper from a
        // plain Class. A non-null token passed here replaces the session token that HttpClient
        // would otherwise add.
        return HttpClient.post(TypeToken.getParameterized(ResultWrapper.class, clazz).getType(), "deepLogin",
                "username", username, "token", token, "imei", imei);
    }

    public static <T> ResultWrapper<T> getBannedMessage(Type type, int pageNum, int pageSize) throws IOException {
        // The int arguments are boxed to Numbers, so HttpClient sends them as text, for example
        // pageNum=1.
        return HttpClient.post(type, "getBannedMessage", "pageNum", pageNum, "pageSize", pageSize);
    }

    public static <T> ResultWrapper<T> getVerifyState(Type type, String username, String token) throws IOException {
        // As in deepLogin, a non-null token here is sent instead of the logged-in user's token.
        return HttpClient.post(type, "getVerifyState", "username", username, "token", token);
    }

    public static <T> ResultWrapper<T> resetPassword(Type type, String username, String newPassword, String verifyCode)
            throws IOException {
        // A null argument is left out of the form by HttpClient rather than sent empty.
        return HttpClient.post(type, "resetPassword", "username", username, "newPassword", newPassword,
                "verifyCode", verifyCode);
    }

    public static <T> ResultWrapper<T> updateUserInfo(Type type, UserMsgEditInfo userInfo) throws IOException {
        // The UserMsgEditInfo is not a String, Number, Boolean or JSONArray, so HttpClient sends
        // it as Gson JSON in the userInfo field.
        return HttpClient.post(type, "updateUserInfo", "userInfo", userInfo);
    }
}
