/*
 * Holds the query for a rebate payout list request and turns it into a JSON string. The nine
 * fields are set through setters and then copied by toJsonString into an org.json JSONObject, each
 * under a key equal to its field name. The int fields currentPage, gearId, issueStatus and
 * pageSize default to 0, so an unset gear or status filter is sent as 0.
 */
package com.norlatro.layout.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询返利发放列表接口参数bean
 */

public class RebateIssueListRequestBody {

    private int currentPage;
    private int gearId;
    private int issueStatus;
    private String originalGamePid;
    private int pageSize;
    private String platId;
    private String playerAccount;
    private String roleId;
    private String serverId;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getGearId() {
        return gearId;
    }

    public int getIssueStatus() {
        return issueStatus;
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

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setGearId(int gearId) {
        this.gearId = gearId;
    }

    public void setIssueStatus(int issueStatus) {
        this.issueStatus = issueStatus;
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
     * Each call builds a new JSONObject, so setter changes made later show up in the next string.
     * The keys are put in a different order from the tier request, which a JSON reader does not
     * depend on. A null string field is left out because JSONObject.put with a null value removes
     * the key. For example, with roleId unset the string has no roleId key, while pageSize 10
     * still appears as "pageSize":10.
     */
    public String toJsonString() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("roleId",roleId);
        jsonObject.put("pageSize",pageSize);
        jsonObject.put("gearId",gearId);
        jsonObject.put("serverId",serverId);
        jsonObject.put("issueStatus",issueStatus);
        jsonObject.put("platId",platId);
        jsonObject.put("playerAccount",playerAccount);
        jsonObject.put("currentPage",currentPage);
        jsonObject.put("originalGamePid",originalGamePid);
        return jsonObject.toString();
    }
}
