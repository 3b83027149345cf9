/*
 * Pairs a count with a list of CustomizeTitleItemInfo. count is set on its own and never compared
 * with the list size, so the two can differ.
 */
package com.norlatro.layout.bean.welfare;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomizeTitleListInfo implements Serializable {
    private ArrayList<CustomizeTitleItemInfo> list;
    private int count;

    public CustomizeTitleListInfo() {
        // Never prints; count starts at 0 and list null.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list itself, not a copy, or null if setList was never called.
     */
    public ArrayList<CustomizeTitleItemInfo> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<CustomizeTitleItemInfo> list) {
        this.list = list;
    }
}
