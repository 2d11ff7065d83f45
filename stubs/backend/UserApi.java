package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import backend.Backend.Handler;
import backend.Backend.Req;

import static backend.J.arr;
import static backend.J.fail;
import static backend.J.o;
import static backend.J.objs;
import static backend.J.ok;
import static backend.J.s;
import static backend.J.strs;

/** Backend stand-in: login and account, people, timeline, notifications, money, shopkeeper relation, uploads. */
final class UserApi {
    private UserApi() {
    }

    static void register(Map<String, Handler> m) {
        m.put("user/sendcode", UserApi::sendcode);
        m.put("user/fastlogin", UserApi::fastlogin);
        m.put("user/checkuserexist", UserApi::checkUserExist);
        m.put("user/connect", UserApi::connect);
        m.put("user/resetpwd", UserApi::resetpwd);
        m.put("user/resetpassword", UserApi::resetpassword);
        m.put("user/bindaccount", UserApi::bindaccount);
        m.put("user/modify", UserApi::modify);
        m.put("user/profile", UserApi::profile);
        m.put("user/shopkeepersay", UserApi::shopkeepersay);
        m.put("follow/add", UserApi::followAdd);
        m.put("follow/cancel", UserApi::followCancel);
        m.put("follow/getlist", r -> follows(r, false));
        m.put("follow/followmelist", r -> follows(r, true));
        m.put("timeline/pub", UserApi::timelinePub);
        m.put("timeline/info", UserApi::timelineInfo);
        m.put("timeline/iflike", UserApi::timelineLike);
        m.put("timeline/comment", UserApi::timelineComment);
        m.put("timeline/del", UserApi::timelineDel);
        m.put("push/setting", UserApi::pushSetting);
        m.put("push/getremindlist", r -> pushList(r, "remind"));
        m.put("push/getactivitylist", r -> pushList(r, "activity"));
        m.put("account/accounttotal", UserApi::accountTotal);
        m.put("account/accountdetails", UserApi::accountDetails);
        m.put("account/accountapply", UserApi::accountApply);
        m.put("reward/pricelist", r -> ok("", "data", r.st.seed.getAsJsonArray("rewardprices").deepCopy()));
        m.put("reward/createreward", UserApi::createReward);
        m.put("reward/ifended", UserApi::rewardEnded);
        m.put("reward/rewardslist", UserApi::rewardList);
        m.put("relate/login", UserApi::relateLogin);
        m.put("relate/relate", UserApi::relate);
        m.put("relate/getrelateuser", UserApi::relateUser);
        m.put("upload/image", UserApi::uploadImage);
        m.put("common/getconstant", UserApi::constants);
    }

    /** Settings the app syncs at start: the coupon-pack page and the review categories. */
    static JsonObject constants(Req r) {
        JsonArray cats = new JsonArray();
        for (Entry<String, JsonElement> e : r.st.seed.getAsJsonObject("categories").entrySet()) {
            cats.add(o("key", e.getKey(), "val", e.getValue().getAsString()));
        }
        return ok("", "couponinfo", r.st.seed.getAsJsonObject("couponinfo").deepCopy(), "commentcategory", cats);
    }

    // ---------------------------------------------------------------- login and account

    static JsonObject sendcode(Req r) {
        String phone = r.p("phone");
        if (!phone.matches("\\d{6,15}")) return fail("请输入正确的手机号");
        String code = String.format("%06d", r.st.rnd.nextInt(1000000));
        r.st.codes.put(phone, code);
        Store.log("SMS code for " + phone + ": " + code);
        return ok("验证码已发送");
    }

    private static boolean codeOk(Req r, String phone, String code) {
        return !phone.isEmpty() && !code.isEmpty() && code.equals(r.st.codes.get(phone));
    }

    private static JsonObject loggedIn(Req r, JsonObject u, String msg) {
        r.st.login(u);
        return ok(msg, "state", "login", "data", o("user", r.st.userOut(u)));
    }

