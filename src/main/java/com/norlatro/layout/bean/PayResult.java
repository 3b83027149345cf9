/*
 * Wraps a single isSuccess value kept as a string, so callers compare its text rather than test a
 * boolean.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

public class PayResult {
    private String isSuccess;

    public PayResult() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String success) {
        isSuccess = success;
    }
}
