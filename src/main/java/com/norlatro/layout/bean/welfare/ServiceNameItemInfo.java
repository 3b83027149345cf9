/*
 * Holds one server alias request: the alias name, apply time as a string, a remark and an int
 * status, laid out like the request fields of CustomizeTitleItemInfo.
 */
package com.norlatro.layout.bean.welfare;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;

public class ServiceNameItemInfo implements Serializable {
    private String aliasServerName;
    private String applyTime;
    private String remark;
    /**
     * Status is stored raw; this class defines no meanings or limits for it.
     */
    private int status;

    public ServiceNameItemInfo() {
        // Boolean.FALSE unboxes to false, so this never runs and all strings start null.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getAliasServerName() {
        return aliasServerName;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public void setAliasServerName(String aliasServerName) {
        this.aliasServerName = aliasServerName;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