    static JsonObject fastlogin(Req r) {
        String phone = r.p("userid");
        if (!codeOk(r, phone, r.p("checkcode"))) return fail("验证码错误");
        r.st.codes.remove(phone);
        JsonObject u = r.st.userBy("phone", phone);
        boolean isNew = u == null;
        if (isNew) u = r.st.newUser(phone);
        JsonObject out = loggedIn(r, u, "登录成功");
        // loginstate 1: a known user, back to the caller; otherwise a new account, which goes on to fill its profile
        if (isNew) out.getAsJsonObject("data").getAsJsonObject("user").addProperty("loginstate", 0);
        return out;
    }

    /** The user-store field and value of a social identity: WeChat by unionid, Weibo and QQ by openid. */
    private static String[] social(Req r) {
        switch (r.p("socialfrom")) {
            case "1":
                String v = r.p("unionid");
                if (v.isEmpty()) v = r.p("openid");
                if (v.isEmpty()) v = r.p("qqid");
                return new String[]{"wxid", v, "wxnickname"};
            case "2":
                return new String[]{"wbid", r.p("openid"), "wbnickname"};
            case "3":
                return new String[]{"qqid", r.p("openid"), "qqnickname"};
            default:
                return null;
        }
    }

    /** Social profile values fill what the user has not set yet. */
    private static void fillProfile(Req r, JsonObject u) {
        for (String k : new String[]{"nickname", "avatar", "cityname", "provincename"}) {
            if (s(u, k).isEmpty() && !r.p(k).isEmpty()) u.addProperty(k, r.p(k));
        }
        if ((s(u, "sex").isEmpty() || "0".equals(s(u, "sex"))) && !r.p("sex").isEmpty()) u.addProperty("sex", r.p("sex"));
    }

    static JsonObject checkUserExist(Req r) {
        String[] sf = social(r);
        if (sf == null || sf[1].isEmpty()) return fail("缺少第三方账号信息");
        JsonObject u = r.st.userBy(sf[0], sf[1]);
        if (u == null) return ok("账号未注册", "state", "noreg", "data", o());
        if (s(u, "phone").isEmpty()) return ok("请绑定手机号", "state", "nophone", "data", o());
        return loggedIn(r, u, "登录成功");
    }

    static JsonObject connect(Req r) {
        String phone = r.p("userid");
        String[] sf = social(r);
        if (sf == null || sf[1].isEmpty()) return fail("缺少第三方账号信息");
        if (!codeOk(r, phone, r.p("checkcode"))) return fail("验证码错误");
        JsonObject byPhone = r.st.userBy("phone", phone);
        JsonObject bySocial = r.st.userBy(sf[0], sf[1]);
        if (byPhone != null && byPhone != bySocial && !"1".equals(r.p("force"))) {
            return ok("该手机号已注册", "state", "phoneisreg", "data", o());
        }
        r.st.codes.remove(phone);
        JsonObject u = byPhone != null ? byPhone : bySocial;
        if (u == null) {
            u = r.st.newUser(phone);
            if (!r.p("nickname").isEmpty()) u.addProperty("nickname", r.p("nickname"));
        }
        if (bySocial != null && bySocial != u) {
            bySocial.remove(sf[0]);
            bySocial.remove(sf[2]);
        }
        u.addProperty("phone", phone);
        u.addProperty(sf[0], sf[1]);
        u.addProperty(sf[2], r.p("nickname"));
        u.addProperty("socialfrom", r.p("socialfrom"));
        if (s(u, "password").isEmpty()) u.addProperty("password", r.p("password"));
        fillProfile(r, u);
        return loggedIn(r, u, "绑定成功");
    }

