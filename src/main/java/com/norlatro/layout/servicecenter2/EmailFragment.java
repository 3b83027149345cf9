/*
 * Shows a titled page whose single text view holds the "email" string from the fragment arguments;
 * getContentView supplies the layout by resource name, and initFragment fills it in once the
 * content view exists.
 */
package com.norlatro.layout.servicecenter2;

import android.view.View;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.base.BaseFragment;

/**
 * The service centre as an e-mail address ("email").
 */
public class EmailFragment extends BaseFragment {

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(getContext()).getLayoutView("mixsdk_fragment_email");
    }

    @Override
    public void initFragment() {
        setTitleText("客服邮箱");
        ((TextView) ReflectResource.getInstance(getContext()).getWidgetView(mContentView, "mixsdk_email_text"))
                .setText(getArguments().getString("email"));
    }
}
