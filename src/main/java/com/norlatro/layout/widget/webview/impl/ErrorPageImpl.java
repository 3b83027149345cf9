/*
 * Handles a page error by saving the failed URL in reloadUrl and loading a bundled error page,
 * whose path ReflectResource resolves from the asset name.
 */
package com.norlatro.layout.widget.webview.impl;

import android.content.Context;
import android.webkit.WebView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.widget.webview.interceptor.ErrorInterceptor;
import com.ylwl.fixpatch.AntilazyLoad;

public class ErrorPageImpl implements ErrorInterceptor {

    private Context context;
    private String reloadUrl;

    public ErrorPageImpl(Context context) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.context = context;
    }

    public String getReloadURL() {
        return reloadUrl;
    }

    @Override
    public void onErrorPage(WebView view, String url) {
        // This is overwritten on each error, so getReloadURL gives the latest failed URL, or null
        // before any error.
        reloadUrl = url;
        view.loadUrl("about:blank");
        view.loadUrl(ReflectResource.getInstance(context).getAssetsFilePath("NorlaTroWebError.html"));
    }
}
