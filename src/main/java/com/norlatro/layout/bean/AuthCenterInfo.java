/*
 * Holds an app id and secret key pair as a serializable bean. AllActionInfo nests it under the
 * auth_center_key JSON field.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;

public class AuthCenterInfo implements Serializable {
    /**
     * Both values are stored as given, with no trimming or null checks. A field absent from the
     * source leaves its value null.
     */
    private String appId;
    private String secretKey;

    public AuthCenterInfo() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    @Override
    public String toString() {
        return "AuthCenterInfo{" +
                "appId='" + appId + '\'' +
                ", secretKey='" + secretKey + '\'' +
                '}';
    }
}
