package com.norlatro.layout.util;

import android.webkit.WebSettings;

/**
 * The settings every SDK web page uses.
 */
public class WebSettingsUtils {

    // JavaScript is on: pages and the error page call the "obj" bridge.
    public static void initWebSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        // Pages can use localStorage.
        settings.setDomStorageEnabled(true);
        // The page's viewport is honoured and zoomed out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
    }
}
