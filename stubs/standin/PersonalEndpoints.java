package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.Text.isEmpty;

/**
 * Stand-in for the server's answers for the personal centre, the points and the gift centre (the profile itself
 * is AccountEndpoints'). From data.json: the exclusive coins ("exclusiveCoins"), the gifts ("gifts",
 * each with gift_total codes) and the cost of a points exchange ("points": exchangeCost). In memory:
 * each user's points (the user's "points"), which start as the float menu's points item
 * (module_type "4") in "floatInfo" holds, each gift's codes left (its gift_number) and each user's
 * claimed codes. The trading records are the user's paid orders (PayEndpoints). The vouchers are
 * the pay endpoints': getVoucherPage asks their getVoucherList for the usable ones, which it
 * answers with VoucherInfo's status 1 (unused). Pages count from 1.
 */
public class PersonalEndpoints {
    static void register(final SdkServer server) {
        final Map<String, Integer> codesLeft = new HashMap<>();
        final Map<Object, Map<String, String>> claimed = new HashMap<>();

        on(server, "getExclusiveCoins", fields -> server.user(fields) == null ? SdkServer.fail("2", "请先登录")
                : SdkServer.ok(server.data.get("exclusiveCoins")));

        // start/end ("yyyy-MM-dd", either may be empty) limit the finish dates.
        on(server, "getTradingRecords", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return SdkServer.fail("2", "请先登录");
            }
            String start = fields.get("start");
            String end = fields.get("end");
            List<JsonObject> list = new ArrayList<>();
            for (Map<String, Object> order : PayEndpoints.paidOrders(server, user.get("userName"))) {
                String finishTime = (String) order.get("finishTime");
                String day = finishTime.substring(0, 10);
                if ((isEmpty(start) || day.compareTo(start) >= 0) && (isEmpty(end) || day.compareTo(end) <= 0)) {
                    JsonObject record = new JsonObject();
                    record.addProperty("pid_name", (String) order.get("productName"));
                    record.addProperty("recharge_amount", new BigDecimal(order.get("amount").toString()).stripTrailingZeros().toPlainString());
                    record.addProperty("recharge_username", (String) user.get("userName"));
                    record.addProperty("recharge_sendTime", (String) order.get("sendTime"));
                    record.addProperty("recharge_order", (String) order.get("order"));
                    record.addProperty("recharge_finishTime", finishTime);
                    record.addProperty("bank_name", (String) order.get("bankName"));
                    record.addProperty("is_coin_recharge", "0");
                    list.add(0, record);
                }
            }
            return SdkServer.ok(page(list, fields.get("page"), fields.get("size"), "page", "size"));
        });

        on(server, "getVoucherPage", fields -> {
            if (server.user(fields) == null) {
                return SdkServer.fail("2", "请先登录");
            }
            Map<String, String> query = new HashMap<>();
            query.put("token", fields.get("token"));
            query.put("status", "1");
            query.put("page", fields.get("page"));
            query.put("size", fields.get("pageSize"));
            Map<String, Object> answer = (Map<String, Object>) server.answer("getVoucherList", query);
            for (Map<String, Object> voucher : (List<Map<String, Object>>) ((Map<String, Object>) answer.get("data")).get("list")) {
                voucher.put("voucher_status", 1);
            }
            return answer;
        });

        on(server, "exchangePoints", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return SdkServer.fail("2", "请先登录");
            }
            int cost = server.data.getAsJsonObject("points").get("exchangeCost").getAsInt();
            if (points(server, user) < cost) {
                return SdkServer.fail("1", "积分不足，无法兑换");
            }
            user.put("points", points(server, user) - cost);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("status", "1");
            return SdkServer.ok(info);
        });

        on(server, "getGiftList", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return SdkServer.fail("2", "请先登录");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject gift : objects(server.data.get("gifts"))) {
                list.add(giftView(gift, codesLeft, claimedBy(claimed, user)));
            }
            return SdkServer.ok(page(list, fields.get("page"), fields.get("perPage"), "current_page", "per_page"));
        });

        on(server, "getMyGiftList", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return SdkServer.fail("2", "请先登录");
            }
            Map<String, String> mine = claimedBy(claimed, user);
            List<JsonObject> list = new ArrayList<>();
            for (String giftId : mine.keySet()) {
                list.add(giftView(gift(server, giftId), codesLeft, mine));
            }
            return SdkServer.ok(page(list, fields.get("page"), fields.get("perPage"), "current_page", "per_page"));
        });

        on(server, "getGiftDetails", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return SdkServer.fail("2", "请先登录");
            }
            JsonObject gift = gift(server, fields.get("giftId"));
            return gift == null ? SdkServer.fail("1", "礼包不存在")
                    : SdkServer.ok(giftView(gift, codesLeft, claimedBy(claimed, user)));
        });

        on(server, "getGift", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return SdkServer.fail("2", "请先登录");
            }
            JsonObject gift = gift(server, fields.get("giftId"));
            if (gift == null) {
                return SdkServer.fail("1", "礼包不存在");
            }
            String giftId = gift.get("gift_id").getAsString();
            Map<String, String> mine = claimedBy(claimed, user);
            if (mine.containsKey(giftId)) {
                return SdkServer.fail("1", "您已领取过该礼包");
            }
            int left = left(gift, codesLeft);
            if (left <= 0) {
                return SdkServer.fail("1", "礼包已领完");
            }
            codesLeft.put(giftId, left - 1);
            String code = giftId + "-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
            mine.put(giftId, code);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("gift_key", code);
            answer.put("gift_method", gift.get("gift_method").getAsString());
            return SdkServer.ok(answer);
        });
    }

    // Each of these endpoints answers one request at a time.
    private static void on(SdkServer server, String method, SdkServer.Endpoint endpoint) {
        server.on(method, fields -> {
            synchronized (PersonalEndpoints.class) {
                return endpoint.answer(fields);
            }
        });
    }

    // The user's points; until an exchange, those the data's float menu points item holds.
    static synchronized int points(SdkServer server, Map<String, Object> user) {
        if (!user.containsKey("points")) {
            int start = 0;
            for (JsonObject item : objects(server.data.getAsJsonObject("floatInfo").get("floatBallAnother"))) {
                if ("4".equals(item.get("module_type").getAsString()) && item.has("integral")) {
                    start = item.get("integral").getAsInt();
                }
            }
            user.put("points", start);
        }
        return (Integer) user.get("points");
    }

    // A gift with its codes left, whether the user has claimed it and, if so, the user's code.
    private static JsonObject giftView(JsonObject gift, Map<String, Integer> codesLeft, Map<String, String> mine) {
        JsonObject view = gift.deepCopy();
        String giftId = gift.get("gift_id").getAsString();
        view.addProperty("gift_number", String.valueOf(left(gift, codesLeft)));
        view.addProperty("userGetStatus", mine.containsKey(giftId));
        if (mine.containsKey(giftId)) {
            view.addProperty("gift_key", mine.get(giftId));
        }
        return view;
    }

    private static int left(JsonObject gift, Map<String, Integer> codesLeft) {
        String giftId = gift.get("gift_id").getAsString();
        return codesLeft.containsKey(giftId) ? codesLeft.get(giftId) : gift.get("gift_total").getAsInt();
    }

    private static JsonObject gift(SdkServer server, String giftId) {
        for (JsonObject gift : objects(server.data.get("gifts"))) {
            if (gift.get("gift_id").getAsString().equals(giftId)) {
                return gift;
            }
        }
        return null;
    }

    private static Map<String, String> claimedBy(Map<Object, Map<String, String>> claimed, Map<String, Object> user) {
        if (!claimed.containsKey(user.get("userName"))) {
            claimed.put(user.get("userName"), new LinkedHashMap<String, String>());
        }
        return claimed.get(user.get("userName"));
    }

    // Copies of the objects of a JSON array (none when it is absent).
    private static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement element : array.getAsJsonArray()) {
                list.add(element.getAsJsonObject().deepCopy());
            }
        }
        return list;
    }

    // One page of a list, with its total and the paging under the given names.
    private static Map<String, Object> page(List<JsonObject> list, String page, String size, String pageKey, String sizeKey) {
        int pageNumber = Math.max(1, number(page));
        int pageSize = Math.max(1, number(size));
        JsonArray rows = new JsonArray();
        for (JsonObject row : list.subList(Math.min(list.size(), (pageNumber - 1) * pageSize), Math.min(list.size(), pageNumber * pageSize))) {
            rows.add(row);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(pageKey, pageNumber);
        answer.put(sizeKey, pageSize);
        answer.put("total", list.size());
        answer.put("list", rows);
        return answer;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return 0;
        }
    }
}
