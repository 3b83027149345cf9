/*
 * Holds the string success flag of an order-creation result behind a plain getter and setter.
 */
package com.norlatro.layout.bean.pay;

/**
 * 创建订单结果返回bean
 */

public class OrderResultInfo {

    private String isSuccess;

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

}
