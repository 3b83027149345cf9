/*
 * Holds one entry of the custom title list inside RebateTitleListInfo: template name, picture
 * string, int template id and a selection flag. The flag lives on the bean, so toggling it through
 * setSelect changes what every holder of the same object sees.
 */
package com.norlatro.layout.bean.welfare;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;

/**
 * 自定义称号列表item
 */
public class CustomTitleItemBean implements Serializable {
    private String titleTempName;
    private String titlePicture;
    private int tempId;
    private boolean isSelect;

    public CustomTitleItemBean(){
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        // A new entry always begins unselected; a boolean field would also default to false.
        isSelect=false;
    }

    public int getTempId() {
        return tempId;
    }

    public String getTitlePicture() {
        return titlePicture;
    }

    public String getTitleTempName() {
        return titleTempName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTempId(int tempId) {
        this.tempId = tempId;
    }

    public void setTitlePicture(String titlePicture) {
        this.titlePicture = titlePicture;
    }

    public void setTitleTempName(String titleTempName) {
        this.titleTempName = titleTempName;
    }
}
