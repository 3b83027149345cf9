/*
 * Holds verified identity data for a user: a real name, an identity card number and two status
 * flags kept as strings rather than booleans. The SerializedName annotation makes Gson read and
 * write the card number under the JSON key idCard instead of identityCard.
 */
package com.norlatro.layout.bean;

import com.google.gson.annotations.SerializedName;
import com.ylwl.fixpatch.AntilazyLoad;

/**
 *  已实名Bean
 */
public class RealNameVerifiedInfo {

    /** 用户真实姓名 */
    private String realName;
    /** 身份证号 */
    @SerializedName("idCard")
    private String identityCard;
    /** 是否已认证过 */
    private String isIdVerified;
    /** 绑定手机号是否完成 */
    private String isBindPhoneSuccess;

    public RealNameVerifiedInfo() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getIsBindPhoneSuccess() {
        return isBindPhoneSuccess;
    }

    public String getIsIdVerified() {
        return isIdVerified;
    }

    public String getRealName() {
        return realName;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setIsBindPhoneSuccess(String isBindPhoneSuccess) {
        this.isBindPhoneSuccess = isBindPhoneSuccess;
    }

    public void setIsIdVerified(String isIdVerified) {
        this.isIdVerified = isIdVerified;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * isBindPhoneSuccess is printed without quotes, unlike the other string fields. A null field
     * prints as null.
     */
    @Override
    public String toString() {
        return "RealNameVerifiedInfo{" +
                "realName='" + realName + '\'' +
                ", identityCard='" + identityCard + '\'' +
                ", isIdVerified='" + isIdVerified + '\'' +
                ", isBindPhoneSuccess=" + isBindPhoneSuccess +
                '}';
    }
}
