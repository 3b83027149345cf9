package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the feedback side of the server and for the picture storage. Feedback is kept in
 * memory per user, newest first; answerFeedback is the service staff's reply. putObject is the
 * storage's upload: the picture's bytes in base64, kept by bucket and object name.
 */
class FeedbackEndpoints {
    // Record filter feedbackCycle: 0 all, 1 last 7 days, 2 last 30 days, 3 last 90 days.
    private static final int[] CYCLE_DAYS = {0, 7, 30, 90};

    private final SdkServer server;
    private final Map<Object, List<Map<String, Object>>> feedback = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private int lastId;

    private FeedbackEndpoints(SdkServer server) {
        this.server = server;
    }

    static void register(SdkServer server) {
        FeedbackEndpoints endpoints = new FeedbackEndpoints(server);
        server.on("submitFeedback", endpoints::submit);
        server.on("getFeedbackRecords", endpoints::records);
        server.on("getFeedbackDetails", endpoints::details);
        server.on("answerFeedback", endpoints::answer);
        server.on("putObject", endpoints::putObject);
    }

    private synchronized Object submit(Map<String, String> fields) {
        Map<String, Object> user = server.user(fields);
        if (user == null) {
            return SdkServer.fail("-1", "请先登录");
        }
        String content = fields.get("content");
        if (content == null || content.trim().isEmpty()) {
            return SdkServer.fail("0", "请输入反馈内容");
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("feedback_id", ++lastId);
        item.put("feedback_type", Integer.parseInt(fields.getOrDefault("type", "6")));
        item.put("feedback_content", content);
        item.put("feedback_pics", fields.getOrDefault("images", ""));
        item.put("feedback_user_name", user.get("userName"));
        item.put("feedback_created_at", now());
        item.put("created", System.currentTimeMillis());
        item.put("feedback_answers", new ArrayList<Map<String, Object>>());
        feedback.computeIfAbsent(user.get("userName"), k -> new ArrayList<>()).add(0, item);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("feedback_id", lastId);
        return SdkServer.ok(data);
    }

    private synchronized Object records(Map<String, String> fields) {
        Map<String, Object> user = server.user(fields);
        if (user == null) {
            return SdkServer.fail("-1", "请先登录");
        }
        int page = Math.max(1, Integer.parseInt(fields.getOrDefault("page", "1")));
        int pageSize = Math.max(1, Integer.parseInt(fields.getOrDefault("pageSize", "10")));
        int type = Integer.parseInt(fields.getOrDefault("type", "0"));
        int cycle = Integer.parseInt(fields.getOrDefault("feedbackCycle", "0"));
        long since = cycle > 0 && cycle < CYCLE_DAYS.length
                ? System.currentTimeMillis() - CYCLE_DAYS[cycle] * 24L * 3600 * 1000 : 0;
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> item : feedback.getOrDefault(user.get("userName"), new ArrayList<>())) {
            if ((type == 0 || type == (int) item.get("feedback_type")) && (long) item.get("created") >= since) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("feedback_id", item.get("feedback_id"));
                row.put("feedback_type", item.get("feedback_type"));
                row.put("feedback_content", item.get("feedback_content"));
                row.put("feedback_created_at", item.get("feedback_created_at"));
                row.put("feedback_answer_count", ((List<?>) item.get("feedback_answers")).size());
                matching.add(row);
            }
        }
        int from = Math.min(matching.size(), (page - 1) * pageSize);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", matching.subList(from, Math.min(matching.size(), from + pageSize)));
        data.put("current_page", page);
        data.put("per_page", pageSize);
        data.put("last_page", Math.max(1, (matching.size() + pageSize - 1) / pageSize));
        data.put("total", matching.size());
        return SdkServer.ok(data);
    }

    private synchronized Object details(Map<String, String> fields) {
        Map<String, Object> user = server.user(fields);
        if (user == null) {
            return SdkServer.fail("-1", "请先登录");
        }
        Map<String, Object> item = find(feedback.get(user.get("userName")), fields.get("id"));
        return item == null ? SdkServer.fail("0", "反馈不存在") : SdkServer.ok(item);
    }

    // The service staff's reply to a feedback: fields id, answer, admin.
    private synchronized Object answer(Map<String, String> fields) {
        Map<String, Object> item = null;
        for (List<Map<String, Object>> list : feedback.values()) {
            item = item == null ? find(list, fields.get("id")) : item;
        }
        if (item == null) {
            return SdkServer.fail("0", "反馈不存在");
        }
        List<Map<String, Object>> answers = (List<Map<String, Object>>) item.get("feedback_answers");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("feedback_answer_id", answers.size() + 1);
        answer.put("feedback_id", item.get("feedback_id"));
        answer.put("feedback_answer", fields.get("answer"));
        answer.put("feedback_answer_admin_username", fields.getOrDefault("admin", "客服"));
        answer.put("feedback_answer_created_at", now());
        answer.put("feedback_answer_updated_at", now());
        answers.add(answer);
        return SdkServer.ok(answer);
    }

    // The storage's upload: fields bucket, key, accessKey, content (base64).
    private synchronized Object putObject(Map<String, String> fields) {
        String bucket = fields.get("bucket");
        String key = fields.get("key");
        String content = fields.get("content");
        if (bucket == null || bucket.isEmpty() || key == null || key.isEmpty() || content == null) {
            return SdkServer.fail("0", "bucket, key and content are required");
        }
        try {
            // The accessKey field is never checked in this stub, so any upload with a bucket, a
            // key and base64 content is kept. A real object storage service refuses an upload
            // whose credentials it does not know.
            objects.put(bucket + "/" + key, Base64.getDecoder().decode(content));
        } catch (IllegalArgumentException e) {
            return SdkServer.fail("0", "content is not base64");
        }
        return SdkServer.ok(null);
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String id) {
        if (list != null) {
            for (Map<String, Object> item : list) {
                if (String.valueOf(item.get("feedback_id")).equals(id)) {
                    return item;
                }
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
