/*
 * Groups the item entries for one day number: an int dayNum paired with a list of
 * ApplyWelfareItemInfo, and sits inside the list of ApplyWelfareMaxValueInfo.
 */
package com.norlatro.layout.bean.welfare;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;
import java.util.ArrayList;

public class ApplyWelfareDayNumInfo implements Serializable {
    private int dayNum;
    private ArrayList<ApplyWelfareItemInfo> propList;

    public ApplyWelfareDayNumInfo() {
        // Boolean.FALSE unboxes to false, so this never prints; a new instance keeps dayNum at 0
        // and propList null until the setters run.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public int getDayNum() {
        return dayNum;
    }

    public ArrayList<ApplyWelfareItemInfo> getPropList() {
        return propList;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public void setPropList(ArrayList<ApplyWelfareItemInfo> propList) {
        this.propList = propList;
    }
}