    static JsonObject resetpwd(Req r) {
        String phone = r.p("phone");
        if (!codeOk(r, phone, r.p("code"))) return fail("验证码错误");
        if (r.p("pwd").length() < 6) return fail("密码至少6位");
        JsonObject u = r.st.userBy("phone", phone);
        JsonObject me = r.user();
        if (u == null && me != null && s(me, "phone").isEmpty()) {
            u = me;
            u.addProperty("phone", phone);
        }
        if (u == null) return fail("该手机号未注册");
        r.st.codes.remove(phone);
        u.addProperty("password", r.p("pwd"));
        return ok("密码已设置");
    }

    static JsonObject resetpassword(Req r) {
        JsonObject me = r.me();
        if (!s(me, "password").isEmpty() && !s(me, "password").equals(r.p("originpwd"))) return fail("原密码错误");
        if (r.p("newpwd").length() < 6) return fail("新密码至少6位");
        if (!r.p("newpwd").equals(r.p("confirmpwd"))) return fail("两次输入的密码不一致");
        me.addProperty("password", r.p("newpwd"));
        return ok("密码已修改");
    }

    static JsonObject bindaccount(Req r) {
        JsonObject me = r.me();
        String[] sf = social(r);
        if (sf == null || sf[1].isEmpty()) return fail("缺少第三方账号信息");
        JsonObject other = r.st.userBy(sf[0], sf[1]);
        if (other != null && other != me) return fail("该账号已绑定其他用户");
        me.addProperty(sf[0], sf[1]);
        me.addProperty(sf[2], r.p("nickname").isEmpty() ? sf[1] : r.p("nickname"));
        fillProfile(r, me);
        return ok("绑定成功", "state", "bind", "data", o("user", r.st.userOut(me)));
    }

    /** Keeps an uploaded file; returns its "/files/<name>" path. */
    static String keepFile(Req r, String param) {
        byte[] b = r.files.get(param);
        if (b == null || b.length == 0) return null;
        String fn = r.fileNames.getOrDefault(param, "");
        String ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.')).toLowerCase() : ".jpg";
        String name = "up" + r.st.nextId() + ext;
        r.st.files.put(name, b);
        return "/files/" + name;
    }

    static JsonObject modify(Req r) {
        JsonObject me = r.me();
        for (String k : new String[]{"nickname", "sex", "birthday"}) if (!r.p(k).isEmpty()) me.addProperty(k, r.p(k));
        String avatar = keepFile(r, "avatar");
        if (avatar != null) me.addProperty("avatar", avatar);
        return ok("修改成功", "user", r.st.userOut(me));
    }

    private static int unread(Store st, String uid, String type) {
        int n = 0;
        for (JsonObject p : st.pushes) if (visible(p, uid, type) && !strs(p, "readby").contains(uid)) n++;
        return n;
    }

    private static boolean visible(JsonObject p, String uid, String type) {
        return type.equals(s(p, "messagetype")) && (s(p, "receiveruid").isEmpty() || s(p, "receiveruid").equals(uid));
    }

    static JsonObject profile(Req r) {
        String uid = "";
        for (String x : r.p("uid").split(",")) if (!x.trim().isEmpty()) {
            uid = x.trim();
            break;
        }
        JsonObject viewer = r.user();
        JsonObject u = uid.isEmpty() ? r.me() : r.st.user(uid);
        if (u == null) return fail("用户不存在");
        uid = s(u, "uid");
        boolean self = viewer == u;
        int rewardsIn = 0;
        for (JsonObject w : r.st.rewards) if (s(w, "touid").equals(uid)) rewardsIn++;
        JsonObject d = r.st.card(u, viewer);
        d.addProperty("qqnickname", s(u, "qqnickname"));
        d.addProperty("qqid", s(u, "qqid"));
        d.addProperty("wxnickname", s(u, "wxnickname"));
        d.addProperty("wechatid", s(u, "wxid"));
        int notices = unread(r.st, uid, "remind"), acts = unread(r.st, uid, "activity");
        d.addProperty("unreadcount", String.valueOf(self ? notices + acts : 0));
        d.addProperty("likecount", String.valueOf(r.st.innsOf(r.st.likes, uid).size()));
        d.addProperty("fanscount", String.valueOf(r.st.fansOf(uid).size()));
        d.addProperty("followcount", String.valueOf(r.st.followsOf(uid).size()));
        d.addProperty("rewardcount", String.valueOf(rewardsIn));
        d.addProperty("isremind", s(u, "isremind"));
        d.addProperty("isnotice", "1");
        d.addProperty("unactivitycount", String.valueOf(self ? acts : 0));
        d.addProperty("unnoticecount", String.valueOf(self ? notices : 0));
        d.addProperty("cookiekey", self ? s(u, "cookiekey") : "");
        return ok("", "data", d);
    }

