/*
 * Has the same page shape as GiftCenterBean, with current_page, per_page, total and a "list" key,
 * but its entries are its own GiftInfo inner class. That entry type reads gift_key into giftCode.
 * It has no type, content, number, total or claim flag. The two GiftInfo classes are distinct
 * types, so code that handles both pages cannot share one entry type.
 */
package com.norlatro.layout.bean.giftcenter;

import com.google.gson.annotations.SerializedName;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.List;

public class MyGiftBean {
    @SerializedName("current_page")
    private int currentPage;
    @SerializedName("per_page")
    private int perPage;
    /**
     * No annotation here, so this binds to a JSON key only through its field name "total".
     */
    private int total;
    @SerializedName("list")
    private List<GiftInfo> giftBeanList;

    public MyGiftBean() {
        if (Boolean.FALSE) {
            // Boolean.FALSE unboxes to false, so this print never executes.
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
     * Non-static inner class, so creating one with new needs a MyGiftBean instance, as in page.new
     * GiftInfo().
     */
    public class GiftInfo {

        @SerializedName("gift_id")
        private String giftId;
        @SerializedName("gift_name")
        private String giftName;
        /**
         * The JSON key is gift_key but the field and its accessors use the name giftCode, so
         * search for giftCode when tracing this value.
         */
        @SerializedName("gift_key")
        private String giftCode;
        @SerializedName("gift_stime")
        private String giftStartTime;
        @SerializedName("gift_etime")
        private String giftEndTime;
        private String pic;
        @SerializedName("gift_method")
        private String giftMethod;

        public GiftInfo() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        public String getGiftCode() {
            return giftCode;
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

        public String getGiftStartTime() {
            return giftStartTime;
        }

        public String getPic() {
            return pic;
        }

        public void setGiftCode(String giftCode) {
            this.giftCode = giftCode;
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

        public void setGiftStartTime(String giftStartTime) {
            this.giftStartTime = giftStartTime;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        @Override
        public String toString() {
            // Prints all seven fields in single quotes, so an unset field shows as 'null'.
            return "GiftInfo{" +
                    "giftId='" + giftId + '\'' +
                    ", giftName='" + giftName + '\'' +
                    ", giftCode='" + giftCode + '\'' +
                    ", giftStartTime='" + giftStartTime + '\'' +
                    ", giftMethod='" + giftMethod + '\'' +
                    ", giftEndTime='" + giftEndTime + '\'' +
                    ", pic='" + pic + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // The printed prefix is GiftCenterBean{, so log lines from this class and from
        // GiftCenterBean start the same way; each entry in the list prints through this class's
        // own GiftInfo.toString.
        return "GiftCenterBean{" +
                "currentPage='" + currentPage + '\'' +
                ", perPage='" + perPage + '\'' +
                ", total='" + total + '\'' +
                ", giftBeanList=" + giftBeanList +
                '}';
    }
}
