// Stand-in for the app's own backend: recordings (publish, manage, play), their comments, praises
// and favourites, follows and the follow feed, messages, gifts and complaints.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import server.BBServer.Fail;
import server.BBServer.Handler;
import server.BBServer.Req;
import server.Store.Article;
import server.Store.Comment;
import server.Store.GiftDetail;
import server.Store.GiftRow;
import server.Store.Rec;
import server.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class SocialApi {
    static void routes(Map<String, Handler> m) {
        m.put("Record/addRecord", SocialApi::addRecord);
        m.put("Record/getList", r -> {
            User u = r.need();
            return r.page(new JsonObject(), "rec_list", recs(r, x -> x.uid == u.user_id, null));
        });
        m.put("Record/delRecord", r -> {
            Rec rec = own(r);
            r.st.recs.remove(rec.id);
            r.st.comments.values().removeIf(c -> c.res_id == rec.id);
            return r.st.self(new JsonObject(), r.me, r.token);
        });
        m.put("Record/updateRecord", r -> {
            Rec rec = own(r);
            int priv = r.i("rec_private") == 1 ? 1 : 0;
            if (priv == 1 && rec.rec_private == 0 && r.st.privateCount(r.me) >= r.me.rec_private_limit) {
                throw new Fail(4420, "You have reached the number of private recordings");
            }
            rec.rec_private = priv;
            rec.update_time = Store.now();
            return r.st.self(new JsonObject(), r.me, r.token);
        });
        m.put("Verify/recInfo", SocialApi::recInfo);
        m.put("Play/upRecPlayNum", r -> {
            rec(r, "rec_id").rec_app_play_num++;
            if (r.me != null) r.st.addProgress(r.me, "4400001", 1);
            return "";
        });
        m.put("Share/recordCallback", r -> {
            rec(r, "rec_id").rec_share_play_num++;
            if (r.me != null) r.st.addProgress(r.me, "4300001", 1);
            return "";
        });
        m.put("RecordFav/recordFav", r -> {
            toggle(r.need().favRecs, rec(r, "rec_id").id);
            return r.st.self(new JsonObject(), r.me, r.token);
        });
        m.put("RecordFav/getRecordFavList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (int id : r.need().favRecs) {
                Rec rec = r.st.recs.get(id);
                if (rec != null && r.st.visible(rec, r.me)) list.add(0, r.st.rec(rec, r.me));
            }
            return r.page(new JsonObject(), "rec_fav_list", list);
        });
        m.put("Anchor/record", r -> {
            User u = user(r, r.i("rec_uid"));
            JsonObject d = new JsonObject();
            d.add("anchor_user_info", r.st.userInfo(u, r.me, null));
            return r.page(d, "anchor_record", recs(r, x -> x.uid == u.user_id, null));
        });
        m.put("Anchor/getTalentShowAnchor", r -> {
            List<User> stars = new ArrayList<>();
            for (User u : r.st.users.values()) if (u.user_is_star == 1) stars.add(u);
            Collections.sort(stars, (a, b) -> r.st.fans(b) - r.st.fans(a));
            List<JsonObject> list = new ArrayList<>();
            for (User u : stars) list.add(r.st.userInfo(u, r.me, null));
            return r.page(new JsonObject(), "anchor_list", list);
        });
        m.put("RecordCate/getList", r -> {
            int cate = r.i("category_value"), order = r.i("category_list_type");
            Comparator<Rec> by = order == 4720 ? Comparator.comparingInt((Rec x) -> -x.rec_gift_val)
                    : order == 4710 ? Comparator.comparingInt((Rec x) -> -ContentApi.score(r.st, x)) : null;
            return r.page(new JsonObject(), "rec_list", recs(r, x -> cate == 0 || x.rec_cate == cate, by));
        });
        m.put("Article/getRecordList", r -> {
            int id = r.i("article_id");
            List<JsonObject> list = recs(r, x -> x.rec_sid == id && x.rec_private == 0,
                    Comparator.comparingInt((Rec x) -> -ContentApi.score(r.st, x)));
            JsonObject d = new JsonObject();
            d.addProperty("article_rec_count", list.size());
            return r.page(d, "article_rec_list", list);
        });
        m.put("Song/getList", r -> {
            List<JsonObject> list = recs(r, x -> x.rec_cate == 130 && x.rec_private == 0, null);
            JsonObject d = new JsonObject();
            d.addProperty("count", list.size());
            return r.page(d, "song_list", list);
        });
        m.put("Comment/getListByRecord", r -> comments(r, rec(r, "comment_res_id").id));
        m.put("Comment/addRecordComment", r -> addComment(r, rec(r, "comment_res_id").id));
        m.put("Comment/delRecordComment", SocialApi::delComment);
        m.put("Praise/batchCommentPraise", r -> {
            User u = r.need();
            for (String id : r.s("comment_ids").split(",")) {
                if (id.trim().matches("\\d+") && r.st.comments.containsKey(Integer.parseInt(id.trim()))) {
                    toggle(u.praiseComments, Integer.parseInt(id.trim()));
                }
            }
            return "";
        });
        m.put("Complaint/index", SocialApi::complaint);
        m.put("Complaint/rctComment", SocialApi::complaint);
        m.put("Follow/pageList", SocialApi::followList);
        m.put("Follow/addFollow", r -> {
            User u = r.need(), f = user(r, r.i("fow_fuid"));
            if (f == u) throw new Fail(4410, "You cannot follow yourself");
            u.follows.add(f.user_id);
            return "";   // the client adds to its own follow count
        });
        m.put("Follow/unFollow", r -> {
            r.need().follows.remove(user(r, r.i("fow_fuid")).user_id);
            return "";
        });
        m.put("Feed/pageFeed", SocialApi::feed);
        m.put("CommentMessage/getList", SocialApi::messages);
        m.put("Gift/getConfig", r -> {
            JsonObject d = new JsonObject();
            d.add("gift_config", r.st.seed.get("gifts"));
            return d;
        });
        m.put("Gift/reward", SocialApi::reward);
        m.put("Gift/pageGiftRank", r -> {
            int id = rec(r, "gift_res_id").id;
            List<GiftRow> rows = new ArrayList<>();
            for (GiftRow g : r.st.giftRows.values()) if (g.rec_id == id) rows.add(g);
            Collections.sort(rows, (a, b) -> b.val - a.val);
            List<JsonObject> list = new ArrayList<>();
            for (GiftRow g : rows) list.add(r.st.giftRow(g, true));
            return r.page(new JsonObject(), "gift_rank_list", list);
        });
        m.put("Gift/pageGiftDetailsList", SocialApi::giftDetails);
    }

    /** Returns the new state: true when the id is now in the set. */
    static boolean toggle(java.util.Set<Integer> set, int id) {
        if (set.remove(id)) return false;
        set.add(id);
        return true;
    }

    static Rec rec(Req r, String key) {
        Rec rec = r.st.recs.get(r.i(key));
        if (rec == null || !r.st.visible(rec, r.me)) throw new Fail(4404, "This recording is no longer available");
        return rec;
    }

    static Rec own(Req r) {
        User u = r.need();
        Rec rec = rec(r, "rec_id");
        if (rec.uid != u.user_id) throw new Fail(4403, "This is not your recording");
        return rec;
    }

    static User user(Req r, int id) {
        User u = r.st.users.get(id);
        if (u == null || u.stage != 2) throw new Fail(4404, "This user does not exist");
        return u;
    }

    /** Recordings the caller may see, newest first unless another order is given. */
    static List<JsonObject> recs(Req r, Predicate<Rec> test, Comparator<Rec> order) {
        List<Rec> list = new ArrayList<>();
        for (Rec rec : r.st.recs.values()) if (test.test(rec) && r.st.visible(rec, r.me)) list.add(rec);
        Collections.sort(list, order != null ? order : (a, b) -> a.create_time != b.create_time
                ? Long.compare(b.create_time, a.create_time) : b.id - a.id);
        List<JsonObject> out = new ArrayList<>();
        for (Rec rec : list) out.add(r.st.rec(rec, r.me));
        return out;
    }

    static Object addRecord(Req r) {
        Store st = r.st;
        User u = r.need();
        if (r.s("rec_title").trim().isEmpty()) throw new Fail(4410, "Please give the recording a title");
        if (!st.files.containsKey(r.s("rec_filename"))) throw new Fail(4404, "The recording file was not uploaded");
        Article a = st.articles.get(r.i("rec_sid"));
        if (r.i("rec_sid") != 0 && a == null) throw new Fail(4404, "This story does not exist");
        Rec rec = new Rec();
        rec.rec_private = r.i("rec_private") == 1 ? 1 : 0;
        if (rec.rec_private == 1 && st.privateCount(u) >= u.rec_private_limit) {
            throw new Fail(4420, "You have reached the number of private recordings");
        }
        rec.id = st.nextId++;
        rec.uid = u.user_id;
        rec.rec_sid = r.i("rec_sid");
        rec.album_id = a != null ? a.album_id : st.albums.containsKey(r.i("album_id")) ? r.i("album_id") : 0;
        rec.rec_title = r.s("rec_title").trim();
        rec.rec_cate = r.i("rec_type");
        rec.rec_filename = r.s("rec_filename");
        rec.rec_timelen = r.i("rec_timelen");
        rec.rec_mood = r.s("rec_mood");
        rec.create_time = rec.update_time = Store.now();
        st.recs.put(rec.id, rec);
        st.addProgress(u, "4200001", 1);
        u.exp += 10;
        if (a != null) st.articleDone(u, a);
        JsonObject d = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(st.rec(rec, u));
        d.add("rec_list", list);
        return st.self(d, u, r.token);
    }

    static Object recInfo(Req r) {
        Store st = r.st;
        Rec rec = st.recs.get(r.i("rec_id"));
        JsonObject d = new JsonObject();
        if (rec != null && st.visible(rec, r.me)) d.add("rec_data", st.rec(rec, r.me));
        d.add("gift_rank_list", rec == null ? new JsonArray() : st.giftTop(rec.id));
        User owner = st.users.get(rec != null ? rec.uid : r.i("rec_uid"));
        if (owner != null) d.add("anchor_user_info", st.userInfo(owner, r.me, null));
        return d;
    }

    static Object comments(Req r, int resId) {
        List<JsonObject> list = new ArrayList<>();
        for (Comment c : r.st.comments.values()) if (c.res_id == resId) list.add(0, r.st.comment(c, r.me));
        return r.page(new JsonObject(), "comment_list", list);
    }

    static Object addComment(Req r, int resId) {
        User u = r.need();
        String text = r.s("comment_content").trim();
        if (text.isEmpty() || text.length() > 500) throw new Fail(4410, "The comment needs 1 to 500 characters");
        Comment c = new Comment();
        c.id = r.st.nextId++;
        c.uid = u.user_id;
        c.res_id = resId;
        Comment reply = r.st.comments.get(r.i("comment_reply_id"));
        if (reply != null && reply.res_id == resId) {
            c.reply_id = reply.id;
            c.reply_uid = reply.uid;
        }
        c.comment_content = text;
        c.create_time = Store.now();
        r.st.comments.put(c.id, c);
        JsonObject d = new JsonObject();
        d.add("comment_data", r.st.comment(c, u));
        return d;
    }

    /** The author may delete a comment, and so may the owner of the recording. */
    static Object delComment(Req r) {
        User u = r.need();
        Comment c = r.st.comments.get(r.i("comment_id"));
        if (c == null) throw new Fail(4404, "This comment does not exist");
        Rec rec = r.st.recs.get(c.res_id);
        if (c.uid != u.user_id && (rec == null || rec.uid != u.user_id)) throw new Fail(4403, "This is not your comment");
        r.st.comments.remove(c.id);
        return "";
    }

    static Object complaint(Req r) {
        if (r.s("complaint_type").isEmpty()) throw new Fail(4410, "Please choose a reason");
        Map<String, String> c = new HashMap<>(r.p);
        c.remove("token");
        c.put("uid", String.valueOf(r.me == null ? 0 : r.me.user_id));
        c.put("time", String.valueOf(Store.now()));
        r.st.complaints.add(c);
        return "";
    }

    static Object followList(Req r) {
        int type = r.i("fow_type");
        if (type != 3100 && type != 3101) throw new Fail(4410, "Unknown list");
        User target = r.i("fow_uid") == 0 ? r.need() : user(r, r.i("fow_uid"));
        List<JsonObject> list = new ArrayList<>();
        for (User u : r.st.users.values()) {
            boolean in = type == 3100 ? target.follows.contains(u.user_id) : u.follows.contains(target.user_id);
            if (in) list.add(0, r.st.userInfo(u, r.me, null));
        }
        return r.page(new JsonObject(), type == 3100 ? "follow_list" : "fans_list", list);
    }

    /** Publications of the users the caller follows, newest first. */
    static Object feed(Req r) {
        Store st = r.st;
        User me = r.need();
        List<JsonObject> list = new ArrayList<>();
        for (Object[] f : st.feed(me)) {
            JsonObject o = new JsonObject();
            int uid;
            if (f[1] instanceof Rec) {
                Rec rec = (Rec) f[1];
                JsonObject j = st.rec(rec, me);
                uid = rec.uid;
                o.addProperty("feed_id", rec.id);
                o.addProperty("comment_count", j.get("rec_comment_count").getAsInt());
                o.addProperty("content", rec.rec_mood);
                o.addProperty("is_praise", j.get("is_praise").getAsInt());
                o.addProperty("praise_count", j.get("rec_praise_num").getAsInt());
                o.add("rec_data", j);
            } else {
                Article a = (Article) f[1];
                JsonObject j = st.article(a, me);
                uid = a.article_uid;
                o.addProperty("feed_id", 1000000 + a.article_id);
                o.addProperty("comment_count", j.get("article_comment_num").getAsInt());
                o.addProperty("content", a.article_title);
                o.addProperty("is_praise", j.get("article_is_praise").getAsInt());
                o.addProperty("praise_count", j.get("article_praise_num").getAsInt());
                o.add("article_data", j);
            }
            User u = st.users.get(uid);
            o.addProperty("user_avatar", u.user_avatar);
            o.addProperty("user_follow_status", 1);
            o.addProperty("user_id", uid);
            o.addProperty("user_level", st.level(u));
            o.addProperty("user_nick", u.user_nick);
            o.addProperty("user_push_time", (Long) f[0]);
            list.add(o);
        }
        if (r.i("page") <= 1) me.feedSeen = Store.now();
        return r.page(new JsonObject(), "feed_list", list);
    }

    /** 3200 comments on my recordings or replies to me, 3201 comments I wrote, 3202 gifts received; all marked read. */
    static Object messages(Req r) {
        Store st = r.st;
        User me = r.need();
        int type = r.i("msg_type");
        List<JsonObject> list = new ArrayList<>();
        if (type == 3200 || type == 3201) {
            for (Comment c : st.comments.values()) {
                Rec rec = st.recs.get(c.res_id);
                if (rec == null || !st.visible(rec, me)) continue;
                if (type == 3200 ? !st.newComment(c, me) : c.uid != me.user_id) continue;
                JsonObject o = new JsonObject();
                o.add("comment_data", st.comment(c, me));
                o.add("rec_data", st.rec(rec, me));
                list.add(0, o);
                if (type == 3200) me.seenComment = Math.max(me.seenComment, c.id);
            }
        } else if (type == 3202) {
            for (GiftDetail g : st.giftDetails.values()) {
                Rec rec = st.recs.get(g.rec_id);
                if (g.owner != me.user_id || g.uid == me.user_id || rec == null) continue;
                User from = st.users.get(g.uid);
                JsonObject cfg = st.find("gifts", "gift_config_id", String.valueOf(g.config_id));
                JsonObject m = new JsonObject();
                m.addProperty("gift_rev_id", String.valueOf(g.id));
                m.addProperty("gift_rev_uid", String.valueOf(g.uid));
                m.addProperty("gift_rev_details_id", String.valueOf(g.id));
                m.addProperty("gift_rev_gift_id", String.valueOf(g.config_id));
                m.addProperty("gift_rev_res_id", String.valueOf(g.rec_id));
                m.addProperty("gift_rev_middle_id", String.valueOf(g.row));
                m.addProperty("create_time", g.time);
                m.addProperty("gift_rev_config_title", cfg.get("gift_config_title").getAsString());
                m.addProperty("gift_rev_config_num", String.valueOf(g.num));
                m.addProperty("gift_user_avatar", from.user_avatar);
                m.addProperty("gift_user_nick", from.user_nick);
                m.addProperty("gift_rev_res_title", rec.rec_title);
                JsonObject o = new JsonObject();
                o.add("gift_data", m);
                o.add("rec_data", st.rec(rec, me));
                list.add(0, o);
                me.seenGift = Math.max(me.seenGift, g.id);
            }
        } else {
            throw new Fail(4410, "Unknown message type");
        }
        return st.self(r.page(new JsonObject(), "comment_msg_list", list), me, r.token);
    }

    /** Gold gifts cost gold, gift ids 31xxxxx cost diamonds; the value is credited to the recording. */
    static Object reward(Req r) {
        Store st = r.st;
        User u = r.need();
        Rec rec = rec(r, "gift_res_id");
        JsonObject cfg = st.find("gifts", "gift_config_id", String.valueOf(r.i("gift_config_id")));
        if (cfg == null) throw new Fail(4404, "This gift does not exist");
        int num = r.i("gift_config_num"), id = cfg.get("gift_config_id").getAsInt();
        if (num < 1 || num > 9999) throw new Fail(4410, "You can send 1 to 9999 gifts");
        int unit = cfg.get("gift_config_val").getAsInt(), cost = unit * num;
        boolean diamond = id / 100000 == 31;
        if (diamond && u.user_diamond < cost) throw new Fail(4102, "Not enough diamonds");
        if (!diamond && u.user_gold < cost) throw new Fail(4101, "Not enough gold");
        if (diamond) u.user_diamond -= cost;
        else u.user_gold -= cost;
        GiftRow row = null;
        for (GiftRow g : st.giftRows.values()) if (g.rec_id == rec.id && g.uid == u.user_id) row = g;
        if (row == null) {
            row = new GiftRow();
            row.id = st.nextId++;
            row.rec_id = rec.id;
            row.uid = u.user_id;
            st.giftRows.put(row.id, row);
        }
        row.val += cost;
        if (diamond) row.diamond += cost;
        else row.gold += cost;
        row.config_id = id;
        GiftDetail g = new GiftDetail();
        g.id = st.nextId++;
        g.row = row.id;
        g.rec_id = rec.id;
        g.uid = u.user_id;
        g.owner = rec.uid;
        g.config_id = id;
        g.num = num;
        g.val = unit;
        g.time = Store.now();
        st.giftDetails.put(g.id, g);
        rec.rec_gift_val += cost;
        st.addProgress(u, "4500001", 1);
        st.addProgress(u, "4500003", num);
        JsonObject d = new JsonObject();
        d.add("gift_rank_list", st.giftTop(rec.id));
        return st.self(d, u, r.token);
    }

    static Object giftDetails(Req r) {
        GiftRow row = r.st.giftRows.get(r.i("gift_id"));
        if (row == null) throw new Fail(4404, "No gifts here");
        List<JsonObject> list = new ArrayList<>();
        for (GiftDetail g : r.st.giftDetails.values()) {
            if (g.row != row.id) continue;
            JsonObject cfg = r.st.find("gifts", "gift_config_id", String.valueOf(g.config_id));
            JsonObject o = new JsonObject();
            o.addProperty("gift_details_id", String.valueOf(g.id));
            o.addProperty("gift_details_gid", String.valueOf(g.row));
            o.addProperty("gift_details_config_id", g.config_id);
            o.addProperty("gift_details_config_num", g.num);
            o.addProperty("gift_details_config_val", g.val);
            o.addProperty("gift_details_config_title", cfg.get("gift_config_title").getAsString());
            o.addProperty("gift_details_config_icon_url", cfg.get("gift_config_icon_url").getAsString());
            list.add(0, o);
        }
        return r.page(new JsonObject(), "gift_details_list", list);
    }
}
