package com.norlatro.layout.api;

import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.http.HttpClient;

import java.io.IOException;
import java.lang.reflect.Type;

/** Calls of the SDK's server that report the player's online time. */
public class OnlineRateApi {

    public static <T> ResultWrapper<T> uploadRate(Type type, String data, String sign) throws IOException {
        return HttpClient.post(type, "uploadRate", "data", data, "sign", sign);
    }

    public static <T> ResultWrapper<T> uploadRateFallback(Type type, String data, String sign) throws IOException {
        return HttpClient.post(type, "uploadRateFallback", "data", data, "sign", sign);
    }
}
