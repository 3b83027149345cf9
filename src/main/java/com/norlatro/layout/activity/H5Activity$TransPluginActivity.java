/*
 * Shows an H5 page in a WebView, configured by intent extras for URL, title, close button and
 * orientation. initPreData reads the extras and must run before initView, which binds the widgets,
 * sets the title and starts loading. initListener then wires back and close handling, the page
 * clients and a JavaScript bridge. shouldOverrideUrlLoading sends payment, QQ and download links
 * to other apps, blocks other non-web schemes and reloads web links with a Referer header. A
 * failed load shows a bundled error page, and a call through the bridge reloads the failed URL on
 * the main thread. On window detach the attached time may be reported and the WebView is torn
 * down.
 */
package com.norlatro.layout.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.raldanor.log.Logger;
import com.raldanor.resloader.ReflectResource;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.base.BaseActivity;
import com.norlatro.layout.bean.ScreenType;
import com.norlatro.layout.constant.GlobalConstants;
import com.norlatro.layout.manager.OnlineTimeReporter;
import com.norlatro.layout.manager.SessionManager;
import com.norlatro.layout.util.SdkUtils;
import com.norlatro.layout.util.UrlUtils;
import com.norlatro.layout.util.WebSettingsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * h5页面加载
 */
public class H5Activity$TransPluginActivity extends BaseActivity {

	public static final String KEY_URL = "KEY_URL";
	public static final String KEY_TITLE = "KEY_TITLE";

	/**
	 * 来源入口，整形值，大于0时在页面关闭时上报在线时长
	 */
	public static final String KEY_FROM_WHERE = "KEY_FROM_WHERE";

	/**
	 * 是否显示关闭按钮
	 */
	public static final String KEY_SHOW_CLOSE_ALL = "KEY_SHOW_CLOSE_ALL";

	/**
	 * 是否竖屏显示
	 */
	public static final String KEY_PORT = "KEY_PORT";

	private WebView mWebView;
	private RelativeLayout mContent;

	private String url;
	private String title;
	/**
	 * Defaults to -1 when the extra is absent, so the online-time report in onDetachedFromWindow
	 * is skipped unless a positive value was passed.
	 */
	private int mfromWhere = -1;
	private ProgressBar mPbLoading;
	private boolean isShowClose;
	private boolean isPort;
	/**
	 * Bound to the main looper because reloadURL runs on the WebView's JavaScript thread, while
	 * loadUrl must be called on the UI thread; message code 2 means reload mReloadURL.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 2) {
				mWebView.loadUrl(mReloadURL);
			}
		};
	};
	/**
	 * Filled by onReceivedError with the URL that failed; it stays null until a load fails.
	 */
	private String mReloadURL;

	@Override
	public View getContentView() {
		// Picks the landscape layout only when the global orientation is SCREEN_LAND; any other
		// value gets the portrait layout.
		return GlobalConstants.SCREEN_ORIENTATION == ScreenType.SCREEN_LAND
				? ReflectResource.getInstance(this).getLayoutView("mixsdk_activity_h5_land")
				: ReflectResource.getInstance(this).getLayoutView("mixsdk_activity_h5");
	}

	@Override
	public void initActivity() {
		initView();
		initListener();
	}

	@Override
	public void initPreData() {
		url = getIntent().getStringExtra(KEY_URL);
		title = getIntent().getStringExtra(KEY_TITLE);

		mfromWhere = getIntent().getIntExtra(KEY_FROM_WHERE, -1);
		isShowClose = getIntent().getBooleanExtra(KEY_SHOW_CLOSE_ALL, false);
		isPort = getIntent().getBooleanExtra(KEY_PORT, false);
		// Seeds the Referer host from the start URL; shouldOverrideUrlLoading fills it from the
		// first navigated URL if this left it empty.
		mReferer = UrlUtils.getHostName(url);
	}

	private void cancelActivity() {
		finish();
		// System animations are looked up by name; getIdentifier returns 0 when a name is not
		// found, which means no animation for that side.
		overridePendingTransition(Resources.getSystem().getIdentifier("slide_in_left", "anim", "android"),
				Resources.getSystem().getIdentifier("slide_out_left", "anim", "android"));
	}