    static JsonObject shopkeepersay(Req r) {
        JsonObject u = r.p("uid").isEmpty() ? r.me() : r.st.user(r.p("uid"));
        if (u == null) return fail("用户不存在");
        return ok("", "data", o("shopkeepersay", arr(u, "says").deepCopy()));
    }

    // ---------------------------------------------------------------- people

    static JsonObject followAdd(Req r) {
        JsonObject me = r.me();
        JsonObject to = r.st.user(r.p("uid"));
        if (to == null) return fail("用户不存在");
        if (to == me) return fail("不能关注自己");
        if (!r.st.follows.add(s(me, "uid") + ">" + s(to, "uid"))) return ok("已关注");
        r.st.remind(s(to, "uid"), s(me, "uid"), "新的关注", s(me, "nickname") + "关注了你", "person");
        return ok("关注成功");
    }

    static JsonObject followCancel(Req r) {
        JsonObject me = r.me();
        r.st.follows.remove(s(me, "uid") + ">" + r.p("uid"));
        return ok("已取消关注");
    }

    /** Whom a user follows (or who follows the user), newest first. */
    static JsonObject follows(Req r, boolean fans) {
        JsonObject viewer = r.user();
        JsonObject u = r.p("uid").isEmpty() ? r.me() : r.st.user(r.p("uid"));
        if (u == null) return fail("用户不存在");
        List<String> ids = fans ? r.st.fansOf(s(u, "uid")) : r.st.followsOf(s(u, "uid"));
        Collections.reverse(ids);
        int page = r.pi("pageindex", 1);
        List<JsonObject> list = new ArrayList<>();
        for (String id : J.page(ids, page, 10)) {
            JsonObject f = r.st.user(id);
            if (f != null) list.add(r.st.card(f, viewer));
        }
        return ok("", "data", o("maxpage", J.maxpage(ids.size(), 10), "pageindex", page, "followlist", list));
    }

    // ---------------------------------------------------------------- timeline

    private static JsonObject post(Req r) {
        for (JsonObject p : r.st.posts) if (s(p, "tlid").equals(r.p("tlid"))) return p;
        return null;
    }

