/*
 * Pairs a count with a list of CustomTitleItemBean; since each item carries its own isSelect flag,
 * selection state lives in the item objects returned by getList.
 */
package com.norlatro.layout.bean.welfare;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;
import java.util.ArrayList;

public class RebateTitleListInfo implements Serializable {
    private ArrayList<CustomTitleItemBean> list;
    private int count;

    public RebateTitleListInfo() {
        // Never prints; count starts at 0 and list null.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public int getCount() {
        return count;
    }

    public ArrayList<CustomTitleItemBean> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<CustomTitleItemBean> list) {
        this.list = list;
    }
}
