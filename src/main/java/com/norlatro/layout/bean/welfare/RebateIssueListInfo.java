/*
 * Pairs a count with a list of RebateIssueItemBean. Unlike the other list holders here, it does
 * not implement Serializable.
 */
package com.norlatro.layout.bean.welfare;

import com.ylwl.fixpatch.AntilazyLoad;

import java.util.ArrayList;

public class RebateIssueListInfo {
    private ArrayList<RebateIssueItemBean> list;
    private int count;

    public RebateIssueListInfo() {
        // Never prints; count starts at 0 and list null.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public int getCount() {
        return count;
    }

    public ArrayList<RebateIssueItemBean> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<RebateIssueItemBean> list) {
        this.list = list;
    }
}
