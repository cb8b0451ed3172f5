// Stand-in for the shop's backend server, which cannot be had here: HTTP entry point, shared state and admin hooks.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * Stand-in for the shop backend the app talks to: answers http://host:8801/&lt;endpoint&gt; (GET query,
 * url-encoded form or multipart alike) from in-memory state seeded by stubserver/seed.json, serves
 * pictures, uploads, goods pages and the update apk, and offers /admin/... hooks for tests.
 */
public class ShopServer {
    static final String BASE = "http://api.shop.example:8801/";
    static final Pattern PICTURE = Pattern.compile("(?i)[^?#]+\\.(png|jpe?g|gif)");

    interface Api { Object call(Req r) throws Exception; }

    /** A business refusal: answered as {code, msg} with HTTP 200. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    record Part(String field, String name, byte[] data) {}

    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final List<Part> files = new ArrayList<>();
        String s(String k) { String v = p.get(k); return v == null ? "" : v; }
    }

    final Map<String, Api> api = new HashMap<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final Set<String> pictures = ConcurrentHashMap.newKeySet();
    /** Paths whose next request fails with HTTP 500, as a broken server's would (set by /admin/fail). */
    final Set<String> failing = ConcurrentHashMap.newKeySet();
    final Random random = new Random();
    final String alipayKey;
    private final HttpServer http;
    private final ExecutorService pool;
    JSONObject db;

    /** The loopback address it listens on; the hosts file given to the JVM maps the app's hosts to it. */
    public static final String BIND = System.getProperty("shop.bind", "127.0.0.1");

    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public static void main(String[] args) throws Exception {
        start(8801);
        System.out.println("ShopServer listening on " + BIND + ":8801");
        Thread.currentThread().join();
    }

