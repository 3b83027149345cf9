/*
 * Models one page of ban records plus a customer-service contact, as Gson reads it from JSON.
 * Paging numbers (current page, page size, total) sit beside a list of BannedMessageInfo entries
 * and one CustomerService. Several JSON keys differ from the field names, so the SerializedName
 * annotations decide which value lands where, not the names. Both nested types are inner classes,
 * not static ones, so building one in code needs an enclosing BannedMessageBean instance.
 */
package com.norlatro.layout.bean;

import com.google.gson.annotations.SerializedName;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.List;

public class BannedMessageBean {
    /**
     * Gson reads current_page into this field. Because it is an int, it stays 0 when the key is
     * absent.
     */
    @SerializedName("current_page")
    private int currentPage;// 当前页
    @SerializedName("per_page")
    private int perPage;// 每页显示条目数
    /**
     * This field has no annotation, so its JSON key is total under Gson's default naming. A
     * missing key leaves it at 0.
     */
    private int total;// 总的条目数
    /**
     * Filled from the JSON array named list. It stays null, not empty, when the key is missing.
     */
    @SerializedName("list")
    private List<BannedMessageInfo> bannedMessageInfoList;
    /**
     * Unannotated, so it is read from a customerService object under default naming.
     */
    private CustomerService customerService; //客服信息

    public BannedMessageBean() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public List<BannedMessageInfo> getBannedMessageInfoList() {
        return bannedMessageInfoList;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public CustomerService getCustomerService() {
        return customerService;
    }

    public int getPerPage() {
        return perPage;
    }

    public int getTotal() {
        return total;
    }

    public void setBannedMessageInfoList(List<BannedMessageInfo> bannedMessageInfoList) {
        this.bannedMessageInfoList = bannedMessageInfoList;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setCustomerService(CustomerService customerService) {
        this.customerService = customerService;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // The nested list and contact are rendered through their own toString methods.
        return "BannedMessageBean{" +
                "currentPage=" + currentPage +
                ", perPage=" + perPage +
                ", total=" + total +
                ", bannedMessageInfoList=" + bannedMessageInfoList +
                ", customerService=" + customerService +
                '}';
    }

    /**
     * One ban record. Every field is a string, including both times, so no date parsing or
     * ordering happens here.
     */
    public class BannedMessageInfo {
        private String did;     //封禁的id
        private String bannedStatus; //封禁状态
        /**
         * Maps the areaClothing key. Callers read it through getServiceName.
         */
        @SerializedName("areaClothing")
        private String serviceName;               //服名称
        private String roleName;              //角色名称
        private String gameName;              //游戏名
        private String userName;             //用户名
        @SerializedName("externalReasons")
        private String bannedReason;              //封禁原因
        /**
         * add_time is the ban start time. For {"add_time":"A","bannedTime":"B"}, Gson sets
         * bannedTime to A and expireTime to B.
         */
        @SerializedName("add_time")
        private String bannedTime;              //封禁时间
        /**
         * The JSON key bannedTime maps here. Renaming or removing this annotation would silently
         * change which value shows as the expiry.
         */
        @SerializedName("bannedTime")
        private String expireTime;                 //到期时间

        public BannedMessageInfo() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        public String getBannedReason() {
            return bannedReason;
        }

        public String getBannedStatus() {
            return bannedStatus;
        }

        /**
         * Returns the add_time value, not the value sent under the JSON key bannedTime.
         */
        public String getBannedTime() {
            return bannedTime;
        }

        public String getDid() {
            return did;
        }

        /**
         * Returns the value sent under the JSON key bannedTime.
         */
        public String getExpireTime() {
            return expireTime;
        }

        public String getGameName() {
            return gameName;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getUserName() {
            return userName;
        }

        public void setBannedReason(String bannedReason) {
            this.bannedReason = bannedReason;
        }

        public void setBannedStatus(String bannedStatus) {
            this.bannedStatus = bannedStatus;
        }

        public void setBannedTime(String bannedTime) {
            this.bannedTime = bannedTime;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public String toString() {
            return "BannedMessageInfo{" +
                    "did='" + did + '\'' +
                    ", bannedStatus='" + bannedStatus + '\'' +
                    ", serviceName='" + serviceName + '\'' +
                    ", roleName='" + roleName + '\'' +
                    ", gameName='" + gameName + '\'' +
                    ", userName='" + userName + '\'' +
                    ", bannedReason='" + bannedReason + '\'' +
                    ", bannedTime='" + bannedTime + '\'' +
                    ", expireTime='" + expireTime + '\'' +
                    '}';
        }
    }

    /**
     * Contact entry for customer service. Its two fields are package-private, so code in this
     * package can also read them directly.
     */
    public class CustomerService {
        /**
         * The JSON key link fills urlLink. linkName is matched by its own name.
         */
        @SerializedName("link")
        String urlLink; //客服链接
        String linkName; //客服名称

        public CustomerService() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        public String getLinkName() {
            return linkName;
        }

        public String getUrlLink() {
            return urlLink;
        }

        public void setLinkName(String linkName) {
            this.linkName = linkName;
        }

        public void setUrlLink(String urlLink) {
            this.urlLink = urlLink;
        }

        @Override
        public String toString() {
            return "CustomerService{" +
                    "linkName='" + linkName + '\'' +
                    ", urlLink='" + urlLink + '\'' +
                    '}';
        }
    }
}
