/*
 * Holds one recharge record as nine strings, including the amount and the send and finish times,
 * with no parsing or checks. Each field carries a SerializedName annotation, so Gson maps it to
 * the JSON key given there, such as recharge_amount or is_coin_recharge, instead of the Java field
 * name.
 */
package com.norlatro.layout.bean;

import com.google.gson.annotations.SerializedName;
import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;

public class RechargesInfo implements Serializable {

    @SerializedName("pid_name")
    private String pidName;
    @SerializedName("recharge_amount")
    private String rechargeAmount;
    @SerializedName("recharge_pid")
    private String rechargePid;
    @SerializedName("recharge_username")
    private String rechargeUsername;
    /**
     * The key keeps a capital T, recharge_sendTime, and Gson matches keys case-sensitively, so the
     * annotation must keep that exact spelling.
     */
    @SerializedName("recharge_sendTime")
    private String rechargeSendTime;
    @SerializedName("recharge_order")
    private String rechargeOrder;
    @SerializedName("recharge_finishTime")
    private String rechargeFinishTime;
    @SerializedName("bank_name")
    private String bankName;
    @SerializedName("is_coin_recharge")
    private String isCoinRecharge;

    public RechargesInfo() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getBankName() {
        return bankName;
    }

    public String getIsCoinRecharge() {
        return isCoinRecharge;
    }

    public String getPidName() {
        return pidName;
    }

    /**
     * Returns the amount as the raw string, so callers that need a number must parse it themselves
     * and handle a null or malformed value.
     */
    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getRechargeFinishTime() {
        return rechargeFinishTime;
    }

    public String getRechargeOrder() {
        return rechargeOrder;
    }

    public String getRechargePid() {
        return rechargePid;
    }

    public String getRechargeSendTime() {
        return rechargeSendTime;
    }

    public String getRechargeUsername() {
        return rechargeUsername;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setIsCoinRecharge(String isCoinRecharge) {
        this.isCoinRecharge = isCoinRecharge;
    }

    public void setPidName(String pidName) {
        this.pidName = pidName;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setRechargeFinishTime(String rechargeFinishTime) {
        this.rechargeFinishTime = rechargeFinishTime;
    }

    public void setRechargeOrder(String rechargeOrder) {
        this.rechargeOrder = rechargeOrder;
    }

    public void setRechargePid(String rechargePid) {
        this.rechargePid = rechargePid;
    }

    public void setRechargeSendTime(String rechargeSendTime) {
        this.rechargeSendTime = rechargeSendTime;
    }

    public void setRechargeUsername(String rechargeUsername) {
        this.rechargeUsername = rechargeUsername;
    }
}
