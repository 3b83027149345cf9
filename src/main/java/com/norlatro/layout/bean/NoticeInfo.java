/*
 * Carries one notice entry: an id, a list position, a title, a detail URL and a selection flag,
 * and it can be passed around in serialized form.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;

public class NoticeInfo implements Serializable {
    private int noticeId;

    private int position;
    private String title;
    /**
     * Starts false and changes only through setSelected; the getter is named isSelected, so the
     * field and property names differ.
     */
    private boolean isSelected;

    private String detailUrl;

    /**
     * The guarded print never runs, because Boolean.FALSE unboxes to false.
     */
    public NoticeInfo() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
