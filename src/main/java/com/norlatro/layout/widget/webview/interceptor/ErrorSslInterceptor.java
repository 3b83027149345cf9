/*
 * Hands each certificate error from the WebView to one method, which settles the load through the
 * handler's proceed or cancel.
 */
package com.norlatro.layout.widget.webview.interceptor;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * Decides what a certificate error does.
 */
public interface ErrorSslInterceptor {
    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
}
