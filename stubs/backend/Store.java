package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.hashids.Hashids;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static backend.J.arr;
import static backend.J.d;
import static backend.J.o;
import static backend.J.objs;
import static backend.J.s;
import static backend.J.strs;

/**
 * In-memory data of the backend stand-in, seeded from seed.json, plus the views (user, inn, comment,
 * order objects) that several endpoints share.
 */
final class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] ROLES = {"", "旅行者", "掌柜", "店员"};

    final JsonObject seed;
    final List<JsonObject> users = new ArrayList<>();
    final List<JsonObject> inns = new ArrayList<>();
    final List<JsonObject> comments = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> posts = new ArrayList<>();
    final List<JsonObject> pushes = new ArrayList<>();
    final List<JsonObject> accounts = new ArrayList<>();
    final List<JsonObject> rewards = new ArrayList<>();
    final List<JsonObject> visits = new ArrayList<>();
    final List<JsonObject> userCoupons = new ArrayList<>();
    final List<JsonObject> shopCoupons = new ArrayList<>();
    /** "from>to" */
    final Set<String> follows = new LinkedHashSet<>();
    /** "uid|innid", in the order they were made */
    final Set<String> favs = new LinkedHashSet<>();
    final Set<String> likes = new LinkedHashSet<>();
    /** SMS codes by phone */
    final Map<String, String> codes = new HashMap<>();
    /** uploaded files by name */
    final Map<String, byte[]> files = new HashMap<>();
    final Random rnd = new Random();
    final Hashids hashids = new Hashids("YOUR_HASHIDS_SALT", 8, "abcdefghijklmnopqrstuvwxyz1234567890");
    private int seq = 100;
    private static PrintWriter logFile;

    static Store load() throws IOException {
        InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in == null) in = new FileInputStream("stubs/backend/seed.json");
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    private Store(JsonObject seed) {
        this.seed = seed;
        LocalDate today = LocalDate.now();
        for (JsonObject u : objs(seed.getAsJsonArray("users"))) {
            u = u.deepCopy();
            for (String to : strs(u, "follows")) follows.add(s(u, "uid") + ">" + to);
            for (String inn : strs(u, "favs")) favs.add(s(u, "uid") + "|" + inn);
            for (String inn : strs(u, "likes")) likes.add(s(u, "uid") + "|" + inn);
            u.remove("follows");
            u.remove("favs");
            u.remove("likes");
            initUser(u);
            users.add(u);
        }
        for (JsonObject inn : objs(seed.getAsJsonArray("inns"))) {
            inn = inn.deepCopy();
            inn.addProperty("id", s(inn, "innfrom") + "-" + s(inn, "innid"));
            inns.add(inn);
        }
        for (JsonObject c : objs(seed.getAsJsonArray("comments"))) comments.add(c.deepCopy());
        for (JsonObject p : objs(seed.getAsJsonArray("posts"))) posts.add(p.deepCopy());
        for (JsonObject a : objs(seed.getAsJsonArray("accounts"))) {
            a = a.deepCopy();
            a.addProperty("id", nextId());
            a.addProperty("status", "1");
            accounts.add(a);
        }
        for (JsonObject a : objs(seed.getAsJsonArray("activities"))) {
            pushes.add(o("id", nextId(), "messagetype", "activity", "receiveruid", "", "fromuid", "", "title", s(a, "title"),
                    "content", s(a, "content"), "url", s(a, "url"), "tgt", "activity", "createon", s(a, "createon"),
                    "readby", new JsonArray()));
        }
        for (JsonObject a : objs(seed.getAsJsonArray("reminds"))) {
            remind(s(a, "uid"), s(a, "fromuid"), s(a, "title"), s(a, "content"), s(a, "tgt"));
            pushes.get(pushes.size() - 1).addProperty("createon", s(a, "createon"));
        }
        for (JsonObject c : objs(seed.getAsJsonArray("usercoupons"))) {
            c = c.deepCopy();
            c.addProperty("id", nextId());
            dated(c, today);
            userCoupons.add(c);
        }
        for (JsonObject c : objs(seed.getAsJsonArray("shopcoupons"))) {
            c = c.deepCopy();
            dated(c, today);
            shopCoupons.add(c);
        }
        for (JsonObject o : objs(seed.getAsJsonArray("orders"))) {
            o = o.deepCopy();
            if (!o.has("oid")) o.addProperty("oid", newOrderId());
            JsonObject inn = inn(s(o, "inn"));
            if ("1".equals(s(o, "orderkind"))) {
                LocalDate a = today.plusDays(J.i(o, "arriveoffset"));
                o.addProperty("arrivedate", a.toString());
                o.addProperty("enddate", a.plusDays(J.i(o, "nights")).toString());
                o.addProperty("roomtypename", s(room(inn, s(o, "roomtypeid")), "roomtypename"));
            } else {
                o.addProperty("goodsname", s(goods(inn, s(o, "goodsid")), "goodsname"));
            }
            o.addProperty("createon", today.plusDays(J.i(o, "createoffset")) + " 10:00:00");
            o.addProperty("commented", "0");
            orders.add(o);
        }
    }

    /** fromdays/expiredays (offsets from today) → fromdate/expiredate */
    private static void dated(JsonObject c, LocalDate today) {
        c.addProperty("fromdate", today.plusDays(J.i(c, "fromdays")).toString());
        c.addProperty("expiredate", today.plusDays(J.i(c, "expiredays")).toString());
    }

    // ---------------------------------------------------------------- ids, time, log

    String nextId() {
        return String.valueOf(++seq);
    }

    String newOrderId() {
        return LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + (1000 + (++seq));
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static LocalDate day(String s, LocalDate def) {
        try {
            return LocalDate.parse(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static synchronized void log(String line) {
        String l = "[backend " + now() + "] " + line;
        System.out.println(l);
        try {
            if (logFile == null && new File("target").isDirectory()) {
                logFile = new PrintWriter(new FileWriter("target/backend.log", true), true);
            }
            if (logFile != null) logFile.println(l);
        } catch (IOException ignored) {
            // the console line is enough
        }
    }

    // ---------------------------------------------------------------- users

    void initUser(JsonObject u) {
        String uid = s(u, "uid");
        u.addProperty("id", uid);
        u.addProperty("hxid", hashids.encode(Long.parseLong(uid)));
        if (!u.has("roleid")) u.addProperty("roleid", "1");
        if (!u.has("uniqcode")) u.addProperty("uniqcode", "YQ" + (1000 + Long.parseLong(uid)));
        if (!u.has("isremind")) u.addProperty("isremind", "1");
        if (!u.has("createon")) u.addProperty("createon", now());
    }

    JsonObject newUser(String phone) {
        long max = 0;
        for (JsonObject u : users) max = Math.max(max, Long.parseLong(s(u, "uid")));
        JsonObject u = o("uid", String.valueOf(max + 1), "phone", phone, "password", "", "nickname",
                phone.length() >= 4 ? "用户" + phone.substring(phone.length() - 4) : "新用户", "sex", "0", "birthday", "",
                "avatar", "", "cityname", "", "provincename", "");
        initUser(u);
        users.add(u);
        log("new user uid=" + s(u, "uid") + " phone=" + phone);
        return u;
    }

    JsonObject user(String uid) {
        for (JsonObject u : users) if (s(u, "uid").equals(uid)) return u;
        return null;
    }

    JsonObject userBy(String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject u : users) if (s(u, field).equals(value)) return u;
        return null;
    }

    /** Issues the user's session token (kept while the server runs, so other sessions stay valid). */
    String login(JsonObject u) {
        String key = s(u, "cookiekey");
        if (key.isEmpty()) key = UUID.randomUUID().toString().replace("-", "");
        u.addProperty("cookiekey", key);
        log("login uid=" + s(u, "uid") + " cookiekey=" + key);
        return key;
    }

    String rolename(JsonObject u) {
        int r = J.i(u, "roleid");
        return r > 0 && r < ROLES.length ? ROLES[r] : "";
    }

    /** model.bean.User */
    JsonObject userOut(JsonObject u) {
        return o("uid", s(u, "uid"), "id", s(u, "uid"), "username", s(u, "phone"), "sex", s(u, "sex"),
                "birthday", s(u, "birthday"), "rolename", rolename(u), "roleid", s(u, "roleid"), "nickname", s(u, "nickname"),
                "ownerid", "2".equals(s(u, "roleid")) ? s(u, "uid") : "", "avatarbig", s(u, "avatar"), "avatar", s(u, "avatar"),
                "hxid", s(u, "hxid"), "userfrom", "app", "cookiekey", s(u, "cookiekey"), "userid", s(u, "phone"),
                "wxnickname", s(u, "wxnickname"), "wxid", s(u, "wxid"), "qqnickname", s(u, "qqnickname"), "qqid", s(u, "qqid"),
                "cityname", s(u, "cityname"), "provincename", s(u, "provincename"), "mail", s(u, "mail"),
                "socialfrom", s(u, "socialfrom"), "yzguid", s(u, "yzguid"), "loginstate", 1);
    }

    /** The user card that FollowBean, Liker, ClerkBean, LikerListBean, OrderGuestBean and HXInfo share. */
    JsonObject card(JsonObject u, JsonObject viewer) {
        String uid = s(u, "uid");
        return o("id", uid, "uid", uid, "username", s(u, "nickname"), "nickname", s(u, "nickname"),
                "headimg", s(u, "avatar"), "avatar", s(u, "avatar"), "avatarbig", s(u, "avatar"), "originheadimg", s(u, "avatar"),
                "cityname", s(u, "cityname"), "provincename", s(u, "provincename"), "sex", s(u, "sex"),
                "roleid", s(u, "roleid"), "rolename", rolename(u), "hxid", s(u, "hxid"), "status", "1",
                "isfollow", viewer != null && follows.contains(s(viewer, "uid") + ">" + uid) ? "1" : "0");
    }

    List<String> followsOf(String uid) {
        List<String> l = new ArrayList<>();
        for (String f : follows) if (f.startsWith(uid + ">")) l.add(f.substring(uid.length() + 1));
        return l;
    }

    List<String> fansOf(String uid) {
        List<String> l = new ArrayList<>();
        for (String f : follows) if (f.endsWith(">" + uid)) l.add(f.substring(0, f.indexOf('>')));
        return l;
    }

    /** uids that did something ("uid|innid" set) to an inn, oldest first */
    List<String> whoDid(Set<String> set, String innid) {
        List<String> l = new ArrayList<>();
        for (String f : set) if (f.endsWith("|" + innid)) l.add(f.substring(0, f.indexOf('|')));
        return l;
    }

    List<String> innsOf(Set<String> set, String uid) {
        List<String> l = new ArrayList<>();
        for (String f : set) if (f.startsWith(uid + "|")) l.add(f.substring(uid.length() + 1));
        return l;
    }

    void remind(String touid, String fromuid, String title, String content, String tgt) {
        pushes.add(o("id", nextId(), "messagetype", "remind", "receiveruid", touid, "fromuid", fromuid, "title", title,
                "content", content, "url", "", "tgt", tgt, "createon", now(), "readby", new JsonArray()));
    }

    // ---------------------------------------------------------------- places and inns

    JsonObject city(String cityid) {
        for (JsonObject c : objs(seed.getAsJsonArray("cities"))) if (s(c, "cityid").equals(cityid)) return c;
        return null;
    }

    JsonObject region(String regionid) {
        for (JsonObject c : objs(seed.getAsJsonArray("cities"))) {
            for (JsonObject r : objs(arr(c, "regions"))) if (s(r, "regionid").equals(regionid)) return r;
        }
        return null;
    }

    /** By the composite "innfrom-innid", or by the bare innid. */
    JsonObject inn(String id) {
        if (id == null) return null;
        id = id.trim();
        for (JsonObject i : inns) if (s(i, "id").equals(id)) return i;
        for (JsonObject i : inns) if (!id.contains("-") && s(i, "innid").equals(id)) return i;
        return null;
    }

    JsonObject room(JsonObject inn, String roomtypeid) {
        if (inn != null) for (JsonObject r : objs(arr(inn, "rooms"))) if (s(r, "roomtypeid").equals(roomtypeid)) return r;
        return null;
    }

    JsonObject goods(JsonObject inn, String goodsid) {
        if (inn != null) for (JsonObject g : objs(arr(inn, "goods"))) if (s(g, "goodsid").equals(goodsid)) return g;
        return null;
    }

    /** Inns a user owns or works at. */
    List<JsonObject> innsOfStaff(String uid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject i : inns) if (s(i, "owneruid").equals(uid) || strs(i, "clerks").contains(uid)) l.add(i);
        return l;
    }

    /** Night price: Friday and Saturday nights cost a fifth more. */
    static double dayPrice(JsonObject room, LocalDate day, boolean org) {
        double p = d(room, org ? "orgprice" : "price");
        DayOfWeek w = day.getDayOfWeek();
        return w == DayOfWeek.FRIDAY || w == DayOfWeek.SATURDAY ? Math.round(p * 1.2) : p;
    }

    /** Rooms of a type still free on one night (booked orders subtract). */
    int free(JsonObject inn, JsonObject room, LocalDate day) {
        int n = J.i(room, "roomnum");
        for (JsonObject o : orders) {
            if (!"1".equals(s(o, "orderkind")) || !s(o, "inn").equals(s(inn, "id"))
                    || !s(o, "roomtypeid").equals(s(room, "roomtypeid"))) continue;
            LocalDate a = day(s(o, "arrivedate"), null), e = day(s(o, "enddate"), null);
            if (a != null && e != null && !day.isBefore(a) && day.isBefore(e)) n -= J.i(o, "num");
        }
        return Math.max(0, n);
    }

    /** Rooms free on every night of [from, to). */
    int free(JsonObject inn, JsonObject room, LocalDate from, LocalDate to) {
        int n = Integer.MAX_VALUE;
        for (LocalDate x = from; x.isBefore(to); x = x.plusDays(1)) n = Math.min(n, free(inn, room, x));
        return n == Integer.MAX_VALUE ? 0 : n;
    }

    double stayPrice(JsonObject room, LocalDate from, LocalDate to, boolean org) {
        double sum = 0;
        for (LocalDate x = from; x.isBefore(to); x = x.plusDays(1)) sum += dayPrice(room, x, org);
        return sum;
    }

    static LocalDate[] range(String fromdate, String enddate) {
        LocalDate from = day(fromdate, LocalDate.now());
        LocalDate to = day(enddate, from.plusDays(1));
        if (!to.isAfter(from)) to = from.plusDays(1);
        return new LocalDate[]{from, to};
    }

    List<JsonObject> commentsOf(String innid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : comments) if (s(c, "inn").equals(innid)) l.add(c);
        l.sort((a, b) -> s(b, "createon").compareTo(s(a, "createon")));
        return l;
    }

    String score(String innid) {
        List<JsonObject> l = commentsOf(innid);
        if (l.isEmpty()) return "0.0";
        double sum = 0;
        for (JsonObject c : l) sum += d(c, "score");
        return String.format(java.util.Locale.US, "%.1f", sum / l.size());
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371, dl = Math.toRadians(lat2 - lat1), dn = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dl / 2) * Math.sin(dl / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dn / 2) * Math.sin(dn / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static String distanceDesc(double km) {
        return km < 1 ? Math.round(km * 1000) + "米" : String.format(java.util.Locale.US, "%.1f公里", km);
    }

    JsonArray likers(String innid, JsonObject viewer, int max) {
        List<String> l = whoDid(likes, innid);
        JsonArray a = new JsonArray();
        for (int k = l.size() - 1; k >= 0 && a.size() < max; k--) {
            JsonObject u = user(l.get(k));
            if (u != null) a.add(card(u, viewer));
        }
        return a;
    }

    /**
     * model.bean.InnBean for a stay [from, to); distance from (lat, lng) when given. The price is the
     * cheapest average night of a room type free for the whole stay.
     */
    JsonObject innBean(JsonObject inn, JsonObject viewer, LocalDate from, LocalDate to, double lat, double lng) {
        String id = s(inn, "id");
        double best = -1, min = -1;
        for (JsonObject r : objs(arr(inn, "rooms"))) {
            double avg = stayPrice(r, from, to, false) / ChronoUnit.DAYS.between(from, to);
            if (min < 0 || avg < min) min = avg;
            if (free(inn, r, from, to) > 0 && (best < 0 || avg < best)) best = avg;
        }
        JsonObject owner = user(s(inn, "owneruid"));
        JsonObject city = city(s(inn, "cityid")), region = region(s(inn, "regionid"));
        List<JsonObject> tags = new ArrayList<>();
        for (String t : strs(inn, "tags")) tags.add(o("name", t));
        String distance = "", desc = "";
        if (lat != 0 || lng != 0) {
            double km = distanceKm(lat, lng, d(inn, "lat"), d(inn, "lng"));
            distance = J.money(km);
            desc = distanceDesc(km);
        }
        List<String> fans = whoDid(favs, id);
        List<String> friends = new ArrayList<>();
        if (viewer != null) for (String f : followsOf(s(viewer, "uid"))) if (fans.contains(f)) friends.add(f);
        return o("innid", s(inn, "innid"), "innfrom", s(inn, "innfrom"), "id", id, "type", "1", "innname", s(inn, "innname"),
                "mainimage", s(inn, "mainimage"), "regionname", s(region, "regionname"), "regionid", s(inn, "regionid"),
                "cityname", s(city, "cityname"), "cityid", s(inn, "cityid"), "ownerheadimg", s(owner, "avatar"),
                "distance", distance, "distancedesc", desc, "promotion", s(inn, "promotion"),
                "fridesc", friends.isEmpty() ? "" : friends.size() + "位好友收藏了这家客栈",
                "commentcount", String.valueOf(commentsOf(id).size()), "commentlike", "0", "commentdislike", "0",
                "commentscore", score(id), "like", o("total", String.valueOf(whoDid(likes, id).size()), "latest", likers(id, viewer, 5)),
                "price", Math.round((best >= 0 ? best : Math.max(min, 0)) * 100) / 100.0,
                "favorate", viewer != null && favs.contains(s(viewer, "uid") + "|" + id) ? 1 : 0,
                "taglist", tags, "lat", s(inn, "lat"), "lng", s(inn, "lng"), "authenstatus", s(inn, "authenstatus"),
                "rmstatus", best >= 0 ? "1" : "0", "address", s(inn, "address"));
    }

    /** model.bean.CommentBean */
    JsonObject commentOut(JsonObject c) {
        JsonObject u = user(s(c, "uid"));
        JsonObject inn = inn(s(c, "inn"));
        List<JsonObject> imgs = new ArrayList<>();
        for (String url : strs(c, "images")) imgs.add(o("thumb", url, "thumb100", url, "thumb700", url, "url", url));
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject r : objs(arr(c, "replies"))) {
            JsonObject ru = user(s(r, "uid"));
            replies.add(o("uid", s(r, "uid"), "nickname", s(ru, "nickname"), "headimg", s(ru, "avatar"),
                    "comment", s(r, "comment"), "createon", s(r, "createon")));
        }
        String cat = s(seed.getAsJsonObject("categories"), s(c, "category"));
        return o("id", s(c, "id"), "uid", s(c, "uid"), "nickname", s(u, "nickname"), "headimg", s(u, "avatar"),
                "score", s(c, "score"), "comment", s(c, "comment"), "createon", s(c, "createon"),
                "categoryname", cat.isEmpty() ? s(c, "category") : cat, "roomtypename", s(c, "roomtypename"),
                "innid", s(inn, "innid"), "innfrom", s(inn, "innfrom"), "oid", s(c, "oid"), "imagelist", imgs, "replylist", replies);
    }

    // ---------------------------------------------------------------- orders

    JsonObject order(String oid) {
        for (JsonObject o : orders) if (s(o, "oid").equals(oid)) return o;
        return null;
    }

    boolean paid(JsonObject o) {
        return "1".equals(s(o, "paystatus"));
    }

    /** The stay is over (room orders). */
    boolean ended(JsonObject o) {
        return "1".equals(s(o, "orderkind")) && !day(s(o, "enddate"), LocalDate.MAX).isAfter(LocalDate.now());
    }

    String orderStatus(JsonObject o) {
        if (!paid(o)) return "待支付";
        if (!"1".equals(s(o, "orderkind"))) return "已支付";
        if (!ended(o)) return "待入住";
        return "1".equals(s(o, "commented")) ? "已完成" : "待点评";
    }

    /** model.bean.OrderBean */
    JsonObject orderOut(JsonObject o) {
        JsonObject inn = inn(s(o, "inn"));
        JsonObject guest = user(s(o, "uid"));
        boolean room = "1".equals(s(o, "orderkind"));
        String gw = "wxpay".equals(s(o, "gateway")) ? "微信支付" : "支付宝";
        String book;
        if (room) {
            LocalDate a = day(s(o, "arrivedate"), LocalDate.now()), e = day(s(o, "enddate"), LocalDate.now());
            book = a.format(DateTimeFormatter.ofPattern("MM-dd")) + "入住，" + e.format(DateTimeFormatter.ofPattern("MM-dd"))
                    + "离店，共" + s(o, "nights") + "晚，" + s(o, "num") + "间";
        } else {
            book = s(o, "goodsname") + " × " + s(o, "num");
        }
        List<String> paystrs = new ArrayList<>();
        paystrs.add("￥" + s(o, "needprice"));
        paystrs.add((paid(o) ? "已支付" : "待支付") + ("1".equals(s(inn, "paytype")) || !room ? "全款" : "定金") + "（" + gw + "）");
        if (J.d(o, "couponsave") > 0) paystrs.add("优惠券抵扣￥" + J.money(J.d(o, "couponsave")));
        paystrs.add("订单状态：" + orderStatus(o));
        List<String> phones = new ArrayList<>();
        for (String k : new String[]{"receptephone", "contactphone", "contactphone2"}) {
            if (!s(inn, k).isEmpty() && !phones.contains(s(inn, k))) phones.add(s(inn, k));
        }
        List<JsonObject> clerks = new ArrayList<>();
        List<String> staff = new ArrayList<>();
        if (!s(inn, "owneruid").isEmpty()) staff.add(s(inn, "owneruid"));
        staff.addAll(strs(inn, "clerks"));
        for (String uid : staff) {
            JsonObject u = user(uid);
            if (u != null) clerks.add(cardOf(u, "uid", "nickname", "avatar", "cityname", "provincename", "hxid"));
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : commentsOf(s(inn, "id"))) if (s(c, "oid").equals(s(o, "oid"))) mine.add(commentOut(c));
        boolean toReturn = room && paid(o);
        double back = toReturn ? Math.round(J.d(o, "needprice") * 5) / 100.0 : 0;
        JsonObject out = o("id", s(inn, "id"), "oid", s(o, "oid"), "uid", s(o, "uid"), "channelcode", "app", "channelname", "App",
                "orderkind", s(o, "orderkind"), "orderstatusstr", orderStatus(o), "href", s(o, "href"), "target", o.has("target") ? s(o, "target") : "native",
                "innid", s(inn, "innid"), "innfrom", s(inn, "innfrom"), "roomtypeid", s(o, room ? "roomtypeid" : "goodsid"),
                "innname", s(inn, "innname"), "arrivedate", s(o, "arrivedate"), "enddate", s(o, "enddate"), "nights", s(o, "nights"),
                "innaddress", s(inn, "address"), "ownerweixin", s(inn, "ownerweixin"),
                "roomtypename", room ? s(o, "roomtypename") : s(o, "goodsname"), "pricestr", "￥" + s(o, "needprice"),
                "receptephone", s(inn, "receptephone"), "guestname", s(o, "guestname"), "guestphone", s(o, "guestphone"),
                "num", s(o, "num"), "guestemail", "", "bookinfostr", book, "cancelrule", room ? s(inn, "cancelrule") : "",
                "remark", s(o, "remark"), "gateway", s(o, "gateway"), "paystatus", s(o, "paystatus"),
                "returnstatus", toReturn ? (ended(o) ? "1" : "0") : "2", "returndate", toReturn ? s(o, "enddate") : "",
                "returnmsg", toReturn ? (ended(o) ? "已返现到账户余额" : "离店后返现") : (room ? "未支付订单不返现" : ""),
                "returnamount", J.money(back), "payinfo", gw, "createon", s(o, "createon"),
                "guest", cardOf(guest, "uid", "nickname", "avatar", "cityname", "provincename", "hxid"), "innphone", phones,
                "paystrs", paystrs, "clerks", clerks,
                "comment", o("innname", s(inn, "innname"), "avescore", score(s(inn, "id")),
                        "ownerimg", s(user(s(inn, "owneruid")), "avatar"), "total", String.valueOf(mine.size()), "list", mine));
        if (paid(o)) {
            out.add("share", o("title", "送你一张" + s(inn, "innname") + "的优惠券", "img", s(inn, "mainimage"),
                    "url", "http://m.travel.example/coupon/share?oid=" + s(o, "oid"), "desc", "好友专享，订房立减"));
        }
        return out;
    }

    /** Some members of a user (names as in the user store, "avatar" read from avatar). */
    static JsonObject cardOf(JsonObject u, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) c.addProperty(k, s(u, k));
        return c;
    }

    // ---------------------------------------------------------------- coupons

    /** Money a user coupon saves on a price, or -1 when it cannot be used. */
    static double couponSave(JsonObject c, double price) {
        if (!"1".equals(s(c, "status")) || day(s(c, "expiredate"), LocalDate.MIN).isBefore(LocalDate.now())
                || price < d(c, "minprice") || price <= 0) return -1;
        double amount = d(c, "amount");
        double save = "discount".equals(s(c, "amounttype")) ? price * (1 - amount / 10) : Math.min(amount, price);
        return Math.round(save * 100) / 100.0;
    }

    static String isExpire(JsonObject c) {
        return day(s(c, "expiredate"), LocalDate.MIN).isBefore(LocalDate.now()) ? "1" : "0";
    }

    JsonObject shopCoupon(String code) {
        for (JsonObject c : shopCoupons) if (s(c, "code").equalsIgnoreCase(code.trim())) return c;
        return null;
    }

    // ---------------------------------------------------------------- files

    /** Seed images are drawn on first use: a plain tile coloured by name. */
    byte[] file(String name) {
        byte[] b = files.get(name);
        if (b == null && name.endsWith(".png") && seed.toString().contains("/files/" + name + "\"")) {
            b = png(name);
            files.put(name, b);
        }
        return b;
    }

    private static byte[] png(String name) {
        System.setProperty("java.awt.headless", "true");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(400, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int h = name.hashCode();
        java.awt.Color c = java.awt.Color.getHSBColor((h & 0xff) / 255f, 0.35f, 0.85f);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 400; x++) img.setRGB(x, y, y < 200 ? c.getRGB() : c.darker().getRGB());
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            return new byte[0];
        }
        return out.toByteArray();
    }
}
