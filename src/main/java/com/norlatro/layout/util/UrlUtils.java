package com.norlatro.layout.util;

import android.os.Build;

import java.net.URL;

/**
 * URL checks of the web pages.
 */
public class UrlUtils {

    /**
     * Protocol and host, e.g. "https://a.b" for "https://a.b/c?d"; the url itself when it cannot
     * be parsed (null gives null). Used as the Referer.
     */
    public static String getHostName(String url) {
        String hostName = url;
        try {
            // A missing or unknown protocol throws here, and the url is returned unchanged.
            String host = new URL(url).getHost();
            String protocol = null;
            int index = url.indexOf("://");
            if (index != -1) {
                protocol = url.substring(0, index + 3);
            }
            hostName = protocol + host;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hostName;
    }

    // An Alipay app link: "platformapi/startapp", or after M both words anywhere.
    public static boolean isAlipayUrl(String url) {
        // url must not be null.
        String lower = url.toLowerCase();
        // Above M (API 23) the two words may also appear apart.
        return lower.contains("platformapi/startapp")
                || (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && lower.contains("platformapi") && lower.contains("startapp"));
    }
}
