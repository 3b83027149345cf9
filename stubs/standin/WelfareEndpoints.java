package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the server's welfare centre (float module "9"). The roles are those the game
 * submitted for the user (getAdData's records in server.data's "adRoles"). Activities, gears,
 * issues, selectable items and title templates come from data.json's "welfare" key; each role's
 * issues (copied from the data on first use, each activation code the role's own), each user's
 * item choices, title applications and server-name applications live in memory. The values agree
 * with the pages' constants: activeType 15 is the item choice, 16 the title and 17 the server-name
 * application; pages start at 1; issueStatus 0 waiting, 1 issuing, 2 issued, 3 failed; a new
 * application has status 0 (waiting for review). platId, originalGamePid, channel and the title
 * list's typeId are not looked at. A failed apply answers with the message in errMsg and errcMsg.
 */
public class WelfareEndpoints {
    private static final Gson GSON = new Gson();
    private static final int ISSUING = 1;
    private static final int ISSUED = 2;
    private static final int FAILED = 3;

    /** One user's welfare state; issues by "serverId/roleId". */
    private static class UserWelfare {
        final Map<String, List<JsonObject>> roleIssues = new LinkedHashMap<>();
        final List<String> itemApplies = new ArrayList<>();
        final List<Map<String, Object>> titles = new ArrayList<>();
        final List<Map<String, Object>> serverNames = new ArrayList<>();

        synchronized List<JsonObject> issues(JsonObject welfare, String serverId, String roleId) {
            return roleIssues.computeIfAbsent(serverId + "/" + roleId, key -> {
                List<JsonObject> copies = new ArrayList<>();
                for (JsonElement issue : array(welfare, "issues")) {
                    JsonObject copy = issue.getAsJsonObject().deepCopy();
                    if (copy.has("activationCodes")) {
                        copy.addProperty("activationCodes", UUID.randomUUID().toString().substring(0, 8).toUpperCase());
                    }
                    copies.add(copy);
                }
                return copies;
            });
        }

        // The issues of the roles whose "serverId/roleId" starts with prefix ("" for every role).
        synchronized List<JsonObject> issuesOfRoles(String prefix) {
            List<JsonObject> issues = new ArrayList<>();
            roleIssues.forEach((role, list) -> {
                if (role.startsWith(prefix)) {
                    issues.addAll(list);
                }
            });
            return issues;
        }
    }

    public static void register(final SdkServer server) {
        final JsonObject welfare = server.data.has("welfare") ? server.data.getAsJsonObject("welfare") : new JsonObject();
        final Map<String, UserWelfare> states = new HashMap<>();

        // Each submitted role once, with its latest names.
        server.on("getRoleList", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return notLoggedIn();
            }
            Map<String, Map<String, String>> roles = new LinkedHashMap<>();
            synchronized (server.data) {
                for (JsonElement element : array(server.data, "adRoles")) {
                    JsonObject record = element.getAsJsonObject();
                    if (record.has("userName") && record.get("userName").getAsString().equals(user.get("userName"))) {
                        JsonObject roleInfo = GSON.fromJson(record.get("roleInfo").getAsString(), JsonObject.class);
                        Map<String, String> role = new LinkedHashMap<>();
                        role.put("role_id", roleInfo.get("roleId").getAsString());
                        role.put("role_name", roleInfo.get("roleName").getAsString());
                        role.put("server_name", roleInfo.get("serverName").getAsString());
                        role.put("server_num", roleInfo.get("serverId").getAsString());
                        roles.put(role.get("server_num") + "/" + role.get("role_id"), role);
                    }
                }
            }
            return SdkServer.ok(roles.values());
        });

        server.on("getWelfareCenter", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return notLoggedIn();
            }
            if (!String.valueOf(user.get("userId")).equals(fields.get("userId"))) {
                return SdkServer.fail("0", "用户信息不匹配");
            }
            // state and back are the filters the page sends (0 and 0); the list is the same for any.
            JsonArray activities = array(welfare, "activities");
            return SdkServer.ok(page(activities, 1, activities.size()));
        });

        server.on("getRebateDetail", fields -> {
            if (server.user(fields) == null) {
                return notLoggedIn();
            }
            JsonObject activity = activity(welfare, intField(fields, "appId"));
            return activity == null ? SdkServer.fail("0", "活动不存在") : SdkServer.ok(activity);
        });

        server.on("getRebateGearList", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return notLoggedIn();
            }
            JsonObject body = GSON.fromJson(fields.get("body"), JsonObject.class);
            JsonObject activity = activity(welfare, body.get("activeId").getAsInt());
            if (activity == null) {
                return SdkServer.fail("0", "活动不存在");
            }
            UserWelfare state = state(states, welfare, user);
            JsonArray gears = new JsonArray();
            for (JsonElement element : array(welfare, "gears")) {
                JsonObject gear = element.getAsJsonObject().deepCopy();
                if (gear.get("activeId").getAsInt() != activity.get("activeId").getAsInt()) {
                    continue;
                }
                gear.add("activeType", activity.get("activeType"));
                gear.add("activeTypeName", activity.get("activeTypeName"));
                // The issue counts follow the role's issues of this gear.
                int[] counts = new int[4];
                for (JsonObject issue : state.issues(welfare, body.get("serverId").getAsString(), body.get("roleId").getAsString())) {
                    if (issue.get("gearId").getAsInt() == gear.get("gearId").getAsInt()) {
                        counts[issue.get("issueStatus").getAsInt()]++;
                    }
                }
                gear.addProperty("unIssueCount", counts[0]);
                gear.addProperty("ingIssueCount", counts[ISSUING]);
                gear.addProperty("successIssueCount", counts[ISSUED]);
                gear.addProperty("failIssueCount", counts[FAILED]);
                gears.add(gear);
            }
            return SdkServer.ok(page(gears, body.get("currentPage").getAsInt(), body.get("pageSize").getAsInt()));
        });

        server.on("getRebateIssueList", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return notLoggedIn();
            }
            JsonObject body = GSON.fromJson(fields.get("body"), JsonObject.class);
            JsonArray issues = new JsonArray();
            for (JsonObject issue : state(states, welfare, user).issues(welfare, body.get("serverId").getAsString(),
                    body.get("roleId").getAsString())) {
                if (issue.get("gearId").getAsInt() == body.get("gearId").getAsInt()
                        && issue.get("issueStatus").getAsInt() == body.get("issueStatus").getAsInt()) {
                    issues.add(issue);
                }
            }
            return SdkServer.ok(page(issues, body.get("currentPage").getAsInt(), body.get("pageSize").getAsInt()));
        });

        // Claims an issuing activation code: it becomes issued.
        server.on("claimActivationCode", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return notLoggedIn();
            }
            String code = fields.get("activationCode");
            for (JsonObject issue : state(states, welfare, user).issuesOfRoles("")) {
                if (issue.has("activationCodes") && issue.get("activationCodes").getAsString().equals(code)) {
                    if (issue.get("issueStatus").getAsInt() != ISSUING) {
                        return SdkServer.fail("0", "该激活码已领取");
                    }
                    issue.addProperty("issueStatus", ISSUED);
                    issue.addProperty("updateTime", now());
                    Map<String, Object> claimed = new LinkedHashMap<>();
                    claimed.put("list", new String[]{code});
                    return SdkServer.ok(claimed);
                }
            }
            return SdkServer.fail("0", "激活码不存在");
        });

        // Issues again the failed issues of the activities of that type, of the user's roles in the zone.
        server.on("oneKeyRepublish", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return notLoggedIn();
            }
            int type = intField(fields, "type");
            int count = 0;
            for (JsonObject issue : state(states, welfare, user).issuesOfRoles(fields.get("serverId") + "/")) {
                JsonObject gear = gear(welfare, issue.get("gearId").getAsInt());
                JsonObject activity = activity(welfare, gear.get("activeId").getAsInt());
                if (issue.get("issueStatus").getAsInt() == FAILED && activity.get("activeType").getAsInt() == type) {
                    issue.addProperty("issueStatus", ISSUING);
                    issue.addProperty("remark", "重新发放中");
                    count++;
                }
            }
            if (count == 0) {
                return SdkServer.fail("0", "没有发放失败的记录");
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("count", count);
            return SdkServer.ok(result);
        });

        server.on("getWelfareMaxValue", fields -> server.user(fields) == null ? notLoggedIn()
                : SdkServer.ok(welfare.get("items")));

        // items is a JSON array of {rebateGearPropId, selectNum}; extra names the role.
        server.on("submitItemApply", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return notLoggedIn();
            }
            UserWelfare state = state(states, welfare, user);
            String key = fields.get("type") + "/" + fields.get("extra");
            if (state.itemApplies.contains(key)) {
                return SdkServer.fail("0", "该角色已申请过道具自选");
            }
            JsonObject items = welfare.getAsJsonObject("items");
            double total = 0;
            int chosen = 0;
            for (JsonElement element : GSON.fromJson(fields.get("items"), JsonArray.class)) {
                JsonObject choice = element.getAsJsonObject();
                JsonObject prop = prop(items, choice.get("rebateGearPropId").getAsInt());
                int selectNum = choice.get("selectNum").getAsInt();
                if (prop == null) {
                    return SdkServer.fail("0", "道具不存在");
                }
                if (selectNum > prop.get("propNum").getAsInt()) {
                    return SdkServer.fail("0", prop.get("propName").getAsString() + "超出可选数量");
                }
                total += selectNum * prop.get("propValue").getAsDouble();
                chosen += selectNum;
            }
            if (chosen == 0) {
                return SdkServer.fail("0", "请选择道具");
            }
            if (total > items.get("maxValue").getAsDouble()) {
                return SdkServer.fail("0", "所选道具超出可选价值");
            }
            state.itemApplies.add(key);
            return SdkServer.ok(null);
        });

        server.on("getRebateTitleList", fields -> server.user(fields) == null ? notLoggedIn()
                : SdkServer.ok(page(array(welfare, "titles"), intField(fields, "page"), intField(fields, "pageSize"))));

        // Title application: nameType is the template id, serviceName the title.
        server.on("applyServiceName", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return notLoggedIn();
            }
            JsonObject template = null;
            for (JsonElement element : array(welfare, "titles")) {
                if (element.getAsJsonObject().get("tempId").getAsInt() == intField(fields, "nameType")) {
                    template = element.getAsJsonObject();
                }
            }
            if (template == null) {
                return SdkServer.fail("0", "称号模板不存在");
            }
            UserWelfare state = state(states, welfare, user);
            for (Map<String, Object> title : state.titles) {
                if (title.get("serverId").equals(fields.get("serverId")) && title.get("roleId").equals(fields.get("roleId"))
                        && Integer.valueOf(0).equals(title.get("status"))) {
                    return SdkServer.fail("0", "已有审核中的称号申请");
                }
            }
            Map<String, Object> title = new LinkedHashMap<>();
            title.put("serverId", fields.get("serverId"));
            title.put("roleId", fields.get("roleId"));
            title.put("titleName", fields.get("serviceName"));
            title.put("titleTempName", template.get("titleTempName").getAsString());
            title.put("titlePicture", template.has("titlePicture") ? template.get("titlePicture").getAsString() : null);
            title.put("applyTime", now());
            title.put("status", 0);
            state.titles.add(0, title);
            return SdkServer.ok(null);
        });

        // The user's title applications in the zone.
        server.on("getCustomizeTitleList", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return notLoggedIn();
            }
            List<Map<String, Object>> titles = new ArrayList<>();
            for (Map<String, Object> title : state(states, welfare, user).titles) {
                if (title.get("serverId").equals(fields.get("zoneId"))) {
                    titles.add(title);
                }
            }
            return SdkServer.ok(page(GSON.toJsonTree(titles).getAsJsonArray(), intField(fields, "page"),
                    intField(fields, "pageNum")));
        });

        // Server naming: a name any user has applied for is taken.
        server.on("applyServerName", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return notLoggedIn();
            }
            String name = fields.get("newZoneName");
            for (UserWelfare other : states.values()) {
                for (Map<String, Object> serverName : other.serverNames) {
                    if (serverName.get("aliasServerName").equals(name)) {
                        return SdkServer.fail("0", "该区服名称已被申请");
                    }
                }
            }
            UserWelfare state = state(states, welfare, user);
            Map<String, Object> serverName = new LinkedHashMap<>();
            serverName.put("serverId", fields.get("zoneId"));
            serverName.put("aliasServerName", name);
            serverName.put("applyTime", now());
            serverName.put("status", 0);
            state.serverNames.add(0, serverName);
            return SdkServer.ok(null);
        });

        // The user's server-name applications in the zone, whose names contain nameLike.
        server.on("getServiceNameList", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return notLoggedIn();
            }
            String nameLike = fields.containsKey("nameLike") ? fields.get("nameLike") : "";
            List<Map<String, Object>> names = new ArrayList<>();
            for (Map<String, Object> serverName : state(states, welfare, user).serverNames) {
                if (serverName.get("serverId").equals(fields.get("serverId"))
                        && ((String) serverName.get("aliasServerName")).contains(nameLike)) {
                    names.add(serverName);
                }
            }
            return SdkServer.ok(page(GSON.toJsonTree(names).getAsJsonArray(), intField(fields, "page"),
                    intField(fields, "pageSize")));
        });
    }

    private static Map<String, Object> notLoggedIn() {
        return SdkServer.fail("0", "请先登录");
    }

    private static synchronized UserWelfare state(Map<String, UserWelfare> states, JsonObject welfare,
            Map<String, Object> user) {
        String userName = String.valueOf(user.get("userName"));
        UserWelfare state = states.get(userName);
        if (state == null) {
            state = new UserWelfare();
            states.put(userName, state);
        }
        return state;
    }

    private static JsonArray array(JsonObject welfare, String key) {
        return welfare.has(key) ? welfare.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject activity(JsonObject welfare, int activeId) {
        return find(array(welfare, "activities"), "activeId", activeId);
    }

    private static JsonObject gear(JsonObject welfare, int gearId) {
        return find(array(welfare, "gears"), "gearId", gearId);
    }

    private static JsonObject prop(JsonObject items, int propId) {
        for (JsonElement day : items.getAsJsonArray("list")) {
            JsonObject prop = find(day.getAsJsonObject().getAsJsonArray("propList"), "rebateGearPropId", propId);
            if (prop != null) {
                return prop;
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray list, String key, int id) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get(key).getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    // One page (from 1) of the list, with the whole list's count.
    private static Map<String, Object> page(JsonArray list, int page, int pageSize) {
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * pageSize; i >= 0 && i < list.size() && i < page * pageSize; i++) {
            items.add(list.get(i));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("count", list.size());
        result.put("list", items);
        return result;
    }

    private static int intField(Map<String, String> fields, String name) {
        return Integer.parseInt(fields.get(name));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
