// Stand-in for the platform HTTP API server (the four calls of network/ApiService), which can't be
// reached here. It answers from its own data file /platform/platform.json, computed per request.
package platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PlatformServer {
    private final HttpServer server;
    private final JSONObject data;
    private final List<String> requests = new ArrayList<>();
    private volatile String lastToken;

    private PlatformServer(HttpServer server, JSONObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts on 127.0.0.1 at the given port (0 = any free port) with a fresh copy of the data file. */
    public static PlatformServer start(int port) throws IOException {
        JSONObject data;
        try (InputStream in = PlatformServer.class.getResourceAsStream("/platform/platform.json")) {
            if (in == null) throw new IOException("/platform/platform.json not on the class path");
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        PlatformServer ps = new PlatformServer(http, data);
        http.createContext("/", ps::handle);
        http.start();
        return ps;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The live data (tenants, users, version); tests may edit it between requests. */
    public JSONObject data() {
        return data;
    }

    /** Paths of the requests received so far, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The access token made by the last generateauthcode, or null. */
    public String lastToken() {
        return lastToken;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        synchronized (requests) {
            requests.add(path);
        }
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        String method = ex.getRequestMethod();
        int httpCode = 200;
        JSONObject reply;
        synchronized (data) {
            switch (path) {
                case "/platform/app/config/find":
                    reply = "GET".equals(method) ? findConfig(query.get("tenantHost")) : null;
                    break;
                case "/platform/app/user/authCodeLogin":
                    reply = "POST".equals(method) ? authCodeLogin(ex) : null;
                    break;
                case "/platform/app/user/generateauthcode":
                    reply = "GET".equals(method) ? generateAuthCode(ex) : null;
                    break;
                case "/platform/app/version/check":
                    reply = "GET".equals(method) ? checkVersion(ex, query) : null;
                    break;
                default:
                    reply = status(404, "not found");
                    httpCode = 404;
            }
        }
        if (reply == null) {
            reply = status(405, "method not allowed");
            httpCode = 405;
        }
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("traceId", UUID.randomUUID().toString());
        ex.sendResponseHeaders(httpCode, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject findConfig(String host) {
        JSONObject tenant = host == null ? null : data.getJSONObject("tenants").getJSONObject(host);
        if (tenant == null) return status(1, "unknown tenant host");
        return ok(JSON.parseObject(tenant.toJSONString()));
    }

    private JSONObject authCodeLogin(HttpExchange ex) throws IOException {
        if (!knownChannel(ex)) return status(2, "invalid tid or channelId");
        JSONObject body;
        try {
            body = JSON.parseObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            body = null;
        }
        String authCode = body == null ? null : body.getString("authCode");
        JSONObject user = authCode == null ? null : data.getJSONObject("users").getJSONObject(authCode);
        if (user == null) return status(3, "invalid authCode");
        JSONObject result = JSON.parseObject(user.toJSONString());
        result.put("authCode", authCode);
        return ok(result);
    }

    private JSONObject generateAuthCode(HttpExchange ex) {
        if (!knownChannel(ex)) return status(2, "invalid tid or channelId");
        lastToken = UUID.randomUUID().toString().replace("-", "");
        return ok(lastToken);
    }

    private JSONObject checkVersion(HttpExchange ex, Map<String, String> query) {
        if (!knownChannel(ex)) return status(2, "invalid tid or channelId");
        JSONObject version = data.getJSONObject("version");
        int[] current = parseVersion(query.get("verNo"));
        if (current == null || !version.getString("appName").equals(query.get("appName"))) {
            return status(4, "invalid appName or verNo");
        }
        JSONObject result = new JSONObject();
        result.put("hasNewVersion", compare(current, parseVersion(version.getString("latest"))) < 0);
        result.put("forceUpdate", compare(current, parseVersion(version.getString("lowestSupported"))) < 0);
        result.put("downloadUrl", version.getString("downloadUrl"));
        return ok(result);
    }

    /** The tid and channelId headers must name one tenant and one of its channels. */
    private boolean knownChannel(HttpExchange ex) {
        String tid = ex.getRequestHeaders().getFirst("tid");
        String channelId = ex.getRequestHeaders().getFirst("channelId");
        if (tid == null || channelId == null) return false;
        for (Object value : data.getJSONObject("tenants").values()) {
            JSONObject tenant = (JSONObject) value;
            JSONObject channels = tenant.getJSONObject("channelKeyIdsMap");
            if (tid.equals(String.valueOf(tenant.get("tid"))) && channels != null) {
                for (Object id : channels.values()) {
                    if (channelId.equals(String.valueOf(id))) return true;
                }
            }
        }
        return false;
    }

    private static int[] parseVersion(String v) {
        if (v == null || !v.matches("\\d+(\\.\\d+)*")) return null;
        String[] parts = v.split("\\.");
        int[] nums = new int[parts.length];
        for (int i = 0; i < parts.length; i++) nums[i] = Integer.parseInt(parts[i]);
        return nums;
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? a[i] : 0;
            int y = i < b.length ? b[i] : 0;
            if (x != y) return Integer.compare(x, y);
        }
        return 0;
    }

    private static JSONObject ok(Object result) {
        JSONObject reply = status(0, "success");
        reply.put("result", result);
        return reply;
    }

    private static JSONObject status(int code, String msg) {
        JSONObject status = new JSONObject();
        status.put("code", code);
        status.put("msg", msg);
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        return reply;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    public static void main(String[] args) throws IOException {
        PlatformServer ps = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(ps.baseUrl());
    }
}