	private void initListener() {

		setBackOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Web history is walked back only when the close button is enabled; otherwise back
				// always closes the page, even if the WebView has history.
				if (H5Activity$TransPluginActivity.this.isShowClose && mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					cancelActivity();
				}

			}
		});

		if (isShowClose) {
			mImgRight.setVisibility(View.VISIBLE);
			mImgRight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cancelActivity();
				}
			});
		} else {
			mImgRight.setVisibility(View.GONE);
		}
		// Exposed to page scripts as the global "obj", so a loaded page can call obj.reloadURL().
		mWebView.addJavascriptInterface(new InJavaScriptLoacalObj(), "obj");
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// The page's own title replaces the one set from the extra or URL in initView.
				super.onReceivedTitle(view, title);
				// 设置标题文本
				setTitleText(title);

			}
		});

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 关闭等待条
				mPbLoading.setVisibility(View.GONE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// 显示等待条
				mPbLoading.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The failing URL is stored before the error page replaces it, so a later reload
				// request can return to it.
				mReloadURL = failingUrl;
				view.loadUrl(ReflectResource.getInstance(H5Activity$TransPluginActivity.this).getAssetsFilePath("NorlaTroWebError.html"));
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error aborts the load rather than proceeding.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// An empty URL is consumed and the loading bar is hidden, since no page load will
				// follow to hide it.
				if (TextUtils.isEmpty(url)) {
					mPbLoading.setVisibility(View.GONE);
					return true;
				}
				if (TextUtils.isEmpty(mReferer)) {
					mReferer = UrlUtils.getHostName(url);
				}
				Logger.d("即将跳转url为：" + url);

				/** 微信支付跳转 */
				if (url.contains("weixin://wap/pay?")) {
					Logger.i("即将跳转微信支付url为：" + url);
					try {
						Intent in = new Intent();
						in.setAction(Intent.ACTION_VIEW);
						in.setData(Uri.parse(url));
						startActivity(in);
						return true;
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtils.show("(MixSDK)请先安装微信");
						return true;
					}
				}

				/** 支付宝支付跳转 */
				if (UrlUtils.isAlipayUrl(url)) {
					Intent intent;
					try {
						intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						startActivity(intent);
						return true;
					} catch (Exception e) {
						ToastUtils.show("(MIXSDK)请先安装支付宝");
						return true;
					}
				}
				// 百度
				if (url.startsWith("baidu")) {
					ToastUtils.show("(MIXSDK)请先安装百度App");
					return true;
				}
				// 手机QQ
				if (url.startsWith("mqqwpa://")) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
						return true;
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtils.show("(MixSDK)请先安装qq");
						return true;
					}
				}

				boolean isWebProtocol = url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://");
				if (!isWebProtocol) {
					Logger.i("拦截非正常网络协议，否则会显示异常！");
					return true;
				} else {
					// Links ending in ".apk" or "?wbtype=1" are handed to whatever app handles
					// ACTION_VIEW instead of being loaded here.
					if (url.endsWith(".apk") || url.endsWith("?wbtype=1")) {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
						return true;
					} else {
						// 系统版本为19时交由WebView自行加载
						if (SdkUtils.getSdkVersion() == 19) {
							// Returning false lets the WebView load the URL itself, so on SDK 19
							// no Referer header is added.
							return false;
						}
						Map<String, String> extraHeaders = new HashMap<String, String>();
						// 带上来源主机名作为Referer
						extraHeaders.put("Referer", mReferer);
						// The WebView is told to load with the header, and returning true below
						// stops it from also loading the same URL without the header.
						mWebView.loadUrl(url, extraHeaders);
					}
				}
				return true;
			}
		});

		/**
		 * 加载H5地址
		 */
		mWebView.loadUrl(url);
	}

	private void initView() {
		mWebView = (WebView) ReflectResource.getInstance(this).getWidgetView(mContentView, "mixsdk_h5_web");
		mContent = (RelativeLayout) ReflectResource.getInstance(this).getWidgetView(mContentView, "mixsdk_h5_content");
		mPbLoading = (ProgressBar) ReflectResource.getInstance(this).getWidgetView(mContentView, "mixsdk_h5_progressBar");
		WebSettingsUtils.initWebSettings(mWebView.getSettings());

		// With no title extra the URL itself is shown as the title until the page reports its own.
		String titleStr = TextUtils.isEmpty(title) ? url : title;

		setTitleText(titleStr);
		mWebView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Mirrors the title-bar back button so the hardware key follows the same rule.
			if (H5Activity$TransPluginActivity.this.isShowClose && mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				cancelActivity();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mWebView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWebView.onResume();
	}

	// 在Java代码里进行销毁处理。
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// onLineTimes holds the attach time in seconds and becomes the elapsed time here; attached
		// at 1000 and detached at 1090 reports "90" together with the entry value as a string.
		if (mfromWhere > 0) {
			onLineTimes = System.currentTimeMillis() / 1000 - onLineTimes;
			OnlineTimeReporter.getInstance().reportOnlineTime(this, String.valueOf(mfromWhere), String.valueOf(onLineTimes));
		}
		// The WebView is cleared and blanked, detached from its parent, then destroyed last, since
		// it cannot be used after destroy.
		mWebView.clearFormData();
		mWebView.clearCache(true);
		mWebView.clearHistory();
		mWebView.loadUrl("about:blank");
		mContent.removeView(mWebView);
		mWebView.removeAllViews();
		mWebView.destroy();
	}

	private String mReferer;
	private long onLineTimes = 0;

	@Override
	public boolean isMustLandActivity() {
		// Landscape is required unless the caller passed KEY_PORT as true.
		return !isPort;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Stores whole seconds so onDetachedFromWindow can subtract in the same unit.
		onLineTimes = System.currentTimeMillis() / 1000;
		SessionManager.getInstance().onWindowAttached();
	}

	class InJavaScriptLoacalObj {

		@JavascriptInterface
		public void reloadURL() {
			// Only posts a message; the reload itself happens in the main-thread handler using
			// mReloadURL.
			Message message = handler.obtainMessage();
			message.what = 2;
			handler.sendMessage(message);
		}
	}
}
