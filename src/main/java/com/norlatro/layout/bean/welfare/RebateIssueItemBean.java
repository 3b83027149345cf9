/*
 * Describes one issue record: a string id, prop name and count, an int issue type, update time and
 * issue date as strings, a remark, and activation codes held twice, as one string and as an array.
 * Every field is a plain getter/setter pair.
 */
package com.norlatro.layout.bean.welfare;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;

public class RebateIssueItemBean implements Serializable {
    private String issueId;
    private String propName;
    private String updateTime;
    private String activationCodes;
    private String remark;
    /**
     * activationCodeList and activationCodes are set independently; nothing here splits the string
     * into the array or keeps the two in step.
     */
    private String[] activationCodeList;
    private String issueDate;
    private int propNum;
    /**
     * issueType is an int whose values are not checked here.
     */
    private int issueType;

    public RebateIssueItemBean() {
        // Boolean.FALSE unboxes to false, so the body never runs; strings and the array start
        // null, counts 0.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Returns the stored array itself, so writes into it change the bean.
     */
    public String[] getActivationCodeList() {
        return activationCodeList;
    }

    public String getActivationCodes() {
        return activationCodes;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getIssueId() {
        return issueId;
    }

    public int getIssueType() {
        return issueType;
    }

    public String getPropName() {
        return propName;
    }

    public int getPropNum() {
        return propNum;
    }

    public String getRemark() {
        return remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setActivationCodeList(String[] activationCodeList) {
        this.activationCodeList = activationCodeList;
    }

    public void setActivationCodes(String activationCodes) {
        this.activationCodes = activationCodes;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }

    public void setIssueType(int issueType) {
        this.issueType = issueType;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public void setPropNum(int propNum) {
        this.propNum = propNum;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
