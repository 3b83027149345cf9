/*
 * Holds one entry of a three-level picker tree: a named top-level item, its list of CityBean
 * children, and each child's list of area strings. The picker gets its display text from
 * getPickerViewText, which returns the same name as getName.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;
import com.yzleru.pickwheellibrary.wheelview.interfaces.IPickerViewData;

import java.util.List;

/**
 * 三级联动选中的数据
 */

public class JsonBean implements IPickerViewData {

    /**
     * name : 省份
     * city : [{"name":"北京市","area":["东城区","西城区","崇文区","昌平区"]}]
     */

    private String name;
    private List<CityBean> city;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; CityBean's constructor has the same
     * guard.
     */
    public JsonBean() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this bean; it is null
     * until setCityList is called.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return this.name;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class CityBean {
        /**
         * name : 北京市
         * area : ["东城区","西城区","崇文区","昌平区"]
         */

        private String name;
        private List<String> area;

        public CityBean() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        public List<String> getArea() {
            return area;
        }

        public String getName() {
            return name;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
