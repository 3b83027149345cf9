/*
 * Holds an int count and a state string as a plain bean, with toString for logging.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

public class PTZSCoinInfo {
    private int ZSBNum;
    private String ZSBState;

    /**
     * The print never runs, because Boolean.FALSE unboxes to false.
     */
    public PTZSCoinInfo() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public int getZSBNum() {
        return ZSBNum;
    }

    public String getZSBState() {
        return ZSBState;
    }

    public void setZSBNum(int ZSBNum) {
        this.ZSBNum = ZSBNum;
    }

    public void setZSBState(String ZSBState) {
        this.ZSBState = ZSBState;
    }

    @Override
    public String toString() {
        // Quotes the int count like a string, so a count of 3 prints as ZSBNum='3'.
        return "PTZSCoinInfo{" +
                "ZSBNum='" + ZSBNum + '\'' +
                ", ZSBState='" + ZSBState + '\'' +
                '}';
    }
}
