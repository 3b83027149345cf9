/*
 * Top of a three-level structure: a list of ApplyWelfareDayNumInfo, each holding
 * ApplyWelfareItemInfo entries, with one double maxValue stored beside it. Nothing here derives
 * maxValue from the list.
 */
package com.norlatro.layout.bean.welfare;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;
import java.util.ArrayList;

public class ApplyWelfareMaxValueInfo implements Serializable {
    private ArrayList<ApplyWelfareDayNumInfo> list;
    private double maxValue;

    public ApplyWelfareMaxValueInfo() {
        // Never prints; list starts null and maxValue 0.0.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public ArrayList<ApplyWelfareDayNumInfo> getList() {
        return list;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setList(ArrayList<ApplyWelfareDayNumInfo> list) {
        this.list = list;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }
}
