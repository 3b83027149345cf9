package com.norlatro.layout.widget.webview.interceptor;

/**
 * Receives the loaded page's title.
 */
public interface TitleInterceptor {
    /**
     * Called from YLWebView's chrome client after the default title handling.
     */
    void setTitle(String title);
}
