/*
 * Pairs a count with a list of RebateGearItemBean; count is stored separately and never checked
 * against the list size.
 */
package com.norlatro.layout.bean.welfare;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;
import java.util.ArrayList;

public class RebateGearListInfo implements Serializable {
    private int count;
    private ArrayList<RebateGearItemBean> list;

    public RebateGearListInfo() {
        // Never prints; count starts at 0 and list null.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list itself, so each item's cached layout type is shared with every
     * caller.
     */
    public ArrayList<RebateGearItemBean> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<RebateGearItemBean> list) {
        this.list = list;
    }
}
