package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the SDK's server: an HTTP server on loopback, on a free port. Each API method is a
 * path; the form fields are its arguments and the answer has the shape of ResultWrapper. The
 * state (accounts, tokens, orders, ...) lives in memory; list content comes from data.json beside
 * this file. A text value "page/..." or "image/..." in an answer goes out as a full URL of this
 * server: it serves "page/..." as a plain HTML page and "image/NAME" as the PNG file image/NAME
 * beside this file.
 */
public class SdkServer {
    /** One API method: answers from the request's fields. */
    public interface Endpoint {
        Object answer(Map<String, String> fields);
    }

    private static final Gson GSON = new Gson();
    private static final File DIR = new File("stubs/standin");
    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** The list content of data.json. */
    public final JsonObject data;
    /** Accounts by user name, each with the fields of the SDK's UserInfo. */
    public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    /** The user name behind each token the server has handed out. */
    public final Map<String, String> tokens = new HashMap<>();
    /** Orders by order number (PayEndpoints keeps them). */
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();

    private SdkServer() throws IOException {
        data = GSON.fromJson(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()),
                StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
    }

    /** Starts a server with every endpoint. */
    public static SdkServer start() throws IOException {
        SdkServer sdkServer = new SdkServer();
        AccountEndpoints.register(sdkServer);
        AuthEndpoints.register(sdkServer);
        PayEndpoints.register(sdkServer);
        WebEndpoints.register(sdkServer);
        FeedbackEndpoints.register(sdkServer);
        WelfareEndpoints.register(sdkServer);
        PersonalEndpoints.register(sdkServer);
        sdkServer.server.start();
        return sdkServer;
    }

    /** The user whose token the request carries, or null. */
    public Map<String, Object> user(Map<String, String> fields) {
        String userName = tokens.get(fields.get("token"));
        return userName == null ? null : users.get(userName);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void on(String method, Endpoint endpoint) {
        endpoints.put(method, endpoint);
    }

    /** The answer of another endpoint of this server to those fields. */
    Object answer(String method, Map<String, String> fields) {
        return endpoints.get(method).answer(fields);
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error_code", "0");
        answer.put("state", "1");
        answer.put("errMsg", "");
        answer.put("data", data);
        return answer;
    }

    public static Map<String, Object> fail(String state, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error_code", "1");
        answer.put("state", state);
        answer.put("errMsg", message);
        answer.put("errcMsg", message);
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Endpoint endpoint = endpoints.get(path);
        byte[] body;
        int status = 200;
        String type = "application/json; charset=UTF-8";
        if (endpoint != null) {
            JsonElement answer = GSON.toJsonTree(endpoint.answer(fields(exchange.getRequestBody())));
            fillUrls(answer);
            body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("image/") && new File(DIR, path).isFile()) {
            type = "image/png";
            body = Files.readAllBytes(new File(DIR, path).toPath());
        } else if (path.startsWith("page/")) {
            // The plain pages that menu links and FAQ entries point at.
            type = "text/html; charset=UTF-8";
            body = ("<html><body><h1>" + path.substring(5) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            body = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void fillUrls(JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                fillUrls(item);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
                        && (value.getAsString().startsWith("page/") || value.getAsString().startsWith("image/"))) {
                    entry.setValue(new JsonPrimitive(url() + "/" + value.getAsString()));
                } else {
                    fillUrls(value);
                }
            }
        }
    }

    private static Map<String, String> fields(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        Map<String, String> fields = new HashMap<>();
        for (String pair : bytes.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
