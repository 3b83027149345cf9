/*
 * Holds an int count and a state string as a plain bean, with toString for logging.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

public class PTCoinInfo {
    private int PTBNum;//  可用平台币数量
    private String PTBState;//平台币状态

    /**
     * Boolean.FALSE unboxes to false, so the print never runs.
     */
    public PTCoinInfo() {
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

    public void setPTBNum(int PTBNum) {
        this.PTBNum = PTBNum;
    }

    public void setPTBState(String PTBState) {
        this.PTBState = PTBState;
    }

    @Override
    public String toString() {
        // Prints the int count inside quotes like the string field, so a count of 5 shows as
        // PTBNum='5'.
        return "PTCoinInfo{" +
                "PTBNum='" + PTBNum + '\'' +
                ", PTBState='" + PTBState + '\'' +
                '}';
    }
}
