/*
 * Shows a titled page with one image view, into which ImageLoader loads the picture at the
 * "qr_code_url" argument; getContentView supplies the layout by resource name, and initFragment
 * binds it.
 */
package com.norlatro.layout.servicecenter2;

import android.view.View;
import android.widget.ImageView;

import com.raldanor.imageloader.ImageLoader;
import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.base.BaseFragment;

/**
 * The service centre as a QR code image loaded from "qr_code_url".
 */
public class QrCodeFragment extends BaseFragment {

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(getContext()).getLayoutView("mixsdk_fragment_qr_code");
    }

    @Override
    public void initFragment() {
        setTitleText("客服二维码");
        ImageView image = (ImageView) ReflectResource.getInstance(getContext()).getWidgetView(mContentView, "mixsdk_qr_code_image");
        ImageLoader.getInstance().loadImage(getArguments().getString("qr_code_url"), image, true);
    }
}
