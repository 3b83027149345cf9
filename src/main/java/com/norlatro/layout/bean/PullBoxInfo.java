/*
 * Pairs a message string with a boolean selection flag. The second constructor fills both fields
 * at once, while the no-argument constructor leaves message null and the flag false.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

public class PullBoxInfo {

    private String message;
    private boolean isSelect;

    public PullBoxInfo() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public PullBoxInfo(String message, boolean isSelect) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.message = message;
        this.isSelect = isSelect;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The getter and setter drop the is prefix of the field, so the bean property is named select.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return "PullBoxInfo{" +
                "message='" + message + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
