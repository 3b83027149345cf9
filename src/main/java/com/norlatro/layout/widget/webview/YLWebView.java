/*
 * Installs one page-load client and one chrome client at construction; each setter fills a slot
 * that the matching callback reads when it fires, so interceptors can be set, replaced or cleared
 * at any time. The load slots live in YLWebViewClient, while title, progress and file chooser are
 * fields read by the inner chrome client. The status interceptor is kept in both, since start and
 * finish come from one client and progress from the other.
 */
package com.norlatro.layout.widget.webview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norlatro.layout.widget.webview.impl.OverrideUrlImpl;
import com.norlatro.layout.widget.webview.interceptor.ErrorInterceptor;
import com.norlatro.layout.widget.webview.interceptor.ErrorSslInterceptor;
import com.norlatro.layout.widget.webview.interceptor.FileChooserInterceptor;
import com.norlatro.layout.widget.webview.interceptor.StatusInterceptor;
import com.norlatro.layout.widget.webview.interceptor.TitleInterceptor;

/**
 * A WebView whose callbacks go to interceptors: page-load ones through YLWebViewClient, title,
 * progress and file chooser through its chrome client. An empty slot keeps the default.
 */
public class YLWebView extends WebView {

    /**
     * Kept as a field so later setters reach the installed client; another setWebViewClient call
     * would replace it and silence every slot it holds.
     */
    private final YLWebViewClient webViewClient = new YLWebViewClient();
    private TitleInterceptor titleInterceptor;
    private StatusInterceptor statusInterceptor;
    private FileChooserInterceptor fileChooserInterceptor;

    public YLWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(webViewClient);
        setWebChromeClient(new YLWebChromeClient());
    }

    public void setTitleInterceptor(TitleInterceptor titleInterceptor) {
        this.titleInterceptor = titleInterceptor;
    }

    public void setErrorInterceptor(ErrorInterceptor errorInterceptor) {
        webViewClient.setErrorInterceptor(errorInterceptor);
    }

    // Page start/finish go through the client, progress through the chrome client.
    public void setStatusInterceptor(StatusInterceptor statusInterceptor) {
        this.statusInterceptor = statusInterceptor;
        webViewClient.setStatusInterceptor(statusInterceptor);
    }

    public void setErrorSslInterceptor(ErrorSslInterceptor errorSslInterceptor) {
        webViewClient.setErrorSslInterceptor(errorSslInterceptor);
    }

    public void setFileChooserInterceptor(FileChooserInterceptor fileChooserInterceptor) {
        this.fileChooserInterceptor = fileChooserInterceptor;
    }

    public void setOverrideUrlInterceptor(OverrideUrlImpl overrideUrlImpl) {
        webViewClient.setOverrideUrlInterceptor(overrideUrlImpl);
    }

    /**
     * Empties every slot; afterwards the WebView behaves as a plain one.
     */
    public void removeAll() {
        // Clears the client's slots as well as the three held here, the status interceptor in both
        // places.
        webViewClient.removeAll();
        titleInterceptor = null;
        statusInterceptor = null;
        fileChooserInterceptor = null;
    }

    private class YLWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (titleInterceptor != null) {
                titleInterceptor.setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress arrives as 0 to 100 here, while start and finish reach the same interceptor
            // through the page-load client.
            if (statusInterceptor != null) {
                statusInterceptor.onProgressChanged(view, newProgress);
            }
        }

        // True tells the WebView the interceptor will answer the callback.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (fileChooserInterceptor == null) {
                // With no interceptor the default answer, false, tells the WebView no chooser was
                // opened.
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            fileChooserInterceptor.onShowFileChooser(filePathCallback, fileChooserParams);
            return true;
        }
    }
}
