/*
 * Describes one item entry as Gson reads it: a module type code and name, two icon URLs, a link, a
 * zone, weight, dot tag, integral and information text, plus a position. Most fields are strings
 * carried through unchanged, and the class only stores and returns them.
 */
package com.norlatro.layout.bean;

import com.google.gson.annotations.SerializedName;
import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;

/**
 * All fields are Strings or an int, so Java serialization needs no extra handling.
 */
public class FloatItemInfo implements Serializable {

    /**
     * The type codes are String constants, so comparisons must use equals rather than ==.
     */
    public final static String TYPE_GIFT = "3";
    public final static String TYPE_CUSTOM = "8";
    public final static String TYPE_ZQ = "2";
    public final static String TYPE_INTEGRAL = "4";
    public final static String TYPE_PERSONAL = "5";
    public final static String TYPE_SERVICE = "6";

    public final static String TYPE_ZX = "7";

    public final static String TYPE_WELFARE = "9";  //福利中心

    @SerializedName("module_type")
    private String moduleType;
    @SerializedName("module_name")
    private String moduleName;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("icon_2_url")
    private String iconUrlFalse;

    /**
     * This is the only unannotated field and the only int. Under default naming Gson reads it from
     * a position key, and it is 0 when that key is absent.
     */
    private int position;

    /**
     * zone, weight, dotTag and integral share their JSON and field names. The annotations pin
     * these keys even if the field naming policy changes.
     */
    @SerializedName("zone")
    private String zone;
    /**
     * Weight and integral are strings. Any numeric use must parse them and handle null or
     * non-numeric text.
     */
    @SerializedName("weight")
    private String weight;
    @SerializedName("dotTag")
    private String dotTag;
    @SerializedName("integral")
    private String integral;

    @SerializedName("link_url")
    private String linkUrl;

    @SerializedName("information")
    private String information;

    public FloatItemInfo() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getDotTag() {
        return dotTag;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconUrlFalse() {
        return iconUrlFalse;
    }

    public String getIntegral() {
        return integral;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getModuleType() {
        return moduleType;
    }

    public int getPosition() {
        return position;
    }

    public String getWeight() {
        return weight;
    }

    public String getZone() {
        return zone;
    }

    public void setDotTag(String dotTag) {
        this.dotTag = dotTag;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIconUrlFalse(String iconUrlFalse) {
        this.iconUrlFalse = iconUrlFalse;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
