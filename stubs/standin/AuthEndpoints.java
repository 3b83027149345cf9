package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import static standin.Text.isEmpty;

/**
 * Stand-in for the server's answers for auth (server time and config, action info, hot update), ads, role
 * data, tracking and agreements. Content comes from data.json's "nowTime", "actionInfo",
 * "hotUpdate" (absent: no update), "adverts" (by advert type) and "agreements" (by type); each
 * report received is appended to a list in server.data: "trackingEvents", "adClicks", "adRoles",
 * "gameData".
 */
public class AuthEndpoints {
    private static final Gson GSON = new Gson();

    static void register(final SdkServer server) {
        server.on("getNowTime", fields -> {
            JsonElement config = content(server, "nowTime");
            JsonObject info = config == null ? new JsonObject() : config.getAsJsonObject();
            // nowTime1 is the epoch time in seconds, nowTime2 the same as text, unless data.json
            // fixes them.
            long now = System.currentTimeMillis();
            if (!info.has("nowTime1")) {
                info.addProperty("nowTime1", String.valueOf(now / 1000));
            }
            if (!info.has("nowTime2")) {
                info.addProperty("nowTime2", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(now)));
            }
            // The picture storage is this server: its putObject endpoint.
            if (!info.has("OSSData")) {
                JsonObject oss = new JsonObject();
                oss.addProperty("bucket", "mixsdk-feedback");
                oss.addProperty("endPoint", server.url().substring("http://".length()));
                oss.addProperty("accesKey", "ak");
                oss.addProperty("serectKey", "sk");
                info.add("OSSData", oss);
            }
            return SdkServer.ok(info);
        });
        server.on("getAllActionInfo", fields -> SdkServer.ok(content(server, "actionInfo")));
        server.on("getHotUpdateInfo", fields -> {
            if (isEmpty(fields.get("appId"))) {
                return SdkServer.fail("1", "appId missing");
            }
            // A bundle with a version is an update; without one there is nothing to update.
            JsonElement bundle = content(server, "hotUpdate");
            JsonObject answer = bundle == null ? new JsonObject() : bundle.getAsJsonObject();
            answer.addProperty("updataState", answer.has("lastUsdkver") ? "1" : "0");
            return SdkServer.ok(answer);
        });
        server.on("getAdvert", fields -> {
            JsonElement adverts = content(server, "adverts");
            return SdkServer.ok(adverts == null ? null : adverts.getAsJsonObject().get(fields.get("advertType")));
        });
        server.on("reportAdClick", fields -> {
            record(server, "adClicks", fields);
            return SdkServer.ok(null);
        });
        server.on("getAdData", fields -> {
            record(server, "adRoles", fields);
            return SdkServer.ok(null);
        });
        server.on("loadGameData", fields -> {
            if (isEmpty(fields.get("gameId"))) {
                return SdkServer.fail("1", "gameId missing");
            }
            record(server, "gameData", fields);
            return SdkServer.ok(null);
        });
        server.on("reportTrackingData", fields -> {
            if (isEmpty(fields.get("type"))) {
                return SdkServer.fail("1", "type missing");
            }
            record(server, "trackingEvents", fields);
            return SdkServer.ok(null);
        });
        for (final String type : new String[]{"1", "2", "3"}) {
            server.on("getAgreementOfType" + type, fields -> {
                JsonElement agreements = content(server, "agreements");
                JsonElement agreement = agreements == null ? null : agreements.getAsJsonObject().get(type);
                return agreement == null ? SdkServer.fail("1", "no agreement of type " + type) : SdkServer.ok(agreement);
            });
        }
    }

    // A copy of a top-level entry of server.data, or null.
    private static JsonElement content(SdkServer server, String key) {
        synchronized (server.data) {
            JsonElement element = server.data.get(key);
            return element == null ? null : element.deepCopy();
        }
    }

    // Appends the request's fields, with the user name behind its token, to a list in server.data.
    private static void record(SdkServer server, String key, Map<String, String> fields) {
        Map<String, Object> entry = new LinkedHashMap<String, Object>(fields);
        Map<String, Object> user = server.user(fields);
        if (user != null) {
            entry.put("userName", user.get("userName"));
        }
        synchronized (server.data) {
            if (!server.data.has(key)) {
                server.data.add(key, new JsonArray());
            }
            server.data.getAsJsonArray(key).add(GSON.toJsonTree(entry));
        }
    }
}
