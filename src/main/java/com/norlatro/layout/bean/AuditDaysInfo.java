/*
 * Wraps a single string holding the cumulative audit-day count. It is kept as text, so no number
 * parsing happens here, and toString shows it for logging.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

public class AuditDaysInfo {


    private String auditDays; //累计审核天数

    public AuditDaysInfo() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getAuditDays() {
        return auditDays;
    }

    public void setAuditDays(String auditDays) {
        this.auditDays = auditDays;
    }

    @Override
    public String toString() {
        return "AuditDaysInfo{" +
                "auditDays='" + auditDays + '\'' +
                '}';
    }
}
