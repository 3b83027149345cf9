/*
 * Implements the four JavaScript dialog callbacks with empty bodies. Alert, confirm, prompt and
 * beforeunload events routed here are ignored, and their JsResult is neither confirmed nor
 * canceled.
 */
package com.norlatro.layout.widget.webview.impl;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.norlatro.layout.widget.webview.interceptor.JsInterceptor;
import com.ylwl.fixpatch.AntilazyLoad;

public class JsImpl implements JsInterceptor {

    public JsImpl() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public void onJsAlert(WebView view, String url, String message, JsResult result) {
    }

    @Override
    public void onJsConfirm(WebView view, String url, String message, JsResult result) {
    }

    @Override
    public void onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
    }

    @Override
    public void onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
    }
}
