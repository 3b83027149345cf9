package com.norlatro.layout.widget.webview.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.raldanor.log.Logger;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.widget.webview.interceptor.OverrideUrlInterceptor;
import com.ylwl.fixpatch.AntilazyLoad;

import java.net.URL;
import java.util.HashMap;

public class OverrideUrlImpl implements OverrideUrlInterceptor {


    private final Activity activity;

    private String referer;

    public OverrideUrlImpl(Activity activity, String referer) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.activity = activity;
        this.referer = referer;
    }

    private String getHostName(String url) {
        String hostName = url;
        try {
            String host = new URL(url).getHost();
            String protocol = null;
            int index = url.indexOf("://");
            if (index != -1) {
                index += 3;
                protocol = url.substring(0, index);
            }

            hostName = protocol + host;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hostName;
    }

    /**
     * Matches "platformapi/startapp" anywhere in the lowercased URL; from API 24 on, it is enough
     * that both words appear anywhere, in any order.
     */
    private boolean parseScheme(String url) {
        if (url.toLowerCase().contains("platformapi/startapp")) {
            return true;
        } else if ((android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M)
                && (url.toLowerCase().contains("platformapi") && url.toLowerCase().contains("startapp"))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // 这里用于处理支付宝等支付，下载文件等
        // 这里用于处理未安装而跳转页面

        if (!TextUtils.isEmpty(referer)) {
        } else {
            referer = getHostName(url);
        }

        // There is no return in this branch: after the intent attempt it falls through to the
        // final return true.
        if (url.endsWith(".apk")) { // 下载应用
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (url.contains("weixin://")) { // 判断是不是微信
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                // When no app handles the intent, startActivity throws; the user sees an install
                // prompt and the URL is still consumed.
                e.printStackTrace();
                ToastUtils.show("(MixSDK)请先安装微信");
                return true;
            }
        } else if (parseScheme(url)) { // 判断是不是支付宝

            try {
                // Adding CATEGORY_BROWSABLE and clearing the component and selector stops the
                // parsed intent: URL from targeting a specific activity, so it resolves only to
                // apps that accept browsable links.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show("(MixSDK)请先安装支付宝");
                return true;
            }

        } else if (url.startsWith("mqqwpa://")) { // 判断是不是打开QQ
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show("(MixSDK)请先安装qq");
                return true;
            }
        } else if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) { // 其他非http、https拦截下
            Logger.i("拦截非正常网络协议，否则会显示异常！");
            return true;
        } else {
            // Calling loadUrl with a header map is how the Referer gets attached; returning true
            // keeps the WebView from loading the URL again without it.
            HashMap<String, String> header = new HashMap<>();
            header.put("Referer", referer);
            view.loadUrl(url, header);
            return true;
        }

        return true;
    }
}
