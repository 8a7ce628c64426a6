/*
 * Stand-in for the servers this app talks to and that cannot be had here: the integration platform
 * (init, create order, platform-coin pay, finish order, delivery notice, role report, platform login),
 * the analytics log center, push-token registration, the CDN file host.json, the APK download and the
 * app-update check. One in-process HTTP server on 127.0.0.1:PORT. It checks every sign as the client
 * computes it and keeps what it is sent (users, orders, reports, tokens, events) for tests to read back.
 * Billing answers unpaid unless a test installs another Billing.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

public final class StubServer {
    public static final int PORT = 18765;
    public static final String BASE = "http://127.0.0.1:" + PORT;
    /** X.509 public key (Base64) of the test pair; the packaged config's encryptKey. */
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCohRvsoHSBmaT81yxbIn9A4UU4NNjtCVrIoFkW4mBoy0P92xO9Cchlw7QU42BSgTjAfslqHZ7Ve66BsUFQRNCHfg3pbTkljZTSxHxFo1X3EG27L1xoriLnYOWUjqQtHjCJhhZzqyQAxvmAidau/ipyxtRv0jbeGwDs0HAICtIqqwIDAQAB";
    /** PKCS#8 private key (Base64) of the test pair; the init reply is encrypted with it. */
    private static final String PRIVATE_KEY = ""
            + "MIICdWHEEYLNAdxqvazT6t1YFWQGFAIVFe6sokBnZgMUBfUFJYsHO+devCVUvMoVYDgio7IkJOl67Z0LIikpZLorIFrVA/7hF69J"
            + "yGXDtWVpBPISUPR+qCwypnQ4uyGgZDPM9Pz+VrhcFPCPhNTDtBAeBfnPhjfoFNsdUofy1JRMzK8jEPkQWzSaTSKM+ICO8g8+AhOB"
            + "1G/SNp5sRFvGmYtF1jueJqFIKSDBtAXNwRUuM4PVaRG4dP6wiRacCUFx4EC2xrC7imR8S7GbIvD8EqlRGEU3QADi0eyB6LrX6JAx"
            + "k2xktuUouHpUbnKDDmXoeWb0iEVGtpm1hk3sTow0qg3uHlEbuh4qqzm9FE7Wo2Z51ezfnEvUCy5gHVX7Z4vKLXIFYnAmoo4QE5sx"
            + "GQJBAITUY2wFodtXfpwzQC4QITYyZ9HG1J4y7MpJxMP+T9q5prjO1BgT9cf++6KszzVkVbC/m+MIq0r2NlNwpIUgWN0KOQVzCdUw"
            + "kuug0YAtRT74Num8jqvDjUMbIEjsjSH8yCN81ReadDll+2BCOSgZCOdTE/tincKf70qW1qzJjgkVQ7BHJzJnuj/O90XYSj1pWrHM"
            + "n66TZeHv+zRCN2Y68aXBNyH6PvUtUrLdv1jn841n4pXlPdVy60npk7UvipXTakm2Z2ryOdWiu/0OqbIuRuXnbrhHF1p+KOJ2K9WY"
            + "WvY0+9bPbjf0wnKwlnGcQ73YD2NQCCEETFSuDGFNpZFinNU/U+cpg87dNfSIRnRbNVINk9WSskQ1zigolVNSA76+aH+o6qhJCaJG"
            + "I7EYWuoEOPn0XSbAav7D7JiwxaiBSdZPDFOembPDW7Lr";

    /** Decides a platform-coin payment. The default says unpaid; only test code installs another. */
    public interface Billing {
        boolean pay(Map<String, String> order, Map<String, String> request);
    }

    public static final Billing UNPAID = (order, request) -> false;

    // The app the platform knows: its configInfo, the same values as the packaged config.
    public static final Map<String, String> config = new ConcurrentHashMap<>();
    // What the server was given.
    public static final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    public static final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    public static final List<Map<String, String>> roleReports = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> deliveries = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> pushTokens = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
    public static final List<List<Map<String, String>>> batches = new CopyOnWriteArrayList<>();
    /** One line per request: method, path and the code answered. */
    public static final List<String> log = new CopyOnWriteArrayList<>();
    // Settings a test may change after start().
    public static volatile Billing billing = UNPAID;
    public static volatile String eventSwitches;
    public static volatile String hostJson;
    public static volatile byte[] apk;
    public static volatile int versionCode;
    public static volatile String versionName;
    /** 0 no update, 3 optional, 4 forced (init's updateWay; the update check says 1 or 2); -1 sends no updateInfo. */
    public static volatile int updateWay;

    private static HttpServer server;
    private static final Gson GSON = new Gson();

    private StubServer() {
    }

    /** Starts a fresh server (state and settings reset); one left running by another class loader stops first. */
    public static synchronized void start() {
        stop();
        Object other = System.getProperties().get(StubServer.class.getName());
        if (other instanceof Runnable) ((Runnable) other).run();
        reset();
        // Another program on this machine may hold the port for a while: wait for it, up to two minutes.
        for (long end = System.currentTimeMillis() + 120_000; server == null; ) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
            } catch (IOException e) {
                if (System.currentTimeMillis() > end) throw new IllegalStateException(e);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    throw new IllegalStateException(ie);
                }
            }
        }
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "StubServer");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", StubServer::handle);
        server.start();
        HttpServer s = server;
        System.getProperties().put(StubServer.class.getName(), (Runnable) () -> s.stop(0));
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
        System.getProperties().remove(StubServer.class.getName());
        server = null;
    }

    /** Offers version code/name: the update check compares the sent versionCode, init sends updateWay 3 or 4. */
    public static void offerUpdate(int code, String name, boolean forced) {
        versionCode = code;
        versionName = name;
        updateWay = forced ? 4 : 3;
    }

    private static void reset() {
        config.clear();
        String[] kv = {"SDK_Channel", "vivo", "appId", "1001", "packageId", "2001", "channelId", "9",
                "appKey", "stub-app-key", "abstractHost", BASE, "gameUrl", BASE + "/",
                "notifyGameSendUrl", BASE + "/game/notify", "CDNHostPath", BASE + "/cdn",
                "logUrl", BASE + "/log", "logId", "1", "logKey", "stub-log-key",
                "privacyPolicyUrl", BASE + "/privacy", "customUrl", BASE + "/custom", "updateUrl", BASE + "/update/check",
                "customAppId", "stub-custom", "encryptKey", PUBLIC_KEY, "sdkVersion", "1.0.0",
                "sdkAbstractVersion", "2.0.0", "channelName", "vivo", "advChannel", "0", "sourceId", "0",
                "childChannelId", "", "childChannelName", "", "subChannelId", "", "subChannelName", "",
                "isGlobalSandBox", "0", "illegalDevices", "", "channelExInfo", "", "coinPayMethod", "1",
                "pushChannel", "vivo", "pushClientKey", "stub-push-client-key", "meta_thirdAppId", "stub-vivo-app",
                "hostInfoFileMD5", ""};
        for (int i = 0; i < kv.length; i += 2) config.put(kv[i], kv[i + 1]);
        users.clear();
        orders.clear();
        roleReports.clear();
        deliveries.clear();
        pushTokens.clear();
        events.clear();
        batches.clear();
        log.clear();
        billing = UNPAID;
        eventSwitches = "[{\"eventName\":\"heart\",\"isSwitch\":1,\"interval\":180000}]";
        hostJson = "{\"packages\":[{\"packageId\":\"2001\",\"host\":\"" + BASE + "\"}]}";
        // The offered APK is not an installable package. It is 200 KB of bytes from a Random
        // seeded with PORT, so every reset gives the same bytes, the same ApkMd5 and an ApkSize of
        // 200.
        apk = new byte[200 * 1024];
        new Random(PORT).nextBytes(apk);
        versionCode = 1;
        versionName = "1.0";
        updateWay = 0;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code;
        try {
            Map<String, String> p = params(ex);
            code = route(ex, path, p);
        } catch (Exception e) {
            code = 500;
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        log.add(ex.getRequestMethod() + " " + path + " -> " + code);
        ex.close();
    }

    private static int route(HttpExchange ex, String path, Map<String, String> p) throws Exception {
        switch (path) {
            case "/config-abstract/abstract/config/init": return init(ex, p);
            case "/order-abstract/abstract/order/add/v1":
            case "/client/abstract/orderAdd": return createOrder(ex, p);
            case "/order-abstract/abstract/order/platformcoin/pay/v1": return coinPay(ex, p);
            case "/order-abstract/abstract/order/finish": return finishOrder(ex, p);
            case "/game/notify": return delivery(ex, p);
            case "/user-abstract/abstract/roleInfo/roleReport": return roleReport(ex, p);
            case "/user-abstract/abstract/user/add": return userAdd(ex, p);
            case "/extend-abstract/component/informationpush/register": return pushRegister(ex, p);
            case "/download/app.apk": return download(ex);
            case "/update/check": return updateCheck(ex, p);
            default:
        }
        if (path.startsWith("/log/")) return analytics(ex, path, p);
        if (path.equals("/cdn/" + config.get("appId") + "/host.json")) {
            send(ex, 200, "application/json", hostJson.getBytes(StandardCharsets.UTF_8));
            return 200;
        }
        send(ex, 404, "text/plain", new byte[0]);
        return 404;
    }

    // P1: the whole reply is RSA ciphertext of the JSON answer.
    private static int init(HttpExchange ex, Map<String, String> p) throws Exception {
        JsonObject answer;
        if (!signed(p, appKey(p), "packageId", "timestamp", "source", "appId")) {
            answer = answer(401, "sign error", null);
        } else {
            JsonObject info = GSON.toJsonTree(config).getAsJsonObject();
            info.addProperty("hostInfoFileMD5", md5(hostJson));
            JsonObject update = new JsonObject();
            update.addProperty("updateWay", updateWay);
            if (updateWay != 0) {
                update.addProperty("updatePath", BASE + "/download/app.apk");
                update.addProperty("versionName", versionName);
            }
            JsonObject data = new JsonObject();
            data.add("configInfo", info);
            if (updateWay >= 0) data.add("updateInfo", update);
            answer = answer(200, "ok", data);
        }
        send(ex, 200, "text/plain", encrypt(answer.toString()).getBytes(StandardCharsets.UTF_8));
        return answer.get("code").getAsInt();
    }

    // P2
    private static int createOrder(HttpExchange ex, Map<String, String> p) throws Exception {
        if (!signed(p, appKey(p), "packageId", "thirdUserId", "currency", "roleId", "timestamp", "appId",
                "productName", "amount", "gameOrderId", "gameZoneId", "exInfo")) return reply(ex, 401, "sign error", null);
        String id = "T" + p.get("appId") + String.format("%06d", orders.size() + 1);
        Map<String, String> order = new LinkedHashMap<>(p);
        order.put("transactionId", id);
        order.put("state", "created");
        orders.put(id, order);
        JsonObject data = new JsonObject();
        data.addProperty("transactionId", id);
        JsonObject vivo = new JsonObject();
        if (config.get("channelId").equals(p.get("channelId")) && "vivo".equals(config.get("channelName"))) {
            String amount = p.getOrDefault("amount", "");
            vivo.addProperty("appId", config.get("meta_thirdAppId"));
            vivo.addProperty("cpOrderNumber", id);
            vivo.addProperty("notifyUrl", BASE + "/vivo/notify");
            vivo.addProperty("orderAmount", amount);
            vivo.addProperty("productDesc", p.getOrDefault("productDesc", ""));
            vivo.addProperty("productName", p.getOrDefault("productName", ""));
            vivo.addProperty("vivoSignature", md5(config.get("meta_thirdAppId") + id + amount + config.get("appKey")));
            vivo.addProperty("extuid", p.getOrDefault("thirdUserId", ""));
        }
        data.addProperty("channelResponse", vivo.toString());
        return reply(ex, 200, "ok", data);
    }

    // P3: billing.
    private static int coinPay(HttpExchange ex, Map<String, String> p) throws Exception {
        if (!signed(p, appKey(p), "appId", "packageId", "deviceNo", "payMethod", "transactionID", "timestamp",
                "thirdUserId", "version", "source", "payCoin", "productId")) return reply(ex, 401, "sign error", null);
        Map<String, String> order = orders.get(String.valueOf(p.get("transactionID")));
        if (order == null) return reply(ex, 404, "no such order", null);
        if (!billing.pay(order, p)) return reply(ex, 402, "unpaid", null);
        order.put("state", "paid");
        order.put("payCoin", p.get("payCoin"));
        return reply(ex, 200, "ok", null);
    }

    // P4
    private static int finishOrder(HttpExchange ex, Map<String, String> p) throws Exception {
        if (!signed(p, appKey(p), "appId", "packageId", "finishType", "transactionID", "timestamp"))
            return reply(ex, 401, "sign error", null);
        Map<String, String> order = orders.get(String.valueOf(p.get("transactionID")));
        if (order == null) return reply(ex, 404, "no such order", null);
        order.put("state", "finished");
        order.put("finishType", p.get("finishType"));
        order.put("reason", p.get("reason"));
        return reply(ex, 200, "ok", null);
    }

    // P5: the fields in the order PayHelper.finishOrder sends them, then appKey.
    private static int delivery(HttpExchange ex, Map<String, String> p) throws Exception {
        if (!signed(p, appKey(p), "appId", "gameUserId", "roleId", "gameOrderId", "gameZoneId", "productId",
                "productName", "productNum", "amount", "gameCoin", "gameExInfo", "ext", "purchaseToken", "transactionID"))
            return reply(ex, 401, "sign error", null);
        deliveries.add(p);
        Map<String, String> order = orders.get(String.valueOf(p.get("transactionID")));
        if (order != null) order.put("state", "delivered");
        return reply(ex, 200, "ok", null);
    }

    // P6
    private static int roleReport(HttpExchange ex, Map<String, String> p) throws Exception {
        if (!signed(p, appKey(p), "packageId", "timestamp", "source", "appId")) return reply(ex, 401, "sign error", null);
        roleReports.add(p);
        return reply(ex, 200, "ok", null);
    }

    // P7: one platform user per (appId, channelId, channelUserId), a fresh token per login.
    private static int userAdd(HttpExchange ex, Map<String, String> p) throws Exception {
        if (!signed(p, appKey(p), "appId", "packageId", "channelId", "channelUserId", "timestamp"))
            return reply(ex, 401, "sign error", null);
        String key = p.get("appId") + "/" + p.get("channelId") + "/" + p.get("channelUserId");
        Map<String, String> user = users.computeIfAbsent(key, k -> {
            Map<String, String> u = new ConcurrentHashMap<>();
            u.put("userId", String.valueOf(100000 + users.size() + 1));
            u.put("channelUserId", String.valueOf(p.get("channelUserId")));
            return u;
        });
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        user.put("channelToken", String.valueOf(p.get("channelToken")));
        user.put("loginWay", String.valueOf(p.get("loginWay")));
        JsonObject data = new JsonObject();
        for (String k : new String[]{"userId", "token", "channelUserId"}) data.addProperty(k, user.get(k));
        return reply(ex, 200, "ok", data);
    }

    // U1: the first eight fields sorted by key, empty ones skipped, then appKey.
    private static int pushRegister(HttpExchange ex, Map<String, String> p) throws Exception {
        Map<String, String> signed = new TreeMap<>();
        for (String k : new String[]{"clientTime", "device", "deviceNo", "exInfo", "openId", "pushChannel", "pushToken", "source"}) {
            if (p.get(k) != null) signed.put(k, p.get(k));
        }
        if (!checkSorted(signed, p.get("sign"), appKey(p))) return reply(ex, 401, "sign error", null);
        pushTokens.add(p);
        return reply(ex, 200, "ok", new com.google.gson.JsonPrimitive("R" + pushTokens.size()));
    }

    // L1 init (event switches), L2 single upload, L3 batch: sign = MD5(sorted values + logKey).
    private static int analytics(HttpExchange ex, String path, Map<String, String> p) throws Exception {
        Map<String, String> signed = new TreeMap<>(p);
        signed.remove("sign");
        String logKey = config.get("logId").equals(p.get("logId")) ? config.get("logKey") : null;
        if (!checkSorted(signed, p.get("sign"), logKey)) return reply(ex, 401, "sign error", null);
        if (path.endsWith("dataupload")) {
            if (p.get("eventName") == null) return reply(ex, 400, "no eventName", null);
            events.add(p);
            return reply(ex, 200, "ok", null);
        }
        if (path.contains("batch")) {
            List<Map<String, String>> rows = new ArrayList<>();
            for (String v : p.values()) {
                JsonElement e = parse(v);
                if (e == null || !e.isJsonArray()) continue;
                for (JsonElement row : (JsonArray) e) {
                    JsonElement o = row.isJsonPrimitive() ? parse(row.getAsString()) : row;
                    if (o != null && o.isJsonObject()) rows.add(strings(o.getAsJsonObject()));
                }
            }
            if (rows.isEmpty()) return reply(ex, 400, "no rows", null);
            batches.add(rows);
            events.addAll(rows);
            return reply(ex, 200, "ok", null);
        }
        return reply(ex, 200, "ok", JsonParser.parseString(eventSwitches));
    }

    // D1: Content-Length, and Range answered with 206.
    private static int download(HttpExchange ex) throws IOException {
        byte[] body = apk;
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0, to = body.length - 1, status = 200;
        // Only a single "bytes=first-last" or "bytes=first-" range is read, and an end past the
        // file is cut to its last byte. The suffix form "bytes=-N" and lists of ranges, both
        // allowed by HTTP, are not taken here.
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", -1);
            from = Integer.parseInt(r[0].trim());
            if (r.length > 1 && !r[1].trim().isEmpty()) to = Math.min(to, Integer.parseInt(r[1].trim()));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                ex.sendResponseHeaders(416, -1);
                return 416;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        int len = to - from + 1;
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(len));
            ex.sendResponseHeaders(status, -1);
            return status;
        }
        ex.sendResponseHeaders(status, len);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body, from, len);
        }
        return status;
    }

    // X1: XUpdate's ConfigJson, from the sent versionCode against the one held.
    private static int updateCheck(HttpExchange ex, Map<String, String> p) throws Exception {
        int sent;
        try {
            sent = Integer.parseInt(p.get("versionCode"));
        } catch (NumberFormatException e) {
            return reply(ex, 400, "no versionCode", null);
        }
        JsonObject c = new JsonObject();
        c.addProperty("Code", 0);
        c.addProperty("Msg", "");
        c.addProperty("UpdateStatus", sent < versionCode ? (updateWay == 4 ? 2 : 1) : 0);
        c.addProperty("VersionCode", versionCode);
        c.addProperty("VersionName", versionName);
        c.addProperty("ModifyContent", "Version " + versionName);
        c.addProperty("DownloadUrl", BASE + "/download/app.apk");
        c.addProperty("ApkSize", apk.length / 1024);
        c.addProperty("ApkMd5", md5(apk));
        c.addProperty("Type", 0);
        c.addProperty("MarketPackageName", "");
        c.addProperty("UploadTime", "");
        send(ex, 200, "application/json", c.toString().getBytes(StandardCharsets.UTF_8));
        return 200;
    }

    private static String appKey(Map<String, String> p) {
        return config.get("appId").equals(p.get("appId")) ? config.get("appKey") : null;
    }

    /** MD5 of the values joined in this order (a missing one counts as "null"), then the key. */
    private static boolean signed(Map<String, String> p, String key, String... names) {
        if (key == null || p.get("sign") == null) return false;
        StringBuilder sb = new StringBuilder();
        for (String n : names) sb.append(p.get(n));
        return p.get("sign").equalsIgnoreCase(md5(sb + key));
    }

    /** MD5 of the values in key order, empty ones skipped, then the key. */
    private static boolean checkSorted(Map<String, String> sorted, String sign, String key) {
        if (key == null || sign == null) return false;
        StringBuilder sb = new StringBuilder();
        for (String v : sorted.values()) if (v != null && !v.isEmpty()) sb.append(v);
        return sign.equalsIgnoreCase(md5(sb + key));
    }

    private static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    private static int reply(HttpExchange ex, int code, String msg, JsonElement data) throws IOException {
        send(ex, 200, "application/json", answer(code, msg, data).toString().getBytes(StandardCharsets.UTF_8));
        return code;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query parameters, then the body: a form, or a JSON object. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            p.putAll(strings(JsonParser.parseString(body).getAsJsonObject()));
        } else {
            form(body, p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> strings(JsonObject o) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (!v.isJsonNull()) m.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return m;
    }

    private static JsonElement parse(String s) {
        try {
            return s == null ? null : JsonParser.parseString(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** PKCS#1 v1.5 blocks of at most k-11 bytes, made with the private key, joined and Base64-encoded. */
    private static String encrypt(String text) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        int block = ((java.security.interfaces.RSAKey) key).getModulus().bitLength() / 8 - 11;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < plain.length; i += block) {
            out.write(cipher.doFinal(plain, i, Math.min(block, plain.length - i)));
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    public static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
