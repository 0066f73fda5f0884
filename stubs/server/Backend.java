package server;

import com.fenrorex.househelperclient.Base.BeanContainer;
import com.fenrorex.househelperclient.Util.Sec;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's backend: the *Handler.ashx handlers, the htm pages, the alipay notify
 * URLs, and the Baidu place API (api.map.baidu.com/place/v2/suggestion and /detail, reached through
 * the hosts file stubs/server/hosts). Bodies are read and replies written with the app's own
 * Util.Sec. State lives in memory; fixed data comes from stubs/server/seed.json.
 */
public class Backend {
    public static final String BASE = "http://127.0.0.1:18080/";
    private static Backend running;

    /** One action of a handler; returns the reply fields, errorCode and errorMsg included. */
    interface Action {
        JsonObject run(Req r);
    }

    /** An ordinary failure reply: errorCode code ("1" = token invalid) with errorMsg msg. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final Set<String> ENCRYPTED_REPLIES = new HashSet<>(Arrays.asList(
            "UserLoginHandler.QuickLogin", "UserLoginHandler.ClientLogin", "UserLoginHandler.SetPassword"));
    private static final Set<String> UNSIGNED = new HashSet<>(Arrays.asList(
            "ClientOrderHandler.AddOrder", "ClientOrderHandler.SubmitEvaluation", "VersionHandler"));

    final Sec sec = (Sec) BeanContainer.getInstance().getBean("Sec");
    final JsonObject seed;
    final Map<String, Action> actions = new HashMap<>();
    Accounts accounts;
    Catalog catalog;
    Orders orders;
    private HttpServer server;
    private HttpServer baiduServer;

    private Backend() {
        try (InputStream in = Backend.class.getResourceAsStream("/server/seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            seed = JsonParser.parseString(text.replace("{base}", BASE)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        reset();
    }

    /** Starts the server once (127.0.0.1:18080, and port 80 for the Baidu host when it can). */
    public static synchronized Backend start() {
        if (running != null) {
            return running;
        }
        Backend b = new Backend();
        try {
            // Listens only on the loopback address, so only clients on this machine can reach it,
            // and the port is fixed to agree with BASE.
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        } catch (IOException e) {
            throw new IllegalStateException("端口18080不可用", e);
        }
        b.server.createContext("/", b::handle);
        b.server.setExecutor(Executors.newCachedThreadPool());
        b.server.start();
        try {
            b.baiduServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            b.baiduServer.createContext("/", b::handle);
            b.baiduServer.setExecutor(Executors.newCachedThreadPool());
            b.baiduServer.start();
        } catch (IOException e) {
            System.out.println("[server] 80端口不可用，百度地点接口只在18080端口: " + e.getMessage());
        }
        running = b;
        return b;
    }

