/*
 * Shows a non-empty page title in the given TextView and makes that view visible.
 */
package com.norlatro.layout.widget.webview.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norlatro.layout.widget.webview.interceptor.TitleInterceptor;
import com.ylwl.fixpatch.AntilazyLoad;

public class TitleImpl implements TitleInterceptor {
    private final TextView tvTitle;

    public TitleImpl(TextView tvTitle) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.tvTitle = tvTitle;
    }

    @Override
    public void setTitle(String title) {
        // A null or empty title is ignored, so the previous text and the view's current visibility
        // stay as they were.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }
}
