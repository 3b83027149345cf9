/*
 * Each method gets one JavaScript dialog along with the result object through which the
 * implementer answers it with confirm or cancel.
 */
package com.norlatro.layout.widget.webview.interceptor;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

/**
 * Receives the page's JavaScript dialogs.
 */
public interface JsInterceptor {
    void onJsAlert(WebView view, String url, String message, JsResult result);

    void onJsConfirm(WebView view, String url, String message, JsResult result);

    /**
     * A prompt is answered with text through its JsPromptResult.
     */
    void onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);

    void onJsBeforeUnload(WebView view, String url, String message, JsResult result);
}
