/*
 * Drives a loading indicator. The view given to the constructor becomes visible when a page starts
 * and is hidden when the page finishes or progress reaches 100, whichever is reported first.
 */
package com.norlatro.layout.widget.webview.impl;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.norlatro.layout.widget.webview.interceptor.StatusInterceptor;
import com.ylwl.fixpatch.AntilazyLoad;

public class LoadingViewImpl implements StatusInterceptor {

    private final View view;

    public LoadingViewImpl(View view) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.view = view;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // this.view is the indicator, while the parameter of the same name is the WebView.
        this.view.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress >= 100) {
            this.view.setVisibility(View.GONE);
        }
    }
}
