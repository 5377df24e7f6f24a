// Stand-in for the app's own backend (which cannot be had): a small working server on loopback.
// The app reaches every outside host through the base URL (system property bibi.server.base), so
// the first path segment names the original host: the API hosts, article text, audio, images,
// web pages, WeChat's sign-in API and the Qiniu upload. State lives in memory (see Store).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

public final class BBServer {
    interface Handler { Object handle(Req r); }

    /** An API error: the envelope gets status false with this code and message. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** One API call: its params, the caller (by token) and the store. */
    static final class Req {
        final Store st;
        final Map<String, String> p;
        final String token;
        final Store.User me;
        final boolean badToken;

        Req(Store st, Map<String, String> p) {
            this.st = st;
            this.p = p;
            token = p.containsKey("token") ? p.get("token") : "";
            Integer uid = st.tokens.get(token);
            me = uid == null ? null : st.users.get(uid);
            badToken = !token.isEmpty() && me == null;
        }

        String s(String k) { return p.containsKey(k) ? p.get(k) : ""; }

        int i(String k) {
            try {
                return (int) Double.parseDouble(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        Store.User need() {
            if (me != null) return me;
            if (badToken) throw new Fail(10000, "Your session has expired, please log in again");
            throw new Fail(10001, "Please log in first");
        }

        /** Adds one page (10 items, page from 1) under key, with is_has; no page param: the whole list. */
        JsonObject page(JsonObject d, String key, List<? extends JsonElement> all) {
            int from = 0, to = all.size();
            if (p.containsKey("page")) {
                from = Math.min((Math.max(1, i("page")) - 1) * 10, all.size());
                to = Math.min(from + 10, all.size());
            }
            JsonArray a = new JsonArray();
            for (JsonElement e : all.subList(from, to)) a.add(e);
            d.add(key, a);
            d.addProperty("is_has", to < all.size() ? 1 : 0);
            return d;
        }
    }

    static final String SEED = "stubs/server/seed.json";
    private static final Gson OUT = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    static {
        AccountApi.routes(ROUTES);
        ContentApi.routes(ROUTES);
        SocialApi.routes(ROUTES);
    }
    private static HttpServer http;
    private static String seedPath = SEED;
    private static volatile Store store;
    private static final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();   // Qiniu resumable upload

    public static int start(int port) { return start(port, null); }

    /** Starts the server on 127.0.0.1 (port 0: a free one) with the seed file; a second call returns the running port. */
    public static synchronized int start(int port, String seed) {
        if (http != null) return http.getAddress().getPort();
        if (seed != null) seedPath = seed;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.createContext("/", BBServer::exchange);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "bb-server");
                t.setDaemon(true);
                return t;
            }));
            store = new Store("http://127.0.0.1:" + s.getAddress().getPort() + "/", seedPath);
            s.start();
            http = s;
            return s.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
        store = null;
    }

    public static String baseUrl() {
        Store s = store;
        return s == null ? null : s.base;
    }

    /** Drops all state and reloads the seed. */
    public static synchronized void reset() {
        try {
            store = new Store(store.base, seedPath);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Publishes a new version of the app: Home/main answers it from now on (until reset). */
    public static void publishVersion(String version) {
        Store s = store;
        synchronized (s) {
            s.seed.addProperty("version", version);
        }
    }

    /** The last SMS code sent to a phone (no SMS can be sent; the code is also printed). */
    public static String lastSmsCode(String phone) {
        Store s = store;
        if (s == null) return null;
        synchronized (s) {
            return s.lastSms.get(phone);
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765, args.length > 1 ? args[1] : null);
        System.out.println(baseUrl());
    }

    private static void exchange(HttpExchange ex) {
        try {
            String[] seg = ex.getRequestURI().getRawPath().substring(1).split("/", 2);
            String host = seg[0].toLowerCase(Locale.ROOT).replaceFirst(":\\d+$", "");
            String rest = seg.length > 1 ? URLDecoder.decode(seg[1].replace("+", "%2B"), "UTF-8") : "";
            byte[] body = read(ex.getRequestBody());
            Map<String, String> p = new LinkedHashMap<>();
            Map<String, byte[]> parts = new HashMap<>();
            params(ex, body, p, parts);
            Store st = store;
            switch (host) {
                case "servers.app.example": case "pre.server.app.example": case "test.server.app.example":
                    send(ex, 200, "application/json; charset=utf-8", api(st, rest.replaceAll("^/+|/+$", ""), p));
                    break;
                case "article.app.example": case "article-bucket.cdn.example":
                    String text;
                    synchronized (st) { text = st.texts.get(rest); }
                    if (text != null) serve(ex, BBFiles.gzip(text.getBytes(StandardCharsets.UTF_8)), "application/octet-stream");
                    else file(ex, st, rest, true);   // the debug image host is article-bucket too
                    break;
                case "audio.app.example": case "audio-bucket.cdn.example":
                    file(ex, st, rest, false);
                    break;
                case "res.whitenoise.example":
                    serve(ex, BBFiles.silence(30), "audio/mpeg");
                    break;
                case "avatar.app.example": case "avatar-bucket.cdn.example": case "img.app.example": case "qq-avatar.example":
                    file(ex, st, rest, true);
                    break;
                case "res.app.example": case "m.app.example": case "test.m.app.example": case "pre.m.app.example":
                    if (rest.endsWith(".png")) {   // the share thumbnail
                        file(ex, st, rest, true);
                        break;
                    }
                    String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>BiBi</title></head><body><h1>BiBi</h1><p>"
                            + (host + "/" + rest).replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>";
                    send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                    break;
                case "api.weixin.qq.com":
                    send(ex, 200, "application/json; charset=utf-8", wechat(st, rest, p));
                    break;
                case "qiniu":
                    qiniu(ex, st, rest, p, parts, body);
                    break;
                default:
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    private static byte[] api(Store st, String path, Map<String, String> p) {
        JsonObject result = new JsonObject();
        boolean ok = true;
        synchronized (st) {
            try {
                Handler h = ROUTES.get(path);
                if (h == null) throw new Fail(1000, "Unknown path " + path);
                Object data = h.handle(new Req(st, p));
                result.addProperty("code", 0);
                result.addProperty("msg", "");
                result.add("data", data instanceof JsonElement ? (JsonElement) data : new JsonPrimitive(""));
            } catch (Fail f) {
                ok = false;
                result.addProperty("code", f.code);
                result.addProperty("msg", f.getMessage());
                result.addProperty("data", "");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", ok);
        o.add("result", result);
        return OUT.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    /** WeChat's web sign-in: any code gives a stable openid made from it. */
    private static byte[] wechat(Store st, String rest, Map<String, String> p) {
        JsonObject o = new JsonObject();
        String code = p.containsKey("code") ? p.get("code") : "", openid = p.containsKey("openid") ? p.get("openid") : "";
        // WeChat also needs appid, secret and grant_type, and takes each code only once and only
        // for a short time. Here any non-empty code works, again and again.
        if (rest.equals("sns/oauth2/access_token") && !code.isEmpty()) {
            openid = "wx" + Store.md5(code.getBytes(StandardCharsets.UTF_8)).substring(0, 16);
            o.addProperty("access_token", "at_" + openid);
            o.addProperty("expires_in", 7200);
            o.addProperty("refresh_token", "rt_" + openid);
            o.addProperty("openid", openid);
            o.addProperty("scope", "snsapi_userinfo");
        } else if (rest.equals("sns/userinfo") && !openid.isEmpty() && ("at_" + openid).equals(p.get("access_token"))) {
            // WeChat also returns province, city, country, privilege and language, with the
            // nickname and avatar the user set. Here both come from the openid, and sex is always
            // 1.
            o.addProperty("openid", openid);
            o.addProperty("nickname", "WeChat " + openid.substring(2, 6));
            o.addProperty("sex", 1);
            o.addProperty("headimgurl", st.base + "img.app.example/wx_" + openid + ".png");
            o.addProperty("unionid", openid);
        } else {
            o.addProperty("errcode", 40029);
            o.addProperty("errmsg", "invalid code");
        }
        return OUT.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    /** The Qiniu SDK's uploads: form upload (POST qiniu/) and resumable mkblk / bput / mkfile. */
    private static void qiniu(HttpExchange ex, Store st, String rest, Map<String, String> p, Map<String, byte[]> parts,
                              byte[] body) throws IOException {
        List<String> s = new ArrayList<>();
        for (String x : rest.split("/")) if (!x.isEmpty()) s.add(x);
        JsonObject o = new JsonObject();
        int code = 200;
        synchronized (st) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (s.isEmpty() ? !p.containsKey("token") || !parts.containsKey("file") : auth == null || !auth.startsWith("UpToken ")) {
                code = 401;
                o.addProperty("error", "bad token or no file");
            } else if (s.isEmpty()) {
                byte[] data = parts.get("file");
                // Without a key, Qiniu names the file by its SHA-1 based etag. Here the key and
                // the hash are both the md5 hex of the bytes.
                String key = p.containsKey("key") ? p.get("key") : Store.md5(data);
                st.files.put(key, data);
                o.addProperty("key", key);
                o.addProperty("hash", Store.md5(data));
            } else if (s.get(0).equals("mkblk") || (s.get(0).equals("bput") && blocks.containsKey(s.get(1)))) {
                // mkblk ignores the block size in its path, and bput ignores the offset and
                // appends under the same ctx. Qiniu checks the offset and gives a new ctx after
                // every chunk.
                String ctx = s.get(0).equals("mkblk") ? "ctx" + st.nextId++ : s.get(1);
                if (s.get(0).equals("mkblk")) blocks.put(ctx, new ByteArrayOutputStream());
                blocks.get(ctx).write(body);
                CRC32 crc = new CRC32();
                crc.update(body);
                o.addProperty("ctx", ctx);
                // This checksum is an md5 hex, where Qiniu gives the block's SHA-1 in url-safe
                // Base64.
                o.addProperty("checksum", Store.md5(body));
                o.addProperty("crc32", crc.getValue());
                o.addProperty("offset", blocks.get(ctx).size());
                o.addProperty("host", st.base + "qiniu");
                o.addProperty("expired_at", Store.now() + 86400);
            } else if (s.get(0).equals("mkfile")) {
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                    if (blocks.containsKey(ctx.trim())) blocks.remove(ctx.trim()).writeTo(all);
                }
                int k = s.indexOf("key");
                // The file size segment of mkfile is not checked against the joined blocks here.
                String key = k > 0 && k + 1 < s.size()
                        ? new String(Base64.getUrlDecoder().decode(s.get(k + 1)), StandardCharsets.UTF_8) : Store.md5(all.toByteArray());
                st.files.put(key, all.toByteArray());
                o.addProperty("key", key);
                o.addProperty("hash", Store.md5(all.toByteArray()));
            } else {
                code = 701;
                o.addProperty("error", "unknown block or operation");
            }
        }
        ex.getResponseHeaders().set("X-Reqid", "stub" + System.nanoTime());
        send(ex, code, "application/json", OUT.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** An uploaded or seeded file by key; image hosts fall back to a solid placeholder PNG. */
    private static void file(HttpExchange ex, Store st, String key, boolean image) throws IOException {
        byte[] b;
        synchronized (st) { b = st.files.get(key); }
        String k = key.toLowerCase(Locale.ROOT);
        String type = k.endsWith(".mp3") ? "audio/mpeg" : k.endsWith(".zip") ? "application/zip" : k.endsWith(".jpg") || k.endsWith(".jpeg") ? "image/jpeg"
                : image ? "image/png" : "application/octet-stream";
        if (b == null && image) b = BBFiles.png(key);
        if (b == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else serve(ex, b, type);
    }

    /** Sends bytes with Content-Length, honouring a single Range (206). */
    private static void serve(HttpExchange ex, byte[] b, String type) throws IOException {
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.matches("bytes=\\d*-\\d*")) {
            send(ex, 200, type, b);
            return;
        }
        String[] r = range.substring(6).split("-", -1);
        int from, to = b.length - 1;
        if (r[0].isEmpty()) {
            from = r[1].isEmpty() ? 0 : Math.max(0, b.length - Integer.parseInt(r[1]));
        } else {
            from = Integer.parseInt(r[0]);
            if (!r[1].isEmpty()) to = Math.min(to, Integer.parseInt(r[1]));
        }
        if (from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
            send(ex, 416, type, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
        send(ex, 206, type, Arrays.copyOfRange(b, from, to + 1));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    /** Query string and body params: urlencoded or multipart (files go to parts). */
    private static void params(HttpExchange ex, byte[] body, Map<String, String> p, Map<String, byte[]> parts) throws IOException {
        form(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/")) {
            BBFiles.multipart(body, type.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"), p, parts);
        } else if (!lower.startsWith("application/octet-stream")) {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
