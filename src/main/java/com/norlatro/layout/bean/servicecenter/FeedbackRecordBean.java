/*
 * Holds one page of feedback records from a paged response. The records come from the list key as
 * FeedbackRecordInfo items, and the paging numbers come from current_page, per_page, last_page and
 * total.
 */
package com.norlatro.layout.bean.servicecenter;

import com.google.gson.annotations.SerializedName;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.List;

public class FeedbackRecordBean {
    @SerializedName("list")
    private List<FeedbackRecordInfo> feedbackRecordInfoList;//记录列表
    @SerializedName("current_page")
    private int currentPage;//当前页码
    @SerializedName("per_page")
    private int perPage;//每页显示数量
    /**
     * Stored as sent and never checked against the other numbers: with total 23 and perPage 10, a
     * consistent server would send lastPage 3, but any value is accepted.
     */
    @SerializedName("last_page")
    private int lastPage;//最后一页
    private int total;//记录总数

    public FeedbackRecordBean() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * A caller can tell there are more pages by comparing this with getLastPage; the class itself
     * does no such comparison.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    public List<FeedbackRecordInfo> getFeedbackRecordInfoList() {
        return feedbackRecordInfoList;
    }

    public int getLastPage() {
        return lastPage;
    }

    public int getPerPage() {
        return perPage;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setFeedbackRecordInfoList(List<FeedbackRecordInfo> feedbackRecordInfoList) {
        this.feedbackRecordInfoList = feedbackRecordInfoList;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "FeedbackRecordBean{" +
                "feedbackRecordInfoList=" + feedbackRecordInfoList +
                ", currentPage=" + currentPage +
                ", perPage=" + perPage +
                ", lastPage=" + lastPage +
                ", total=" + total +
                '}';
    }

}
