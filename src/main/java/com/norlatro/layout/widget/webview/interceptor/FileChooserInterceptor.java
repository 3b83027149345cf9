package com.norlatro.layout.widget.webview.interceptor;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Picks files for the page's file inputs; each callback must get a value, null when cancelled.
 */
public interface FileChooserInterceptor {
    /**
     * Single-file form: uploadMsg takes one Uri, or null.
     */
    void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);

    /**
     * YLWebView returns true whenever this is set, so filePathCallback must always be answered.
     */
    void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params);
}
