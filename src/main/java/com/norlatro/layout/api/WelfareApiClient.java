package com.norlatro.layout.api;

import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.http.HttpClient;

import java.io.IOException;
import java.lang.reflect.Type;

/** Calls of the SDK's server for the welfare center's role list. */
public class WelfareApiClient {

    public static <T> ResultWrapper<T> getRoleList(Type type) throws IOException {
        return HttpClient.post(type, "getRoleList");
    }
}
