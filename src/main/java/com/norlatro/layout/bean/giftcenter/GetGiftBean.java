/*
 * Holds the two strings that Gson fills from the gift_key and gift_method JSON keys. toString
 * prints both of them for logging.
 */
package com.norlatro.layout.bean.giftcenter;

import com.google.gson.annotations.SerializedName;
import com.ylwl.fixpatch.AntilazyLoad;

/**
 * @ClassName: GetGiftBean
 * @Description: 领取礼包后获取到的礼包CDKEY
 *
 */
public class GetGiftBean {
    /**
     * The fields have no access modifier, so code in the same package can read and write them
     * directly as well as through the accessors.
     */
    @SerializedName("gift_key")
    String giftKey;   // 礼包CDKEY
    @SerializedName("gift_method")
    String giftMethod; // 礼包领取方式

    public GetGiftBean() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getGiftKey() {
        return giftKey;
    }

    public String getGiftMethod() {
        return giftMethod;
    }

    public void setGiftKey(String giftKey) {
        this.giftKey = giftKey;
    }

    public void setGiftMethod(String giftMethod) {
        this.giftMethod = giftMethod;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null'.
        return "GetGiftBean{" +
                "giftKey='" + giftKey + '\'' +
                ", giftMethod='" + giftMethod + '\'' +
                '}';
    }
}
