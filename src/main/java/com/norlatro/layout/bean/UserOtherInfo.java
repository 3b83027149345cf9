/*
 * Mutable bean of secondary contact and location strings for a user. Each getter and setter passes
 * its value through unchanged, so any field that was never set reads as null. No getter here
 * substitutes an empty string, and city is a string here.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

public class UserOtherInfo {
    private String other_localid;
    private String other_zone;
    private String other_province;
    /**
     * Held as a String, whereas UserMsgEditInfo keeps city as an int, so moving a value between
     * the two needs parsing.
     */
    private String other_city;
    private String other_phone;
    private String other_email;
    private String other_address;

    public UserOtherInfo() {
        // Boolean.FALSE unboxes to false, so this branch never executes; it only keeps a reference
        // to AntilazyLoad in the constructor.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getOther_address() {
        return other_address;
    }

    public String getOther_city() {
        return other_city;
    }

    public String getOther_email() {
        return other_email;
    }

    public String getOther_localid() {
        return other_localid;
    }

    public String getOther_phone() {
        return other_phone;
    }

    public String getOther_province() {
        return other_province;
    }

    public String getOther_zone() {
        return other_zone;
    }

    public void setOther_address(String other_address) {
        this.other_address = other_address;
    }

    public void setOther_city(String other_city) {
        this.other_city = other_city;
    }

    public void setOther_email(String other_email) {
        this.other_email = other_email;
    }

    public void setOther_localid(String other_localid) {
        this.other_localid = other_localid;
    }

    public void setOther_phone(String other_phone) {
        this.other_phone = other_phone;
    }

    public void setOther_province(String other_province) {
        this.other_province = other_province;
    }

    public void setOther_zone(String other_zone) {
        this.other_zone = other_zone;
    }
}
