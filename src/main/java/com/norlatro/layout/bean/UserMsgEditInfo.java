/*
 * Holds a user's editable profile as a mutable bean whose setters store values unchanged. Most
 * string getters turn null or "" into "", so callers can display or join them without null checks.
 * getProvince and getSignature are the exceptions: they return the stored field as is and may
 * yield null. getCity returns an int that stays 0 until setCity is called.
 */
package com.norlatro.layout.bean;

import android.text.TextUtils;

import com.ylwl.fixpatch.AntilazyLoad;

public class UserMsgEditInfo {
    private String image;
    private String nickname;
    private String sex;
    private String address;
    private String birthday;
    private String signature;
    private String qq;
    private String email;
    private String phone;
    private String localid;
    private String zone;
    private String province;
    /**
     * Kept as an int, unlike province and zone, so an unset city reads 0 rather than null.
     */
    private int city;

    public UserMsgEditInfo() {
        // 防止类被打上 CLASS_ISPREVERIFIED 标志, 以便热修复补丁生效
        if (Boolean.FALSE) {
            // Boolean.FALSE unboxes to false, so this print never runs at run time; only the class
            // reference it contains matters.
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getAddress() {
        // TextUtils.isEmpty is true for both null and "", so an address that was never set or was
        // set to null comes back as "".
        return TextUtils.isEmpty(address) ? "" : address;
    }

    public String getBirthday() {
        return TextUtils.isEmpty(birthday) ? "" : birthday;
    }

    public int getCity() {
        return city;
    }

    public String getEmail() {
        return TextUtils.isEmpty(email) ? "" : email;
    }

    public String getImage() {
        return TextUtils.isEmpty(image) ? "" : image;
    }

    public String getLocalid() {
        return TextUtils.isEmpty(localid) ? "" : localid;
    }

    public String getNickname() {
        return TextUtils.isEmpty(nickname) ? "" : nickname;
    }

    public String getPhone() {
        return TextUtils.isEmpty(phone) ? "" : phone;
    }

    public String getProvince() {
        // Unlike most getters here, this returns the raw field, so a province that was never set
        // comes back as null.
        return province;
    }

    public String getQq() {
        return TextUtils.isEmpty(qq) ? "" : qq;
    }

    public String getSex() {
        return TextUtils.isEmpty(sex) ? "" : sex;
    }

    public String getSignature() {

        // No empty check here, so a signature that was never set is returned as null and callers
        // must handle that themselves.
        return signature;
    }

    public String getZone() {
        return TextUtils.isEmpty(zone) ? "" : zone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLocalid(String localid) {
        this.localid = localid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
