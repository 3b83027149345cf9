/*
 * Hosts a web page inside a fragment. Arguments supply the URL, an optional fixed title, a
 * close-button flag and a source code used for time reporting. onCreateView inflates an
 * orientation-specific layout, configures the web view and installs interceptors for title,
 * errors, loading state, SSL errors, file choosing and URL overriding; only then does it load the
 * URL. A JavaScript bridge named obj lets the page reload the address held by the error page.
 * Visibility changes time how long the page was shown and report that duration.
 */
package com.norlatro.layout.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.activity.Float$TransPluginActivity;
import com.norlatro.layout.base.BaseFragment;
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

/**
 * 存放加载web的fragment
 */
public class WebFragment extends BaseFragment {
    private RelativeLayout rootLayout;
    private ProgressBar mPbLoading;
    private YLWebView webView;
    private WebViewHelper webHelper;
    private String title;
    private String url;
    /**
     * Host name of the starting URL, passed to the URL-override interceptor.
     */
    private String mReferer;

    /**
     * Stays -1 when the argument is absent; only positive values enable online-time reporting.
     */
    private int fromWhere = -1;
    private boolean showCloseButton = false;
    /**
     * Holds the start time in epoch seconds while the page is visible, then is overwritten with
     * the elapsed seconds when it is hidden.
     */
    private long onLineTimes = 0;


    private ErrorPageImpl errorPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        title = arguments.getString("title");
        url = arguments.getString("url");
        fromWhere = arguments.getInt("from_where", -1);
        showCloseButton = arguments.getBoolean("is_show_close_btn", false);
        mReferer = UrlUtils.getHostName(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (GlobalConstants.SCREEN_ORIENTATION == ScreenType.SCREEN_LAND) {
            mContentView = ReflectResource.getInstance(getContext()).getLayoutView("mixsdk_fragment_common_land");
        } else {
            mContentView = ReflectResource.getInstance(getContext()).getLayoutView("mixsdk_fragment_common");
        }
        // Order matters: initListener uses the web view found in initView. initData loads the URL
        // only after every interceptor is installed, so the first load already passes through
        // them.
        initBaseView();
        initView();
        initListener();
        initData();
        return mContentView;
    }

    private void initView() {
        rootLayout = (RelativeLayout) ReflectResource.getInstance(getContext()).getWidgetView(mContentView, "mixsdk_common_layout");
        mPbLoading = (ProgressBar) ReflectResource.getInstance(getContext()).getWidgetView(mContentView, "mixsdk_common_progressBar");
        webView = (YLWebView) ReflectResource.getInstance(getContext()).getWidgetView(mContentView, "mixsdk_common_web");
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.addJavascriptInterface(new JsBridge(), "obj");
        WebSettingsUtils.initWebSettings(webView.getSettings());

        webHelper = new WebViewHelper(webView);
        webHelper.start();
    }

    private void initListener() {
        if (showCloseButton) {
            // Casts the hosting activity to Float$TransPluginActivity; a click steps back one
            // child fragment.
            setBackOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Float$TransPluginActivity) getActivity()).goChildFragmentBack();
                }
            });
        }
        // A supplied title stays fixed; otherwise TitleImpl fills the title view from the loaded
        // page.
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        } else {
            webView.setTitleInterceptor(new TitleImpl(mTvTitle));
        }
        // Kept in a field because the JavaScript bridge asks it for the URL to reload.
        errorPage = new ErrorPageImpl(getContext());
        webView.setErrorInterceptor(errorPage);
        webView.setStatusInterceptor(new LoadingViewImpl(mPbLoading));
        webView.setErrorSslInterceptor(new ErrorSslImpl());
        webView.setFileChooserInterceptor(new FileChooserImpl(getActivity()));
        webView.setOverrideUrlInterceptor(new OverrideUrlImpl(getActivity(), mReferer));
    }

    private void initData() {
        webView.loadUrl(url);
    }

    class JsBridge {
        /**
         * 重新加载url
         */
        @JavascriptInterface
        public void reloadURL() {
            // JavascriptInterface methods run on a WebView background thread, so the reload is
            // posted to the UI thread, where the WebView must be used.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(errorPage.getReloadURL());
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the helper before clearing the web view, then detaches the web view from the
        // layout. Each step is null-checked in case the views were never created.
        if (webHelper != null) {
            webHelper.stop();
            webHelper = null;
        }
        if (webView != null) {
            webView.removeAll();
        }
        if (rootLayout != null) {
            rootLayout.removeView(webView);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onLineTimes = System.currentTimeMillis() / 1000;
        } else {
            if (fromWhere > 0) {
                // Example: shown at 1000 s and hidden at 1120 s reports 120 under type 6. Hiding
                // without a prior show leaves the start at 0, so the difference is the full epoch
                // value, which exceeds 500000, and nothing is sent.
                onLineTimes = System.currentTimeMillis() / 1000 - onLineTimes;
                if (onLineTimes < 500000) {
                    OnlineTimeReporter.getInstance().reportOnlineTime(getContext(), "6", String.valueOf(onLineTimes));
                }
            }
        }
    }
}
