/*
 * Describes one voucher decoded by Gson, with each JSON key bound to a field through
 * @SerializedName. mAdapterType has no annotation and is meant to be set with setAdapterType.
 * Every numeric field is an int, so a key missing from the JSON leaves 0 and a missing string key
 * leaves null. Implementing Serializable lets the whole object go through Java object
 * serialization.
 */
package com.norlatro.layout.bean;

import com.google.gson.annotations.SerializedName;
import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;

public class VoucherInfo implements Serializable {
    private int mAdapterType;

    @SerializedName("type_id")
    private int typeId;
    @SerializedName("type_pid")
    private int typePid;
    @SerializedName("voucher_key")
    private String voucherKey;
    @SerializedName("type_amount")
    private int typeAmount;
    @SerializedName("type_name")
    private String typeName;
    @SerializedName("type_sid")
    private String typeSid;
    /**
     * Start and end values are plain ints, so whatever the JSON holds must fit in 32 bits, and a
     * missing key reads as 0.
     */
    @SerializedName("type_stime")
    private int typeStime;
    @SerializedName("type_etime")
    private int typeEtime;
    /**
     * The key keeps its capital M, and Gson matches names case-sensitively, so a response that
     * sends "type_minimum" would leave this field at 0.
     */
    @SerializedName("type_Minimum")
    private int typeMinimum;
    @SerializedName("voucher_status")
    private int voucherStatus;
    @SerializedName("voucher_useTime")
    private int voucherUseTime;
    /**
     * Unlike the other fields, the key has no type_ or voucher_ prefix, so the annotation must
     * stay exactly "using".
     */
    @SerializedName("using")
    private int using;

    public VoucherInfo() {
        if (Boolean.FALSE) {
            // Boolean.FALSE unboxes to false, so this line never runs; only the reference to
            // AntilazyLoad is kept.
            System.out.println(AntilazyLoad.class);
        }
    }

    public int getAdapterType() {
        return mAdapterType;
    }

    public int getTypeAmount() {
        return typeAmount;
    }

    public int getTypeEtime() {
        return typeEtime;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getTypeMinimum() {
        return typeMinimum;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getTypePid() {
        return typePid;
    }

    public String getTypeSid() {
        return typeSid;
    }

    public int getTypeStime() {
        return typeStime;
    }

    public int getUsing() {
        return using;
    }

    public String getVoucherKey() {
        return voucherKey;
    }

    public int getVoucherStatus() {
        return voucherStatus;
    }

    public int getVoucherUseTime() {
        return voucherUseTime;
    }

    public void setAdapterType(int mAdapterType) {
        this.mAdapterType = mAdapterType;
    }

    public void setTypeAmount(int typeAmount) {
        this.typeAmount = typeAmount;
    }

    public void setTypeEtime(int typeEtime) {
        this.typeEtime = typeEtime;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeMinimum(int typeMinimum) {
        this.typeMinimum = typeMinimum;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypePid(int typePid) {
        this.typePid = typePid;
    }

    public void setTypeSid(String typeSid) {
        this.typeSid = typeSid;
    }

    public void setTypeStime(int typeStime) {
        this.typeStime = typeStime;
    }

    public void setUsing(int using) {
        this.using = using;
    }

    public void setVoucherKey(String voucherKey) {
        this.voucherKey = voucherKey;
    }

    public void setVoucherStatus(int voucherStatus) {
        this.voucherStatus = voucherStatus;
    }

    public void setVoucherUseTime(int voucherUseTime) {
        this.voucherUseTime = voucherUseTime;
    }
}
