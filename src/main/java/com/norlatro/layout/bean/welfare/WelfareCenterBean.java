/*
 * Pairs a count with a list of WelfareCenterItemBean; the two are set separately and never checked
 * against each other.
 */
package com.norlatro.layout.bean.welfare;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;
import java.util.ArrayList;

public class WelfareCenterBean implements Serializable {
    private int count;
    private ArrayList<WelfareCenterItemBean> list;

    public WelfareCenterBean() {
        // Never prints; count starts at 0 and list null.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list itself, or null before setList.
     */
    public ArrayList<WelfareCenterItemBean> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<WelfareCenterItemBean> list) {
        this.list = list;
    }
}
