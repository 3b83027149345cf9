/*
 * Holds the query for a rebate tier list request and turns it into a JSON string. Callers fill the
 * eight fields through the setters, then call toJsonString, which puts each field into an org.json
 * JSONObject under a key equal to its field name. The int fields activeId, currentPage and
 * pageSize default to 0, so any of them never set is sent as 0.
 */
package com.norlatro.layout.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询返利档位接口参数bean
 */

public class RebateGearListRequestBody {

    private int activeId;
    private int currentPage;
    private String originalGamePid;
    private int pageSize;
    private String platId;
    private String playerAccount;
    private String roleId;
    private String serverId;

    public int getActiveId() {
        return activeId;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public String getOriginalGamePid() {
        return originalGamePid;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPlatId() {
        return platId;
    }

    public String getPlayerAccount() {
        return playerAccount;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setActiveId(int activeId) {
        this.activeId = activeId;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setOriginalGamePid(String originalGamePid) {
        this.originalGamePid = originalGamePid;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPlatId(String platId) {
        this.platId = platId;
    }

    public void setPlayerAccount(String playerAccount) {
        this.playerAccount = playerAccount;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /**
     * Builds a fresh JSONObject on every call, so the output shows the fields as they are at that
     * moment. Ints go out as JSON numbers: currentPage 1 and pageSize 20 give "currentPage":1 and
     * "pageSize":20. A null string field is not written as null, because JSONObject.put with a
     * null value removes the key, so that key is absent from the result.
     */
    public String toJsonString() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("platId",platId);
        jsonObject.put("roleId",roleId);
        jsonObject.put("playerAccount",playerAccount);
        jsonObject.put("activeId",activeId);
        jsonObject.put("serverId",serverId);
        jsonObject.put("originalGamePid",originalGamePid);
        jsonObject.put("currentPage",currentPage);
        jsonObject.put("pageSize",pageSize);
        return jsonObject.toString();
    }
}
