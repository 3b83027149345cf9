/*
 * Represents the full detail of one gift pack as decoded by Gson. It carries the same fields as a
 * GiftCenterBean.GiftInfo list entry, plus giftKey read from gift_key. Every value except the
 * claim flag is a string, so start and end times and counts arrive as text and must be parsed
 * before comparison or arithmetic. Keys missing from the response leave their fields null and the
 * flag false.
 */
package com.norlatro.layout.bean.giftcenter;

import com.google.gson.annotations.SerializedName;
import com.ylwl.fixpatch.AntilazyLoad;

/**
 * @ClassName: GiftDetailsBean
 * @Description: 礼包详情
 *
 */
public class GiftDetailsBean {

    @SerializedName("gift_id")
    private String giftId;
    @SerializedName("gift_name")
    private String giftName;
    /**
     * Reads the same gift_key key as GetGiftBean and MyGiftBean.GiftInfo; the latter stores it
     * under the name giftCode.
     */
    @SerializedName("gift_key")
    private String giftKey;
    @SerializedName("gift_type")
    private String giftType;
    @SerializedName("gift_content")
    private String giftContent;
    @SerializedName("gift_stime")
    private String giftStartTime;
    @SerializedName("gift_etime")
    private String giftEndTime;
    private String pic;
    @SerializedName("gift_number")
    private String giftNumber;
    @SerializedName("gift_method")
    private String giftMethod;
    @SerializedName("gift_total")
    private String giftTotal;
    /**
     * Bound to userGetStatus as a boolean, so when the key is absent the value stays false.
     */
    @SerializedName("userGetStatus")
    private boolean isReceiveGift;

    public GiftDetailsBean() {
        if (Boolean.FALSE) {
            // Boolean.FALSE unboxes to false, so this line never runs; only the reference to
            // AntilazyLoad is kept.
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

    public String getGiftKey() {
        return giftKey;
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

    /**
     * Named with the is prefix over the field, so together with setReceiveGift it forms a bean
     * boolean property called receiveGift.
     */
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

    public void setGiftKey(String giftKey) {
        this.giftKey = giftKey;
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
        // Prints every field, including giftKey, with strings in single quotes, so an unset string
        // shows as 'null'.
        return "GiftDetailsBean{" +
                "giftId='" + giftId + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftKey='" + giftKey + '\'' +
                ", giftType='" + giftType + '\'' +
                ", giftContent='" + giftContent + '\'' +
                ", giftStartTime='" + giftStartTime + '\'' +
                ", giftEndTime='" + giftEndTime + '\'' +
                ", pic='" + pic + '\'' +
                ", giftNumber='" + giftNumber + '\'' +
                ", giftMethod='" + giftMethod + '\'' +
                ", giftTotal='" + giftTotal + '\'' +
                ", isReceiveGift=" + isReceiveGift +
                '}';
    }
}
