// Stand-in for the game's SDK backend, a game's own server that cannot be had: a plain HTTP server
// on 127.0.0.1 (JDK com.sun.net.httpserver + Gson). It answers every endpoint that InitHttp
// (pack/*), ModoLoginService / ModoService (account/*, user/*, role/*, device/*, pay/*, game/*,
// order/*, common/*), ReportService and the web pay page (pay/init) call, with replies built from
// the request: the status values the callers check, the request's own ids and token echoed, and an
// error status when a required field is empty. The package config points its CDN URLs back at
// this server, which serves them (GET /cdn/...) from a directory given at start. What an operator
// sets is read on each request from the optional file backend.json in that directory: its
// "officialConfig", package config sections ("appConfig", "bundleConfig", ...) and "screenSwitch"
// replace the defaults field by field. It records each request for tests. The pay page answers unpaid (cancelled) unless test code sets the private flag "paid" (by reflection).
package com.lorriria.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class SdkBackend {
    /** Fields each endpoint needs non-empty (query, JSON/form body, or the token header). */
    private static final Map<String, String[]> REQUIRED = new HashMap<>();

    static {
        String[] pack = {"packageName"};
        REQUIRED.put("pack/init", pack);
        REQUIRED.put("pack/queryAppConfig", pack);
        REQUIRED.put("pack/queryPackageConfig", pack);
        REQUIRED.put("pack/report", new String[]{"packageName", "event"});
        REQUIRED.put("pack/queryGameInfo", new String[]{"packageName", "userData"});
        REQUIRED.put("account/login/byAppId", new String[]{"appId", "token"});
        REQUIRED.put("account/token/verify", new String[]{"token"});
        REQUIRED.put("user/token/verify", new String[]{"token"});
        REQUIRED.put("user/bind/query", new String[]{"token"});
        REQUIRED.put("game/config/query", new String[]{"appId"});
        REQUIRED.put("user/config/query", new String[]{"appId"});
        REQUIRED.put("game/config/rsa/obtain", new String[]{"appId"});
        REQUIRED.put("user/config/rsa/obtain", new String[]{"appId"});
        REQUIRED.put("device/active", new String[]{"appId", "deviceId"});
        REQUIRED.put("user/device/active", new String[]{"appId", "deviceId"});
        REQUIRED.put("device/add", new String[]{"appId", "token", "deviceId"});
        REQUIRED.put("user/device/add", new String[]{"appId", "token", "deviceId"});
        REQUIRED.put("user/device/login/record/add", new String[]{"deviceId", "userId"});
        REQUIRED.put("role/add", new String[]{"appId", "roleId", "token"});
        REQUIRED.put("user/report/role", new String[]{"appId", "roleId", "token"});
        REQUIRED.put("user/name/auth", new String[]{"token", "cardName", "cardNo"});
        REQUIRED.put("user/bi/report/event", new String[]{"event_key", "attr_str", "signature", "package_name"});
        REQUIRED.put("user/bi/report/attr", new String[]{"attr_str", "signature", "package_name"});
        REQUIRED.put("user/client/log", new String[]{"message"});
        REQUIRED.put("user/report/error/log", new String[]{"appId", "errorMsg"});
        REQUIRED.put("common/smscode/send", new String[]{"phone"});
        REQUIRED.put("user/register/anonymous", new String[]{"appId", "deviceId"});
        REQUIRED.put("user/login/phone", new String[]{"phone", "code"});
        REQUIRED.put("user/register/username/limitByDevice", new String[]{"username", "password"});
        REQUIRED.put("user/login/username/limitByDevice", new String[]{"username", "password"});
        REQUIRED.put("user/login/wechat", new String[]{"openid"});
        REQUIRED.put("user/login/google", new String[]{"id"});
        REQUIRED.put("user/login/facebook", new String[0]);
        REQUIRED.put("user/third/bind/record", new String[0]);
        REQUIRED.put("user/facebook/bind", new String[0]);
        REQUIRED.put("user/facebook/is/bind", new String[0]);
        REQUIRED.put("pay/order/init", new String[]{"cpOrderId", "orderAmount", "token"});
        REQUIRED.put("order/init", new String[]{"cpOrderId", "orderAmount", "token"});
        REQUIRED.put("pay/order/init/google", new String[]{"ucOrderId"});
        REQUIRED.put("pay/google", new String[]{"ucOrderId"});
        REQUIRED.put("pay/order/success/google", new String[]{"orderUuid", "signature", "orderInfo"});
        REQUIRED.put("order/success/google", new String[]{"orderUuid"});
        REQUIRED.put("order/success/google/v2", new String[0]);
        REQUIRED.put("pay/order/success/samsung", new String[]{"orderId", "purchaseId"});
        REQUIRED.put("account/screen/switch", new String[0]);
        REQUIRED.put("pay/init", new String[]{"cpOrderId", "orderAmount", "token"});
    }

    /** One recorded request: its path (no leading slash) and all its fields. */
    public static class Received {
        public final String path;
        public final JsonObject params;

        Received(String path, JsonObject params) {
            this.path = path;
            this.params = params;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final File cdnDir;
    private final String url;
    private final List<Received> received = new ArrayList<>();
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final AtomicInteger orderCount = new AtomicInteger();
    private final String publicKey;
    private final Gson gson = new Gson();
    private volatile boolean paid;

    private SdkBackend(int port, File cdnDir) throws IOException {
        this.cdnDir = cdnDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            publicKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Starts on 127.0.0.1 (port 0 takes a free one), serving /cdn/ from cdnDir. */
    public static SdkBackend start(int port, File cdnDir) throws IOException {
        SdkBackend backend = new SdkBackend(port, cdnDir);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dir = new File(args.length > 1 ? args[1] : ".").getAbsoluteFile();
        SdkBackend backend = start(port, dir);
        System.out.println("SDK backend stand-in on " + backend.url() + " (CDN " + backend.url() + "cdn/ from " + dir + ")");
    }

    /** Base URL, ending in "/": for ModoContents.BASE_URL and SP SDK_URL_KEY. */
    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Requests received so far on a path such as "account/login/byAppId". */
    public List<Received> received(String path) {
        List<Received> list = new ArrayList<>();
        synchronized (received) {
            for (Received r : received) {
                if (r.path.equals(path)) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("cdn/")) {
                serveFile(exchange, path.substring(4));
                return;
            }
            JsonObject params = params(exchange);
            synchronized (received) {
                received.add(new Received(path, params));
            }
            String[] required = REQUIRED.get(path);
            if (required == null) {
                send(exchange, 404, "application/json", "{\"status\":404,\"msg\":\"no such endpoint: " + path + "\"}");
                return;
            }
            String missing = null;
            for (String field : required) {
                if (missing == null && text(params, field).isEmpty()) {
                    missing = field;
                }
            }
            if (path.equals("pay/init")) {
                send(exchange, 200, "text/html; charset=utf-8", payPage(params, missing));
            } else if (missing != null && path.endsWith("config/query")) {
                // ModoConfigBean has no status field: the error is an HTTP status.
                send(exchange, 400, "application/json", error(path, missing).toString());
            } else {
                JsonObject reply = missing != null ? error(path, missing) : reply(path, params);
                send(exchange, 200, "application/json", reply.toString());
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private JsonObject params(HttpExchange exchange) throws IOException {
        JsonObject params = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            addForm(params, query);
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                params.add(entry.getKey(), entry.getValue());
            }
        } else if (body.contains("=")) {
            addForm(params, body);
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token != null && text(params, "token").isEmpty()) {
            params.addProperty("token", token);
        }
        return params;
    }

    private static void addForm(JsonObject params, String form) {
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                params.addProperty(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String text(JsonObject params, String field) {
        JsonElement e = params.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject error(String path, String missing) {
        JsonObject reply = new JsonObject();
        if (path.startsWith("pack/")) {
            reply.addProperty("status", "fail");
            reply.addProperty("code", "1");
        } else {
            reply.addProperty("status", 1);
        }
        reply.addProperty("msg", missing + " is empty");
        return reply;
    }

    private JsonObject ok(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.addProperty("msg", "success");
        reply.add("data", gson.toJsonTree(data));
        return reply;
    }

    private JsonObject reply(String path, JsonObject p) {
        switch (path) {
            case "pack/init":
            case "pack/queryAppConfig":
            case "pack/queryPackageConfig":
                return packageConfig(p);
            case "pack/report":
            case "pack/queryGameInfo": {
                JsonObject reply = new JsonObject();
                reply.addProperty("status", "success");
                reply.addProperty("msg", "success");
                JsonObject data = new JsonObject();
                data.addProperty("session0", text(p, "session0"));
                data.addProperty("event", text(p, "event"));
                data.addProperty("appToken", md5(text(p, "packageName") + text(p, "session0")));
                reply.add("data", data);
                return reply;
            }
            case "account/login/byAppId":
            case "account/token/verify":
            case "user/token/verify":
            case "user/register/anonymous":
            case "user/login/phone":
            case "user/register/username/limitByDevice":
            case "user/login/username/limitByDevice":
            case "user/login/wechat":
            case "user/login/google":
            case "user/login/facebook":
                return ok(user(p));
            case "account/screen/switch": {
                JsonElement screenSwitch = settings().get("screenSwitch");
                return ok(screenSwitch != null ? screenSwitch.getAsString() : "open");
            }
            case "user/bind/query": {
                Map<String, Object> data = new HashMap<>();
                data.put("thirdBind", new HashMap<>());
                data.put("loginType", Map.of("DEVICE", text(p, "token")));
                data.put("nickname", "player-" + md5(text(p, "token")).substring(0, 8));
                return ok(data);
            }
            case "game/config/query":
            case "user/config/query":
                return officialConfig();
            case "game/config/rsa/obtain":
            case "user/config/rsa/obtain":
                return ok(Map.of("itemList", new ArrayList<>(), "publicKey", publicKey));
            case "pay/order/init":
            case "order/init":
            case "pay/order/init/google":
            case "pay/google": {
                String orderId = "SO" + System.currentTimeMillis() + "-" + orderCount.incrementAndGet();
                orders.put(orderId, p);
                return ok(orderId);
            }
            case "pay/order/success/google":
            case "order/success/google": {
                // The amount of an order this server made; an order id from elsewhere has none.
                JsonObject order = orders.getOrDefault(text(p, "orderUuid"), new JsonObject());
                return ok(Map.of("currency", text(order, "currency"), "orderAmount", parse(text(order, "orderAmount"))));
            }
            case "user/bi/report/attr":
                return ok(UUID.nameUUIDFromBytes(text(p, "signature").getBytes(StandardCharsets.UTF_8)).toString());
            default:
                return ok(null);
        }
    }

    private static double parse(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A user for the login replies: the request's token echoed, ids derived from what identifies it. */
    private Map<String, Object> user(JsonObject p) {
        String identity = "";
        for (String field : new String[]{"token", "openid", "id", "username", "phone", "deviceId"}) {
            if (identity.isEmpty()) {
                identity = text(p, field);
            }
        }
        String key = md5(text(p, "appId") + identity);
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> user = new HashMap<>();
        user.put("userId", "u" + key.substring(0, 12));
        user.put("openId", "o" + key.substring(12, 24));
        user.put("unionId", "n" + key.substring(20, 32));
        user.put("token", text(p, "token").isEmpty() ? "tk" + key : text(p, "token"));
        user.put("nickname", "player-" + key.substring(0, 8));
        user.put("username", text(p, "username"));
        user.put("phone", text(p, "phone"));
        user.put("deviceId", text(p, "deviceId"));
        user.put("platform", text(p, "platform"));
        user.put("isNameAuth", 0);
        user.put("timestamp", timestamp);
        user.put("signature", md5(key + timestamp));
        user.put("apiVersion", text(p, "version"));
        return user;
    }

    private JsonObject officialConfig() {
        JsonObject c = new JsonObject();
        c.addProperty("isNeedNameAuth", "0");
        c.addProperty("isAllowPay", "1");
        c.addProperty("isShowCustomer", "1");
        c.addProperty("isShowUser", "1");
        c.addProperty("isShowApp", "1");
        c.addProperty("loginType", "modo");
        c.addProperty("customerUrl", url + "cdn/customer.html");
        c.addProperty("tipsKey", "0");
        c.add("tips", new JsonArray());
        c.addProperty("isForceUpdate", "0");
        c.addProperty("apkUrl", url + "cdn/app.apk");
        c.addProperty("versionNum", "1.3.1");
        c.addProperty("versionInfo", "");
        c.addProperty("privacyPolicyUrl", url + "cdn/privacy.html");
        c.addProperty("userAgreementUrl", url + "cdn/agreement.html");
        c.addProperty("region", "cn");
        c.addProperty("language", "cn");
        return set(settings().get("officialConfig"), c);
    }

    /** What the operator set: the served directory's backend.json, or nothing. */
    private JsonObject settings() {
        File file = new File(cdnDir, "backend.json");
        try {
            return file.isFile() ? JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject() : new JsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fields given (a settings entry, or null) replace those of target. */
    private static JsonObject set(JsonElement given, JsonObject target) {
        if (given != null) {
            for (Map.Entry<String, JsonElement> entry : given.getAsJsonObject().entrySet()) {
                target.add(entry.getKey(), entry.getValue());
            }
        }
        return target;
    }

    private JsonObject section(String path, Object... more) {
        JsonObject s = new JsonObject();
        JsonArray cdn = new JsonArray();
        cdn.add(url + "cdn/");
        s.add("cdnList", cdn);
        s.addProperty("path", path);
        s.addProperty("tryCount", 3);
        for (int i = 0; i < more.length; i += 2) {
            s.add((String) more[i], gson.toJsonTree(more[i + 1]));
        }
        return s;
    }

    /** The package config: appId and game id from the request's package and area, CDN lists on /cdn/. */
    private JsonObject packageConfig(JsonObject p) {
        String lang = text(p, "userLanguage").isEmpty() ? "zh" : text(p, "userLanguage");
        String area = text(p, "lastTimeGameId");
        JsonObject data = new JsonObject();
        data.add("gfsdkConfig", section("", "appId", "app-" + text(p, "packageName"), "officialConfig", officialConfig()));
        data.add("reportEventConfig", section("user/bi/report/event"));
        data.add("customerConfig", section("customer.html", "customerLang", lang));
        data.add("rnConfig", section("", "rnLang", lang));
        data.add("rnZipConfig", section("rn.zip", "zipPath", "rn.zip", "dir", "rn", "resumeMode", false));
        data.add("bundleConfig", section("bundle.zip", "updateMode", "immediate"));
        data.add("zipConfig", section("game.zip", "zipPath", "game.zip", "dir", "game", "resumeMode", false));
        data.add("initConfig", section("pack/init"));
        data.add("reportErrorConfig", section("user/report/error/log"));
        JsonObject game = new JsonObject();
        game.addProperty("env", "");
        game.addProperty("gameLang", lang);
        game.addProperty("gameId", area.matches("\\d+") ? area : "1");
        game.addProperty("clid", "78");
        game.addProperty("gameVersion", "1.0.0");
        data.add("gameConfig", game);
        JsonObject agreement = new JsonObject();
        agreement.add("jsonConfig", gson.toJsonTree(Map.of("agreementUrl", url + "cdn/agreement.html")));
        agreement.addProperty("disposeAccountAgreementUrl", url + "cdn/dispose.html");
        data.add("agreementConfig", agreement);
        data.add("appConfig", gson.toJsonTree(Map.of("subPack", false, "loadModeIs", "zip",
                "appLoadPageUrl", url + "cdn/loading.png")));
        data.add("nativeConfig", gson.toJsonTree(Map.of("androidBtnBack", true, "loadingTimeout", 30000)));
        data.add("switches", gson.toJsonTree(Map.of("reportSwitch", 1, "nativeReportForbidden", 0)));
        JsonObject settings = settings();
        for (Map.Entry<String, JsonElement> section : data.entrySet()) {
            set(settings.get(section.getKey()), section.getValue().getAsJsonObject());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.addProperty("msg", "success");
        reply.addProperty("code", "0");
        reply.addProperty("url", url + "cdn/index.html");
        reply.add("data", data);
        return reply;
    }

    /** The web pay page: its script hands the result to the app's androidJs interface on load. */
    private String payPage(JsonObject p, String missing) {
        Map<String, String> result = new HashMap<>();
        result.put("orderId", "WO" + md5(text(p, "cpOrderId") + text(p, "token")).substring(0, 16));
        result.put("orderName", text(p, "orderName"));
        result.put("orderAmount", text(p, "orderAmount"));
        result.put("payType", "web");
        result.put("orderStatus", missing != null ? "1" : paid ? "0" : "-1");
        String call = "-1".equals(result.get("orderStatus")) ? "closePay" : "payFinish";
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>pay</title></head><body>\n"
                + "<script>\nvar result = " + gson.toJson(result) + ";\n"
                + "function pageClose() {}\n"
                + "window.onload = function () { androidJs." + call + "(JSON.stringify(result)); };\n"
                + "</script>\n</body></html>\n";
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        File file = new File(cdnDir, URLDecoder.decode(path, StandardCharsets.UTF_8)).getCanonicalFile();
        if (!file.getPath().startsWith(cdnDir.getCanonicalPath() + File.separator) || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found: " + path);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
