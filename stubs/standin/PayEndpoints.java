package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.Text.isEmpty;

/**
 * Stand-in for the server's pay answers. Orders live in memory (server.orders) by order number: each
 * carries its amount, product, owner, the pay type and voucher of its last placement, its state
 * ("unpaid" or "paid") and its times ("yyyy-MM-dd HH:mm:ss": made, paid).
 * Pay types come from data.json's "payList" (paybank "alipay": in-app Alipay; "wxmini": WeChat mini
 * program, whose ids come from "miniProgram"; "h5" and others: a pay URL), each user's vouchers
 * start as a copy of "vouchers", and the online report interval is "onlineRate" (minutes).
 * A voucher's voucher_status: 0 usable, 1 used, 2 expired, 3 in use (held by an unpaid order),
 * 4 not yet valid. The pay URL is this server's "payPage"; posting "order" to it is the channel
 * paying that order in full (tests call it as the player's payment).
 */
public class PayEndpoints {
    private static final Gson GSON = new Gson();

    static void register(final SdkServer server) {
        final Map<String, Map<String, Object>> orders = server.orders;
        final Map<String, List<Map<String, Object>>> vouchers = new LinkedHashMap<>();
        final int[] counter = {0};

        // Release builds: the aggregate platform's order, from the game's PayOrderInfo.
        on(server, "createOrder", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return SdkServer.fail("2", "请先登录");
            }
            JsonObject info = GSON.fromJson(fields.get("orderInfo"), JsonObject.class);
            double amount = info.has("amount") ? info.get("amount").getAsDouble() : 0;
            if (amount <= 0) {
                return SdkServer.fail("1", "订单金额错误");
            }
            String id = "D" + System.currentTimeMillis() + (++counter[0]);
            newOrder(orders, id, user, amount);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("orderid", id);
            return SdkServer.ok(answer);
        });

        // The pay centre's content for an order: made here unless createOrder made it.
        on(server, "preOrder", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return SdkServer.fail("2", "请先登录");
            }
            String id = fields.get("order");
            double amount = parse(fields.get("amount"));
            if (isEmpty(id) || amount <= 0) {
                return SdkServer.fail("1", "订单信息错误");
            }
            Map<String, Object> order = orders.get(id);
            if (order == null) {
                order = newOrder(orders, id, user, amount);
            } else if (!user.get("userName").equals(order.get("userName")) || (double) order.get("amount") != amount) {
                return SdkServer.fail("1", "订单信息不一致");
            } else if ("paid".equals(order.get("state"))) {
                return SdkServer.fail("1", "订单已支付");
            }
            order.put("productName", fields.get("productName"));
            Map<String, Object> info = new LinkedHashMap<>();
            for (String key : new String[]{"order", "productName", "serverNum", "serverName", "playerId", "playerName", "extra"}) {
                info.put(key, fields.get(key));
            }
            info.put("amount", amount);
            info.put("payAmount", amount);
            info.put("orderSign", order.get("orderSign"));
            info.put("payList", server.data.get("payList"));
            info.put("miniProgram", server.data.get("miniProgram"));
            List<Map<String, Object>> usable = new ArrayList<>();
            for (Map<String, Object> voucher : vouchersOf(server, vouchers, user)) {
                if (status(voucher) == 0) {
                    usable.add(voucher);
                }
            }
            info.put("voucherList", usable);
            return SdkServer.ok(info);
        });

        // The chosen pay type and voucher for an order; answers the pay parameters of its route.
        on(server, "placeOrder", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return SdkServer.fail("2", "请先登录");
            }
            JsonObject payInfo = GSON.fromJson(fields.get("payInfo"), JsonObject.class);
            Map<String, Object> order = orders.get(text(payInfo, "order"));
            if (order == null || !user.get("userName").equals(order.get("userName"))
                    || !order.get("orderSign").equals(text(payInfo, "orderSign"))) {
                return SdkServer.fail("1", "订单不存在");
            }
            if ("paid".equals(order.get("state"))) {
                return SdkServer.fail("1", "订单已支付");
            }
            String bank = text(payInfo, "bank");
            if (payName(server, bank) == null) {
                return SdkServer.fail("1", "不支持的支付方式");
            }
            double amount = (double) order.get("amount");
            Map<String, Object> voucher = null;
            if (payInfo.has("useVoucher") && payInfo.get("useVoucher").getAsBoolean()) {
                for (Map<String, Object> candidate : vouchersOf(server, vouchers, user)) {
                    if (candidate.get("voucher_key").equals(text(payInfo, "vouKey"))
                            && (status(candidate) == 0 || candidate == order.get("voucher"))) {
                        voucher = candidate;
                    }
                }
                if (voucher == null) {
                    return SdkServer.fail("1", "代金券不可用");
                }
                if (parse((String) voucher.get("type_Minimum")) > amount) {
                    return SdkServer.fail("1", "此代金券满" + voucher.get("type_Minimum") + "元可用");
                }
            }
            // The voucher held by an earlier placement goes back to the player.
            Map<String, Object> held = (Map<String, Object>) order.get("voucher");
            if (held != null) {
                held.put("voucher_status", 0);
            }
            if (voucher != null) {
                voucher.put("voucher_status", 3);
            }
            double payAmount = Math.max(0, amount - (voucher == null ? 0 : parse((String) voucher.get("type_amount"))));
            order.put("voucher", voucher);
            order.put("bank", bank);
            order.put("payAmount", payAmount);
            Map<String, Object> params = new LinkedHashMap<>();
            if ("alipay".equals(bank)) {
                params.put("internalPay", "1");
                String orderInfo = "out_trade_no=" + order.get("order") + "&total_amount="
                        + String.format("%.2f", payAmount) + "&subject=" + text(payInfo, "productName");
                params.put("orderInfo", Base64.getEncoder().encodeToString(orderInfo.getBytes(StandardCharsets.UTF_8)));
            } else {
                params.put("internalPay", "0");
                params.put("payUrl", server.url() + "/payPage?order=" + order.get("order"));
            }
            return SdkServer.ok(params);
        });

        // The pay channel: the order is paid and its voucher used.
        on(server, "payPage", fields -> {
            Map<String, Object> order = orders.get(fields.get("order"));
            if (order == null) {
                return SdkServer.fail("1", "订单不存在");
            }
            order.put("state", "paid");
            order.put("finishTime", now());
            Map<String, Object> voucher = (Map<String, Object>) order.get("voucher");
            if (voucher != null) {
                voucher.put("voucher_status", 1);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("order", order.get("order"));
            answer.put("payAmount", order.get("payAmount"));
            return SdkServer.ok(answer);
        });

        on(server, "queryOrder", fields -> {
            Map<String, Object> user = server.user(fields);
            Map<String, Object> order = orders.get(fields.get("orderId"));
            if (user == null || order == null || !user.get("userName").equals(order.get("userName"))) {
                return SdkServer.fail("1", "订单不存在");
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("isSuccess", "paid".equals(order.get("state")) ? "1" : "0");
            return SdkServer.ok(result);
        });

        // Two forms: "orderNo" gives the vouchers usable for that order; "status" ("1" usable,
        // "2" unusable, else all) with "page" (from 1) and "size" gives a page of the player's.
        on(server, "getVoucherList", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return SdkServer.fail("2", "请先登录");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> answer = new LinkedHashMap<>();
            if (fields.containsKey("orderNo")) {
                Map<String, Object> order = orders.get(fields.get("orderNo"));
                if (order == null || !user.get("userName").equals(order.get("userName"))) {
                    return SdkServer.fail("1", "订单不存在");
                }
                for (Map<String, Object> voucher : vouchersOf(server, vouchers, user)) {
                    if (status(voucher) == 0 && parse((String) voucher.get("type_Minimum")) <= (double) order.get("amount")) {
                        list.add(new LinkedHashMap<>(voucher));
                    }
                }
                answer.put("list", list);
                answer.put("total", list.size());
                return SdkServer.ok(answer);
            }
            String status = fields.get("status");
            for (Map<String, Object> voucher : vouchersOf(server, vouchers, user)) {
                if ("1".equals(status) ? status(voucher) == 0 : !"2".equals(status) || status(voucher) != 0) {
                    list.add(new LinkedHashMap<>(voucher));
                }
            }
            int page = Math.max(1, (int) parse(fields.get("page")));
            int size = Math.max(1, (int) parse(fields.get("size")));
            answer.put("list", list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size)));
            answer.put("total", list.size());
            return SdkServer.ok(answer);
        });

        // The real-name online heartbeat: data is the JSON of realName, idCard and time, sign its
        // MD5 hex. Each report is kept in server.data's "onlineReports".
        on(server, "uploadRate", fields -> {
            String error = onlineReport(server, "uploadRate", fields);
            if (error != null) {
                return SdkServer.fail("1", error);
            }
            Map<String, Object> rate = new LinkedHashMap<>();
            rate.put("onlineRate", server.data.has("onlineRate") ? server.data.get("onlineRate").getAsString() : "5");
            return SdkServer.ok(rate);
        });
        on(server, "uploadRateFallback", fields -> {
            String error = onlineReport(server, "uploadRateFallback", fields);
            return error == null ? SdkServer.ok(null) : SdkServer.fail("1", error);
        });
    }

    // Each pay endpoint answers one request at a time.
    private static void on(SdkServer server, String method, SdkServer.Endpoint endpoint) {
        server.on(method, fields -> {
            synchronized (PayEndpoints.class) {
                return endpoint.answer(fields);
            }
        });
    }

    private static Map<String, Object> newOrder(Map<String, Map<String, Object>> orders, String id,
            Map<String, Object> user, double amount) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order", id);
        order.put("userName", user.get("userName"));
        order.put("amount", amount);
        order.put("payAmount", amount);
        order.put("orderSign", UUID.randomUUID().toString());
        order.put("state", "unpaid");
        order.put("sendTime", now());
        orders.put(id, order);
        return order;
    }

    // The user's paid orders, as copies.
    static synchronized List<Map<String, Object>> paidOrders(SdkServer server, Object userName) {
        List<Map<String, Object>> paid = new ArrayList<>();
        for (Map<String, Object> order : server.orders.values()) {
            if ("paid".equals(order.get("state")) && userName.equals(order.get("userName"))) {
                Map<String, Object> copy = new LinkedHashMap<>(order);
                copy.put("bankName", payName(server, (String) order.get("bank")));
                paid.add(copy);
            }
        }
        return paid;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static List<Map<String, Object>> vouchersOf(SdkServer server, Map<String, List<Map<String, Object>>> vouchers,
            Map<String, Object> user) {
        String userName = (String) user.get("userName");
        if (!vouchers.containsKey(userName)) {
            JsonElement start = server.data.get("vouchers");
            List<Map<String, Object>> own = start == null ? new ArrayList<Map<String, Object>>()
                    : GSON.<List<Map<String, Object>>>fromJson(start, new TypeToken<List<Map<String, Object>>>() {
                    }.getType());
            for (Map<String, Object> voucher : own) {
                voucher.put("voucher_status", ((Number) voucher.get("voucher_status")).intValue());
            }
            vouchers.put(userName, own);
        }
        return vouchers.get(userName);
    }

    private static int status(Map<String, Object> voucher) {
        return (Integer) voucher.get("voucher_status");
    }

    // The name of the pay type, or null when there is no such type.
    private static String payName(SdkServer server, String bank) {
        JsonElement payList = server.data.get("payList");
        if (payList != null && bank != null) {
            for (JsonElement payType : payList.getAsJsonArray()) {
                if (bank.equals(text(payType.getAsJsonObject(), "paybank"))) {
                    return text(payType.getAsJsonObject(), "payname");
                }
            }
        }
        return null;
    }

    // Null when the report holds; else what is wrong with it.
    private static String onlineReport(SdkServer server, String method, Map<String, String> fields) {
        if (server.user(fields) == null) {
            return "请先登录";
        }
        String data = fields.get("data");
        if (isEmpty(data) || !md5(data).equals(fields.get("sign"))) {
            return "签名错误";
        }
        JsonObject report = GSON.fromJson(data, JsonObject.class);
        if (isEmpty(text(report, "realName")) || isEmpty(text(report, "idCard"))) {
            return "实名信息为空";
        }
        report.addProperty("userName", (String) server.user(fields).get("userName"));
        report.addProperty("method", method);
        if (!server.data.has("onlineReports")) {
            server.data.add("onlineReports", new JsonArray());
        }
        server.data.getAsJsonArray("onlineReports").add(report);
        return null;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    private static double parse(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            return 0;
        }
    }
}
