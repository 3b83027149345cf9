/*
 * Records one customized title request as an entry of CustomizeTitleListInfo: title name, template
 * name, picture, apply time as a string, an int status and the remark declared at the end with its
 * own note. No status values are defined or interpreted here.
 */
package com.norlatro.layout.bean.welfare;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;

public class CustomizeTitleItemInfo implements Serializable {
    private String titleName;
    private String titleTempName;
    private String titlePicture;
    private String applyTime;
    /**
     * status is a raw int; nothing in this class limits its range.
     */
    private int status;

    public CustomizeTitleItemInfo() {
        // Never prints; all string fields start null and status 0.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getApplyTime() {
        return applyTime;
    }

    /**
     * Returns null until setRemark has been called.
     */
    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getTitlePicture() {
        return titlePicture;
    }

    public String getTitleTempName() {
        return titleTempName;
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

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setTitlePicture(String titlePicture) {
        this.titlePicture = titlePicture;
    }

    public void setTitleTempName(String titleTempName) {
        this.titleTempName = titleTempName;
    }

    /*
    *审核未通过原因
     */
    private String remark;
}
