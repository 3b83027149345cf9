/*
 * Opens an H5 payment page for a prepared pay URL through LinkOpener.openH5Pay, passing the title,
 * the isPort flag and the order identifier given to the constructor. Nothing is checked here, so
 * payParams must be non-null before startPay is called.
 */
package com.norlatro.layout.pay;

import android.content.Context;

import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.bean.pay.PayParamsResponse;
import com.norlatro.layout.manager.LinkOpener;
import com.norlatro.layout.util.SdkUtils;
import com.ylwl.fixpatch.AntilazyLoad;

public class H5PayTask extends BaseRequest {

    private PayParamsResponse payParams;
    private String title;
    private boolean isPort;
    private String order;

    public H5PayTask(Context context, PayParamsResponse paramsResponse, String title, boolean isPort, String order) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.payParams = paramsResponse;
        this.title = title;
        this.isPort = isPort;
        this.order = order;
    }

    public void startPay() {
        // mContext is converted with SdkUtils.toActivity before the page is opened.
        LinkOpener.openH5Pay(SdkUtils.toActivity(mContext), this.title, this.payParams.getPayUrl(), this.isPort, this.order);
    }
}
