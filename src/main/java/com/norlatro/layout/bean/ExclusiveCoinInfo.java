/*
 * Pairs an exclusive coin's name with its count, as a plain bean with no validation.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

/**
 * 专属币信息
 */
public class ExclusiveCoinInfo {
    private String pidName;// 专属币名称
    /**
     * An int, so a missing count reads as 0, and negative values are not rejected.
     */
    private int coinNum;// 专属币数量

    public ExclusiveCoinInfo() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public int getCoinNum() {
        return coinNum;
    }

    public String getPidName() {
        return pidName;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setPidName(String pidName) {
        this.pidName = pidName;
    }
}
