/*
 * Gathers a map of named URLs, a primary key object and the auth-center credentials into one
 * serializable response bean. Gson fills the JSON key auth_center_key into authCenterInfo. The
 * urls and primary_key fields use their own names as JSON keys under Gson's default naming.
 */
package com.norlatro.layout.bean;

import com.google.gson.annotations.SerializedName;
import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;
import java.util.HashMap;

public class AllActionInfo implements Serializable {

    /**
     * Keys and values are both strings. The setter stores the given map and the getter returns
     * that same instance, so callers share it.
     */
    private HashMap<String,String> urls;
    private keyInfo primary_key;
    @SerializedName("auth_center_key")
    private AuthCenterInfo authCenterInfo;

    public AllActionInfo() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public AuthCenterInfo getAuthCenterInfo() {
        return authCenterInfo;
    }

    public keyInfo getPrimary_key() {
        return primary_key;
    }

    public HashMap<String, String> getUrls() {
        return urls;
    }

    public void setAuthCenterInfo(AuthCenterInfo authCenterInfo) {
        this.authCenterInfo = authCenterInfo;
    }

    public void setPrimary_key(keyInfo primary_key) {
        this.primary_key = primary_key;
    }

    public void setUrls(HashMap<String, String> urls) {
        this.urls = urls;
    }

    @Override
    public String toString() {
        return "AllActionInfo{" +
                "urls=" + urls +
                ", primary_key=" + primary_key +
                ", authCenterInfo=" + authCenterInfo +
                '}';
    }
}
