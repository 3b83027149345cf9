/*
 * Describes a downloadable bundle: its checksum string, the local path after download, an
 * update-state string, the server download URL and an SDK version.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

public class BundleInfo {
    /**
     * The fields are public and also have accessors, so code can change them directly without
     * going through the setters.
     */
    public String md5;
    public String path;   //本地存储下载完成地址
    /**
     * The update state is a free string. This class defines no allowed values for it.
     */
    public String updataState;
    public String downLoadUrl;  //接口返回下载地址
    public String sdkVersion;

    public BundleInfo() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public String getPath() {
        return path;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getUpdataState() {
        return updataState;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setUpdataState(String updataState) {
        this.updataState = updataState;
    }
}
