/*
 * Holds two strings, a privacy agreement and a user agreement, set through plain setters and read
 * through getters. UserInfo keeps one as newProtocol and prints it through this toString, where a
 * null field shows as null.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

public class Protocol {

    /** 隐私协议 */
    private String privacy;
    /** 用户协议 */
    private String user;

    public Protocol() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getUser() {
        return user;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "Protocol{" +
                "privacy='" + privacy + '\'' +
                ", user='" + user + '\'' +
                '}';
    }
}
