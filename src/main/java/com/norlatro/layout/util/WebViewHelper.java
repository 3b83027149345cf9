package com.norlatro.layout.util;

import com.norlatro.layout.widget.webview.YLWebView;

/**
 * Runs a web page's WebView: start() when its page is set up, stop() when the page goes away,
 * which blanks and destroys the WebView.
 */
public class WebViewHelper {
    private final YLWebView webView;

    public WebViewHelper(YLWebView webView) {
        this.webView = webView;
    }

    public void start() {
        // This resumes the WebView's timers and page.
        webView.onResume();
    }

    public void stop() {
        // Teardown order: stop, blank the page, clear history, drop child views, then destroy.
        // Nothing may be called on the WebView after destroy().
        webView.stopLoading();
        webView.loadUrl("about:blank");
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }
}
