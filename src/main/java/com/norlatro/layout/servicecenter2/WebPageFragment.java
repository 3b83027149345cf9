/*
 * Hosts a web page whose URL, title, source and close-button flag come from the fragment
 * arguments. onCreate reads them, then initFragment builds the WebView, attaches the title, error,
 * loading, SSL, file-chooser and URL interceptors, and only then loads the URL, so the
 * interceptors see the first load. A JavaScript bridge lets the page ask for a reload of the error
 * page's reload URL, and visibility changes measure how long the page was seen.
 */
package com.norlatro.layout.servicecenter2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.base.BaseFragment;
import com.norlatro.layout.activity.Float$TransPluginActivity;
import com.norlatro.layout.bean.FloatItemInfo;
import com.norlatro.layout.bean.ScreenType;
import com.norlatro.layout.constant.GlobalConstants;
import com.norlatro.layout.manager.OnlineTimeReporter;
import com.norlatro.layout.util.UrlUtils;
import com.norlatro.layout.util.WebSettingsUtils;
import com.norlatro.layout.util.WebViewHelper;
import com.norlatro.layout.widget.webview.YLWebView;
import com.norlatro.layout.widget.webview.impl.ErrorPageImpl;
import com.norlatro.layout.widget.webview.impl.ErrorSslImpl;
import com.norlatro.layout.widget.webview.impl.FileChooserImpl;
import com.norlatro.layout.widget.webview.impl.LoadingViewImpl;
import com.norlatro.layout.widget.webview.impl.OverrideUrlImpl;
import com.norlatro.layout.widget.webview.impl.TitleImpl;

public class WebPageFragment extends BaseFragment {

    private String url;
    private String title;
    /**
     * Stays -1 unless the caller passes from_where; only a positive value turns on time reporting.
     */
    private int fromWhere = -1;
    private boolean showCloseButton = false;

    private YLWebView webView;
    private ProgressBar mPbLoading;

    private WebViewHelper webViewHelper;
    private ErrorPageImpl errorPage;
    private RelativeLayout commonLayout;
    /**
     * Host name of the start URL, passed to the URL-override interceptor.
     */
    private String mReferer;
    /**
     * Start time in seconds while visible, then the elapsed seconds once hidden.
     */
    private long onLineTimes = 0;

    private void initData() {

        webView.loadUrl(url);
    }

    private void initListener() {
        if (showCloseButton) {
            setBackOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Float$TransPluginActivity) getActivity()).goChildFragmentBack();
                }
            });
        }

        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        } else {
            // With no title argument, the page's own title is shown in the inherited title view.
            webView.setTitleInterceptor(new TitleImpl(mTvTitle));
        }

        // Kept in a field because the JavaScript bridge reads its reload URL.
        errorPage = new ErrorPageImpl(getContext());
        webView.setErrorInterceptor(errorPage);
        webView.setStatusInterceptor(new LoadingViewImpl(mPbLoading));
        webView.setErrorSslInterceptor(new ErrorSslImpl());
        webView.setFileChooserInterceptor(new FileChooserImpl(getActivity()));
        webView.setOverrideUrlInterceptor(new OverrideUrlImpl(getActivity(), mReferer));
    }

    private void initView() {

        commonLayout = (RelativeLayout) ReflectResource.getInstance(getContext()).getWidgetView(mContentView, "mixsdk_common_layout");
        mPbLoading = (ProgressBar) ReflectResource.getInstance(getContext()).getWidgetView(mContentView, "mixsdk_common_progressBar");
        webView = (YLWebView) ReflectResource.getInstance(getContext()).getWidgetView(mContentView, "mixsdk_common_web");
        // Colour 0 makes the WebView background transparent.
        webView.setBackgroundColor(0);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Exposes JsBridge to page scripts under the name "obj".
        webView.addJavascriptInterface(new JsBridge(), "obj");
        WebSettingsUtils.initWebSettings(webView.getSettings());

        webViewHelper = new WebViewHelper(webView);
        webViewHelper.start();
    }

    @Override
    public void onStartHook() {

    }

    @Override
    public void onStopHook() {

    }

    @Override
    public View getContentView() {

        View contentView;
        if (GlobalConstants.SCREEN_ORIENTATION == ScreenType.SCREEN_LAND) {
            contentView = ReflectResource.getInstance(getContext()).getLayoutView("mixsdk_fragment_common_land");
        } else {
            contentView = ReflectResource.getInstance(getContext()).getLayoutView("mixsdk_fragment_common");
        }
        return contentView;
    }

    @Override
    public void initFragment() {
        // View first, then interceptors, then the load, because the interceptors must be in place
        // before the first request.
        initView();
        initListener();

        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        title = bundle.getString("title");
        url = bundle.getString("url");
        //从哪个页面加载的web页面
        fromWhere = bundle.getInt("from_where", -1);
        //是否显示关闭按钮
        showCloseButton = bundle.getBoolean("is_show_close_btn", false);

        // Derived from the URL argument, so a page opened without one has no useful referer host.
        mReferer = UrlUtils.getHostName(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is stopped and dropped before the WebView is cleared and removed from its
        // parent layout.
        if (webViewHelper != null) {
            webViewHelper.stop();
            webViewHelper = null;
        }
        if (webView != null) {
            webView.removeAll();
        }

        if (commonLayout != null) {
            commonLayout.removeView(webView);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Stored in seconds, unlike ServiceCenterFragment, which uses milliseconds.
            onLineTimes = System.currentTimeMillis() / 1000;
        } else {
            if (fromWhere > 0) {
                onLineTimes = System.currentTimeMillis() / 1000 - onLineTimes;
                // Only spans under 500,000 s are sent; a hide with no prior show leaves the epoch
                // seconds, far above that, so nothing is sent.
                if (onLineTimes < 500000L) {
                    OnlineTimeReporter.getInstance().reportOnlineTime(getContext(), FloatItemInfo.TYPE_SERVICE, String.valueOf(onLineTimes));
                }
            }
        }
    }

    class JsBridge{
        @JavascriptInterface
        public void reloadURL(){
            // JavaScript calls arrive off the UI thread, and the WebView must be driven from the
            // UI thread, so the reload is posted there.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(errorPage.getReloadURL());
                }
            });
        }
    }
}
