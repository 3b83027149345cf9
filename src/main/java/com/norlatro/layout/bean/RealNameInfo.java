/*
 * Holds a real name and an identity card number as two strings, and can produce a detached copy of
 * itself. UserInfo stores one as its verifiedData.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

public class RealNameInfo {
    
    /** 真实姓名 */
    private String realName;
    /** 身份证号 */
    private String identityCard;

    public RealNameInfo() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * Returns a copy of this object: it builds a new RealNameInfo and sets both fields from this
     * one. Strings are immutable, so later setter calls on either object do not affect the other.
     */
    public RealNameInfo newInstance() {
        RealNameInfo realNameInfo = new RealNameInfo();
        realNameInfo.setIdentityCard(identityCard);
        realNameInfo.setRealName(realName);
        return realNameInfo;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    @Override
    public String toString() {
        return "RealNameInfo{" +
                "realName='" + realName + '\'' +
                ", identityCard='" + identityCard + '\'' +
                '}';
    }
}