    private static JsonObject postComment(Req r, JsonObject c) {
        JsonObject u = r.st.user(s(c, "uid"));
        String replyName = "";
        JsonObject p = null;
        for (JsonObject x : r.st.posts) if (arr(x, "comments").contains(c)) p = x;
        if (p != null && !s(c, "reply_cid").isEmpty()) {
            for (JsonObject o : objs(arr(p, "comments"))) {
                if (s(o, "id").equals(s(c, "reply_cid"))) replyName = s(r.st.user(s(o, "uid")), "nickname");
            }
        }
        return o("id", s(c, "id"), "uid", s(c, "uid"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"),
                "hxid", s(u, "hxid"), "text", s(c, "text"), "content", s(c, "text"), "createon", s(c, "createon"),
                "reply_cid", s(c, "reply_cid"), "reply_nickname", replyName);
    }

    /** The whole timeline post as the detail screen shows it. */
    private static JsonObject postOut(Req r, JsonObject p) {
        JsonObject viewer = r.user();
        JsonObject u = r.st.user(s(p, "uid"));
        List<JsonObject> images = new ArrayList<>();
        for (JsonElement e : arr(p, "images")) {
            JsonObject i = e.isJsonObject() ? e.getAsJsonObject() : o("url", e.getAsString(), "size", "400*300");
            images.add(o("big", s(i, "url"), "thumb", s(i, "url"), "thumb_size", s(i, "size")));
        }
        List<JsonObject> cs = new ArrayList<>();
        for (JsonObject c : objs(arr(p, "comments"))) cs.add(postComment(r, c));
        String when = s(p, "createon");
        try {
            when = LocalDateTime.parse(when, Store.TIME).format(DateTimeFormatter.ofPattern("MM-dd HH:mm"));
        } catch (Exception ignored) {
            // shown as stored
        }
        String first = images.isEmpty() ? s(u, "avatar") : s(images.get(0), "big");
        String text = s(p, "text");
        return o("tlid", s(p, "tlid"), "uid", s(p, "uid"), "text", text, "nickname", s(u, "nickname"), "avatar", s(u, "avatar"),
                "hxid", s(u, "hxid"), "fcreateon", when, "createon", s(p, "createon"),
                "is_mine", viewer != null && s(viewer, "uid").equals(s(p, "uid")) ? "1" : "0",
                "like_count", String.valueOf(arr(p, "likes").size()), "comment_count", String.valueOf(cs.size()),
                "if_like", viewer != null && strs(p, "likes").contains(s(viewer, "uid")) ? "1" : "0",
                "share", o("url", "http://m.host.example/timeline/info?tlid=" + s(p, "tlid"), "img", first,
                        "title", s(u, "nickname") + "的动态", "desc", text.length() > 40 ? text.substring(0, 40) : text),
                "images", images, "comments", o("data", cs));
    }

    static JsonObject timelinePub(Req r) {
        JsonObject me = r.me();
        JsonArray images = new JsonArray();
        for (String name : new ArrayList<>(r.files.keySet())) {
            if (!name.startsWith("img")) continue;
            byte[] b = r.files.get(name);
            String url = keepFile(r, name);
            if (url != null) images.add(o("url", url, "size", imageSize(b)));
        }
        if (r.p("text").isEmpty() && images.size() == 0) return fail("请输入内容");
        r.st.posts.add(o("tlid", r.st.nextId(), "uid", s(me, "uid"), "text", r.p("text"), "images", images,
                "createon", Store.now(), "likes", new JsonArray(), "comments", new JsonArray()));
        return ok("发布成功");
    }

    private static String imageSize(byte[] b) {
        try {
            java.awt.image.BufferedImage i = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(b));
            if (i != null) return i.getWidth() + "*" + i.getHeight();
        } catch (Exception ignored) {
            // not an image the JDK reads
        }
        return "400*300";
    }

    static JsonObject timelineInfo(Req r) {
        JsonObject p = post(r);
        return p == null ? fail("动态不存在或已删除") : ok("", "data", postOut(r, p));
    }

    static JsonObject timelineLike(Req r) {
        JsonObject me = r.me();
        JsonObject p = post(r);
        if (p == null) return fail("动态不存在或已删除");
        JsonArray likes = arr(p, "likes");
        String uid = s(me, "uid");
        if (strs(p, "likes").contains(uid)) {
            likes.remove(J.el(uid));
        } else {
            likes.add(uid);
            if (!uid.equals(s(p, "uid"))) r.st.remind(s(p, "uid"), uid, "新的赞", s(me, "nickname") + "赞了你的动态", "timeline");
        }
        return ok("", "data", postOut(r, p));
    }

