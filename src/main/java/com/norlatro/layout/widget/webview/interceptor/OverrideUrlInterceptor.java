package com.norlatro.layout.widget.webview.interceptor;

import android.webkit.WebView;

/**
 * Decides a navigation; true means it was handled here.
 */
public interface OverrideUrlInterceptor {
    /**
     * Returning false lets the WebView load url itself.
     */
    boolean shouldOverrideUrlLoading(WebView view, String url);
}
