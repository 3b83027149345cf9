/*
 * Describes one entry of a service center screen and, for FAQ entries, the groups of questions
 * shown under it. serviceType holds one of the four string codes declared as constants.
 * FaqInfoList, read from the faqList key, holds FaqInfo groups, and each group's questions array
 * becomes ProblemInfo items that pair a question title with a detail page URL. All three classes
 * implement Serializable, so an instance and its nested lists can be serialized as a whole as long
 * as the list objects themselves are serializable.
 */
package com.norlatro.layout.bean.servicecenter;

import com.google.gson.annotations.SerializedName;
import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;
import java.util.List;

public class ServiceCenterBean implements Serializable {
    /**
     * These codes are strings, so compare serviceType with equals rather than ==.
     */
    public final static String SERVICE_TYPE = "1";
    public final static String FAQ_TYPE = "0";
    public final static String TEXT_TYPE = "2";
    public final static String IMAGE_TYPE = "3";
    private String serviceType;//数字1代表服务类型，0代表faq，2是文本 3是图片
    private String serviceTypeDesc;
    /**
     * The Java field name starts with a capital letter, but the JSON key is faqList, so renaming
     * the field does not change parsing.
     */
    @SerializedName("faqList")
    private List<FaqInfo> FaqInfoList;//问题列表

    public ServiceCenterBean() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public List<FaqInfo> getFaqInfoList() {
        return FaqInfoList;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceTypeDesc() {
        return serviceTypeDesc;
    }

    public void setFaqInfoList(List<FaqInfo> faqInfoList) {
        FaqInfoList = faqInfoList;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setServiceTypeDesc(String serviceTypeDesc) {
        this.serviceTypeDesc = serviceTypeDesc;
    }

    @Override
    public String toString() {
        return "ServiceCenterBean{" +
                "serviceType='" + serviceType + '\'' +
                ", serviceTypeDesc='" + serviceTypeDesc + '\'' +
                ", FaqInfoList=" + FaqInfoList +
                '}';
    }

    /**
     * One FAQ group: typeName comes from a key of the same name, and its questions come from the
     * questions array.
     */
    public static class FaqInfo implements Serializable {
        private String typeName;
        @SerializedName("questions")
        private List<ProblemInfo> ProblemInfoList;

        public FaqInfo() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        public List<ProblemInfo> getProblemInfoList() {
            return ProblemInfoList;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setProblemInfoList(List<ProblemInfo> problemInfoList) {
            ProblemInfoList = problemInfoList;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        @Override
        public String toString() {
            return "FaqInfo{" +
                    "typeName='" + typeName + '\'' +
                    ", ProblemInfoList=" + ProblemInfoList +
                    '}';
        }
    }

    /**
     * One FAQ question: title is read from the question key and url from detail_url.
     */
    public static class ProblemInfo implements Serializable {
        @SerializedName("question")
        private String title;
        @SerializedName("detail_url")
        private String url;

        public ProblemInfo() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        /**
         * Lets a question be built in code with its title and link, without going through JSON.
         */
        public ProblemInfo(String title, String url) {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
            this.title = title;
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "ProblemBean{" +
                    "title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
