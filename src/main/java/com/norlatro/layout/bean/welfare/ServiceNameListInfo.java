/*
 * Pairs a count with a list of ServiceNameItemInfo; count is set separately and never checked
 * against the list size.
 */
package com.norlatro.layout.bean.welfare;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceNameListInfo implements Serializable {
    private int count;
    private ArrayList<ServiceNameItemInfo> list;

    public ServiceNameListInfo() {
        // Never prints; count starts at 0 and list null.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<ServiceNameItemInfo> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<ServiceNameItemInfo> list) {
        this.list = list;
    }
}
