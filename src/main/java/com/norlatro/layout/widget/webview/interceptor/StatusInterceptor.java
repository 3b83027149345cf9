package com.norlatro.layout.widget.webview.interceptor;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Told when a page starts, finishes and progresses.
 */
public interface StatusInterceptor {
    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    /**
     * newProgress runs from 0 to 100 and comes from YLWebView's chrome client.
     */
    void onProgressChanged(WebView view, int newProgress);
}
