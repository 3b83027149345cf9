/*
 * Carries in one Serializable bean the same four fields found in PTCoinInfo and PTZSCoinInfo: two
 * int counts, each with a state string.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;

public class PreOrderCoinInfo implements Serializable{

    private int PTBNum;//  可用平台币数量
    private String PTBState;//平台币状态

    /**
     * When unset, this count defaults to 0 and its state to null, the same as the PTB pair.
     */
    private int ZSBNum;
    private String ZSBState;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs.
     */
    public PreOrderCoinInfo() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public int getPTBNum() {
        return PTBNum;
    }

    public String getPTBState() {
        return PTBState;
    }

    public int getZSBNum() {
        return ZSBNum;
    }

    public String getZSBState() {
        return ZSBState;
    }

    public void setPTBNum(int PTBNum) {
        this.PTBNum = PTBNum;
    }

    public void setPTBState(String PTBState) {
        this.PTBState = PTBState;
    }

    public void setZSBNum(int ZSBNum) {
        this.ZSBNum = ZSBNum;
    }

    public void setZSBState(String ZSBState) {
        this.ZSBState = ZSBState;
    }

    /**
     * Unlike PTCoinInfo and PTZSCoinInfo, this prints the counts without quotes, as in PTBNum=5.
     */
    @Override
    public String toString() {
        return "PreOrderCoinInfo{" +
                "PTBNum=" + PTBNum +
                ", PTBState='" + PTBState + '\'' +
                ", ZSBNum=" + ZSBNum +
                ", ZSBState='" + ZSBState + '\'' +
                '}';
    }
}
