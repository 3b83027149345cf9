package com.norlatro.layout.api;

import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.http.HttpClient;

import java.io.IOException;
import java.lang.reflect.Type;

/** Calls of the SDK's server for game data and ad click reports. */
public class CommonApiClient {

    public static <T> ResultWrapper<T> loadGameData(Type type, String gameId, String serverId, String channelId)
            throws IOException {
        return HttpClient.post(type, "loadGameData", "gameId", gameId, "serverId", serverId, "channelId", channelId);
    }

    public static <T> ResultWrapper<T> reportAdClick(Type type, String clickId) throws IOException {
        return HttpClient.post(type, "reportAdClick", "clickId", clickId);
    }
}
