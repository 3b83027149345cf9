package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the float-menu side of the server: the float ball and its menu (getFloatBall), the
 * service centre and its FAQ search, notices, the top message and the red dots. Content comes from
 * data.json ("floatInfo", "serviceCenter", "faq", "notices", "topContent"). The red dots a user has seen
 * are kept in memory per user; getFloatBall leaves their dotTag out and gives the points item
 * (module_type "4") the user's points.
 */
class WebEndpoints {
    private static final Gson GSON = new Gson();
    private static final int PAGE_SIZE = 10;

    private final SdkServer server;
    private final Map<Object, Set<String>> seenDots = new HashMap<>();

    private WebEndpoints(SdkServer server) {
        this.server = server;
    }

    static void register(SdkServer server) {
        WebEndpoints endpoints = new WebEndpoints(server);
        server.on("getFloatBall", endpoints::floatBall);
        server.on("getServiceCenter", endpoints::serviceCenter);
        server.on("queryServices", endpoints::queryServices);
        server.on("getNoticeList", endpoints::notices);
        server.on("getTopContent", endpoints::topContent);
        server.on("updateRedDot", endpoints::updateRedDot);
        server.on("updateRedDotBasic", endpoints::updateRedDotBasic);
    }

    private synchronized Object floatBall(Map<String, String> fields) {
        Map<String, Object> user = server.user(fields);
        if (user == null) {
            return SdkServer.fail("-1", "请先登录");
        }
        if (!server.data.has("floatInfo")) {
            return SdkServer.ok(null);
        }
        JsonObject floatInfo = server.data.get("floatInfo").deepCopy().getAsJsonObject();
        Set<String> seen = seenDots.getOrDefault(user.get("userName"), new HashSet<>());
        for (JsonElement item : floatInfo.getAsJsonArray("floatBallAnother")) {
            JsonElement dotTag = item.getAsJsonObject().get("dotTag");
            if (dotTag != null && seen.contains(dotTag.getAsString())) {
                item.getAsJsonObject().remove("dotTag");
            }
            if ("4".equals(item.getAsJsonObject().get("module_type").getAsString())) {
                item.getAsJsonObject().addProperty("integral", String.valueOf(PersonalEndpoints.points(server, user)));
            }
        }
        return SdkServer.ok(floatInfo);
    }

    // The service type and its description, with the FAQ groups.
    private Object serviceCenter(Map<String, String> fields) {
        if (!server.data.has("serviceCenter")) {
            return SdkServer.ok(null);
        }
        JsonObject serviceCenter = server.data.get("serviceCenter").deepCopy().getAsJsonObject();
        serviceCenter.add("faqList", faq());
        return SdkServer.ok(serviceCenter);
    }

    /**
     * FAQ search: the questions whose text holds the keyword, from the groups named in tags (all
     * when none), PAGE_SIZE a page from page 1, each with its group's typeName.
     */
    private Object queryServices(Map<String, String> fields) {
        String keyword = fields.getOrDefault("keyword", "");
        List<?> tags = fields.containsKey("tags") ? GSON.fromJson(fields.get("tags"), List.class) : new ArrayList<>();
        int page = Math.max(1, Integer.parseInt(fields.getOrDefault("page", "1")));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement group : faq()) {
            String typeName = group.getAsJsonObject().get("typeName").getAsString();
            if (!tags.isEmpty() && !tags.contains(typeName)) {
                continue;
            }
            for (JsonElement question : group.getAsJsonObject().getAsJsonArray("questions")) {
                if (question.getAsJsonObject().get("question").getAsString().contains(keyword)) {
                    question.getAsJsonObject().addProperty("typeName", typeName);
                    found.add(question.getAsJsonObject());
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page", page);
        data.put("total", found.size());
        data.put("list", found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE), Math.min(found.size(), page * PAGE_SIZE)));
        return SdkServer.ok(data);
    }

    private Object notices(Map<String, String> fields) {
        return SdkServer.ok(server.data.has("notices") ? server.data.get("notices") : new JsonArray());
    }

    private Object topContent(Map<String, String> fields) {
        return SdkServer.ok(server.data.get("topContent"));
    }

    // Marks one red dot (redDotId, a menu item's dotTag) seen by the user.
    private synchronized Object updateRedDot(Map<String, String> fields) {
        Map<String, Object> user = checkUser(fields);
        if (user == null) {
            return SdkServer.fail("-1", "请先登录");
        }
        seenDots.computeIfAbsent(user.get("userName"), k -> new HashSet<>()).add(fields.get("redDotId"));
        return SdkServer.ok(null);
    }

    // Marks every red dot of the float menu seen by the user.
    private synchronized Object updateRedDotBasic(Map<String, String> fields) {
        Map<String, Object> user = checkUser(fields);
        if (user == null) {
            return SdkServer.fail("-1", "请先登录");
        }
        Set<String> seen = seenDots.computeIfAbsent(user.get("userName"), k -> new HashSet<>());
        if (server.data.has("floatInfo")) {
            for (JsonElement item : server.data.getAsJsonObject("floatInfo").getAsJsonArray("floatBallAnother")) {
                if (item.getAsJsonObject().has("dotTag")) {
                    seen.add(item.getAsJsonObject().get("dotTag").getAsString());
                }
            }
        }
        return SdkServer.ok(null);
    }

    // The token's user, when the userId sent is that user's.
    private Map<String, Object> checkUser(Map<String, String> fields) {
        Map<String, Object> user = server.user(fields);
        return user != null && String.valueOf(user.get("userId")).equals(fields.get("userId")) ? user : null;
    }

    private JsonArray faq() {
        return server.data.has("faq") ? server.data.get("faq").deepCopy().getAsJsonArray() : new JsonArray();
    }
}
