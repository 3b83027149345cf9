/*
 * Describes one voucher: type, parent and related ids, name, amount, key, time range, minimum, use
 * time, status details and a selection flag stored as text. Almost every value is a string, so
 * callers must parse amounts, minimums and times themselves. A copy constructor duplicates the
 * voucher but leaves out its numeric status and its selection.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;

public class PayVoucher implements Serializable {
    private String type_id;
    private String type_pid;
    private String type_name;
    /**
     * type_amount and type_Minimum are strings, so a numeric comparison needs parsing; comparing
     * the raw text would put "10" before "9".
     */
    private String type_amount;
    private String voucher_key;
    private String using;
    /**
     * The start and end times are opaque strings; nothing in this class checks that the start
     * comes before the end or that a voucher is inside its range.
     */
    private String type_stime;
    private String type_etime;
    private String type_Minimum;
    private String voucher_useTime;
    private String type_sid;
    /**
     * voucher_use_status is text and voucher_status is an int; they are stored separately, and
     * nothing here relates one to the other.
     */
    private String voucher_use_status;
    private String voucher_pInfo;
    /**
     * The only int field, so it defaults to 0 when unset.
     */
    private int voucher_status;
    /**
     * Starts as the string "0" and keeps that value in both constructors; only setIsSelect changes
     * it.
     */
    private String isSelect = "0";
    /**
     * Boolean.FALSE unboxes to false, so the guarded print never runs.
     */
    public PayVoucher() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Copies thirteen string fields but not voucher_status or isSelect, so the copy has
     * voucher_status 0 and isSelect "0" whatever the source held. A null argument throws
     * NullPointerException.
     */
    public PayVoucher(PayVoucher payVoucher) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.type_id = payVoucher.getType_id();
        this.type_pid = payVoucher.getType_pid();
        this.type_name = payVoucher.getType_name();
        this.type_amount = payVoucher.getType_amount();
        this.voucher_key = payVoucher.getVoucher_key();
        this.using = payVoucher.getUsing();
        this.type_stime = payVoucher.getType_stime();
        this.type_etime = payVoucher.getType_etime();
        this.type_Minimum = payVoucher.getType_Minimum();
        this.voucher_useTime = payVoucher.getVoucher_useTime();
        this.type_sid = payVoucher.getType_sid();
        this.voucher_use_status = payVoucher.getVoucher_use_status();
        this.voucher_pInfo = payVoucher.getVoucher_pInfo();
    }

    public String getIsSelect() {
        return isSelect;
    }

    public String getType_Minimum() {
        return type_Minimum;
    }

    public String getType_amount() {
        return type_amount;
    }

    public String getType_etime() {
        return type_etime;
    }

    public String getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public String getType_pid() {
        return type_pid;
    }

    public String getType_sid() {
        return type_sid;
    }

    public String getType_stime() {
        return type_stime;
    }

    public String getUsing() {
        return using;
    }

    public String getVoucher_key() {
        return voucher_key;
    }

    public String getVoucher_pInfo() {
        return voucher_pInfo;
    }

    public int getVoucher_status() {
        return voucher_status;
    }

    public String getVoucher_useTime() {
        return voucher_useTime;
    }

    public String getVoucher_use_status() {
        return voucher_use_status;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public void setType_Minimum(String type_Minimum) {
        this.type_Minimum = type_Minimum;
    }

    public void setType_amount(String type_amount) {
        this.type_amount = type_amount;
    }

    public void setType_etime(String type_etime) {
        this.type_etime = type_etime;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setType_pid(String type_pid) {
        this.type_pid = type_pid;
    }

    public void setType_sid(String type_sid) {
        this.type_sid = type_sid;
    }

    public void setType_stime(String type_stime) {
        this.type_stime = type_stime;
    }

    public void setUsing(String using) {
        this.using = using;
    }

    public void setVoucher_key(String voucher_key) {
        this.voucher_key = voucher_key;
    }

    public void setVoucher_pInfo(String voucher_pInfo) {
        this.voucher_pInfo = voucher_pInfo;
    }

    public void setVoucher_status(int voucher_status) {
        this.voucher_status = voucher_status;
    }

    public void setVoucher_useTime(String voucher_useTime) {
        this.voucher_useTime = voucher_useTime;
    }

    public void setVoucher_use_status(String voucher_use_status) {
        this.voucher_use_status = voucher_use_status;
    }
}
