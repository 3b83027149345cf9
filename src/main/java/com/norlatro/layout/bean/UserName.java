/*
 * Pairs a username with a selection flag held as a string, where "0" is the default. Both values
 * come in through the only constructor and can be replaced later with the setters.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

public class UserName {

    private String username;
    /**
     * The constructor always overwrites this "0" default, so passing null there leaves the flag
     * null.
     */
    private String isSelect = "0";  // 选中标志, 默认0

    public UserName(String username, String isSelect) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.username = username;
        this.isSelect = isSelect;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public String getUsername() {
        return username;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
