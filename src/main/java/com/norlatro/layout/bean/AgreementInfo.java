/*
 * Carries the service agreement's address and its update time as two plain strings, with no
 * parsing or checks. The no-argument constructor lets the object be built empty and then filled
 * through the setters.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

/**
 * 用户服务协议的信息
 */
public class AgreementInfo {
    private String url; //服务协议地址
    private String updatedAt; //服务协议的更新时间

    public AgreementInfo() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints both fields, including any that are null.
     */
    @Override
    public String toString() {
        return "AgreementInfo{" +
                "url='" + url + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                '}';
    }
}
