package com.norlatro.layout.bean.welfare;

/**
 * Failure of a welfare application; msg is the text to show.
 */
public class FailPublicBean {
    private String msg;

    public String getMsg() {
        return msg;
    }

    /**
     * Replaces any text from the answer; passing null clears it.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
