// Stand-in for the app's own backend (which cannot be had): the in-memory state, seeded from
// stubs/server/seed.json, the rules shared by several paths and the JSON views the API sends.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final Gson GSON = new Gson();
    static final String[] SENSITIVE_KEYS = {"iq", "lang", "mood", "sport", "creativity"};

    static final class User {
        int user_id, user_sex, user_source, user_gold, user_diamond, user_is_star, user_state = 1, exp;
        long user_sign_time, create_time, update_time;
        String user_phone = "", passwd = "", user_nick = "", user_avatar = "", user_introduce = "";
        String pfm = "";                       // "type:openid" of a QQ / WeChat account
        int stage = 2;                         // 0 new, 1 user info done, 2 profile complete
        String user_baby_nick = "", user_baby_age = "";
        int user_baby_sex = -1, rec_private_limit = 20, article_read_num;
        long article_read_len;
        int[] sens = new int[5];               // 50001..50005
        Set<Integer> follows = new LinkedHashSet<>(), favRecs = new LinkedHashSet<>(), praiseRecs = new LinkedHashSet<>(),
                favArticles = new LinkedHashSet<>(),
                praiseComments = new LinkedHashSet<>(), readArticles = new LinkedHashSet<>(),
                bought = new LinkedHashSet<>(), refused = new LinkedHashSet<>();
        Set<String> redeemed = new LinkedHashSet<>();
        int seenComment, seenGift;             // last comment / gift detail id shown in the messages
        long feedSeen;
    }

    static final class Rec {
        int id, uid, album_id, rec_sid, rec_cate, rec_app_play_num, rec_share_play_num, rec_gift_val, rec_timelen,
                rec_recommend, rec_state = 1, rec_private;
        long create_time, update_time;
        String rec_title = "", rec_filename = "", rec_mood = "";
        List<String> rec_img_list = new ArrayList<>();
    }

    static final class Article {
        int article_id, article_uid, article_content_len, article_private, article_shop_id, article_rec_supprot,
                article_read_num, article_share_num, album_id;
        long create_time, update_time, article_edit_time;
        String article_title = "", article_img = "", article_author = "", article_author_avatar = "",
                article_content_md5 = "", content = "";
        Map<Integer, Integer> sens = new LinkedHashMap<>();
    }

    static final class Album {
        int album_id, album_product_id, album_parent_cate;
        String album_title = "", album_desc = "", album_icon = "", album_img = "", album_cate = "", album_topic = "",
                index_name = "", album_introduction_md5 = "", intro = "";
        Double price, origin_price;            // null: free album
        List<Integer> articles = new ArrayList<>();
        Map<Integer, Integer> sens = new LinkedHashMap<>();
    }

    static final class Comment {
        int id, uid, res_id, reply_id, reply_uid;   // res_id: the recording
        String comment_content = "";
        long create_time;
    }

    static final class GiftRow { int id, rec_id, uid, val, gold, diamond, config_id; }

    static final class GiftDetail { int id, row, rec_id, uid, owner, config_id, num, val; long time; }

    static final class AlbumTask {
        boolean joined;
        Set<Integer> done = new LinkedHashSet<>();
        Set<String> days = new LinkedHashSet<>();
        long finish_time;
    }

    static final class Order { String code; int uid, pay_id; long time; }

    final String base;
    final JsonObject seed;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Rec> recs = new LinkedHashMap<>();
    final Map<Integer, Article> articles = new LinkedHashMap<>();
    final Map<Integer, Album> albums = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, GiftRow> giftRows = new LinkedHashMap<>();
    final Map<Integer, GiftDetail> giftDetails = new LinkedHashMap<>();
    final Map<String, AlbumTask> albumTasks = new HashMap<>();       // "uid:album"
    final Map<String, int[]> taskProgress = new HashMap<>();         // "uid:day:config" -> {count, claimed}
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Map<String, String>> complaints = new ArrayList<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>();          // "phone:type" -> {code, expiry s}
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();               // uploads and seeded audio, by key
    final Map<String, String> texts = new HashMap<>();               // article / intro HTML by md5
    String templMd5 = "";                                            // the article template zip's; "" without one
    int nextId = 1000;

    Store(String base, String seedPath) throws IOException {
        this.base = base;
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        seed = urls(JsonParser.parseString(text)).getAsJsonObject();
        long now = now();
        // The article template: the file the seed names, zipped, served as article_res_<md5>.zip.
        if (seed.has("article_template")) {
            byte[] zip = BBFiles.zip("article.html", Files.readAllBytes(Paths.get(seed.get("article_template").getAsString())));
            templMd5 = md5(zip);
            files.put("article_res_" + templMd5 + ".zip", zip);
        }
        List<JsonElement> list = items("users");
        for (int i = 0; i < list.size(); i++) {
            User u = GSON.fromJson(list.get(i), User.class);
            u.passwd = hash(u.passwd);
            u.create_time = u.update_time = now - (list.size() - i) * 3600L;
            users.put(u.user_id, u);
        }
        list = items("articles");
        for (int i = 0; i < list.size(); i++) {
            Article a = GSON.fromJson(list.get(i), Article.class);
            a.article_content_md5 = text(a.content);
            a.create_time = a.update_time = a.article_edit_time = now - (list.size() - i) * 3600L;
            if (a.article_uid > 0) a.article_author_avatar = users.get(a.article_uid).user_avatar;
            articles.put(a.article_id, a);
        }
        for (JsonElement e : items("albums")) {
            Album al = GSON.fromJson(e, Album.class);
            al.album_introduction_md5 = text(al.intro);
            for (int id : al.articles) articles.get(id).album_id = al.album_id;
            albums.put(al.album_id, al);
        }
        list = items("recordings");
        list.addAll(items("songs"));
        for (int i = 0; i < list.size(); i++) {
            Rec r = GSON.fromJson(list.get(i), Rec.class);
            if (r.rec_cate == 0) r.rec_cate = 130;                  // songs
            r.rec_filename = "seed_" + r.id + ".mp3";
            r.create_time = r.update_time = now - (list.size() - i) * 3600L;
            files.put(r.rec_filename, BBFiles.silence(r.rec_timelen));
            recs.put(r.id, r);
        }
        list = items("comments");
        for (int i = 0; i < list.size(); i++) {
            Comment c = GSON.fromJson(list.get(i), Comment.class);
            if (c.reply_id > 0) c.reply_uid = comments.get(c.reply_id).uid;
            c.create_time = now - (list.size() - i) * 600L;
            comments.put(c.id, c);
        }
    }

    /** Seed strings that start with a host name ("img.app.example/a.png") become URLs on this server. */
    private JsonElement urls(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().matches("^[a-z0-9.-]+\\.example/.*")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(urls(x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), urls(x.getValue()));
            return o;
        }
        return e;
    }

    List<JsonElement> items(String key) {
        List<JsonElement> list = new ArrayList<>();
        if (seed.has(key)) for (JsonElement e : seed.getAsJsonArray(key)) list.add(e);
        return list;
    }

    JsonObject find(String key, String idKey, String id) {
        for (JsonElement e : items(key)) {
            if (e.getAsJsonObject().get(idKey).getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Stores an HTML text under the MD5 hex of its UTF-8 bytes, the name the client fetches it by. */
    String text(String html) {
        String md5 = md5(html.getBytes(StandardCharsets.UTF_8));
        texts.put(md5, html);
        return md5;
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    static String today() { return LocalDate.now().toString(); }

    static String md5(byte[] b) { return digest("MD5", b, 32); }

    static String hash(String s) { return digest("SHA-256", s.getBytes(StandardCharsets.UTF_8), 64); }

    private static String digest(String alg, byte[] b, int len) {
        try {
            String hex = new BigInteger(1, MessageDigest.getInstance(alg).digest(b)).toString(16);
            while (hex.length() < len) hex = "0" + hex;
            return hex;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- rules shared by several paths ----

    int level(User u) { return 1 + u.exp / 20; }   // LevelCfg: level n starts at 20 * (n - 1) exp

    int fans(User u) {
        int n = 0;
        for (User x : users.values()) if (x.follows.contains(u.user_id)) n++;
        return n;
    }

    boolean visible(Rec r, User me) { return r.rec_private == 0 || (me != null && me.user_id == r.uid); }

    int privateCount(User u) {
        int n = 0;
        for (Rec r : recs.values()) if (r.uid == u.user_id && r.rec_private == 1) n++;
        return n;
    }

    int[] progress(User u, String configId) {
        String key = u.user_id + ":" + today() + ":" + configId;
        int[] p = taskProgress.get(key);
        if (p == null) taskProgress.put(key, p = new int[2]);
        return p;
    }

    int dest(String configId) {
        JsonObject t = find("tasks", "task_config_id", configId);
        return t == null ? 1 : t.get("task_config_dest_num").getAsInt();
    }

    /** Daily-task progress; capped at the task's goal. */
    void addProgress(User u, String configId, int n) {
        int[] p = progress(u, configId);
        p[0] = Math.min(dest(configId), p[0] + n);
    }

    int taskState(User u, String configId) {
        int[] p = progress(u, configId);
        return p[1] == 1 ? 2 : p[0] >= dest(configId) ? 1 : 0;
    }

    AlbumTask albumTask(User u, int albumId) { return u == null ? null : albumTasks.get(u.user_id + ":" + albumId); }

    /** An article was read, or a recording of it published: the user's album task moves on. */
    void articleDone(User u, Article a) {
        AlbumTask t = albumTask(u, a.album_id);
        if (t == null || !t.joined || t.finish_time > 0) return;
        t.done.add(a.article_id);
        t.days.add(today());
        if (t.done.containsAll(albums.get(a.album_id).articles)) t.finish_time = now();
    }

    int finishState(AlbumTask t) {
        return t == null ? 0 : t.finish_time > 0 ? 2 : t.days.contains(today()) ? 1 : 0;
    }

    /** The album's current article: the first one the user has not done yet. */
    Article current(Album al, AlbumTask t) {
        if (al.articles.isEmpty()) return null;
        for (int id : al.articles) if (t == null || !t.done.contains(id)) return articles.get(id);
        return articles.get(al.articles.get(al.articles.size() - 1));
    }

    boolean newComment(Comment c, User u) {
        if (c.uid == u.user_id) return false;
        Rec r = recs.get(c.res_id);
        return r != null && (r.uid == u.user_id || c.reply_uid == u.user_id);
    }

    int unreadComments(User u) {
        int n = 0;
        for (Comment c : comments.values()) if (c.id > u.seenComment && newComment(c, u)) n++;
        return n;
    }

    int unreadGifts(User u) {
        int n = 0;
        for (GiftDetail d : giftDetails.values()) if (d.id > u.seenGift && d.owner == u.user_id && d.uid != u.user_id && recs.containsKey(d.rec_id)) n++;
        return n;
    }

    List<Object[]> feed(User me) {
        List<Object[]> list = new ArrayList<>();      // {time, Rec or Article}
        for (Rec r : recs.values()) {
            if (me.follows.contains(r.uid) && r.rec_private == 0) list.add(new Object[]{r.create_time, r});
        }
        for (Article a : articles.values()) {
            if (me.follows.contains(a.article_uid)) list.add(new Object[]{a.create_time, a});
        }
        Collections.reverse(list);                      // the same second: the later one first
        Collections.sort(list, (x, y) -> Long.compare((Long) y[0], (Long) x[0]));
        return list;
    }

    // ---- JSON views ----

    /** UserInfo; with a token it is the caller's own user_info, else another user seen by the viewer. */
    JsonObject userInfo(User u, User viewer, String token) {
        boolean self = token != null;
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.user_id);
        o.addProperty("user_actid", u.user_id);
        o.addProperty("user_sex", u.user_sex);
        o.addProperty("user_source", u.user_source);
        o.addProperty("user_family_uid", "0");
        o.addProperty("user_is_star", u.user_is_star);
        o.addProperty("user_state", u.user_state);
        o.addProperty("user_sign_time", u.user_sign_time);
        o.addProperty("create_time", u.create_time);
        o.addProperty("update_time", u.update_time);
        o.addProperty("user_nick", u.user_nick);
        o.addProperty("user_avatar", u.user_avatar);
        if (self) {
            o.addProperty("user_phone", u.user_phone);
            o.addProperty("user_gold", u.user_gold);
            o.addProperty("user_diamond", u.user_diamond);
            o.addProperty("user_ip", "127.0.0.1");
            o.addProperty("user_token", token);
        }
        int recCount = 0, favCount = 0, articleCount = 0;
        for (Rec r : recs.values()) {
            if (r.uid == u.user_id && (self || r.rec_private == 0)) recCount++;
            if (u.favRecs.contains(r.id)) favCount++;
        }
        for (Article a : articles.values()) if (a.article_uid == u.user_id) articleCount++;
        o.addProperty("user_rec_count", recCount);
        o.addProperty("user_rec_fav_count", favCount);
        o.addProperty("user_fans_count", fans(u));
        o.addProperty("user_follow_count", u.follows.size());
        o.addProperty("user_follow_status", viewer != null && viewer.follows.contains(u.user_id) ? 1 : 0);
        o.addProperty("user_introduce", u.user_introduce);
        o.addProperty("user_article_count", articleCount);
        o.addProperty("user_level", level(u));
        o.addProperty("user_sensitive_val", u.exp);
        return o;
    }

    JsonObject userProfile(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.user_id);
        o.addProperty("rec_private_num", privateCount(u));
        o.addProperty("rec_private_limit", u.rec_private_limit);
        o.addProperty("user_baby_nick", u.user_baby_nick);
        o.addProperty("user_baby_sex", u.user_baby_sex);
        o.addProperty("user_baby_age", u.user_baby_age);
        o.addProperty("user_introduce", u.user_introduce);
        o.addProperty("article_read_num", u.article_read_num);
        o.addProperty("article_read_len", u.article_read_len);
        int dynamic = 0;
        for (Object[] f : feed(u)) if ((Long) f[0] > u.feedSeen) dynamic++;
        o.addProperty("feed_new_dynamic", dynamic);
        o.addProperty("un_read_rct_num", unreadComments(u));
        o.addProperty("un_read_gift_num", unreadGifts(u));
        int tasks = 0;
        for (JsonElement t : items("tasks")) if (taskState(u, t.getAsJsonObject().get("task_config_id").getAsString()) == 1) tasks++;
        o.addProperty("un_receive_task_num", tasks);
        for (int i = 0; i < 5; i++) o.addProperty("user_sensitive_" + SENSITIVE_KEYS[i], u.sens[i]);
        return o;
    }

    /** The caller's user_info and user_profile, added to a response after a change. */
    JsonObject self(JsonObject d, User u, String token) {
        d.add("user_info", userInfo(u, u, token));
        d.add("user_profile", userProfile(u));
        return d;
    }

    JsonArray sensitives(Map<Integer, Integer> sens) {
        JsonArray a = new JsonArray();
        for (Map.Entry<Integer, Integer> e : sens.entrySet()) {
            JsonObject s = find("sensitives", "sensitive_id", String.valueOf(e.getKey())).deepCopy();
            s.addProperty("sensitive_value", e.getValue());
            a.add(s);
        }
        return a;
    }

    JsonObject rec(Rec r, User me) {
        JsonObject o = GSON.toJsonTree(r).getAsJsonObject();
        o.remove("id");
        o.remove("uid");
        o.remove("album_id");
        o.addProperty("rec_id", String.valueOf(r.id));
        o.addProperty("rec_uid", String.valueOf(r.uid));
        int comments = 0, favs = 0, praises = 0;
        for (Comment c : this.comments.values()) if (c.res_id == r.id) comments++;
        for (User u : users.values()) {
            if (u.favRecs.contains(r.id)) favs++;
            if (u.praiseRecs.contains(r.id)) praises++;
        }
        o.addProperty("rec_comment_count", comments);
        o.addProperty("rec_fav_num", favs);
        o.addProperty("rec_praise_num", praises);
        o.addProperty("is_praise", me != null && me.praiseRecs.contains(r.id) ? 1 : 0);
        o.addProperty("is_fav", me != null && me.favRecs.contains(r.id) ? 1 : 0);
        if (albums.containsKey(r.album_id)) o.add("rec_album_data", albumBase(albums.get(r.album_id), me));
        o.add("rec_user_data", userInfo(users.get(r.uid), me, null));
        return o;
    }

    JsonArray recs(List<Rec> list, User me) {
        JsonArray a = new JsonArray();
        for (Rec r : list) a.add(rec(r, me));
        return a;
    }

    JsonObject article(Article a, User me) {
        JsonObject o = GSON.toJsonTree(a).getAsJsonObject();
        o.remove("content");
        o.remove("sens");
        int recCount = 0, favs = 0;
        for (Rec r : recs.values()) if (r.rec_sid == a.article_id && r.rec_private == 0) recCount++;
        for (User u : users.values()) if (u.favArticles.contains(a.article_id)) favs++;
        o.addProperty("article_rec_num", recCount);
        o.addProperty("article_comment_num", 0);   // no path comments on or praises a story
        o.addProperty("article_praise_num", 0);
        o.addProperty("article_fav_num", favs);
        o.addProperty("article_is_praise", 0);
        o.addProperty("article_is_fav", me != null && me.favArticles.contains(a.article_id) ? 1 : 0);
        o.addProperty("article_is_read", me != null && me.readArticles.contains(a.article_id) ? 1 : 0);
        Album al = albums.get(a.album_id);
        boolean free = al == null || al.price == null || al.articles.indexOf(a.article_id) == 0
                || (me != null && me.bought.contains(al.album_id));
        o.addProperty("article_is_free", free ? 1 : 0);
        o.add("article_sensitive_data", sensitives(a.sens));
        if (users.containsKey(a.article_uid)) o.add("article_user_data", userInfo(users.get(a.article_uid), me, null));
        return o;
    }

    /** Album without its current article (used inside recordings). */
    JsonObject albumBase(Album al, User me) {
        JsonObject o = GSON.toJsonTree(al).getAsJsonObject();
        o.remove("intro");
        o.remove("price");
        o.remove("origin_price");
        o.remove("articles");
        o.remove("sens");
        AlbumTask t = albumTask(me, al.album_id);
        o.addProperty("album_article_num", al.articles.size());
        o.addProperty("album_is_buy", me != null && me.bought.contains(al.album_id) ? 1 : 0);
        if (al.price == null) {
            o.add("album_product_data", JsonNull.INSTANCE);   // free: the client's default would look VIP
        } else {
            JsonObject p = new JsonObject();
            p.addProperty("product_price", al.price);
            p.addProperty("product_origin_price", al.origin_price);
            o.add("album_product_data", p);
        }
        o.addProperty("album_is_join_task", t != null && t.joined ? 1 : 0);
        o.addProperty("album_finish_state", finishState(t));
        o.addProperty("album_article_finish_num", t == null ? 0 : t.done.size());
        o.addProperty("album_task_days", t == null ? 0 : t.days.size());
        o.addProperty("album_task_finish_time", t == null ? 0 : t.finish_time);
        o.add("album_sensitive_data", sensitives(al.sens));
        o.addProperty("today_type", 0);
        return o;
    }

    JsonObject album(Album al, User me) {
        JsonObject o = albumBase(al, me);
        Article cur = current(al, albumTask(me, al.album_id));
        if (cur != null) {
            o.addProperty("album_cursor_article_id", cur.article_id);
            o.add("album_article_data", article(cur, me));
        }
        return o;
    }

    JsonObject comment(Comment c, User me) {
        User u = users.get(c.uid), reply = users.get(c.reply_uid);
        int praises = 0;
        for (User x : users.values()) if (x.praiseComments.contains(c.id)) praises++;
        JsonObject o = new JsonObject();
        o.addProperty("comment_id", String.valueOf(c.id));
        o.addProperty("comment_uid", String.valueOf(c.uid));
        o.addProperty("comment_reply_uid", String.valueOf(c.reply_uid));
        o.addProperty("comment_reply_nick", reply == null ? "" : reply.user_nick);
        o.addProperty("comment_content", c.comment_content);
        o.addProperty("comment_user_nick", u.user_nick);
        o.addProperty("comment_user_avatar", u.user_avatar);
        o.addProperty("comment_praise_num", praises);
        o.addProperty("is_praise", me != null && me.praiseComments.contains(c.id) ? 1 : 0);
        o.addProperty("create_time", c.create_time);
        return o;
    }

    /** A Gift row (strings) for the player, or a GiftRank row (ints) for the rank page. */
    JsonObject giftRow(GiftRow g, boolean rank) {
        User u = users.get(g.uid);
        JsonObject cfg = find("gifts", "gift_config_id", String.valueOf(g.config_id));
        JsonObject o = new JsonObject();
        int[] ints = {g.id, g.uid, g.rec_id, g.val, g.diamond, g.gold, g.config_id};
        String[] keys = {"gift_id", "gift_uid", "gift_middle_id", "gift_val", "gift_diamond", "gift_gold", "gift_config_id"};
        for (int i = 0; i < keys.length; i++) {
            if (rank || i == 3 || i == 5) o.addProperty(keys[i], ints[i]);
            else o.addProperty(keys[i], String.valueOf(ints[i]));
        }
        o.addProperty("gift_config_icon_url", cfg.get("gift_config_icon_url").getAsString());
        o.addProperty("user_avatar", u.user_avatar);
        o.addProperty("user_nick", u.user_nick);
        return o;
    }

    JsonArray giftTop(int recId) {
        List<GiftRow> rows = new ArrayList<>();
        for (GiftRow g : giftRows.values()) if (g.rec_id == recId) rows.add(g);
        Collections.sort(rows, (a, b) -> b.val - a.val);
        JsonArray a = new JsonArray();
        for (GiftRow g : rows.subList(0, Math.min(10, rows.size()))) a.add(giftRow(g, false));
        return a;
    }
}