    static JsonObject timelineComment(Req r) {
        JsonObject me = r.me();
        JsonObject p = post(r);
        if (p == null) return fail("动态不存在或已删除");
        if (r.p("text").isEmpty()) return fail("请输入评论内容");
        JsonObject c = o("id", r.st.nextId(), "uid", s(me, "uid"), "text", r.p("text"), "reply_cid", r.p("reply_cid"),
                "createon", Store.now());
        arr(p, "comments").add(c);
        if (!s(me, "uid").equals(s(p, "uid"))) {
            r.st.remind(s(p, "uid"), s(me, "uid"), "新的评论", s(me, "nickname") + "评论了你的动态：" + r.p("text"), "timeline");
        }
        return ok("评论成功", "data", postComment(r, c));
    }

    static JsonObject timelineDel(Req r) {
        JsonObject me = r.me();
        JsonObject p = post(r);
        if (p == null) return fail("动态不存在或已删除");
        if (!s(p, "uid").equals(s(me, "uid"))) return fail("只能删除自己的动态");
        r.st.posts.remove(p);
        return ok("删除成功", "data", "删除成功");
    }

    // ---------------------------------------------------------------- notifications

    static JsonObject pushSetting(Req r) {
        JsonObject me = r.me();
        String on = "1".equals(r.p("status")) ? "1" : "0";
        me.addProperty("remind".equals(r.p("type")) || r.p("type").isEmpty() ? "isremind" : "isnotice", on);
        return ok("设置成功");
    }

