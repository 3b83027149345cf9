/*
 * Opens a payment URL in a browser through LinkOpener.openBrowser, with the title and order
 * identifier given to the constructor. startPay reads payParams without checking it, so the
 * constructor must receive a non-null PayParamsResponse.
 */
package com.norlatro.layout.pay;

import android.content.Context;

import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.bean.pay.PayParamsResponse;
import com.norlatro.layout.manager.LinkOpener;
import com.norlatro.layout.util.SdkUtils;
import com.ylwl.fixpatch.AntilazyLoad;

public class PayUrlTask extends BaseRequest {
    private PayParamsResponse payParams;
    private String order;
    private String title;

    public PayUrlTask(Context context, PayParamsResponse paramsResponse, String order, String title) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.payParams = paramsResponse;
        this.order = order;
        this.title = title;
    }

    public void startPay() {
        // mContext is first converted with SdkUtils.toActivity, and the URL comes from
        // payParams.getPayUrl.
        LinkOpener.openBrowser(SdkUtils.toActivity(mContext), this.title, this.payParams.getPayUrl(), this.order);
    }
}
