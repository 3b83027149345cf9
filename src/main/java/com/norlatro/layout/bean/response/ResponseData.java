/*
 * Pairs a message payload string with a string naming its type, as returned by the message-pull
 * call. Both are plain fields, and nothing here parses them.
 */
package com.norlatro.layout.bean.response;

/**
 * 拉取消息接口
 */

public class ResponseData {

    private String responseData;
    private String responseType;

    public String getResponseData() {
        return responseData;
    }

    public String getResponseType() {
        return responseType;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }
}
