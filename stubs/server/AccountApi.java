// Stand-in for the app's own backend: accounts, tokens and SMS codes, the profile, upload tokens,
// daily tasks, redeem codes and the pay catalogue. Orders can be made but nothing pays them: no
// payment provider exists, so an order stays unpaid.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import server.BBServer.Fail;
import server.BBServer.Handler;
import server.BBServer.Req;
import server.Store.User;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void routes(Map<String, Handler> m) {
        m.put("Env/index", AccountApi::env);
        m.put("Login/login", AccountApi::login);
        m.put("Login/openLogin", AccountApi::openLogin);
        m.put("Login/logout", r -> {
            r.st.tokens.remove(r.token);   // always succeeds, or the client's "log in again" loops
            return "";
        });
        m.put("Sms/getCode", AccountApi::smsCode);
        m.put("Register/reg", AccountApi::register);
        m.put("Register/resetPasswd", AccountApi::resetPasswd);
        m.put("Register/regPerfectUserInfo", AccountApi::perfectUserInfo);
        m.put("Register/regPerfectBabyInfo", AccountApi::perfectBabyInfo);
        m.put("User/index", AccountApi::userIndex);
        m.put("Account/updateUserInfo", AccountApi::updateUserInfo);
        m.put("User/updateUserExt", AccountApi::updateUserExt);
        m.put("Qiniu/getUpToken", AccountApi::upToken);
        m.put("Task/getList", AccountApi::taskList);
        m.put("Task/getReward", AccountApi::taskReward);
        m.put("Integral/add", AccountApi::redeem);
        m.put("Pay/index", r -> {
            JsonObject d = new JsonObject();
            d.add("pay_list", r.st.seed.getAsJsonArray("pay_items"));
            return d;
        });
        m.put("Pay/platformPay", AccountApi::platformPay);
        m.put("PayNotify/wechatSyncQuery", AccountApi::payQuery);
        m.put("Pay/exchangeGold", AccountApi::exchangeGold);
    }

    static Object env(Req r) {
        JsonObject d = new JsonObject();
        d.addProperty("env_enum", "100");
        if (r.me != null && r.me.stage == 2) {
            signIn(r.st, r.me);
            r.st.self(d, r.me, r.token);
        }
        return d;
    }

    /** The first call of the day signs the user in (daily task 4100001). */
    static void signIn(Store st, User u) {
        int[] p = st.progress(u, "4100001");
        if (p[0] == 0) {
            p[0] = 1;
            u.user_sign_time = Store.now();
        }
    }

    /** A new token; user_info when the profile is complete, else reg_perfect_info to complete it. */
    static JsonObject loggedIn(Store st, User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(token, u.user_id);
        JsonObject d = new JsonObject();
        if (u.stage == 2) return st.self(d, u, token);
        JsonObject p = new JsonObject();
        p.addProperty("user_id", u.user_id);
        p.addProperty("user_token", token);
        p.addProperty("user_nick", u.user_nick);
        p.addProperty("user_avatar", u.user_avatar);
        p.addProperty("user_sex", u.user_sex);
        p.addProperty("user_baby_nick", u.user_baby_nick);
        p.addProperty("user_baby_sex", u.user_baby_sex);
        p.addProperty("user_baby_age", u.user_baby_age);
        p.addProperty("user_is_tips", u.pfm.isEmpty() ? 0 : 1);
        d.add("reg_perfect_info", p);
        return d;
    }

    static User byPhone(Store st, String phone) {
        for (User u : st.users.values()) if (u.user_phone.equals(phone)) return u;
        return null;
    }

    static String phone(Req r, int code) {
        String phone = r.s("act_phone").trim();
        if (!phone.matches("1\\d{10}")) throw new Fail(code, "Please enter a valid phone number");
        return phone;
    }

    static void checkPassword(Req r) {
        if (r.s("act_passwd").trim().length() < 6) throw new Fail(4006, "The password needs at least 6 characters");
    }

    static void checkCode(Req r, String phone, int type) {
        String key = phone + ":" + type;
        String[] c = r.st.smsCodes.get(key);
        if (c == null || Long.parseLong(c[1]) < Store.now()) throw new Fail(4400, "Please get a new verification code");
        if (!c[0].equals(r.s("act_phone_code").trim())) throw new Fail(4401, "The verification code is wrong");
        r.st.smsCodes.remove(key);
    }

    static User newUser(Store st) {
        User u = new User();
        u.user_id = st.nextId++;
        u.stage = 0;
        u.user_sex = -1;
        u.create_time = u.update_time = Store.now();
        st.users.put(u.user_id, u);
        return u;
    }

    static Object login(Req r) {
        User u = byPhone(r.st, phone(r, 4002));
        if (u == null) throw new Fail(4002, "This phone number is not registered");
        if (!u.passwd.equals(Store.hash(r.s("act_passwd")))) throw new Fail(4006, "Wrong password");
        return loggedIn(r.st, u);
    }

    static Object openLogin(Req r) {
        String id = r.s("pfm_id"), pfm = r.s("pfm_type") + ":" + id;
        if (id.isEmpty()) throw new Fail(4410, "Sign-in failed, no account id");
        for (User u : r.st.users.values()) if (u.pfm.equals(pfm)) return loggedIn(r.st, u);
        User u = newUser(r.st);
        u.pfm = pfm;
        u.user_source = r.s("pfm_type").equals("1") ? 2 : 1;
        u.user_nick = r.s("pfm_nick");
        u.user_avatar = r.s("pfm_avatar");
        u.user_sex = r.s("pfm_sex").equals("1") ? 1 : 0;
        return loggedIn(r.st, u);
    }

    static Object smsCode(Req r) {
        String phone = phone(r, 1001);
        int type = r.i("act_sms_type");
        User u = byPhone(r.st, phone);
        if (type != 2800 && type != 2801) throw new Fail(4410, "Unknown code type");
        if (type == 2800 && u != null) throw new Fail(4001, "This phone number is already registered");
        if (type == 2801 && u == null) throw new Fail(4002, "This phone number is not registered");
        String code = String.format("%04d", RANDOM.nextInt(10000));
        r.st.smsCodes.put(phone + ":" + type, new String[]{code, String.valueOf(Store.now() + 600)});
        r.st.lastSms.put(phone, code);
        System.out.println("[server] SMS code for " + phone + " (type " + type + "): " + code);
        return "";
    }

    static Object register(Req r) {
        String phone = phone(r, 4002);
        if (byPhone(r.st, phone) != null) throw new Fail(4001, "This phone number is already registered");
        checkPassword(r);
        checkCode(r, phone, 2800);
        User u = newUser(r.st);
        u.user_phone = phone;
        u.passwd = Store.hash(r.s("act_passwd"));
        return loggedIn(r.st, u);
    }

    static Object resetPasswd(Req r) {
        String phone = phone(r, 4002);
        User u = byPhone(r.st, phone);
        if (u == null) throw new Fail(4002, "This phone number is not registered");
        checkPassword(r);
        checkCode(r, phone, 2801);
        u.passwd = Store.hash(r.s("act_passwd"));
        return loggedIn(r.st, u);
    }

    /** Profile completion names its user by user_id and the token from reg_perfect_info. */
    static User perfecting(Req r) {
        User u = r.need();
        if (u.user_id != r.i("user_id")) throw new Fail(4403, "This account does not match");
        return u;
    }

    static String nick(Req r, String key) {
        String nick = r.s(key).trim();
        if (nick.isEmpty() || nick.length() > 16) throw new Fail(4000, "The nickname needs 1 to 16 characters");
        for (User x : r.st.users.values()) {
            if (x != r.me && x.user_nick.equalsIgnoreCase(nick)) throw new Fail(4009, "This nickname is taken");
        }
        return nick;
    }

    static Object perfectUserInfo(Req r) {
        User u = perfecting(r);
        u.user_nick = nick(r, "user_nick");
        if (!r.s("user_avatar").isEmpty()) u.user_avatar = r.s("user_avatar");
        u.user_sex = r.i("user_sex") == 1 ? 1 : 0;
        u.stage = Math.max(u.stage, 1);
        u.update_time = Store.now();
        return "";
    }

    static Object perfectBabyInfo(Req r) {
        User u = perfecting(r);
        if (u.stage < 1) throw new Fail(4000, "Please choose a nickname first");
        if (r.i("user_baby_has") == 1) {
            if (!r.s("user_baby_sex").isEmpty()) u.user_baby_sex = r.i("user_baby_sex");
            u.user_baby_age = r.s("user_baby_age");
        }
        u.stage = 2;
        return r.st.self(new JsonObject(), u, r.token);
    }

    static Object userIndex(Req r) {
        if (r.me == null) return new JsonObject();
        signIn(r.st, r.me);
        return r.st.self(new JsonObject(), r.me, r.token);
    }

    static Object updateUserInfo(Req r) {
        User u = r.need();
        if (r.p.containsKey("act_avatar")) {
            u.user_avatar = r.s("act_avatar");
        } else if (r.p.containsKey("act_nick")) {
            u.user_nick = nick(r, "act_nick");
        } else if (r.p.containsKey("act_introduce")) {
            String intro = r.s("act_introduce");
            // at most 300, plain ASCII counting half, as the app counts
            if (Math.round(intro.length() - intro.replaceAll("[^\\x01-\\x7e]", "").length() / 2.0) > 300) {
                throw new Fail(4410, "The introduction is too long");
            }
            u.user_introduce = intro;
        } else {
            throw new Fail(4410, "Nothing to update");
        }
        u.update_time = Store.now();
        return r.st.self(new JsonObject(), u, r.token);
    }

    static Object updateUserExt(Req r) {
        User u = r.need();
        if (r.p.containsKey("user_baby_nick")) {
            u.user_baby_nick = r.s("user_baby_nick").trim();
        } else if (r.p.containsKey("user_baby_sex")) {
            int sex = r.i("user_baby_sex");
            if (sex < 0 || sex > 2) throw new Fail(4410, "Unknown gender");
            u.user_baby_sex = sex;
        } else if (r.p.containsKey("user_baby_age")) {
            u.user_baby_age = r.s("user_baby_age");
        } else {
            throw new Fail(4410, "Nothing to update");
        }
        return r.st.self(new JsonObject(), u, r.token);
    }

    /** A fresh object key and a token in Qiniu's form: access key, signature, url-safe Base64 policy. */
    static Object upToken(Req r) {
        int type = r.i("token_type");
        if (type != 2600 && type != 2601) throw new Fail(4410, "Unknown upload type");
        if (type == 2600 || r.i("common_token_enum") == 0) r.need();   // profile completion uploads before login
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", type == 2600 ? "bibi-audio" : "bibi-avatar");
        policy.addProperty("deadline", Store.now() + 3600);
        Base64.Encoder b64 = Base64.getUrlEncoder();
        byte[] json = policy.toString().getBytes(StandardCharsets.UTF_8);
        JsonObject d = new JsonObject();
        d.addProperty("unique_id", UUID.randomUUID().toString().replace("-", ""));
        // The middle part is url-safe Base64 of an md5 hex of the policy JSON, not Qiniu's
        // HMAC-SHA1 of the encoded policy keyed by a secret key. Qiniu itself would not accept
        // this token; the qiniu host here only checks that a token is present.
        d.addProperty("token", "bibi-stub-ak:" + b64.encodeToString(Store.md5(json).getBytes(StandardCharsets.UTF_8))
                + ":" + b64.encodeToString(json));
        return d;
    }

    static Object taskList(Req r) {
        List<JsonObject> list = new ArrayList<>();
        int n = 0;
        for (JsonElement e : r.st.items("tasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            String id = t.get("task_config_id").getAsString();
            t.addProperty("task_id", String.valueOf(++n));
            t.addProperty("task_uid", String.valueOf(r.me == null ? 0 : r.me.user_id));
            t.addProperty("task_cur_num", r.me == null ? 0 : r.st.progress(r.me, id)[0]);
            t.addProperty("task_state", r.me == null ? 0 : r.st.taskState(r.me, id));
            list.add(t);
        }
        return r.page(new JsonObject(), "task_list", list);
    }

    static Object taskReward(Req r) {
        User u = r.need();
        String id = r.s("task_config_id");
        JsonObject t = r.st.find("tasks", "task_config_id", id);
        if (t == null) throw new Fail(4404, "Unknown task");
        int state = r.st.taskState(u, id);
        if (state != 1) throw new Fail(4501, state == 2 ? "The reward was already claimed" : "The task is not done yet");
        r.st.progress(u, id)[1] = 1;
        u.user_gold += t.get("task_config_gold").getAsInt();
        return r.st.self(new JsonObject(), u, r.token);
    }

    static Object redeem(Req r) {
        User u = r.need();
        if (r.i("integral_id") != 1004) throw new Fail(4410, "Unsupported");
        String code = r.s("other").trim();
        JsonObject codes = r.st.seed.getAsJsonObject("redeem_codes");
        if (!codes.has(code)) throw new Fail(4502, "This code is not valid");
        if (!u.redeemed.add(code)) throw new Fail(4502, "This code was already used");
        u.user_gold += codes.get(code).getAsInt();
        return r.st.self(new JsonObject(), u, r.token);
    }

    static JsonObject payItem(Req r, boolean recharge) {
        JsonObject item = r.st.find("pay_items", "pay_id", String.valueOf(r.i("pay_id")));
        if (item == null || (item.get("pay_id").getAsInt() / 10000 == 1) != recharge) throw new Fail(4404, "Unknown item");
        return item;
    }

    static Object platformPay(Req r) {
        User u = r.need();
        JsonObject item = payItem(r, true);
        if (r.i("pay_type") != 1) throw new Fail(4410, "Unsupported payment type");
        Store.Order o = new Store.Order();
        o.code = "BB" + Store.now() + r.st.nextId++;
        o.uid = u.user_id;
        o.pay_id = item.get("pay_id").getAsInt();
        o.time = Store.now();
        r.st.orders.put(o.code, o);
        String nonce = Store.md5(o.code.getBytes(StandardCharsets.UTF_8));
        JsonObject order = new JsonObject();
        order.addProperty("order_code", o.code);
        order.addProperty("appid", "bibi-stub-appid");
        order.addProperty("partnerid", "bibi-stub-partner");
        order.addProperty("prepayid", "prepay" + nonce.substring(0, 20));
        order.addProperty("noncestr", nonce.substring(20));
        order.addProperty("timestamp", String.valueOf(o.time));
        order.addProperty("package", "Sign=WXPay");
        // WeChat Pay signs the sorted order fields with the merchant key, and its prepayid comes
        // from WeChat. Here the sign is an md5 of the order code and nonce, and the prepayid is
        // made up, so the WeChat SDK cannot complete a payment with these fields.
        order.addProperty("sign", Store.md5((o.code + nonce).getBytes(StandardCharsets.UTF_8)).toUpperCase());
        JsonObject d = new JsonObject();
        d.add("order_data", order);
        return d;
    }

    /** No payment provider exists, so no order is ever paid. */
    static Object payQuery(Req r) {
        User u = r.need();
        Store.Order o = r.st.orders.get(r.s("order_code"));
        if (o == null || o.uid != u.user_id) throw new Fail(4404, "Unknown order");
        throw new Fail(4500, "The order has not been paid");
    }

    static Object exchangeGold(Req r) {
        User u = r.need();
        JsonObject item = payItem(r, false);
        int cost = (int) Math.ceil(item.get("pay_cost").getAsDouble());
        if (u.user_diamond < cost) throw new Fail(4102, "Not enough diamonds");
        u.user_diamond -= cost;
        u.user_gold += item.get("pay_diamond").getAsInt();
        return r.st.self(new JsonObject(), u, r.token);
    }
}
