/*
 * Holds a hot-update check result: the file's MD5, the newest version string, the download URL, a
 * force-update flag, a description and an update-state string. Each value is stored and returned
 * unchanged.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

public class HotUpdataResponse {
    private String md5;  //文件md5
    private String lastUsdkver; //最新版本号
    private String downloadUrl;  //文件下载地址
    /**
     * The force-update flag is an int, so a missing value reads as 0.
     */
    private int mandatoryUpdate;  //是否强制更新
    private String updateDesc; //更新描述

    public HotUpdataResponse() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getLastUsdkver() {
        return lastUsdkver;
    }

    /**
     * Returns the stored flag as it is. This class does not decide which nonzero values mean a
     * forced update.
     */
    public int getMandatoryUpdate() {
        return mandatoryUpdate;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * Reads updataState, which is declared at the bottom of the class after the setters. Java
     * allows a method to use a field before its textual declaration.
     */
    public String getUpdataState() {
        return updataState;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setLastUsdkver(String lastUsdkver) {
        this.lastUsdkver = lastUsdkver;
    }

    public void setMandatoryUpdate(int mandatoryUpdate) {
        this.mandatoryUpdate = mandatoryUpdate;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setUpdataState(String updataState) {
        this.updataState = updataState;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    //更新状态
    private String updataState;

}
