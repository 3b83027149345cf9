/*
 * Holds one feedback ticket as Gson reads it from JSON, with each @SerializedName naming the
 * snake_case key a field is filled from, plus the staff replies nested as FeedbackAnswers objects.
 * Callers read the values through getters. Only getProblemType converts what it stores: it turns
 * the integer code into a display label. A key missing from the JSON leaves its field at the Java
 * default, so strings and the reply list can be null and the ints zero.
 */
package com.norlatro.layout.bean.servicecenter;

import com.google.gson.annotations.SerializedName;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.List;

public class FeedbackDetailsBean {
    @SerializedName("feedback_content")
    private String feedbackContent;//反馈内容
    /**
     * Kept as the single raw string sent by the server; nothing here splits it into separate
     * pictures.
     */
    @SerializedName("feedback_pics")
    private String feedbackPics;
    /**
     * Raw numeric code from the JSON; read it through getProblemType, which returns a label
     * instead of this number.
     */
    @SerializedName("feedback_type")
    private int problemType;//问题类型

    @SerializedName("feedback_user_email")
    private String feedbackEmail;//反馈人email
    @SerializedName("feedback_user_zone")
    private String feedbackServiceName;//反馈区服
    @SerializedName("feedback_user_name")
    private String feedbackUserName;//反馈人昵称
    @SerializedName("feedback_user_role")
    private String feedbackRoleName;//反馈人角色
    /**
     * Stored as the server's text, not parsed into a date, so any formatting or sorting by time
     * has to parse it first.
     */
    @SerializedName("feedback_created_at")
    private String feedbackCreatedTime;//反馈时间
    /**
     * One element per reply; null rather than empty when the JSON has no feedback_answers key.
     */
    @SerializedName("feedback_answers")
    private List<FeedbackAnswers> feedbackAnswersList;//回复列表
    @SerializedName("feedback_id")
    private int feedbackId;

    /**
     * Sets no fields, leaving null strings and list and zero ints until Gson or the setters fill
     * them.
     */
    public FeedbackDetailsBean() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public List<FeedbackAnswers> getFeedbackAnswersList() {
        return feedbackAnswersList;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public String getFeedbackCreatedTime() {
        return feedbackCreatedTime;
    }

    public String getFeedbackEmail() {
        return feedbackEmail;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public String getFeedbackPics() {
        return feedbackPics;
    }

    public String getFeedbackRoleName() {
        return feedbackRoleName;
    }

    public String getFeedbackServiceName() {
        return feedbackServiceName;
    }

    public String getFeedbackUserName() {
        return feedbackUserName;
    }

    /**
     * Maps the stored code to a fixed Chinese label: 1 login problem, 2 game problem, 3 top-up
     * problem, 4 account recovery, 5 complaint handling. Any other value, including 0 when the key
     * was absent, gives the label for other, so the result is never null.
     * FeedbackRecordInfo.getProblemType holds the same table, so a new code must be added in both
     * places.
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

    public void setFeedbackAnswersList(List<FeedbackAnswers> feedbackAnswersList) {
        this.feedbackAnswersList = feedbackAnswersList;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public void setFeedbackCreatedTime(String feedbackCreatedTime) {
        this.feedbackCreatedTime = feedbackCreatedTime;
    }

    public void setFeedbackEmail(String feedbackEmail) {
        this.feedbackEmail = feedbackEmail;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setFeedbackPics(String feedbackPics) {
        this.feedbackPics = feedbackPics;
    }

    public void setFeedbackRoleName(String feedbackRoleName) {
        this.feedbackRoleName = feedbackRoleName;
    }

    public void setFeedbackServiceName(String feedbackServiceName) {
        this.feedbackServiceName = feedbackServiceName;
    }

    public void setFeedbackUserName(String feedbackUserName) {
        this.feedbackUserName = feedbackUserName;
    }

    /**
     * Takes the numeric code, not the label that getProblemType returns, so the getter's output
     * cannot be passed back in here.
     */
    public void setProblemType(int problemType) {
        this.problemType = problemType;
    }

    /**
     * Prints problemType as the raw code, not its label, and prints the reply list through each
     * FeedbackAnswers.toString.
     */
    @Override
    public String toString() {
        return "FeedbackDetailsBean{" +
                "feedbackId=" + feedbackId +
                ", problemType=" + problemType +
                ", feedbackContent='" + feedbackContent + '\'' +
                ", feedbackPics=" + feedbackPics +
                ", feedbackEmail='" + feedbackEmail + '\'' +
                ", feedbackServiceName='" + feedbackServiceName + '\'' +
                ", feedbackUserName='" + feedbackUserName + '\'' +
                ", feedbackRoleName='" + feedbackRoleName + '\'' +
                ", feedbackCreatedTime='" + feedbackCreatedTime + '\'' +
                ", feedbackAnswersList=" + feedbackAnswersList +
                '}';
    }

    /**
     * One reply from the feedback_answers array; its feedbackId refers back to the feedback_id of
     * the ticket that holds it.
     */
    public static class FeedbackAnswers {
        @SerializedName("feedback_answer")
        private String content;
        /**
         * Despite the field name, this is filled from the replying admin's username, not from any
         * heading text.
         */
        @SerializedName("feedback_answer_admin_username")
        private String title;
        /**
         * Both timestamps are kept as the server's strings, unparsed.
         */
        @SerializedName("feedback_answer_created_at")
        private String createdTime;//创建时间
        @SerializedName("feedback_answer_updated_at")
        private String updatedTime;//修改时间
        @SerializedName("feedback_answer_id")
        private int feedbackAnswerId;
        @SerializedName("feedback_id")
        private int feedbackId;//所属客户服务id
        @SerializedName("feedback_answer_admin_id")
        private int feedbackAnswerAdminId;//回复管理员id

        public FeedbackAnswers() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        public String getContent() {
            return content;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public int getFeedbackAnswerAdminId() {
            return feedbackAnswerAdminId;
        }

        public int getFeedbackAnswerId() {
            return feedbackAnswerId;
        }

        public int getFeedbackId() {
            return feedbackId;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdatedTime() {
            return updatedTime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public void setFeedbackAnswerAdminId(int feedbackAnswerAdminId) {
            this.feedbackAnswerAdminId = feedbackAnswerAdminId;
        }

        public void setFeedbackAnswerId(int feedbackAnswerId) {
            this.feedbackAnswerId = feedbackAnswerId;
        }

        public void setFeedbackId(int feedbackId) {
            this.feedbackId = feedbackId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdatedTime(String updatedTime) {
            this.updatedTime = updatedTime;
        }

        @Override
        public String toString() {
            return "FeedbackAnswers{" +
                    "feedbackAnswerId=" + feedbackAnswerId +
                    ", feedbackId=" + feedbackId +
                    ", feedbackAnswerAdminId=" + feedbackAnswerAdminId +
                    ", content='" + content + '\'' +
                    ", title='" + title + '\'' +
                    ", createdTime='" + createdTime + '\'' +
                    ", updatedTime='" + updatedTime + '\'' +
                    '}';
        }
    }
}