    private ShopServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(1024);
            alipayKey = Base64.getEncoder().encodeToString(kpg.generateKeyPair().getPrivate().getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Accounts.register(this);
        Catalogue.register(this);
        Orders.register(this);
        Addresses.register(this);
        on("admin/reset", r -> { reset(); return ok("已重置", null); });
        on("admin/fail", r -> { failing.add(r.s("name")); return ok("已设置", null); });
        reset();
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "shop-server"); t.setDaemon(true); return t; });
        http = HttpServer.create(new InetSocketAddress(BIND, port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Reloads the seed: every account, cart, order, upload and code goes back to the start state. */
    public synchronized void reset() {
        try (InputStream in = ShopServer.class.getResourceAsStream("/stubserver/seed.json")) {
            db = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String t : new String[]{"carts", "orders", "recharges"}) db.put(t, new JSONArray());
        for (String t : new String[]{"sms", "grants", "wechat", "tracking"}) db.put(t, new JSONObject());
        for (JSONObject u : all("users", x -> true)) {
            JSONObject full = new JSONObject(true);
            full.putAll(db.getJSONObject("user_template"));
            full.putAll(u);
            String pay = full.getString("pay_password");
            u.putAll(full);
            u.put("pay_password", pay.isEmpty() ? "" : payHash(pay));
        }
        for (JSONObject g : all("goods", x -> true)) {
            String id = g.getString("id");
            g.put("img", "goods/" + id + ".png");
            g.put("imgs", List.of("goods/" + id + ".png", "goods/" + id + "_2.png"));
        }
        uploads.clear();
        pictures.clear();
        failing.clear();
        collectPictures(db);
    }

    private void collectPictures(Object o) {
        if (o instanceof Map<?, ?> m) m.values().forEach(this::collectPictures);
        else if (o instanceof List<?> l) l.forEach(this::collectPictures);
        else if (o instanceof String s && PICTURE.matcher(s).matches())
            pictures.add(s.startsWith("http://") ? s.replaceFirst("http://[^/]+/", "") : s);
    }

    void on(String name, Api a) { api.put(name, a); }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("/+$", "");
            Api a = api.get(path);
            if (failing.remove(path)) {
                ex.getRequestBody().readAllBytes();
                send(ex, 500, "text/plain; charset=utf-8", "server error".getBytes(StandardCharsets.UTF_8));
            } else if (a != null) {
                Req r = parse(ex);
                Object out;
                try {
                    synchronized (this) { out = a.call(r); }
                } catch (Fail f) {
                    out = reply(f.code, f.getMessage(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                    out = reply(500, "服务器错误：" + e, null);
                }
                send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8));
            } else if (PICTURE.matcher(path).matches() && (uploads.containsKey(path) || pictures.contains(path))) {
                byte[] b = uploads.get(path);
                send(ex, 200, b != null && !path.endsWith(".png") ? "image/jpeg" : "image/png", b != null ? b : png(path));
            } else if (path.equals("app/update.apk")) {
                // The update apk served here is only the four-byte zip signature followed by
                // zeros, so an installer cannot open it, unlike a real Android package, which is a
                // complete zip archive.
                byte[] apk = new byte[4096];
                System.arraycopy(new byte[]{'P', 'K', 3, 4}, 0, apk, 0, 4);
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (path.matches("goods/\\d+\\.html")) {
                byte[] page;
                synchronized (this) { page = Catalogue.page(this, path.replaceAll("\\D", "")); }
                send(ex, 200, "text/html; charset=utf-8", page);
            } else if (path.startsWith("page/")) {
                send(ex, 200, "text/html; charset=utf-8", html("优惠购", "<p>" + path.substring(5) + "</p>"));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A small solid-colour picture; the colour follows the path so different pictures differ. */
    static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65535f, 0.55f, 0.9f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.toLowerCase().startsWith("multipart/") && b.find()) multipart(body, b.group(1), r);
        else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8), r);
        return r;
    }

    private static void form(String s, Req r) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            r.p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            String name = attr(headers, "name"), file = attr(headers, "filename");
            if (file != null) r.files.add(new Part(name, file, data));
            else if (name != null) r.p.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- JSON and state helpers

    static JSONObject reply(int code, String msg, Object data) {
        JSONObject o = obj("code", code, "msg", msg);
        if (data != null) o.put("data", data);
        return o;
    }

    static JSONObject ok(String msg, Object data) { return reply(200, msg, data); }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** A copy of the given keys of o ("" where missing). */
    static JSONObject pick(Map<String, ?> o, String... keys) {
        JSONObject c = new JSONObject(true);
        for (String k : keys) c.put(k, o.get(k) == null ? "" : o.get(k));
        return c;
    }

    JSONArray arr(String table) { return db.getJSONArray(table); }

    List<JSONObject> all(String table, Predicate<JSONObject> f) {
        return arr(table).stream().map(o -> (JSONObject) o).filter(f).collect(Collectors.toList());
    }

    JSONObject first(String table, Predicate<JSONObject> f) {
        return all(table, f).stream().findFirst().orElse(null);
    }

    JSONObject byId(String table, String id) { return first(table, x -> x.getString("id").equals(id)); }

    /** The user named by user_id; every user-scoped endpoint goes through here. */
    JSONObject user(Req r) {
        JSONObject u = byId("users", r.s("user_id"));
        if (u == null) throw new Fail(401, "请先登录");
        return u;
    }

    JSONObject goods(String id) {
        JSONObject g = byId("goods", id);
        if (g == null) throw new Fail(404, "商品不存在");
        return g;
    }

    JSONObject seller(JSONObject goods) { return byId("sellers", goods.getString("seller_id")); }

    int next(String kind) {
        JSONObject seq = db.getJSONObject("seq");
        int n = seq.getIntValue(kind) + 1;
        seq.put(kind, n);
        return n;
    }

    /** Checks (and uses up) the SMS code last sent to mobile; codes live 10 minutes. */
    void checkSms(String mobile, String code) {
        JSONObject c = db.getJSONObject("sms").getJSONObject(mobile);
        if (c == null || c.getBooleanValue("used") || code.isEmpty() || !code.equals(c.getString("code"))
                || System.currentTimeMillis() - c.getLongValue("time") > 600_000) throw new Fail(400, "验证码错误或已过期");
        c.put("used", true);
    }

    /** Keeps an uploaded file under prefix_n.ext and returns that relative path (served on every image host). */
    String store(String prefix, Part f) {
        String ext = f.name().matches("(?i).*\\.(jpe?g|png|gif)") ? f.name().substring(f.name().lastIndexOf('.')).toLowerCase() : ".jpg";
        String path = prefix + "_" + next("file") + ext;
        uploads.put(path, f.data());
        return path;
    }

    static String payHash(String plain) { return md5(plain + "PAY_PASSWORD_SALT"); }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static BigDecimal dec(Object v) { return new BigDecimal(String.valueOf(v)); }

    static String money(BigDecimal b) { return b.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static String now() { return time(LocalDateTime.now()); }

    static String time(LocalDateTime t) { return t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    /** Parses a positive whole number (quantities), or fails with msg. */
    static int count(String s, String msg) {
        if (!s.matches("0*[1-9]\\d{0,5}")) throw new Fail(400, msg);
        return Integer.parseInt(s);
    }
}
