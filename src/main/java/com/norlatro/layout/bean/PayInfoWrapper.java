/*
 * Collects the data for one payment request: server and role identifiers, a pass-through extra
 * value, amount and product, voucher choices, the chosen payment method and an order signature. It
 * is a plain Serializable bean whose setters store values without checks, so any validation or
 * signing happens in the callers. toString lists every field, including the signature and the
 * voucher key.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;

public class PayInfoWrapper implements Serializable {
    private String mode;             //平台
    private String cps;              //CPS
    private String serverNum;        //服务器 ID
    private String serverName;       //服务器名字
    private String bank;             //支付渠道
    private String playerId;         //玩家角色 ID
    private String playerName;       //玩家角色昵称
    private String extra;            //透传参数
    /**
     * amount is a double, so a decimal value such as 0.1 is held as a binary approximation;
     * callers that format or compare amounts should round instead of testing exact equality.
     */
    private double amount;             //商品金额
    /**
     * order and orderSign are separate strings; setting a new order neither clears nor recomputes
     * orderSign.
     */
    private String order;             //平台订单
    private String productName;      //商品名称
    private String vouType;       // 代金券类型
    private String vouKey;           //代金券兑换key
    /**
     * deduction is text while useVoucher is a primitive boolean that defaults to false; the two
     * are set separately, and nothing here keeps them consistent.
     */
    private String deduction;        //是否同意代金券抵扣支付
    private boolean useVoucher;         //是否使用代金券抵扣
    /**
     * payMethod defaults to 0 when never set, and payName is stored on its own, so the number and
     * the name can disagree unless the caller sets both.
     */
    private int payMethod;           //支付方式
    private String payName;          //支付方式名称
    private String orderSign;        //订单签名

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; all strings start null, amount at
     * 0.0, payMethod at 0 and useVoucher at false.
     */
    public PayInfoWrapper() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public double getAmount() {
        return amount;
    }

    public String getBank() {
        return bank;
    }

    public String getCps() {
        return cps;
    }

    public String getDeduction() {
        return deduction;
    }

    public String getExtra() {
        return extra;
    }

    public String getMode() {
        return mode;
    }

    public String getOrder() {
        return order;
    }

    public String getOrderSign() {
        return orderSign;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public String getPayName() {
        return payName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getProductName() {
        return productName;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServerNum() {
        return serverNum;
    }

    public String getVouKey() {
        return vouKey;
    }

    public String getVouType() {
        return vouType;
    }

    public boolean isUseVoucher() {
        return useVoucher;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setCps(String cps) {
        this.cps = cps;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOrderSign(String orderSign) {
        this.orderSign = orderSign;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }

    public void setUseVoucher(boolean useVoucher) {
        this.useVoucher = useVoucher;
    }

    public void setVouKey(String vouKey) {
        this.vouKey = vouKey;
    }

    public void setVouType(String vouType) {
        this.vouType = vouType;
    }

    /**
     * Concatenates all eighteen fields. Null strings print as the word null, and amount uses
     * double formatting, so an amount of six prints as 6.0.
     */
    @Override
    public String toString() {
        return "PayInfoWrapper{" +
                "mode='" + mode + '\'' +
                ", cps='" + cps + '\'' +
                ", serverNum='" + serverNum + '\'' +
                ", serverName='" + serverName + '\'' +
                ", bank='" + bank + '\'' +
                ", playerId='" + playerId + '\'' +
                ", playerName='" + playerName + '\'' +
                ", extra='" + extra + '\'' +
                ", amount=" + amount +
                ", order='" + order + '\'' +
                ", productName='" + productName + '\'' +
                ", vouType='" + vouType + '\'' +
                ", vouKey='" + vouKey + '\'' +
                ", deduction='" + deduction + '\'' +
                ", useVoucher=" + useVoucher +
                ", payMethod=" + payMethod +
                ", payName='" + payName + '\'' +
                ", orderSign='" + orderSign + '\'' +
                '}';
    }
}
