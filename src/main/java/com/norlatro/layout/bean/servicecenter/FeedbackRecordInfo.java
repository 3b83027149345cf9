/*
 * Summarises one feedback entry for a record list, and FeedbackRecordBean holds its entries as
 * this type. It stores the server's raw values and converts two of them when read. The reply count
 * becomes a yes/no flag through isRevert, and the type code becomes a label through
 * getProblemType.
 */
package com.norlatro.layout.bean.servicecenter;

import com.google.gson.annotations.SerializedName;
import com.ylwl.fixpatch.AntilazyLoad;

public class FeedbackRecordInfo {
    /**
     * Holds a count of replies, not a flag; isRevert reduces it to a boolean.
     */
    @SerializedName("feedback_answer_count")
    private int revert;//是否有回复
    @SerializedName("feedback_created_at")
    private String feedbackTime;//反馈时间
    @SerializedName("feedback_type")
    private int problemType;//问题类型
    @SerializedName("feedback_content")
    private String problemContent;//问题内容

    @SerializedName("feedback_id")
    private int feedbackId;

    public FeedbackRecordInfo() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * The arguments follow the field order: reply count, time text, type code, content, then id.
     */
    public FeedbackRecordInfo(int revert, String feedbackTime, int problemType, String problemContent, int feedbackId) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.revert = revert;
        this.feedbackTime = feedbackTime;
        this.problemType = problemType;
        this.problemContent = problemContent;
        this.feedbackId = feedbackId;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public String getProblemContent() {
        return problemContent;
    }

    /**
     * Uses the same code-to-label table as FeedbackDetailsBean.getProblemType: codes 1 to 5 get
     * their own labels, and any other value, such as 0 or 6, gives the label for other.
     */
    public String getProblemType() {
        String type;
        switch (problemType) {
            case 1:
                type = "登录问题";
                break;
            case 2:
                type = "游戏问题";
                break;
            case 3:
                type = "充值问题";
                break;
            case 4:
                type = "账号找回";
                break;
            case 5:
                type = "投诉受理";
                break;
            default:
                type = "其他";
        }
        return type;
    }

    /**
     * True for any positive count: 3 replies gives true, and 0 gives false, as does a negative
     * value.
     */
    public boolean isRevert() {
        return revert > 0;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public void setProblemContent(String problemContent) {
        this.problemContent = problemContent;
    }

    public void setProblemType(int problemType) {
        this.problemType = problemType;
    }

    public void setRevert(int revert) {
        this.revert = revert;
    }

    /**
     * Prints the raw reply count and type code, not the isRevert result or the label.
     */
    @Override
    public String toString() {
        return "FeedbackRecordInfo{" +
                "revert=" + revert +
                ", feedbackTime='" + feedbackTime + '\'' +
                ", problemType='" + problemType + '\'' +
                ", problemContent='" + problemContent + '\'' +
                ", feedbackId='" + feedbackId + '\'' +
                '}';
    }
}
