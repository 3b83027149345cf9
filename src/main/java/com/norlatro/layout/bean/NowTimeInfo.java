/*
 * Groups a set of configuration values: two time strings, status flags, URLs, payment and notice
 * settings, phone-binding switches and a nested AliOSSData block. All of them are exposed through
 * plain getters and setters that do no checks. Every flag except the two phone-binding booleans is
 * kept as a string, so callers compare text rather than test booleans. Because the class is
 * Serializable, the nested AliOSSData must also be serializable for Java serialization of this
 * object to succeed.
 */
package com.norlatro.layout.bean;

import com.google.gson.annotations.SerializedName;
import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;

public class NowTimeInfo implements Serializable{
    /**
     * The two time values are opaque strings, and nothing here parses or compares them.
     */
    private String nowTime1;
    private String nowTime2;
    private String certificationsStatus;
    private String verificationStatus;
    /**
     * The capitalised field name differs from the setter parameter appUrl only in case, which is
     * what lets setAppUrl assign it without this.
     */
    private String AppUrl;
    private String vaptchaUrl;
    private String boxLoginStatus;
    /**
     * Gson reads and writes this field under the JSON key OSSData, not the field name, so renaming
     * the field leaves the wire format unchanged but editing the annotation does not.
     */
    @SerializedName("OSSData")
    private AliOSSData AliOSSData;

    private String scene;
    private String logo;
    /**
     * hasPfmCoin is a string rather than a boolean, so its meaning depends on the text values the
     * callers check for.
     */
    private String hasPfmCoin;
    private String pfmCoinName;
    private String paySuccessUrl;
    private String payCancelUrl;
    /**
     * noticeReadSecond is a string, so any numeric use needs parsing by the caller and can fail on
     * null or non-numeric text.
     */
    private String noticeReadSecond;

    private String loginRealNameSwitch;//登陆实名配置
    private String payRestrictStatus;//付费防沉迷状态

    //实名配置
    private String authTiming;//认证时机

    //绑定手机号开关配置
    private boolean forceBindPhoneByLogin;//登录强制绑定手机号    false不强制，true强制
    /**
     * Unlike the other settings, these two are primitive booleans, so a value that is never set
     * reads as false rather than null.
     */
    private boolean forceBindPhoneByRegister;//注册强制绑定手机号    false不强制，true强制

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; every field starts as null or
     * false.
     */
    public NowTimeInfo() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public AliOSSData getAliOSSData() {
        return AliOSSData;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public String getAuthTiming() {
        return authTiming;
    }

    public String getBoxLoginStatus() {
        return boxLoginStatus;
    }

    public String getCertificationsStatus() {
        return certificationsStatus;
    }

    public String getHasPfmCoin() {
        return hasPfmCoin;
    }

    public String getLoginRealNameSwitch() {
        return loginRealNameSwitch;
    }

    public String getLogo() {
        return logo;
    }

    public String getNoticeReadSecond() {
        return noticeReadSecond;
    }

    public String getNowTime1() {
        return nowTime1;
    }

    public String getNowTime2() {
        return nowTime2;
    }

    public String getPayCancelUrl() {
        return payCancelUrl;
    }

    public String getPayRestrictStatus() {
        return payRestrictStatus;
    }

    public String getPaySuccessUrl() {
        return paySuccessUrl;
    }

    public String getPfmCoinName() {
        return pfmCoinName;
    }

    public String getScene() {
        return scene;
    }

    public String getVaptchaUrl() {
        return vaptchaUrl;
    }

    public String getVerificationStatus() {
        return verificationStatus;
    }

    public boolean isForceBindPhoneByLogin() {
        return forceBindPhoneByLogin;
    }

    public boolean isForceBindPhoneByRegister() {
        return forceBindPhoneByRegister;
    }

    /**
     * The field has the same name as its type; the unqualified assignment reaches the field only
     * because the parameter is spelled aliOSSData.
     */
    public void setAliOSSData(AliOSSData aliOSSData) {
        AliOSSData = aliOSSData;
    }

    public void setAppUrl(String appUrl) {
        AppUrl = appUrl;
    }

    public void setAuthTiming(String authTiming) {
        this.authTiming = authTiming;
    }

    public void setBoxLoginStatus(String boxLoginStatus) {
        this.boxLoginStatus = boxLoginStatus;
    }

    public void setCertificationsStatus(String certificationsStatus) {
        this.certificationsStatus = certificationsStatus;
    }

    public void setForceBindPhoneByLogin(boolean forceBindPhoneByLogin) {
        this.forceBindPhoneByLogin = forceBindPhoneByLogin;
    }

    public void setForceBindPhoneByRegister(boolean forceBindPhoneByRegister) {
        this.forceBindPhoneByRegister = forceBindPhoneByRegister;
    }

    public void setHasPfmCoin(String hasPfmCoin) {
        this.hasPfmCoin = hasPfmCoin;
    }

    public void setLoginRealNameSwitch(String loginRealNameSwitch) {
        this.loginRealNameSwitch = loginRealNameSwitch;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNoticeReadSecond(String noticeReadSecond) {
        this.noticeReadSecond = noticeReadSecond;
    }

    public void setNowTime1(String nowTime1) {
        this.nowTime1 = nowTime1;
    }

    public void setNowTime2(String nowTime2) {
        this.nowTime2 = nowTime2;
    }

    public void setPayCancelUrl(String payCancelUrl) {
        this.payCancelUrl = payCancelUrl;
    }

    public void setPayRestrictStatus(String payRestrictStatus) {
        this.payRestrictStatus = payRestrictStatus;
    }

    public void setPaySuccessUrl(String paySuccessUrl) {
        this.paySuccessUrl = paySuccessUrl;
    }

    public void setPfmCoinName(String pfmCoinName) {
        this.pfmCoinName = pfmCoinName;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setVaptchaUrl(String vaptchaUrl) {
        this.vaptchaUrl = vaptchaUrl;
    }

    public void setVerificationStatus(String verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    /**
     * Builds the text by concatenation, so a null field appears as the word null, and the nested
     * AliOSSData adds whatever its own toString returns.
     */
    @Override
    public String toString() {
        return "NowTimeInfo{" +
                "nowTime1='" + nowTime1 + '\'' +
                ", nowTime2='" + nowTime2 + '\'' +
                ", certificationsStatus='" + certificationsStatus + '\'' +
                ", verificationStatus='" + verificationStatus + '\'' +
                ", AppUrl='" + AppUrl + '\'' +
                ", vaptchaUrl='" + vaptchaUrl + '\'' +
                ", boxLoginStatus='" + boxLoginStatus + '\'' +
                ", AliOSSData=" + AliOSSData +
                ", scene='" + scene + '\'' +
                ", logo='" + logo + '\'' +
                ", hasPfmCoin='" + hasPfmCoin + '\'' +
                ", pfmCoinName='" + pfmCoinName + '\'' +
                ", paySuccessUrl='" + paySuccessUrl + '\'' +
                ", payCancelUrl='" + payCancelUrl + '\'' +
                ", noticeReadSecond='" + noticeReadSecond + '\'' +
                ", loginRealNameSwitch='" + loginRealNameSwitch + '\'' +
                ", payRestrictStatus='" + payRestrictStatus + '\'' +
                ", authTiming='" + authTiming + '\'' +
                ", forceBindPhoneByLogin=" + forceBindPhoneByLogin +
                ", forceBindPhoneByRegister=" + forceBindPhoneByRegister +
                '}';
    }
}
