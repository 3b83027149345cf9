package com.norlatro.layout.widget.webview.interceptor;

import android.webkit.WebView;

/**
 * Told when the page at url failed to load.
 */
public interface ErrorInterceptor {
    /**
     * Set through YLWebView.setErrorInterceptor; view is the WebView whose load failed.
     */
    void onErrorPage(WebView view, String url);
}
