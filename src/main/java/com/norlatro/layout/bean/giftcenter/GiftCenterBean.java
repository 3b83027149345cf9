/*
 * Represents one page of a gift list decoded by Gson. The paging numbers from current_page,
 * per_page and total sit beside a list of GiftInfo entries read from the "list" key. Every
 * GiftInfo field is a string except the claim flag, so times, counts and ids arrive as text and
 * need parsing before any comparison or arithmetic. GiftInfo is a non-static inner class, so
 * creating one with new needs an enclosing instance, as in page.new GiftInfo().
 */
package com.norlatro.layout.bean.giftcenter;

import com.google.gson.annotations.SerializedName;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.List;

/**
 * @ClassName: GiftCenterBean
 * @Description: 礼包列表数据
 *
 */
public class GiftCenterBean {
    @SerializedName("current_page")
    private int currentPage;
    @SerializedName("per_page")
    private int perPage;
    private int total;
    /**
     * Stays null when the response has no "list" key, and getGiftBeanList then returns null.
     */
    @SerializedName("list")
    private List<GiftInfo> giftBeanList;

    public GiftCenterBean() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public List<GiftInfo> getGiftBeanList() {
        return giftBeanList;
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

    public void setGiftBeanList(List<GiftInfo> giftBeanList) {
        this.giftBeanList = giftBeanList;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void setTotal(int total) {
        this.total = total;
    }



    /**
     * Despite the shared simple name, this is a separate type from MyGiftBean.GiftInfo, so imports
     * and casts must name the right outer class.
     */
    public class GiftInfo {

        @SerializedName("gift_id")
        private String giftId;
        @SerializedName("gift_type")
        private String giftType;
        @SerializedName("gift_name")
        private String giftName;
        @SerializedName("gift_content")
        private String giftContent;
        @SerializedName("gift_stime")
        private String giftStartTime;
        @SerializedName("gift_etime")
        private String giftEndTime;
        private String pic;
        @SerializedName("gift_method")
        private String giftMethod;
        /**
         * Number and total are strings, so for example "5" and "10" compare as text unless they
         * are parsed first.
         */
        @SerializedName("gift_number")
        private String giftNumber;
        @SerializedName("gift_total")
        private String giftTotal;
        /**
         * The JSON key userGetStatus fills this boolean, and a missing key leaves it false; the
         * accessors follow the bean pattern isReceiveGift and setReceiveGift.
         */
        @SerializedName("userGetStatus")
        private boolean isReceiveGift;

        public GiftInfo() {
            if (Boolean.FALSE) {
                // Boolean.FALSE unboxes to false, so this print never executes.
                System.out.println(AntilazyLoad.class);
            }
        }

        public String getGiftContent() {
            return giftContent;
        }

        public String getGiftEndTime() {
            return giftEndTime;
        }

        public String getGiftId() {
            return giftId;
        }

        public String getGiftMethod() {
            return giftMethod;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getGiftNumber() {
            return giftNumber;
        }

        public String getGiftStartTime() {
            return giftStartTime;
        }

        public String getGiftTotal() {
            return giftTotal;
        }

        public String getGiftType() {
            return giftType;
        }

        public String getPic() {
            return pic;
        }

        public boolean isReceiveGift() {
            return isReceiveGift;
        }

        public void setGiftContent(String giftContent) {
            this.giftContent = giftContent;
        }

        public void setGiftEndTime(String giftEndTime) {
            this.giftEndTime = giftEndTime;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        public void setGiftMethod(String giftMethod) {
            this.giftMethod = giftMethod;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setGiftNumber(String giftNumber) {
            this.giftNumber = giftNumber;
        }

        public void setGiftStartTime(String giftStartTime) {
            this.giftStartTime = giftStartTime;
        }

        public void setGiftTotal(String giftTotal) {
            this.giftTotal = giftTotal;
        }

        public void setGiftType(String giftType) {
            this.giftType = giftType;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setReceiveGift(boolean receiveGift) {
            isReceiveGift = receiveGift;
        }

        @Override
        public String toString() {
            // Lists every field of the entry, so a field added to the class shows up in logs only
            // if it is also appended here.
            return "GiftInfo{" +
                    "giftId='" + giftId + '\'' +
                    ", giftName='" + giftName + '\'' +
                    ", giftType='" + giftType + '\'' +
                    ", giftContent='" + giftContent + '\'' +
                    ", giftMethod='" + giftMethod + '\'' +
                    ", giftStartTime='" + giftStartTime + '\'' +
                    ", giftEndTime='" + giftEndTime + '\'' +
                    ", pic='" + pic + '\'' +
                    ", giftNumber='" + giftNumber + '\'' +
                    ", giftTotal='" + giftTotal + '\'' +
                    ", isReceiveGift=" + isReceiveGift +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Ints are printed inside single quotes. giftBeanList is rendered through List.toString,
        // which calls GiftInfo.toString on each entry, giving for example
        // giftBeanList=[GiftInfo{...}], or giftBeanList=null when the list is unset.
        return "GiftCenterBean{" +
                "currentPage='" + currentPage + '\'' +
                ", perPage='" + perPage + '\'' +
                ", total='" + total + '\'' +
                ", giftBeanList=" + giftBeanList +
                '}';
    }
}
