package com.norlatro.layout.http;

import com.google.gson.Gson;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.constant.RuntimeConfig;
import com.norlatro.layout.security.AppSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts one API call to the SDK's server: the method name is the path below
 * RuntimeConfig.SERVER_URL, the arguments are form fields given as name, value pairs, and the
 * logged-in user's token goes along as "token" unless the call gives its own. The answer is JSON
 * parsed into the caller's type.
 */
public class HttpClient {
    private static final Gson GSON = new Gson();

    public static <T> ResultWrapper<T> post(Type type, String method, Object... params) throws IOException {
        StringBuilder body = new StringBuilder();
        UserInfo user = AppSession.getUserInfo();
        boolean hasToken = false;
        // Params alternate name and value, and names must be Strings; an odd count throws on the
        // last name's missing value.
        for (int i = 0; i < params.length; i += 2) {
            // A "token" pair with a null value counts as absent, so the session token is sent in
            // its place.
            hasToken |= "token".equals(params[i]) && params[i + 1] != null;
            append(body, (String) params[i], params[i + 1]);
        }
        // With no logged-in user and no token given, the call goes without one.
        if (!hasToken && user != null) {
            append(body, "token", user.getToken());
        }
        return GSON.fromJson(postForm(RuntimeConfig.SERVER_URL + "/" + method, body.toString()), type);
    }

    // Posts a form body to url and returns the answer's text.
    public static String postForm(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // 10 s to connect, 20 s for each read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            // HttpURLConnection throws IOException here for error statuses, so those reach the
            // caller as failures rather than as parsed JSON.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            // In finally so the connection is released on failures too.
            connection.disconnect();
        }
    }

    // Strings, numbers and booleans go as text, JSON arrays as their text, other objects as JSON.
    private static void append(StringBuilder body, String name, Object value) throws IOException {
        // Null values are left out of the body entirely.
        if (value == null) {
            return;
        }
        // A JSONArray goes as its own JSON text rather than through Gson.
        String text = value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof org.json.JSONArray ? String.valueOf(value) : GSON.toJson(value);
        // Only values are encoded, not names; e.g. ("a", "x y") then ("b", 2) gives "a=x+y&b=2".
        body.append(body.length() == 0 ? "" : "&").append(name).append('=').append(URLEncoder.encode(text, "UTF-8"));
    }
}
