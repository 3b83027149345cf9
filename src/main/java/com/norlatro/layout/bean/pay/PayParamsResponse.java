/*
 * Carries the payment parameters returned for a pay request: HTML content, an internal-pay marker,
 * order info, a pay URL and a referer. Each is a string that is set and read through plain
 * accessors, with no checks or conversion.
 */
package com.norlatro.layout.bean.pay;

/**
 * 支付参数返回bean
 */

public class PayParamsResponse {

    private String htmlContent;
    private String internalPay;
    private String orderInfo;
    private String payUrl;
    /**
     * Starts as an empty string, unlike the other fields, which stay null until set. getReferer
     * therefore returns a non-null value unless setReferer(null) is called.
     */
    private String referer="";

    public String getHtmlContent() {
        return htmlContent;
    }

    public String getInternalPay() {
        return internalPay;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getReferer() {
        return referer;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public void setInternalPay(String internalPay) {
        this.internalPay = internalPay;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }
}
