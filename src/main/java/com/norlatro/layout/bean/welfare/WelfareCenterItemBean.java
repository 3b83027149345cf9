/*
 * Describes one entry of the welfare center list in WelfareCenterBean: activity id, name, a string
 * time type, an int type code with its name, two int flags and an openServerBegin/openServerEnd
 * pair. The type code is an int like RebateGearItemBean's activeType, but nothing here maps it to
 * layouts or names.
 */
package com.norlatro.layout.bean.welfare;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;

public class WelfareCenterItemBean implements Serializable {
    private int activeId;
    private String activeName;
    /**
     * activeTimeType is a string while activeType is an int; the two are independent fields.
     */
    private String activeTimeType;
    private int activeType;
    private String activeTypeName;
    /**
     * applyFlag and finishFlag are plain ints with no enforced values, so any int set here is
     * returned unchanged.
     */
    private int applyFlag;
    private int finishFlag;
    /**
     * The begin and end values are not checked for order, so begin may exceed end.
     */
    private int openServerBegin;
    private int openServerEnd;

    public WelfareCenterItemBean() {
        // Boolean.FALSE unboxes to false, so this never runs; ints start at 0 and strings null.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public int getActiveId() {
        return activeId;
    }

    public String getActiveName() {
        return activeName;
    }

    public String getActiveTimeType() {
        return activeTimeType;
    }

    public int getActiveType() {
        return activeType;
    }

    public String getActiveTypeName() {
        return activeTypeName;
    }

    public int getApplyFlag() {
        return applyFlag;
    }

    public int getFinishFlag() {
        return finishFlag;
    }

    public int getOpenServerBegin() {
        return openServerBegin;
    }

    public int getOpenServerEnd() {
        return openServerEnd;
    }

    public void setActiveId(int activeId) {
        this.activeId = activeId;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public void setActiveTimeType(String activeTimeType) {
        this.activeTimeType = activeTimeType;
    }

    public void setActiveType(int activeType) {
        this.activeType = activeType;
    }

    public void setActiveTypeName(String activeTypeName) {
        this.activeTypeName = activeTypeName;
    }

    public void setApplyFlag(int applyFlag) {
        this.applyFlag = applyFlag;
    }

    public void setFinishFlag(int finishFlag) {
        this.finishFlag = finishFlag;
    }

    public void setOpenServerBegin(int openServerBegin) {
        this.openServerBegin = openServerBegin;
    }

    public void setOpenServerEnd(int openServerEnd) {
        this.openServerEnd = openServerEnd;
    }
}
