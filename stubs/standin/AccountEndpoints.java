package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static standin.Text.isEmpty;

/**
 * Stand-in for the server's answers for accounts: register, the logins, deep login, codes, password reset,
 * user data, real name, phone binding, cancellation and ban records. Accounts live in
 * server.users (by user name, with UserInfo's field names), tokens in server.tokens; the last code
 * sent to each phone is kept here (lastCode). Ban records come from data.json's "bannedMessages"
 * (entries with the user's "userName").
 */
public class AccountEndpoints {
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();

    /** The last code sent to a phone, or null. */
    public static String lastCode(String phone) {
        return CODES.get(phone);
    }

    static void register(final SdkServer server) {
        CODES.clear();
        // When each account in cancellation asked for it, and the other_* contact data by user name.
        final Map<String, Long> cancelTimes = new HashMap<>();
        final Map<String, Map<String, Object>> otherInfos = new HashMap<>();

        on(server, "register", fields -> create(server, fields.get("username"), fields.get("password"), null));
        on(server, "registerWithExtCode", fields -> {
            if (!codeMatches(fields.get("username"), fields.get("extCode"))) {
                return SdkServer.fail("1", "验证码错误");
            }
            return create(server, fields.get("username"), fields.get("password"), fields.get("username"));
        });
        on(server, "loginByAccount", fields -> {
            Map<String, Object> user = find(server, fields.get("account"));
            if (user == null) {
                return SdkServer.fail("1", "账号不存在");
            }
            if (!String.valueOf(user.get("password")).equals(fields.get("password"))) {
                return SdkServer.fail("1", "密码错误");
            }
            return login(server, user, true);
        });
        on(server, "loginBySavedAccount", fields -> {
            Map<String, Object> user = find(server, fields.get("account"));
            if (user == null || fields.get("accessToken") == null || !fields.get("accessToken").equals(user.get("accessToken"))) {
                return SdkServer.fail("1", "登录已失效，请重新登录");
            }
            return login(server, user, false);
        });
        on(server, "loginByBoxToken", fields -> {
            Map<String, Object> user = server.users.get(fields.get("userName"));
            if (user == null || fields.get("boxToken") == null || !fields.get("boxToken").equals(user.get("boxToken"))) {
                return SdkServer.fail("1", "登录已失效，请重新登录");
            }
            return login(server, user, false);
        });
        on(server, "getAccountList", fields -> {
            List<String> accounts = new ArrayList<>();
            for (Map<String, Object> user : server.users.values()) {
                if (fields.get("boxToken") != null && fields.get("boxToken").equals(user.get("boxToken"))) {
                    accounts.add(String.valueOf(user.get("account")));
                }
            }
            return SdkServer.ok(accounts);
        });
        // The channel user's name and token give a deep-login token for the same account.
        on(server, "deepLogin", fields -> {
            String userName = server.tokens.get(fields.get("token"));
            if (userName == null || !userName.equals(fields.get("username"))) {
                return SdkServer.fail("1", "聚合登录失败，请重新登录");
            }
            String token = newToken();
            server.tokens.put(token, userName);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", token);
            data.put("username", userName);
            return SdkServer.ok(data);
        });
        // Every caller puts the phone number in "account" (BindPhoneDialog puts the user name in
        // "phone").
        on(server, "sendCode", fields -> {
            String phone = fields.get("account");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return SdkServer.fail("1", "手机号格式不正确");
            }
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            CODES.put(phone, code);
            Map<String, Object> answer = SdkServer.ok(null);
            answer.put("errMsg", "验证码已发送：" + code);
            return answer;
        });
        on(server, "getUserNamesByPhone", fields -> {
            if (!codeMatches(fields.get("phone"), fields.get("code"))) {
                return SdkServer.fail("1", "验证码错误");
            }
            List<String> names = new ArrayList<>();
            for (Map<String, Object> user : server.users.values()) {
                if (fields.get("phone").equals(user.get("bindingPhone"))) {
                    names.add(String.valueOf(user.get("userName")));
                }
            }
            return SdkServer.ok(names);
        });
        on(server, "resetPassword", fields -> {
            Map<String, Object> user = server.users.get(fields.get("username"));
            if (user == null) {
                return SdkServer.fail("1", "账号不存在");
            }
            if (!codeMatches((String) user.get("bindingPhone"), fields.get("verifyCode"))) {
                return SdkServer.fail("1", "验证码错误");
            }
            if (!validPassword(fields.get("newPassword"))) {
                return SdkServer.fail("1", "密码须为6-20位字母或数字");
            }
            user.put("password", fields.get("newPassword"));
            return SdkServer.ok(null);
        });
        on(server, "getUserInfo", fields -> {
            Map<String, Object> user = server.user(fields);
            return user == null ? SdkServer.fail("1", "登录已失效，请重新登录") : SdkServer.ok(view(user));
        });
        on(server, "getUserOtherInfo", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return SdkServer.fail("1", "登录已失效，请重新登录");
            }
            Map<String, Object> other = otherInfos.get(user.get("userName"));
            return SdkServer.ok(other == null ? new HashMap<String, Object>() : other);
        });
        // userInfo is a UserMsgEditInfo: its profile fields go to the user, its contact fields to
        // the other info.
        on(server, "updateUserInfo", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return SdkServer.fail("1", "登录已失效，请重新登录");
            }
            JsonObject edit = GSON.fromJson(fields.get("userInfo"), JsonObject.class);
            copy(edit, "image", user, "avatarPicture");
            copy(edit, "nickname", user, "nikeName");
            copy(edit, "birthday", user, "birthday");
            Map<String, Object> other = otherInfos.get(user.get("userName"));
            if (other == null) {
                other = new HashMap<>();
                otherInfos.put(String.valueOf(user.get("userName")), other);
            }
            for (String key : new String[]{"localid", "zone", "province", "city", "phone", "email", "address"}) {
                copy(edit, key, other, "other_" + key);
            }
            return SdkServer.ok(null);
        });
        on(server, "getVerifyState", fields -> {
            Map<String, Object> user = server.users.get(fields.get("username"));
            if (user == null) {
                return SdkServer.fail("1", "账号不存在");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("verifyState", user.get("isIdVerified"));
            return SdkServer.ok(data);
        });
        // With identityCard it verifies the logged-in user; with the real name only it answers the
        // user's current real-name data.
        on(server, "verifyRealName", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return SdkServer.fail("1", "登录已失效，请重新登录");
            }
            if (fields.containsKey("identityCard")) {
                if (isEmpty(fields.get("realName")) || !fields.get("identityCard").matches("\\d{17}[0-9Xx]")) {
                    return SdkServer.fail("1", "姓名或身份证号码不正确");
                }
                Map<String, Object> verified = new HashMap<>();
                verified.put("realName", fields.get("realName"));
                verified.put("identityCard", fields.get("identityCard"));
                user.put("verifiedData", verified);
                user.put("isIdVerified", "1");
            }
            Map<String, Object> verified = (Map<String, Object>) user.get("verifiedData");
            Map<String, Object> data = new HashMap<>();
            data.put("realName", verified == null ? null : verified.get("realName"));
            data.put("idCard", verified == null ? null : verified.get("identityCard"));
            data.put("isIdVerified", user.get("isIdVerified"));
            data.put("isBindPhoneSuccess", isEmpty((String) user.get("bindingPhone")) ? "0" : "1");
            return SdkServer.ok(data);
        });
        on(server, "bindPhone", fields -> bind(find(server, fields.get("account")), fields.get("phone"), fields.get("code")));
        // BindPhoneAction.bindPhoneAlt sends the phone as "account", the code as "phone" and the
        // user name as "extra".
        on(server, "bindPhoneWithExtra", fields -> bind(server.users.get(fields.get("extra")), fields.get("account"), fields.get("phone")));
        on(server, "bindPhoneAlt", fields -> bind(find(server, fields.get("account")), fields.get("phone"), fields.get("code")));
        on(server, "cancelAccount", fields -> {
            Map<String, Object> user = find(server, fields.get("account"));
            if (user == null || !String.valueOf(user.get("password")).equals(fields.get("password"))) {
                return SdkServer.fail("1", "账号或密码错误");
            }
            if (!codeMatches(fields.get("phoneNum"), fields.get("phoneVerifyCode"))) {
                return SdkServer.fail("1", "验证码错误");
            }
            user.put("cancellationStatus", "1");
            cancelTimes.put(String.valueOf(user.get("userName")), System.currentTimeMillis());
            Map<String, Object> data = new HashMap<>();
            data.put("code", "1");
            return SdkServer.ok(data);
        });
        on(server, "restoreAccount", fields -> {
            Map<String, Object> user = find(server, fields.get("account"));
            if (user == null || !String.valueOf(user.get("password")).equals(fields.get("password"))) {
                return SdkServer.fail("1", "账号或密码错误");
            }
            user.put("cancellationStatus", "0");
            cancelTimes.remove(String.valueOf(user.get("userName")));
            return SdkServer.ok(null);
        });
        // The days an account in cancellation has been under review, found by phone or account.
        on(server, "revokeAccount", fields -> {
            Map<String, Object> user = null;
            for (Map<String, Object> candidate : server.users.values()) {
                if ((fields.get("phone") != null && fields.get("phone").equals(candidate.get("bindingPhone")))
                        || (fields.get("account") != null && fields.get("account").equals(candidate.get("account")))) {
                    user = candidate;
                }
            }
            if (user == null || !"1".equals(user.get("cancellationStatus"))) {
                return SdkServer.fail("1", "账号未处于注销中");
            }
            Long since = cancelTimes.get(String.valueOf(user.get("userName")));
            Map<String, Object> data = new HashMap<>();
            data.put("auditDays", String.valueOf(since == null ? 0 : (System.currentTimeMillis() - since) / 86400000L));
            return SdkServer.ok(data);
        });
        on(server, "getBannedMessage", fields -> {
            Map<String, Object> user = server.user(fields);
            if (user == null) {
                return SdkServer.fail("1", "登录已失效，请重新登录");
            }
            JsonArray mine = new JsonArray();
            synchronized (server.data) {
                JsonElement all = server.data.get("bannedMessages");
                if (all != null) {
                    for (JsonElement entry : all.getAsJsonArray()) {
                        JsonElement name = entry.getAsJsonObject().get("userName");
                        if (name != null && name.getAsString().equals(user.get("userName"))) {
                            mine.add(entry.deepCopy());
                        }
                    }
                }
            }
            int page = Integer.parseInt(fields.get("pageNum"));
            int size = Integer.parseInt(fields.get("pageSize"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < mine.size() && i < page * size; i++) {
                list.add(mine.get(i));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("current_page", page);
            data.put("per_page", size);
            data.put("total", mine.size());
            data.put("list", list);
            return SdkServer.ok(data);
        });
    }

    // Endpoints run on the server's threads; the account maps are shared, so each answer holds the
    // server's lock.
    private static void on(final SdkServer server, String method, final SdkServer.Endpoint endpoint) {
        server.on(method, fields -> {
            synchronized (server) {
                return endpoint.answer(fields);
            }
        });
    }

    private static Object create(SdkServer server, String userName, String password, String phone) {
        if (isEmpty(userName) || !validPassword(password)) {
            return SdkServer.fail("1", "账号不能为空，密码须为6-20位字母或数字");
        }
        if (find(server, userName) != null) {
            return SdkServer.fail("1", "该账号已被注册");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", String.valueOf(server.users.size() + 1));
        // The game this server stands for.
        user.put("gameId", server.data.get("gameId").getAsString());
        user.put("userName", userName);
        user.put("account", userName);
        user.put("password", password);
        user.put("bindingPhone", phone);
        user.put("isIdVerified", "0");
        user.put("bannedStatus", "0");
        user.put("cancellationStatus", "0");
        server.users.put(userName, user);
        return login(server, user, true);
    }

    // A new session token; a login by password also renews the tokens saved for auto-login.
    private static Object login(SdkServer server, Map<String, Object> user, boolean renewSaved) {
        String token = newToken();
        server.tokens.put(token, String.valueOf(user.get("userName")));
        user.put("token", token);
        if (renewSaved || user.get("accessToken") == null) {
            user.put("accessToken", newToken());
            user.put("refreshToken", newToken());
        }
        return SdkServer.ok(view(user));
    }

    private static Object bind(Map<String, Object> user, String phone, String code) {
        if (user == null) {
            return SdkServer.fail("1", "账号不存在");
        }
        if (!codeMatches(phone, code)) {
            return SdkServer.fail("1", "验证码错误");
        }
        user.put("bindingPhone", phone);
        return SdkServer.ok(null);
    }

    // The user whose account or user name this is.
    private static Map<String, Object> find(SdkServer server, String account) {
        if (account == null) {
            return null;
        }
        for (Map<String, Object> user : server.users.values()) {
            if (account.equals(user.get("account")) || account.equals(user.get("userName"))) {
                return user;
            }
        }
        return null;
    }

    // The user as answered: every field but the password.
    private static Map<String, Object> view(Map<String, Object> user) {
        Map<String, Object> copy = new LinkedHashMap<>(user);
        copy.remove("password");
        return copy;
    }

    private static boolean codeMatches(String phone, String code) {
        return phone != null && code != null && code.equals(CODES.get(phone));
    }

    private static boolean validPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,20}");
    }

    private static void copy(JsonObject from, String key, Map<String, Object> to, String toKey) {
        if (from != null && from.has(key) && !from.get(key).isJsonNull()) {
            to.put(toKey, from.get(key).getAsString());
        }
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
