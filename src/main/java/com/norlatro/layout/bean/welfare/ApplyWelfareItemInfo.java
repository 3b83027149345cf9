/*
 * Carries one item entry of an ApplyWelfareDayNumInfo list: an int rebateGearPropId and selectNum,
 * the string dayNumStr, and the prop's name, count, type string and double value, each as a plain
 * getter/setter pair with no checks.
 */
package com.norlatro.layout.bean.welfare;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;

public class ApplyWelfareItemInfo implements Serializable {
    private int rebateGearPropId;

    public ApplyWelfareItemInfo() {
        // Boolean.FALSE unboxes to false, so the body never runs and every field keeps its
        // default.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public int getRebateGearPropId() {
        return rebateGearPropId;
    }

    /**
     * selectNum, dayNumStr and the four prop fields are declared between and after the methods
     * that use them; each stays 0, null or 0.0 until its setter is called.
     */
    private int selectNum;
    public int getSelectNum() {
        return selectNum;
    }

    public void setRebateGearPropId(int rebateGearPropId) {
        this.rebateGearPropId = rebateGearPropId;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public String getDayNumStr() {
        return dayNumStr;
    }

    public void setDayNumStr(String dayNumStr) {
        this.dayNumStr = dayNumStr;
    }

    private String dayNumStr;

    public String getPropName() {
        return propName;
    }

    public int getPropNum() {
        return propNum;
    }

    public String getPropType() {
        return propType;
    }

    public double getPropValue() {
        return propValue;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public void setPropNum(int propNum) {
        this.propNum = propNum;
    }

    public void setPropType(String propType) {
        this.propType = propType;
    }

    public void setPropValue(double propValue) {
        this.propValue = propValue;
    }

    private String propName;
    private int propNum;
    private String propType;
    private double propValue;
}
