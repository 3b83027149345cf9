package com.norlatro.layout.widget.webview.interceptor;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Serves a request itself; null leaves it to the WebView.
 */
public interface InterceptRequestInterceptor {
    /**
     * WebView calls this off the main thread; no UI work here.
     */
    WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);
}
