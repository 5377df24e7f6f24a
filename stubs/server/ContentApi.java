// Stand-in for the app's own backend: the home and discover feeds, articles, albums, categories,
// daily reading tasks, purchases of VIP albums with diamonds, and search.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import server.BBServer.Fail;
import server.BBServer.Handler;
import server.BBServer.Req;
import server.Store.Album;
import server.Store.AlbumTask;
import server.Store.Article;
import server.Store.Rec;
import server.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class ContentApi {
    static void routes(Map<String, Handler> m) {
        m.put("Home/launchAd", r -> {
            JsonObject d = new JsonObject();
            if (r.st.seed.has("launch_ad")) d.add("launchad_android", r.st.seed.get("launch_ad"));
            return d;
        });
        m.put("Home/main", ContentApi::homeMain);
        m.put("Found/main", ContentApi::foundMain);
        m.put("Article/getDetails", ContentApi::articleDetails);
        m.put("Article/getList", r -> r.page(new JsonObject(), "article_list",
                articles(r, a -> a.article_uid == r.i("article_uid"))));
        m.put("ArticleFav/getList", r -> r.page(new JsonObject(), "article_fav_list", byIds(r, r.need().favArticles)));
        m.put("NewCategory/getList", ContentApi::categories);
        m.put("Album/pageList", r -> r.page(new JsonObject(), "album_list", albums(r, al -> r.i("album_topic") != 0
                ? al.album_topic.equals(String.valueOf(r.i("album_topic"))) : al.album_cate.equals(r.s("album_cate")))));
        m.put("Album/getDetails", r -> {
            JsonObject d = new JsonObject();
            d.add("album_data", r.st.album(album(r, r.i("album_id")), r.me));
            return d;
        });
        m.put("Album/getAlbumArticleList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (int id : album(r, r.i("album_id")).articles) list.add(r.st.article(r.st.articles.get(id), r.me));
            return r.page(new JsonObject(), "album_article_list", list);
        });
        m.put("AlbumTask/getList", ContentApi::taskList);
        m.put("AlbumTask/addAlbumTask", ContentApi::joinAlbum);
        m.put("AlbumTask/removeAlbumTask", r -> {
            AlbumTask t = r.st.albumTask(r.need(), album(r, r.i("album_id")).album_id);
            if (t != null) t.joined = false;
            return "";
        });
        m.put("AlbumTask/getReadAchieveList", r -> {
            User u = r.need();
            return r.page(new JsonObject(), "album_achieve_list", albums(r, al -> {
                AlbumTask t = r.st.albumTask(u, al.album_id);
                return t != null && t.finish_time > 0;
            }));
        });
        m.put("Album/refuseAlbumRecommend", r -> {
            r.need().refused.add(album(r, r.i("album_id")).album_id);
            return "";
        });
        m.put("Shop/purchasedProduct", r -> {
            User u = r.need();
            return r.page(new JsonObject(), "album_product_list", albums(r, al -> u.bought.contains(al.album_id)));
        });
        m.put("User/getBabySensitivePeriodData", ContentApi::sensitivePeriod);
        m.put("Search/index", ContentApi::search);
    }

    static Album album(Req r, int id) {
        Album al = r.st.albums.get(id);
        if (al == null) throw new Fail(4404, "This album does not exist");
        return al;
    }

    static List<JsonObject> albums(Req r, Predicate<Album> test) {
        List<JsonObject> list = new ArrayList<>();
        for (Album al : r.st.albums.values()) if (test.test(al)) list.add(r.st.album(al, r.me));
        return list;
    }

    /** Articles, newest first. */
    static List<JsonObject> articles(Req r, Predicate<Article> test) {
        List<Article> list = new ArrayList<>();
        for (Article a : r.st.articles.values()) if (test.test(a)) list.add(a);
        Collections.sort(list, (x, y) -> Long.compare(y.create_time, x.create_time));
        List<JsonObject> out = new ArrayList<>();
        for (Article a : list) out.add(r.st.article(a, r.me));
        return out;
    }

    /** The user's articles from a set, latest added first. */
    static List<JsonObject> byIds(Req r, Set<Integer> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids) if (r.st.articles.containsKey(id)) out.add(0, r.st.article(r.st.articles.get(id), r.me));
        return out;
    }

    static int score(Store st, Rec rec) {
        JsonObject j = st.rec(rec, null);
        return rec.rec_app_play_num + 3 * j.get("rec_fav_num").getAsInt() + 2 * j.get("rec_praise_num").getAsInt()
                + 2 * j.get("rec_comment_count").getAsInt() + rec.rec_gift_val / 10;
    }

    static Object homeMain(Req r) {
        Store st = r.st;
        List<Rec> hot = new ArrayList<>();
        Rec top = null;
        for (Rec rec : st.recs.values()) {
            if (rec.rec_private != 0) continue;
            hot.add(rec);
            if (rec.rec_recommend == 1 && (top == null || rec.create_time >= top.create_time)) top = rec;
        }
        hot.remove(top);
        Collections.sort(hot, (a, b) -> score(st, b) - score(st, a));
        JsonObject d = new JsonObject();
        if (r.i("page") <= 1) {
            if (top != null) d.add("rec_recommend_data", st.rec(top, r.me));
            d.add("icon_cate_list", st.seed.get("hot_classify"));
        }
        version(r, d);
        List<JsonObject> list = new ArrayList<>();
        for (Rec rec : hot) list.add(st.rec(rec, r.me));
        return r.page(d, "rec_list", list);
    }

    /** The latest published version of the app (seed "version", or what publishVersion set). */
    static void version(Req r, JsonObject d) {
        d.addProperty("version", r.st.seed.get("version").getAsString());
    }

    static JsonObject block(int trigger, int style, String title, JsonArray data) {
        JsonObject b = new JsonObject();
        b.addProperty("album_trigger_id", trigger);
        b.addProperty("album_style", style);
        b.addProperty("album_recommend_title", title);
        b.add("album_data", data);
        return b;
    }

    /** Discover: one block per topic (5010), one per album (5000) and the first album's stories (5020). */
    static Object foundMain(Req r) {
        Store st = r.st;
        List<JsonObject> blocks = new ArrayList<>();
        for (JsonElement e : st.items("topics")) {
            JsonObject t = e.getAsJsonObject();
            JsonArray a = new JsonArray();
            for (JsonObject al : albums(r, al -> al.album_topic.equals(t.get("topic_id").getAsString()))) a.add(al);
            if (a.size() > 0) blocks.add(block(t.get("topic_id").getAsInt(), 5010, t.get("topic_name").getAsString(), a));
        }
        for (Album al : st.albums.values()) {
            JsonArray a = new JsonArray();
            a.add(st.album(al, r.me));
            blocks.add(block(al.album_id, 5000, al.album_title, a));
        }
        if (!st.albums.isEmpty()) {
            Album first = st.albums.values().iterator().next();
            JsonArray a = new JsonArray();
            for (int id : first.articles) a.add(st.article(st.articles.get(id), r.me));
            blocks.add(block(first.album_id, 5020, first.album_title, a));
        }
        JsonObject d = new JsonObject();
        if (r.i("page") <= 1) {
            d.add("album_cate_list", st.seed.get("found_icons"));
            d.add("found_banner_list", st.seed.get("banners"));
        }
        version(r, d);
        return r.page(d, "album_recommend_list", blocks);
    }

    static Object categories(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : r.st.items("categories")) list.add(e);
        JsonObject topics = new JsonObject();
        JsonArray tags = new JsonArray();
        for (JsonElement e : r.st.items("topics")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("category_id", "0");
            t.addProperty("category_name", t.get("topic_name").getAsString());
            tags.add(t);
        }
        topics.addProperty("category_parent_name", "Topics");
        topics.addProperty("category_parent_icon", r.st.base + "img.app.example/cate_topics.png");
        topics.add("category_list", tags);
        list.add(topics);
        JsonObject d = new JsonObject();
        d.add("category_list", list);
        return d;
    }

    /** Reading an article counts once per user: reads, read time, exp, abilities and the album task. */
    static Object articleDetails(Req r) {
        Store st = r.st;
        Article a = st.articles.get(r.i("article_id"));
        if (a == null) throw new Fail(4404, "This story does not exist");
        a.article_read_num++;
        User u = r.me;
        if (u != null && u.readArticles.add(a.article_id)) {
            u.article_read_num++;
            u.article_read_len += a.article_content_len;
            u.exp += 5;
            for (Map.Entry<Integer, Integer> s : a.sens.entrySet()) u.sens[s.getKey() - 50001] += s.getValue();
        }
        if (u != null) st.articleDone(u, a);
        JsonObject d = new JsonObject();
        d.add("article_data", st.article(a, u));
        d.addProperty("article_templ_md5", st.templMd5);
        return u == null ? d : st.self(d, u, r.token);
    }

    static Object taskList(Req r) {
        List<JsonObject> tasks = new ArrayList<>();
        JsonArray recommend = new JsonArray();
        for (Album al : r.st.albums.values()) {
            AlbumTask t = r.st.albumTask(r.me, al.album_id);
            if (t != null && t.joined) tasks.add(r.st.album(al, r.me));
            else if (r.me == null || !r.me.refused.contains(al.album_id)) recommend.add(r.st.album(al, r.me));
        }
        JsonObject d = new JsonObject();
        d.add("album_recommend_list", recommend);
        return r.page(d, "album_task_list", tasks);
    }

    static void pay(User u, Album al) {
        if (al.price == null || u.bought.contains(al.album_id)) return;
        int price = (int) Math.ceil(al.price);
        if (u.user_diamond < price) throw new Fail(4102, "Not enough diamonds");
        u.user_diamond -= price;
        u.bought.add(al.album_id);
    }

    /** Joining a VIP album not yet bought buys it with diamonds first. */
    static Object joinAlbum(Req r) {
        User u = r.need();
        Album al = album(r, r.i("album_id"));
        pay(u, al);
        String key = u.user_id + ":" + al.album_id;
        if (!r.st.albumTasks.containsKey(key)) r.st.albumTasks.put(key, new AlbumTask());
        r.st.albumTasks.get(key).joined = true;
        return r.st.self(new JsonObject(), u, r.token);
    }

    /** Albums that help the baby's weakest ability most, one block each. */
    static Object sensitivePeriod(Req r) {
        int weakest = 0;
        for (int i = 1; r.me != null && i < 5; i++) if (r.me.sens[i] < r.me.sens[weakest]) weakest = i;
        int id = 50001 + weakest;
        List<Album> list = new ArrayList<>(r.st.albums.values());
        Collections.sort(list, (a, b) -> b.sens.getOrDefault(id, 0) - a.sens.getOrDefault(id, 0));
        List<JsonObject> blocks = new ArrayList<>();
        for (Album al : list) {
            JsonArray a = new JsonArray();
            a.add(r.st.album(al, r.me));
            blocks.add(block(al.album_id, 5000, al.album_title, a));
        }
        return r.page(new JsonObject(), "album_recommend_list", blocks);
    }

    /** search_type 0 stories, 1 albums, 2 users, 3 recordings; a case-insensitive substring. */
    static Object search(Req r) {
        Store st = r.st;
        String q = r.s("search_title").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> list = new ArrayList<>();
        int type = r.i("search_type");
        if (type < 0 || type > 3) throw new Fail(4410, "Unknown search type");
        if (!q.isEmpty()) {
            if (type == 0) list = articles(r, a -> a.article_title.toLowerCase(Locale.ROOT).contains(q));
            if (type == 1) list = albums(r, al -> al.album_title.toLowerCase(Locale.ROOT).contains(q));
            for (User u : type == 2 ? st.users.values() : new ArrayList<User>()) {
                if (u.stage == 2 && u.user_nick.toLowerCase(Locale.ROOT).contains(q)) list.add(st.userInfo(u, r.me, null));
            }
            for (Rec rec : type == 3 ? st.recs.values() : new ArrayList<Rec>()) {
                if (rec.rec_private == 0 && rec.rec_title.toLowerCase(Locale.ROOT).contains(q)) list.add(0, st.rec(rec, r.me));
            }
        }
        return r.page(new JsonObject(), "search_list", list);
    }
}
