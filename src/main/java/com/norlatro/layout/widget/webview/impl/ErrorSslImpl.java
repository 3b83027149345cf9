/*
 * Answers every SSL error by canceling the request, so a page whose certificate fails validation
 * is not loaded and proceed is never called.
 */
package com.norlatro.layout.widget.webview.impl;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.norlatro.layout.widget.webview.interceptor.ErrorSslInterceptor;
import com.ylwl.fixpatch.AntilazyLoad;

public class ErrorSslImpl implements ErrorSslInterceptor {
    public ErrorSslImpl() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
