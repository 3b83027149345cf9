/*
 * Holds the details of one order: user, order id, server, role, amount, extra value and product
 * name. It offers two ways to copy, a constructor that rebuilds each string through String.valueOf
 * and a clone that copies fields directly.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;

public class PayOrderInfo implements Serializable, Cloneable {
    private String userName;
    private String order;
    private String serverNum;
    private String serverName;
    private String playerName;
    private String playerId;
    private double amount;
    private String extra;
    private String productName;

    /**
     * The print is guarded by Boolean.FALSE, which unboxes to false, so it never runs.
     */
    public PayOrderInfo() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * String.valueOf turns a null field into the text "null", so a source with no extra gives a
     * copy whose extra is the string "null", not null, and a null check on the copy will not catch
     * it. A null argument throws NullPointerException.
     */
    public PayOrderInfo(PayOrderInfo cacheOrderInfo) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.userName = String.valueOf(cacheOrderInfo.getUserName());
        this.order = String.valueOf(cacheOrderInfo.getOrder());
        this.serverNum = String.valueOf(cacheOrderInfo.getServerNum());
        this.serverName = String.valueOf(cacheOrderInfo.getServerName());
        this.playerName = String.valueOf(cacheOrderInfo.getPlayerName());
        this.playerId = String.valueOf(cacheOrderInfo.getPlayerId());
        // amount is a primitive double, so it is copied as is, with no conversion.
        this.amount = cacheOrderInfo.getAmount();
        this.extra = String.valueOf(cacheOrderInfo.getExtra());
        this.productName=String.valueOf(cacheOrderInfo.getProductName());
    }

    /**
     * Unlike the copy constructor, Object.clone copies fields unchanged, so null stays null. The
     * class implements Cloneable, yet callers must still handle the declared
     * CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public double getAmount() {
        return amount;
    }

    public String getExtra() {
        return extra;
    }

    public String getOrder() {
        return order;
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

    public String getUserName() {
        return userName;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setOrder(String order) {
        this.order = order;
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

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
