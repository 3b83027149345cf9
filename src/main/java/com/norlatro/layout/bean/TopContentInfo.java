/*
 * Holds one notice-board entry as a long id and its text, read and written only through plain
 * getters and setters. id is 0 until set.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

/**
 *  公告栏实体类
 */
public class TopContentInfo {

    private long id;
    private String topContent;

    public TopContentInfo() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public long getId() {
        return id;
    }

    public String getTopContent() {
        return topContent;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTopContent(String topContent) {
        this.topContent = topContent;
    }
}
