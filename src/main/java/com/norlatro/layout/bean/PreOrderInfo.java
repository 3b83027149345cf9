/*
 * Holds the data for one order before payment: the payment methods and vouchers on offer, the
 * order signature, product, server and player details, two pass-through strings, two double
 * amounts, a coin data object and an inner MiniProgram record. Every field is set and read through
 * plain getters and setters with no checks, so any field may be null or zero until assigned. clone
 * copies only the top level, so a clone shares payList, voucherList, BiData and miniProgram with
 * its source.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 预下单信息
 */
public class PreOrderInfo implements Serializable, Cloneable {

    /** 支持支付方式 */
    private ArrayList<PayInfo> payList;
    /** 可支持的代金券 */
    private ArrayList<PayVoucher> voucherList;
    /** 订单签名 */
    private String orderSign;
    /** 商品名称 */
    private String productName;
    /** 服务器编号 */
    private String serverNum;
    /** 服务器名称 */
    private String serverName;
    /** 角色id */
    private String playerId;
    /** 角色名称 */
    private String playerName;
    /** 透传参数 */
    private String extra;
    /** 透传参数 */
    private String ext1;
    /** 游戏订单号 */
    private String order;
    /** 支付金额 */
    private double payAmount;
    /** 商品价格 */
    private double amount;
    /** 玩家币赠送比例 */
    private PreOrderCoinInfo BiData;
    /** 支持渠道名称 */
    private String pidName;
    private String pidVouBanned;
    /** H5小程序的跳转参数 */
    private MiniProgram miniProgram;

    public PreOrderInfo() {
        // Boolean.FALSE unboxes to false at run time, so the println never runs. The branch only
        // keeps a reference to the AntilazyLoad class inside this constructor, and each
        // constructor of these bean classes carries the same guard.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Non-static inner class, so each MiniProgram holds a hidden reference to the PreOrderInfo
     * that created it and can only be built from one, as outer.new MiniProgram(). Java
     * serialization of a MiniProgram therefore also writes that enclosing PreOrderInfo, which
     * works because PreOrderInfo is Serializable too.
     */
    public class MiniProgram implements Serializable, Cloneable {
        /** 应用ID */
        private String appId;
        /** 密钥 */
        private String appSecret;
        /** 小程序ID */
        private String miniProgramId;
        /** 包名 */
        private String packageName;
        /** origin_id */
        private String originId;
        /** 通用链接 */
        private String universalLink;
        /** 签名 */
        private String sign;
        /** bundleId */
        private String bundleId;

        public MiniProgram() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        /**
         * Public shallow copy through Object.clone, allowed because the class implements
         * Cloneable. The String fields are immutable, so the copy behaves as independent, but it
         * still points to the same enclosing PreOrderInfo.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        public String getAppId() {
            return appId;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getBundleId() {
            return bundleId;
        }

        public String getMiniProgramId() {
            return miniProgramId;
        }

        public String getOriginId() {
            return originId;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getSign() {
            return sign;
        }

        public String getUniversalLink() {
            return universalLink;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppSecret(String appSecret) {
            this.appSecret = appSecret;
        }

        public void setBundleId(String bundleId) {
            this.bundleId = bundleId;
        }

        public void setMiniProgramId(String miniProgramId) {
            this.miniProgramId = miniProgramId;
        }

        public void setOriginId(String originId) {
            this.originId = originId;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setUniversalLink(String universalLink) {
            this.universalLink = universalLink;
        }
    }

    /**
     * Protected, unlike MiniProgram.clone, so only this package and subclasses can call it.
     * Object.clone copies field values one by one, so the copy gets the same ArrayList,
     * PreOrderCoinInfo and MiniProgram objects, and adding a voucher to the copy's list also
     * changes the original's list.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public double getAmount() {
        return amount;
    }

    public PreOrderCoinInfo getBiData() {
        return BiData;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExtra() {
        return extra;
    }

    public MiniProgram getMiniProgram() {
        return miniProgram;
    }

    public String getOrder() {
        return order;
    }

    public String getOrderSign() {
        return orderSign;
    }

    public double getPayAmount() {
        return payAmount;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     * The result is null until setPayList is called.
     */
    public ArrayList<PayInfo> getPayList() {
        return payList;
    }

    public String getPidName() {
        return pidName;
    }

    public String getPidVouBanned() {
        return pidVouBanned;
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

    public ArrayList<PayVoucher> getVoucherList() {
        return voucherList;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBiData(PreOrderCoinInfo biData) {
        BiData = biData;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMiniProgram(MiniProgram miniProgram) {
        this.miniProgram = miniProgram;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOrderSign(String orderSign) {
        this.orderSign = orderSign;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayList(ArrayList<PayInfo> payList) {
        this.payList = payList;
    }

    public void setPidName(String pidName) {
        this.pidName = pidName;
    }

    public void setPidVouBanned(String pidVouBanned) {
        this.pidVouBanned = pidVouBanned;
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

    public void setVoucherList(ArrayList<PayVoucher> voucherList) {
        this.voucherList = voucherList;
    }

    /**
     * Builds the text by string concatenation, so null fields print as null and the two lists
     * print through ArrayList.toString, which calls each element's toString. miniProgram is not
     * part of the output.
     */
    @Override
    public String toString() {
        return "PreOrderInfo{" +
                "payList=" + payList +
                ", voucherList=" + voucherList +
                ", productName='" + productName + '\'' +
                ", serverNum='" + serverNum + '\'' +
                ", serverName='" + serverName + '\'' +
                ", playerId='" + playerId + '\'' +
                ", playerName='" + playerName + '\'' +
                ", extra='" + extra + '\'' +
                ", ext1='" + ext1 + '\'' +
                ", order='" + order + '\'' +
                ", payAmount=" + payAmount +
                ", amount=" + amount +
                ", BiData=" + BiData +
                ", orderSign='" + orderSign + '\'' +
                ", pidName='" + pidName + '\'' +
                ", pidVouBanned='" + pidVouBanned + '\'' +
                '}';
    }
}
