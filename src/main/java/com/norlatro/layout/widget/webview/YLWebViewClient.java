/*
 * Adapts WebViewClient callbacks to five optional, package-private hooks, each held in a field
 * that a setter fills and a remover or removeAll clears. Page start and finish reach the status
 * hook after the default work. Main-frame failures from both onReceivedError forms and from
 * onReceivedHttpError all end in ErrorInterceptor.onErrorPage with the failing URL. URL overriding
 * and request interception ask their hook first and fall back to WebViewClient's defaults when it
 * is absent or, for interception, returns null. SSL errors go only to the SSL hook.
 */
package com.norlatro.layout.widget.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norlatro.layout.widget.webview.impl.OverrideUrlImpl;
import com.norlatro.layout.widget.webview.interceptor.ErrorInterceptor;
import com.norlatro.layout.widget.webview.interceptor.ErrorSslInterceptor;
import com.norlatro.layout.widget.webview.interceptor.InterceptRequestInterceptor;
import com.norlatro.layout.widget.webview.interceptor.StatusInterceptor;
import com.ylwl.fixpatch.AntilazyLoad;

public class YLWebViewClient extends WebViewClient {

    /**
     * A null field means the hook is off. Every callback null-checks before calling, so a hook can
     * be set or removed at any point without the callbacks failing.
     */
    private ErrorInterceptor errorInterceptor;
    private ErrorSslInterceptor errorSslInterceptor;
    private OverrideUrlImpl overrideUrlImpl;
    private StatusInterceptor statusInterceptor;
    private InterceptRequestInterceptor interceptRequestInterceptor;

    public YLWebViewClient() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    void setErrorInterceptor(ErrorInterceptor errorInterceptor) {
        this.errorInterceptor = errorInterceptor;
    }

    void setOverrideUrlInterceptor(OverrideUrlImpl overrideUrlImpl) {
        this.overrideUrlImpl = overrideUrlImpl;
    }

    void setErrorSslInterceptor(ErrorSslInterceptor errorSslInterceptor) {
        this.errorSslInterceptor = errorSslInterceptor;
    }

    void setStatusInterceptor(StatusInterceptor statusInterceptor) {
        this.statusInterceptor = statusInterceptor;
    }

    void setInterceptRequestInterceptor(InterceptRequestInterceptor interceptRequestInterceptor) {
        this.interceptRequestInterceptor = interceptRequestInterceptor;
    }

    void removeErrorInterceptor() {
        this.errorInterceptor = null;
    }

    void removeErrorSslInterceptor() {
        this.errorSslInterceptor = null;
    }

    void removeOverrideUrlInterceptor() {
        this.overrideUrlImpl = null;
    }

    void removeStatusInterceptor() {
        this.statusInterceptor = null;

    }

    void removeInterceptRequestInterceptor() {
        this.interceptRequestInterceptor = null;
    }

    /**
     * Clearing all five hooks leaves each callback with only its super call. onReceivedSslError
     * and the legacy onReceivedError make no super call, so they then do nothing.
     */
    void removeAll() {
        removeErrorInterceptor();
        removeErrorSslInterceptor();
        removeOverrideUrlInterceptor();
        removeStatusInterceptor();
        removeInterceptRequestInterceptor();
    }

    /**
     * webview 状态监听
     */
    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // This call runs after super, so the status hook sees the event after WebViewClient's own
        // processing. onPageFinished keeps the same order.
        if (statusInterceptor != null) {
            statusInterceptor.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (statusInterceptor != null) {
            statusInterceptor.onPageFinished(view, url);
        }
    }

    /**
     * 错误监听
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The WebResourceRequest overload exists only from API 23, and its super call forwards
        // main-frame errors to this method. Returning early on 23+ keeps each error from reaching
        // onErrorPage twice. Older versions report only through this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }
        if (errorInterceptor != null) {
            errorInterceptor.onErrorPage(view, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Subresource failures, such as a missing image, are ignored. Only a failed top-level
        // document swaps in the error page.
        if (request.isForMainFrame()) {
            if (errorInterceptor != null) {
                errorInterceptor.onErrorPage(view, request.getUrl().toString());
            }
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Any status other than 200 counts as an error. Only the main frame's error swaps in the
        // error page; a failing subresource leaves the page as it is.
        if (request.isForMainFrame() && errorResponse.getStatusCode() != 200) {
            String url = request.getUrl().toString();
            // URLs containing this fixed host fragment are exempt, so their page stays shown. For
            // example, a main-frame 404 from any other host calls onErrorPage.
            if (!url.contains("qidian.qq")) {
                if (errorInterceptor != null) {
                    errorInterceptor.onErrorPage(view, request.getUrl().toString());
                }
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // With a hook set, the hook alone must answer the SslErrorHandler with proceed or cancel.
        // super, which cancels by default, is not called.
        if (errorSslInterceptor != null) {
            errorSslInterceptor.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * 自定义加载
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The hook's boolean is returned as is: true stops the WebView from loading the URL, and
        // false lets it load.
        if (overrideUrlImpl != null) {
            return overrideUrlImpl.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Sub-frame navigations load as they are, and all navigations when no interceptor is set
        // get the default handling. Only main-frame URLs reach the interceptor.
        if (overrideUrlImpl == null || !request.isForMainFrame()) {
            // super passes the URL to the string overload above, which would call the interceptor.
            return overrideUrlImpl == null && super.shouldOverrideUrlLoading(view, request);
        }
        // This follows the same true/false contract as the string overload. The request Uri is
        // turned into its string form for the hook.
        return overrideUrlImpl.shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    /**
     *  请求返回值
     *  优先自定义的，自定义的返回为null，什么调用WebViewClient的方法
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (interceptRequestInterceptor != null) {
            WebResourceResponse response = interceptRequestInterceptor.shouldInterceptRequest(view, request);
            // A null from the hook means it declined, so WebViewClient's default decides instead.
            // That default is also null, which means a normal network load; InterceptRequestImpl,
            // for example, returns null for POST.
            if (response == null) {
                return super.shouldInterceptRequest(view, request);
            } else {
                return response;
            }
        }
        return super.shouldInterceptRequest(view, request);
    }
}