    /** One page of reminders or activity messages, newest first; the page shown counts as read. */
    static JsonObject pushList(Req r, String type) {
        String uid = r.uid();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : r.st.pushes) if (visible(p, uid, type)) all.add(p);
        Collections.reverse(all);
        int page = r.pi("pageindex", 1);
        int reminds = unread(r.st, uid, "remind"), acts = unread(r.st, uid, "activity");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : J.page(all, page, 10)) {
            boolean read = strs(p, "readby").contains(uid);
            JsonObject from = r.st.user(s(p, "fromuid"));
            JsonObject out = o("id", s(p, "id"), "data", o("a", "", "d", "", "tgt", s(p, "tgt")), "fromuid", s(p, "fromuid"),
                    "isread", read ? "1" : "0", "receiveruid", uid, "status", "1", "messagetype", type, "url", s(p, "url"),
                    "title", s(p, "title"), "pushfrom", "system", "content", s(p, "content"), "createon", s(p, "createon"),
                    "updateon", s(p, "createon"));
            if (from != null) {
                JsonObject ui = Store.cardOf(from, "uid", "nickname", "cityname", "provincename", "sex", "roleid", "avatar", "hxid");
                ui.addProperty("id", s(from, "uid"));
                ui.addProperty("headimg", s(from, "avatar"));
                ui.addProperty("avatarbig", s(from, "avatar"));
                out.add("userinfo", ui);
            }
            if (!read) arr(p, "readby").add(uid);
            list.add(out);
        }
        return ok("", "data", o("maxpage", J.maxpage(all.size(), 10), "remindcount", reminds, "activitycount", acts,
                "pageindex", page, "list", list));
    }

    // ---------------------------------------------------------------- money

    static double balance(Store st, String uid) {
        double b = 0;
        for (JsonObject a : st.accounts) {
            if (s(a, "uid").equals(uid)) b += ("in".equals(s(a, "type")) ? 1 : -1) * J.d(a, "amount");
        }
        return Math.round(b * 100) / 100.0;
    }

    static JsonObject accountTotal(Req r) {
        String uid = r.uid();
        return ok("", "data", o("account", J.money(balance(r.st, uid)), "banklist", r.st.seed.getAsJsonArray("banks").deepCopy()));
    }

    static JsonObject accountDetails(Req r) {
        String uid = r.uid();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject a : r.st.accounts) if (s(a, "uid").equals(uid)) mine.add(a);
        Collections.reverse(mine);
        int page = Math.max(1, r.pi("p", 1));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : J.page(mine, page, 10)) {
            JsonObject x = o();
            for (String k : new String[]{"id", "uid", "orderid", "orderdate", "type", "fromcode", "fromname", "guestname",
                    "rewardname", "roomtypename", "amount", "num", "cpondetailid", "status", "createon"}) {
                x.addProperty(k, s(a, k));
            }
            x.addProperty("createby", uid);
            x.addProperty("updateon", s(a, "createon"));
            x.addProperty("updateby", uid);
            list.add(x);
        }
        return ok("", "data", o("accounts", list, "nextpage", page < J.maxpage(mine.size(), 10) ? page + 1 : 0));
    }

    static JsonObject accountApply(Req r) {
        String uid = r.uid();
        double amount = r.pd("amount", 0);
        if (amount <= 0) return fail("请输入提现金额");
        if (amount > balance(r.st, uid)) return fail("余额不足");
        if (r.p("cardnumber").isEmpty() || r.p("cardname").isEmpty()) return fail("请填写银行卡信息");
        String card = r.p("cardnumber");
        r.st.accounts.add(o("id", r.st.nextId(), "uid", uid, "type", "out", "fromcode", "apply",
                "fromname", "提现到" + r.p("bankname") + "（尾号" + card.substring(Math.max(0, card.length() - 4)) + "）",
                "amount", J.money(amount), "status", "0", "createon", Store.now()));
        return ok("提现申请已提交，预计3个工作日内到账");
    }

    static JsonObject createReward(Req r) {
        JsonObject me = r.me();
        JsonObject to = r.st.user(r.p("touid"));
        if (to == null) return fail("打赏对象不存在");
        double amount = r.pd("amount", 0);
        if (amount <= 0 || amount > 200) return fail("打赏金额需在0.01到200元之间");
        String gw = "alipay".equals(r.p("gateway")) ? "alipay" : "wxpay";
        String id = r.st.newOrderId();
        String word = r.p("word").isEmpty() ? "谢谢掌柜" : r.p("word");
        r.st.rewards.add(o("rewardid", id, "fromuid", s(me, "uid"), "touid", s(to, "uid"),
                "fromname", r.p("fromname").isEmpty() ? s(me, "nickname") : r.p("fromname"),
                "toname", r.p("toname").isEmpty() ? s(to, "nickname") : r.p("toname"), "amount", J.money(amount),
                "word", word, "gateway", gw, "paystatus", "0", "createon", Store.now()));
        JsonObject hx = o("to", s(to, "hxid"), "msg", "我打赏了你￥" + J.money(amount) + "：" + word);
        if ("alipay".equals(gw)) {
            return ok("", "data", o("orderid", id, "rewardid", id, "gateway", gw,
                    "raw", OrderApi.alipayRaw(id, "打赏" + s(to, "nickname"), word, amount), "hx", hx));
        }
        JsonObject d = OrderApi.wxRaw(r.st, id);
        d.addProperty("rewardid", id);
        d.add("hx", hx);
        return ok("", "data", d);
    }

    static JsonObject rewardEnded(Req r) {
        for (JsonObject w : r.st.rewards) {
            if (s(w, "rewardid").equals(r.p("rewardid"))) {
                boolean paid = "1".equals(s(w, "paystatus"));
                return ok("", "data", o("state", paid ? "200" : "0", "displaymsg", paid ? "打赏成功" : "打赏尚未支付"));
            }
        }
        return fail("打赏记录不存在");
    }

    static JsonObject rewardList(Req r) {
        JsonObject u = r.p("uid").isEmpty() ? r.me() : r.st.user(r.p("uid"));
        if (u == null) return fail("用户不存在");
        boolean in = "in".equals(r.p("type"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject w : r.st.rewards) if (s(w, in ? "touid" : "fromuid").equals(s(u, "uid"))) mine.add(w);
        Collections.reverse(mine);
        int page = Math.max(1, r.pi("p", 1));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : J.page(mine, page, 10)) {
            String gws = ("alipay".equals(s(w, "gateway")) ? "支付宝" : "微信支付") + ("1".equals(s(w, "paystatus")) ? "" : "（未支付）");
            list.add(o("type", in ? "in" : "out", "word", s(w, "word"), "amount", s(w, "amount"), "toname", s(w, "toname"),
                    "gatewaystr", gws, "gateway", s(w, "gateway"), "fromname", s(w, "fromname"), "createon", s(w, "createon")));
        }
        return ok("", "data", o("currentpage", page, "nextpage", page < J.maxpage(mine.size(), 10) ? page + 1 : 0, "list", list));
    }

    // ---------------------------------------------------------------- shopkeeper relation

    private static JsonObject yzAccount(Req r, String field, String value) {
        for (JsonObject a : objs(r.st.seed.getAsJsonArray("yzaccounts"))) if (s(a, field).equals(value)) return a;
        return null;
    }

    static JsonObject relateLogin(Req r) {
        JsonObject a = yzAccount(r, "userid", r.p("userid"));
        if (a == null || !s(a, "password").equals(r.p("password")) || !s(a, "innfrom").equals(r.p("innfrom"))) {
            return fail("账号或密码错误");
        }
        JsonObject me = r.user();
        JsonObject holder = r.st.userBy("yzguid", s(a, "yzguid"));
        if (holder != null && holder != me) return fail("该客栈账号已关联其他用户");
        List<JsonObject> inns = new ArrayList<>();
        for (String id : strs(a, "inns")) {
            JsonObject inn = r.st.inn(id);
            if (inn != null) inns.add(o("id", id, "innname", s(inn, "innname")));
        }
        return ok("登录成功", "data", o("isrelate", holder != null ? "1" : "0", "roleid", "2", "rolename", Store.ROLES[2],
                "yzguid", s(a, "yzguid"), "innfrom", s(a, "innfrom"), "innlist", inns));
    }

    static JsonObject relate(Req r) {
        JsonObject me = r.me();
        JsonObject a = yzAccount(r, "yzguid", r.p("yzguid"));
        if (a == null) return fail("客栈账号不存在");
        JsonObject holder = r.st.userBy("yzguid", s(a, "yzguid"));
        if (holder != null && holder != me) return fail("该客栈账号已关联其他用户");
        me.addProperty("yzguid", s(a, "yzguid"));
        me.addProperty("roleid", "2");
        for (String id : strs(a, "inns")) {
            JsonObject inn = r.st.inn(id);
            if (inn != null) {
                inn.addProperty("owneruid", s(me, "uid"));
                arr(inn, "clerks").remove(J.el(s(me, "uid")));
            }
        }
        return ok("关联成功", "data", r.st.userOut(me));
    }

    static JsonObject relateUser(Req r) {
        r.me();
        JsonObject u = r.st.userBy("phone", r.p("phone"));
        if (u == null) return fail("该手机号尚未注册");
        JsonObject d = r.st.card(u, r.user());
        for (Entry<String, JsonElement> e : o("isavatarhere", s(u, "avatar").isEmpty() ? "0" : "1", "realcountrycode", "86",
                "userid", s(u, "phone"), "phone", s(u, "phone"), "uniqcode", s(u, "uniqcode"), "uniqcodestatus", "1",
                "qqid", s(u, "qqid"), "wxid", s(u, "wxid"), "socialfrom", s(u, "socialfrom"), "createon", s(u, "createon"),
                "fanscount", String.valueOf(r.st.fansOf(s(u, "uid")).size()),
                "likecount", String.valueOf(r.st.innsOf(r.st.likes, s(u, "uid")).size()),
                "followcount", String.valueOf(r.st.followsOf(s(u, "uid")).size())).entrySet()) {
            d.add(e.getKey(), e.getValue());
        }
        return ok("", "data", d);
    }

    // ---------------------------------------------------------------- uploads

    static JsonObject uploadImage(Req r) {
        r.me();
        String url = keepFile(r, "img");
        if (url == null) return fail("请选择图片");
        return ok("上传成功", "data", o("url", url, "path", url.substring(7), "thumb700", url, "thumb100", url));
    }
}