    public synchronized void stop() {
        server.stop(0);
        if (baiduServer != null) {
            baiduServer.stop(0);
        }
        synchronized (Backend.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    /** Forgets every user, order and message: the state of a fresh start. */
    public synchronized void reset() {
        actions.clear();
        accounts = new Accounts(this);
        catalog = new Catalog(this);
        orders = new Orders(this);
    }

    public static void main(String[] args) {
        start();
        System.out.println("[server] 已启动 " + BASE);
    }

    // ---------------------------------------------------------------- helpers for tests

    /** Signs phone in (a new account if needed) and returns its token, as a login would. */
    public synchronized String login(String phone) {
        Accounts.User u = accounts.users.get(phone);
        return accounts.login(u != null ? u : accounts.create(phone, null));
    }

    /** An account with a password, as registering makes it. */
    public synchronized void register(String phone, String password) {
        accounts.create(phone, password);
    }

    /** The last SMS code sent to phone, or null. */
    public synchronized String authCode(String phone) {
        return accounts.codes.get(phone);
    }

    public synchronized String balance(String phone) {
        Accounts.User u = accounts.users.get(phone);
        return u == null ? null : money(u.balance);
    }

    /** The worker finishes the order: it moves to the history list and can be reviewed. */
    public synchronized void finishOrder(String orderCode) {
        orders.finish(orderCode);
    }

    /** The state text of an order ("发布需求", "成功下单", ...), or null. */
    public synchronized String orderState(String orderCode) {
        Orders.Order o = orders.orders.get(orderCode);
        return o == null ? null : o.state;
    }

    /** The amount that the order's last WeChat prepay (GetPrepay) asked for, or null. */
    public synchronized String prepay(String orderCode) {
        Orders.Order o = orders.orders.get(orderCode);
        return o == null ? null : o.prepay;
    }

    public synchronized void setApkVersion(String version) {
        catalog.version.addProperty("apk_version", version);
    }

    /** Push client ids registered by AddInfoPush, with the phone they were sent with. */
    public synchronized Map<String, String> pushRegistrations() {
        return new HashMap<>(accounts.push);
    }

    public synchronized List<JsonObject> ideas() {
        return new ArrayList<>(accounts.ideas);
    }

    public synchronized List<JsonObject> aunts() {
        return new ArrayList<>(catalog.aunts);
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("^v\\d+/", "");
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            byte[] in = ex.getRequestBody().readAllBytes();
            String body = new String(in, StandardCharsets.UTF_8);
            if (path.startsWith("place/v2/")) {
                reply(ex, 200, "application/json; charset=utf-8", Places.answer(this, path, query).toString());
            } else if (path.endsWith(".ashx")) {
                String handler = path.substring(path.lastIndexOf('/') + 1, path.length() - ".ashx".length());
                api(ex, handler, body);
            } else if (path.startsWith("htm/") && path.endsWith(".htm")) {
                String page = page(path.substring(4, path.length() - 4), query);
                reply(ex, page == null ? 404 : 200, "text/html; charset=utf-8", page == null ? "没有这个页面" : page);
            } else if (path.startsWith("img/")) {
                // Every img/ path gets a generated 96-by-96 PNG in one colour taken from the
                // path's hash rather than a stored picture, and the same path always gives the
                // same colour.
                send(ex, 200, "image/png", image(path));
            } else if (path.startsWith("apk/")) {
                // The body is the short UTF-8 text shown, not an Android package, though the reply
                // is labelled as one. The VersionHandler action in Catalog reports the size and
                // MD5 of these same bytes.
                send(ex, 200, "application/vnd.android.package-archive", ("安装包:" + path).getBytes(StandardCharsets.UTF_8));
            } else if (path.equalsIgnoreCase("alipay/notifyurl.aspx") || path.equalsIgnoreCase("alipay/PreNotifyUrl.aspx")) {
                query.putAll(form(body));
                String result;
                synchronized (this) {
                    result = path.equalsIgnoreCase("alipay/notifyurl.aspx") ? orders.alipayNotify(query) : orders.rechargeNotify(query);
                }
                reply(ex, 200, "text/plain; charset=utf-8", result);
            } else {
                reply(ex, 404, "text/plain; charset=utf-8", "not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    private void api(HttpExchange ex, String handler, String body) throws IOException {
        String text = body.trim();
        JsonObject reply;
        String key = handler;
        try {
            if (text.isEmpty()) {
                text = "{}";
            } else if (!text.startsWith("{")) {
                text = sec.decrypt(text);
            }
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            Req r = new Req(this, json);
            String action = r.s("action");
            key = action == null ? handler : handler + "." + action;
            Action a = actions.get(key);
            if (a == null) {
                throw new Fail("-1", "未知的请求: " + key);
            }
            checkSign(key, json);
            synchronized (this) {
                reply = a.run(r);
            }
        } catch (Fail f) {
            reply = fail(f.code, f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = fail("-1", "请求无法处理");
        }
        if (!"0".equals(reply.get("errorCode").getAsString())) {
            System.out.println("[server] " + key + " -> " + reply.get("errorCode").getAsString() + " " + reply.get("errorMsg").getAsString());
        }
        String out = reply.toString();
        if (ENCRYPTED_REPLIES.contains(key)) {
            out = sec.encrypt(out);
        }
        reply(ex, 200, "application/json; charset=utf-8", out);
    }

    private void checkSign(String key, JsonObject json) {
        JsonElement sign = json.get("sign");
        if (sign == null) {
            if (UNSIGNED.contains(key)) {
                return;
            }
            throw new Fail("-1", "缺少签名");
        }
        Map<String, Object> map = sec.getRegulMap();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            if (!e.getKey().equals("sign")) {
                map.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        if (!sec.getMD5FromMap(map).equals(sign.getAsString())) {
            throw new Fail("-1", "签名错误");
        }
    }

    private static void reply(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty() || raw.trim().startsWith("{")) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** A plain page from seed "pages"; a page opened with ?account=&token= also tells who is signed in. */
    private String page(String name, Map<String, String> query) {
        JsonElement p = null;
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pages").entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) { // page names match without regard to case, as on the real server
                p = e.getValue();
            }
        }
        if (p == null) {
            return null;
        }
        String title = p.getAsJsonArray().get(0).getAsString();
        String text = p.getAsJsonArray().get(1).getAsString();
        String who = "";
        if (query.containsKey("token")) {
            String phone = null;
            try {
                String account = new String(Base64.getDecoder().decode(query.get("account")), StandardCharsets.UTF_8);
                synchronized (this) {
                    phone = accounts.tokens.get(sec.decrypt(query.get("token")));
                }
                phone = account.equals(phone) ? phone : null;
            } catch (RuntimeException e) {
                phone = null;
            }
            who = phone == null ? "<p>未登录</p>" : "<p>当前账号：" + mask(phone) + "</p>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + who + "<p>" + text + "</p></body></html>";
    }

    /** A solid square whose colour follows the file name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- shared helpers

    /**
     * Wall-clock seconds. Date is used on purpose: inside Robolectric's sandbox a call to
     * System.currentTimeMillis() from instrumented code returns the fake uptime clock.
     */
    static long now() {
        return new Date().getTime() / 1000;
    }

    static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    static String dateTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            throw new Fail("-1", "金额有误");
        }
    }

    static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", "0");
        o.addProperty("errorMsg", "");
        return o;
    }

    static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("errorMsg", msg);
        return o;
    }

    static JsonObject ok(String key, JsonElement value) {
        JsonObject o = ok();
        o.add(key, value);
        return o;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    /** One page of rows with the total; base is the index of the first page (0 or 1). */
    static JsonObject page(List<JsonObject> list, String index, String size, int base) {
        int n = parse(size, 10);
        int p = Math.max(parse(index, base) - base, 0);
        List<JsonObject> rows = list.subList(Math.min(p * n, list.size()), Math.min(p * n + n, list.size()));
        JsonObject o = ok("rows", array(rows));
        o.addProperty("total", String.valueOf(list.size()));
        return o;
    }

    static int parse(String text, int def) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** A request body with case-insensitive field access and the token's user. */
    static class Req {
        final Backend b;
        final JsonObject json;

        Req(Backend b, JsonObject json) {
            this.b = b;
            this.json = json;
        }

        JsonElement get(String key) {
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getKey().equalsIgnoreCase(key) && !e.getValue().isJsonNull()) {
                    return e.getValue();
                }
            }
            return null;
        }

        String s(String key) {
            JsonElement e = get(key);
            return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** The field, trimmed and non-empty, or an ordinary failure with msg. */
        String need(String key, String msg) {
            String v = s(key);
            if (v == null || v.trim().isEmpty()) {
                throw new Fail("-1", msg);
            }
            return v.trim();
        }

        /** The signed-in user, or errorCode "1" when the token is unknown. */
        Accounts.User user() {
            Accounts.User u = userOrNull();
            if (u == null) {
                throw new Fail("1", "您的账号已在其他地方登录或已过期，请重新登录");
            }
            return u;
        }

        /** Null for an empty token; errorCode "1" for an unknown one. */
        Accounts.User userOrNull() {
            String token = s("token");
            if (token == null || token.isEmpty()) {
                return null;
            }
            String phone = b.accounts.tokens.get(token);
            if (phone == null) {
                throw new Fail("1", "您的账号已在其他地方登录或已过期，请重新登录");
            }
            return b.accounts.users.get(phone);
        }
    }
}
