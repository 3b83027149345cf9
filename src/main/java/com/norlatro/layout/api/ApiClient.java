package com.norlatro.layout.api;

import com.norlatro.layout.bean.request.RebateGearListRequestBody;
import com.norlatro.layout.bean.request.RebateIssueListRequestBody;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.http.HttpClient;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.lang.reflect.Type;

/** Calls of the SDK's server for the welfare center: titles, server names, rebates and item applications. */
public class ApiClient {

    public static <T> ResultWrapper<T> applyServerName(Type type, String gameId, String channelId, String token,
            int zoneId, String newZoneName) throws IOException {
        return HttpClient.post(type, "applyServerName", "gameId", gameId, "channelId", channelId, "token", token,
                "zoneId", zoneId, "newZoneName", newZoneName);
    }

    public static <T> ResultWrapper<T> applyServiceName(Type type, String serverId, String roleId, int nameType,
            String serviceName, int channel) throws IOException {
        return HttpClient.post(type, "applyServiceName", "serverId", serverId, "roleId", roleId, "nameType", nameType,
                "serviceName", serviceName, "channel", channel);
    }

    public static <T> ResultWrapper<T> claimActivationCode(Type type, String activationCode) throws IOException {
        return HttpClient.post(type, "claimActivationCode", "activationCode", activationCode);
    }

    public static <T> ResultWrapper<T> getCustomizeTitleList(Type type, int giftBagId, int zoneId, String gameId,
            String channelId, String token, int page, int pageNum) throws IOException {
        return HttpClient.post(type, "getCustomizeTitleList", "giftBagId", giftBagId, "zoneId", zoneId, "gameId", gameId,
                "channelId", channelId, "token", token, "page", page, "pageNum", pageNum);
    }

    public static <T> ResultWrapper<T> getPublicData(Type type, int apiType, String serverId, String roleId)
            throws IOException {
        return HttpClient.post(type, "getPublicData", "apiType", apiType, "serverId", serverId, "roleId", roleId);
    }

    public static <T> ResultWrapper<T> getRebateDetail(Type type, int appId) throws IOException {
        return HttpClient.post(type, "getRebateDetail", "appId", appId);
    }

    public static <T> ResultWrapper<T> getRebateGearList(Type type, RebateGearListRequestBody requestBody)
            throws IOException, JSONException {
        return HttpClient.post(type, "getRebateGearList", "body", requestBody.toJsonString());
    }

    public static <T> ResultWrapper<T> getRebateIssueList(Type type, RebateIssueListRequestBody requestBody)
            throws IOException, JSONException {
        return HttpClient.post(type, "getRebateIssueList", "body", requestBody.toJsonString());
    }

    public static <T> ResultWrapper<T> getRebateTitleList(Type type, int page, int pageSize, int typeId)
            throws IOException {
        return HttpClient.post(type, "getRebateTitleList", "page", page, "pageSize", pageSize, "typeId", typeId);
    }

    public static <T> ResultWrapper<T> getServiceNameList(Type resultType, String serverId, String roleId, int type,
            String nameLike, int page, int pageSize) throws IOException {
        return HttpClient.post(resultType, "getServiceNameList", "serverId", serverId, "roleId", roleId, "type", type,
                "nameLike", nameLike, "page", page, "pageSize", pageSize);
    }

    public static <T> ResultWrapper<T> getWelfareCenter(Type type, String userId, int state, int back)
            throws IOException {
        return HttpClient.post(type, "getWelfareCenter", "userId", userId, "state", state, "back", back);
    }

    public static <T> ResultWrapper<T> getWelfareMaxValue(Type type, int zoneId) throws IOException {
        return HttpClient.post(type, "getWelfareMaxValue", "zoneId", zoneId);
    }

    public static <T> ResultWrapper<T> oneKeyRepublish(Type resultType, String serverId, int type, String typeName)
            throws IOException {
        return HttpClient.post(resultType, "oneKeyRepublish", "serverId", serverId, "type", type, "typeName", typeName);
    }

    public static <T> ResultWrapper<T> submitItemApply(Type resultType, int type, JSONArray items, String userId,
            String extra) throws IOException {
        return HttpClient.post(resultType, "submitItemApply", "type", type, "items", items, "userId", userId,
                "extra", extra);
    }
}
