/*
 * Holds a role's id and name together with its server name and number, all as strings with
 * snake_case accessors, and renders them as text through toString.
 */
package com.norlatro.layout.bean.welfare;

import com.ylwl.fixpatch.AntilazyLoad;

public class WelfareRoleItemBean {
    private String role_id;
    private String role_name;
    private String server_name;
    private String server_num;

    public WelfareRoleItemBean() {
        // Never prints; all four strings start null.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getServer_num() {
        return server_num;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setServer_num(String server_num) {
        this.server_num = server_num;
    }

    /**
     * Joins server and role names with a hyphen, so server_name "S1" and role_name "Hero" give
     * "S1-Hero"; an unset field prints as "null", as in "null-Hero".
     */
    @Override
    public String toString() {
        return server_name + "-" + role_name;
    }
}
