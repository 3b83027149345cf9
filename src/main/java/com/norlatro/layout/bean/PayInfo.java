/*
 * Describes one payment option by id, name, image, bank and order fields, plus a selection flag
 * stored as text. It can be duplicated with the copy constructor or with clone, and the two differ
 * in what they carry over.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;

public class PayInfo implements Serializable, Cloneable {
    private int id;
    private String payname;
    private String payimg;
    private String paybank;
    private String payorder;
    /**
     * Starts as the string "0", and both constructors leave it at that value; only clone and
     * setIsSelect carry over or set another value.
     */
    private String isSelect = "0";
    public PayInfo() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Copies five fields but not isSelect, so the copy always starts with "0" whatever the source
     * held; a null argument throws NullPointerException.
     */
    public PayInfo(PayInfo payInfo) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.id = payInfo.getId();
        this.payname = payInfo.getPayname();
        this.payimg = payInfo.getPayimg();
        this.paybank = payInfo.getPaybank();
        this.payorder = payInfo.getPayorder();
    }

    /**
     * Object.clone makes a shallow field copy, so isSelect is kept, unlike with the copy
     * constructor. If the catch branch ran, it would print the trace and return null.
     */
    @Override
    public Object clone() {
        PayInfo payInfo = null;
        try {
            payInfo = (PayInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return payInfo;
    }

    public int getId() {
        return id;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public String getPaybank() {
        return paybank;
    }

    public String getPayimg() {
        return payimg;
    }

    public String getPayname() {
        return payname;
    }

    public String getPayorder() {
        return payorder;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public void setPaybank(String paybank) {
        this.paybank = paybank;
    }

    public void setPayimg(String payimg) {
        this.payimg = payimg;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }

    public void setPayorder(String payorder) {
        this.payorder = payorder;
    }
}
