package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.Backend.Handler;
import backend.Backend.Req;

import static backend.J.arr;
import static backend.J.d;
import static backend.J.fail;
import static backend.J.o;
import static backend.J.objs;
import static backend.J.ok;
import static backend.J.s;
import static backend.J.strs;

/** Backend stand-in: cities, search, inn pages, rooms, goods, themes, likes, favourites, comments. */
final class InnApi {
    private InnApi() {
    }

    static void register(Map<String, Handler> m) {
        m.put("city/getcitylist", InnApi::cityList);
        m.put("city/recommendcity", InnApi::recommendCity);
        m.put("hotel/recommendhotel", InnApi::recommendHotel);
        m.put("hotel/suggest", InnApi::suggest);
        m.put("hotel/searchsph", InnApi::search);
        m.put("hotel/poisuggest", InnApi::poiSuggest);
        m.put("hotel/poi", InnApi::poi);
        m.put("hotel/info", InnApi::info);
        m.put("hotel/getinnroomstatus", InnApi::innRoomStatus);
        m.put("hotel/getroomstatus", InnApi::roomTypeStatus);
        m.put("hotel/friendinnlist", InnApi::friendInns);
        m.put("hotel/roomtypelist", InnApi::roomTypeList);
        m.put("goods/goodslist", InnApi::goodsList);
        m.put("themes/getindexthemes", InnApi::indexThemes);
        m.put("themes/getdetailthemes", InnApi::detailThemes);
        m.put("advert/getlist", InnApi::adverts);
        m.put("visitlog/visit", InnApi::visit);
        m.put("like/add", r -> like(r, true));
        m.put("like/update", r -> like(r, false));
        m.put("hotel/likelist", InnApi::likeList);
        m.put("favorate/add", r -> favorate(r, true));
        m.put("favorate/update", r -> favorate(r, false));
        m.put("favorate/getfavoratelist", InnApi::favorateList);
        m.put("comment/add", InnApi::commentAdd);
        m.put("comment/commentlist", InnApi::commentList);
        m.put("comment/reply", InnApi::commentReply);
    }

    private static boolean has(String text, String word) {
        return text.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
    }

    // ---------------------------------------------------------------- cities

    private static JsonObject cityRow(JsonObject c, JsonObject r) {
        String py = s(r, "regionpy");
        return o("cityid", s(c, "cityid"), "cityname", s(c, "cityname"), "citypy", s(c, "citypy"),
                "cityletter", s(c, "cityletter"), "citycharacter", s(c, "citycharacter"),
                "regionid", r == null ? "0" : s(r, "regionid"), "regionname", s(r, "regionname"), "regionpy", py,
                "regionletter", s(r, "regionletter"), "regioncharacter", py.isEmpty() ? "" : py.substring(0, 1).toUpperCase(Locale.ROOT),
                "type", r == null ? "2" : "1", "countryid", "1", "countryname", "中国",
                "provinceid", s(c, "provinceid"), "provincename", s(c, "provincename"));
    }

    private static List<JsonObject> hot(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : strs(r.st.seed, "hot")) {
            JsonObject c = r.st.city(id);
            if (c != null) l.add(o("cityid", id, "cityname", s(c, "cityname")));
        }
        return l;
    }

    static JsonObject cityList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : objs(r.st.seed.getAsJsonArray("cities"))) {
            rows.add(cityRow(c, null));
            for (JsonObject reg : objs(arr(c, "regions"))) rows.add(cityRow(c, reg));
        }
        return ok("", "version", s(r.st.seed, "cityversion"), "data", o("citylist", rows, "hot", hot(r)));
    }

    static JsonObject recommendCity(Req r) {
        return ok("", "data", o("citylist", hot(r)));
    }

    // ---------------------------------------------------------------- search

    private static LocalDate[] stay(Req r) {
        return Store.range(r.p("fromdate"), r.p("enddate"));
    }

    static JsonObject recommendHotel(Req r) {
        LocalDate[] st = stay(r);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject inn : byScore(r)) {
            if (!r.p("cityid").isEmpty() && !s(inn, "cityid").equals(r.p("cityid"))) continue;
            if (l.size() < 10) l.add(r.st.innBean(inn, r.user(), st[0], st[1], 0, 0));
        }
        return ok("", "data", l);
    }

    /** Inns, best score first. */
    private static List<JsonObject> byScore(Req r) {
        List<JsonObject> l = new ArrayList<>(r.st.inns);
        l.sort(Comparator.comparing((JsonObject i) -> Double.parseDouble(r.st.score(s(i, "id")))).reversed());
        return l;
    }

    private static boolean keywordHit(Req r, JsonObject inn, String kw) {
        JsonObject city = r.st.city(s(inn, "cityid")), reg = r.st.region(s(inn, "regionid"));
        return has(s(inn, "innname"), kw) || has(s(inn, "address"), kw) || has(s(city, "cityname"), kw)
                || has(s(reg, "regionname"), kw) || has(s(city, "citypy"), kw);
    }

    static JsonObject suggest(Req r) {
        String kw = r.p("keyword");
        List<JsonObject> l = new ArrayList<>();
        if (!kw.isEmpty()) {
            for (JsonObject inn : r.st.inns) {
                if (l.size() < 10 && keywordHit(r, inn, kw)) {
                    l.add(o("id", s(inn, "id"), "innid", s(inn, "innid"), "innname", s(inn, "innname"),
                            "regionname", s(r.st.region(s(inn, "regionid")), "regionname"),
                            "cityname", s(r.st.city(s(inn, "cityid")), "cityname")));
                }
            }
        }
        return ok("", "data", o("list", l));
    }

    private static JsonObject poiNamed(Req r, String name) {
        for (JsonObject p : objs(r.st.seed.getAsJsonArray("pois"))) if (s(p, "name").equals(name)) return p;
        return null;
    }

    /** A theme word: an inn tag, feature, text, or a place of that name within 5 km. */
    private static boolean tagHit(Req r, JsonObject inn, String tag) {
        for (String t : strs(inn, "tags")) if (has(t, tag) || has(tag, t)) return true;
        for (JsonObject f : objs(arr(inn, "features"))) if (has(s(f, "name"), tag)) return true;
        if (has(s(inn, "hotelfeature"), tag) || has(s(inn, "description"), tag) || has(s(inn, "introcontent"), tag)) return true;
        JsonObject poi = poiNamed(r, tag);
        return poi != null && Store.distanceKm(d(poi, "lat"), d(poi, "lng"), d(inn, "lat"), d(inn, "lng")) < 5;
    }

    static JsonObject search(Req r) {
        JsonObject viewer = r.user();
        LocalDate[] st = stay(r);
        String kw = r.p("keyword"), city = r.p("cityid"), region = r.p("regionid"), tag = r.p("hoteltag");
        double lat = r.pd("lat", 0), lng = r.pd("lng", 0);
        boolean near = lat != 0 || lng != 0;
        double lo = r.pd("fromprice", 0), hi = r.pd("endprice", 0);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject inn : byScore(r)) {
            if (!city.isEmpty() && !city.equals(s(inn, "cityid")) && !"0".equals(city)) continue;
            if (!region.isEmpty() && !"0".equals(region) && !region.equals(s(inn, "regionid"))) continue;
            if (!kw.isEmpty() && !keywordHit(r, inn, kw)) continue;
            if (!tag.isEmpty() && !tagHit(r, inn, tag)) continue;
            JsonObject b = r.st.innBean(inn, viewer, st[0], st[1], lat, lng);
            double price = d(b, "price");
            if (lo > 0 && price < lo || hi > 0 && price > hi) continue;
            // around a point with nothing else to go by: inns within 50 km
            if (near && city.isEmpty() && kw.isEmpty() && tag.isEmpty() && d(b, "distance") > 50) continue;
            hits.add(b);
        }
        if (near) hits.sort(Comparator.comparingDouble(b -> d(b, "distance")));
        int size = Math.max(1, r.pi("pagesize", 10)), page = Math.max(1, r.pi("pageindex", 1));
        String title = r.p("regionname").isEmpty() ? r.p("cityname") : r.p("regionname");
        return ok("", "data", o("maxpage", String.valueOf(J.maxpage(hits.size(), size)),
                "favcount", String.valueOf(viewer == null ? 0 : r.st.innsOf(r.st.favs, s(viewer, "uid")).size()),
                "inncount", String.valueOf(hits.size()),
                "share", o("url", "http://m.travel.example/search?cityid=" + city + "&regionid=" + region, "img",
                        hits.isEmpty() ? "" : s(hits.get(0), "mainimage"), "title", title.isEmpty() ? "精选客栈" : title + "的客栈",
                        "desc", "共" + hits.size() + "家客栈"),
                "list", J.page(hits, page, size)));
    }

    static JsonObject poiSuggest(Req r) {
        String kw = r.p("keyword"), region = r.p("region");
        String cityid = "";
        for (JsonObject c : objs(r.st.seed.getAsJsonArray("cities"))) {
            if (!region.isEmpty() && has(region, s(c, "cityname"))) cityid = s(c, "cityid");
            for (JsonObject reg : objs(arr(c, "regions"))) if (!region.isEmpty() && has(region, s(reg, "regionname"))) cityid = s(c, "cityid");
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : objs(r.st.seed.getAsJsonArray("pois"))) {
            if (!kw.isEmpty() && !has(s(p, "name"), kw)) continue;
            if (!cityid.isEmpty() && !cityid.equals(s(p, "cityid"))) continue;
            l.add(o("name", s(p, "name"), "city", s(r.st.city(s(p, "cityid")), "cityname"),
                    "location", o("lat", s(p, "lat"), "lng", s(p, "lng"))));
        }
        return ok("", "data", l);
    }

    /** Places of a kind around an inn, in Baidu (BD-09) coordinates as the caller expects. */
    static JsonObject poi(Req r) {
        JsonObject inn = r.st.inn(r.p("qval"));
        if (inn == null) return fail("客栈不存在");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : objs(r.st.seed.getAsJsonArray("pois"))) {
            if (!s(p, "type").equals(r.p("qtype"))) continue;
            double km = Store.distanceKm(d(inn, "lat"), d(inn, "lng"), d(p, "lat"), d(p, "lng"));
            if (km > 20) continue;
            double x = d(p, "lng"), y = d(p, "lat"), xpi = Math.PI * 3000.0 / 180.0;
            double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xpi);
            double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xpi);
            l.add(o("name", s(p, "name"), "distance", Store.distanceDesc(km), "km", km, "address", s(p, "address"),
                    "lat", z * Math.sin(theta) + 0.006, "lng", z * Math.cos(theta) + 0.0065));
        }
        l.sort(Comparator.comparingDouble(p -> d(p, "km")));
        for (JsonObject p : l) p.remove("km");
        return ok("", "data", o("results", l));
    }

    private static String digits(String phone) {
        String d = phone.replaceAll("\\D", "");
        return d.length() == 13 && d.startsWith("86") ? d.substring(2) : d;
    }

    /**
     * Inns that friends favourited, liked or run. Friends: registered users among the phone contacts
     * sent now and earlier (kept on the caller), and the people the caller follows.
     */
    static JsonObject friendInns(Req r) {
        JsonObject me = r.user();
        java.util.Set<String> phones = new java.util.LinkedHashSet<>();
        if (me != null) phones.addAll(strs(me, "contacts"));
        try {
            for (JsonObject c : objs(com.google.gson.JsonParser.parseString(r.p("contacts")).getAsJsonArray())) {
                if (!digits(s(c, "phone")).isEmpty()) phones.add(digits(s(c, "phone")));
            }
        } catch (RuntimeException ignored) {
            // no or unreadable contacts: the stored ones count
        }
        if (me != null) me.add("contacts", J.a(phones));
        List<JsonObject> friends = new ArrayList<>();
        for (JsonObject u : r.st.users) {
            if (u == me) continue;
            boolean contact = phones.contains(digits(s(u, "phone")));
            if (contact || me != null && r.st.follows.contains(s(me, "uid") + ">" + s(u, "uid"))) friends.add(u);
        }
        LocalDate[] st = stay(r);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject inn : byScore(r)) {
            String id = s(inn, "id");
            List<String> names = new ArrayList<>();
            for (JsonObject f : friends) {
                String uid = s(f, "uid");
                if (r.st.favs.contains(uid + "|" + id) || r.st.likes.contains(uid + "|" + id) || s(inn, "owneruid").equals(uid)) {
                    names.add(s(f, "nickname"));
                }
            }
            if (names.isEmpty()) continue;
            JsonObject b = r.st.innBean(inn, me, st[0], st[1], 0, 0);
            b.addProperty("fridesc", String.join("、", names.subList(0, Math.min(2, names.size())))
                    + (names.size() > 2 ? "等" + names.size() + "位好友" : "") + "喜欢这家客栈");
            hits.add(b);
        }
        int page = Math.max(1, r.pi("pageindex", 1));
        return ok("", "data", o("maxpage", String.valueOf(J.maxpage(hits.size(), 10)), "pageindex", String.valueOf(page),
                "list", J.page(hits, page, 10)));
    }

    // ---------------------------------------------------------------- inn page

    private static JsonObject innInfo(Req r, JsonObject inn, JsonObject viewer, LocalDate from) {
        JsonObject b = r.st.innBean(inn, viewer, from, from.plusDays(1), 0, 0);
        JsonObject owner = r.st.user(s(inn, "owneruid"));
        double min = -1;
        for (JsonObject room : objs(arr(inn, "rooms"))) {
            double p = Store.dayPrice(room, LocalDate.now(), false);
            if (min < 0 || p < min) min = p;
        }
        String id = s(inn, "id");
        return o("id", id, "innid", s(inn, "innid"), "innfrom", s(inn, "innfrom"), "hotelid", s(inn, "innid"),
                "innname", s(inn, "innname"), "type", "1", "cityid", s(inn, "cityid"), "regionid", s(inn, "regionid"),
                "cityname", s(b, "cityname"), "commentcount", s(b, "commentcount"), "commentscore", s(b, "commentscore"),
                "regionname", s(b, "regionname"), "ownername", s(owner, "nickname"), "authenstatus", s(inn, "authenstatus"),
                "favorate", b.get("favorate"), "mainimage", s(inn, "mainimage"), "receptephone", s(inn, "receptephone"),
                "lng", s(inn, "lng"), "lat", s(inn, "lat"), "contactphone2", s(inn, "contactphone2"),
                "contactphone", s(inn, "contactphone"), "ownersex", s(owner, "sex"), "ownersay", s(inn, "ownersay"),
                "ownerheadimg", s(owner, "avatar"), "owneruid", s(inn, "owneruid"), "introcontent", s(inn, "introcontent"),
                "hotelfeature", s(inn, "hotelfeature"), "price", J.num(d(b, "price")), "description", s(inn, "description"),
                "adminhxid", s(owner, "hxid"), "rmstatus", s(b, "rmstatus"), "address", s(inn, "address"),
                "todayprice", J.num(Math.max(min, 0)), "tag", b.get("taglist"), "mygoods", arr(inn, "goods").size() > 0 ? "1" : "0",
                "like", o("total", s(b.getAsJsonObject("like"), "total"),
                        "mylike", viewer != null && r.st.likes.contains(s(viewer, "uid") + "|" + id) ? "1" : "0",
                        "latest", b.getAsJsonObject("like").get("latest")));
    }

    static JsonObject info(Req r) {
        JsonObject inn = r.st.inn(r.p("id"));
        if (inn == null) return fail("客栈不存在");
        JsonObject viewer = r.user();
        LocalDate from = Store.day(r.p("fromdate"), LocalDate.now());
        String id = s(inn, "id");
        r.st.visits.add(o("inn", id, "uid", viewer == null ? "" : s(viewer, "uid"), "time", System.currentTimeMillis(),
                "day", LocalDate.now().toString()));
        List<JsonObject> branches = new ArrayList<>();
        for (JsonObject other : r.st.inns) {
            if (other != inn && !s(inn, "owneruid").isEmpty() && s(other, "owneruid").equals(s(inn, "owneruid"))) {
                branches.add(innInfo(r, other, viewer, from));
            }
        }
        List<JsonObject> staff = new ArrayList<>();
        JsonObject owner = r.st.user(s(inn, "owneruid"));
        if (owner != null) staff.add(r.st.card(owner, viewer));
        for (String uid : strs(inn, "clerks")) {
            JsonObject c = r.st.user(uid);
            if (c != null) staff.add(r.st.card(c, viewer));
        }
        List<JsonObject> images = new ArrayList<>();
        int k = 0;
        for (String url : strs(inn, "images")) {
            images.add(o("id", String.valueOf(++k), "imageid", String.valueOf(k), "innid", s(inn, "innid"), "innfrom", s(inn, "innfrom"),
                    "roomtypeid", "", "target", "inn", "description", s(inn, "innname"), "url", url, "thumb1000", url,
                    "status", "1", "width", "400", "height", "300", "goodid", "", "createon", "", "updateon", ""));
        }
        List<JsonObject> features = new ArrayList<>();
        for (JsonObject f : objs(arr(inn, "features"))) features.add(o("name", s(f, "name"), "code", s(f, "code"), "tag", "1", "target", "inn"));
        List<JsonObject> cs = r.st.commentsOf(id);
        return ok("", "data", o("share", o("url", "http://m.travel.example/inn/" + id, "img", s(inn, "mainimage"),
                        "title", s(inn, "innname"), "desc", s(inn, "description")),
                "info", innInfo(r, inn, viewer, from), "innlist", branches, "userlist", staff,
                "lastcomment", cs.isEmpty() ? null : r.st.commentOut(cs.get(0)), "image", images, "feature", features,
                "shopkeepersay", owner == null ? new JsonArray() : arr(owner, "says").deepCopy()));
    }

    /** Day status of the whole inn for three months from the earlier of today and fromdate. */
    static JsonObject innRoomStatus(Req r) {
        JsonObject inn = r.st.inn(r.p("id"));
        if (inn == null) return fail("客栈不存在");
        LocalDate start = Store.day(r.p("fromdate"), LocalDate.now());
        if (start.isAfter(LocalDate.now())) start = LocalDate.now();
        List<JsonObject> days = new ArrayList<>();
        for (LocalDate x = start; x.isBefore(start.plusDays(90)); x = x.plusDays(1)) {
            double free = -1, all = -1;
            for (JsonObject room : objs(arr(inn, "rooms"))) {
                double p = Store.dayPrice(room, x, false);
                if (all < 0 || p < all) all = p;
                if (r.st.free(inn, room, x) > 0 && (free < 0 || p < free)) free = p;
            }
            days.add(o("date", x.toString(), "price", J.num(Math.max(free >= 0 ? free : all, 0)), "roomstatus", free >= 0 ? "1" : "0",
                    "allroomminprice", J.num(Math.max(all, 0))));
        }
        return ok("", "innroomdetail", days);
    }

    /** Day status of one room type (RoomDaysStatusRes), three months from the earlier of today and fromdate. */
    static JsonObject roomTypeStatus(Req r) {
        JsonObject inn = r.st.inn(r.p("id"));
        JsonObject room = r.st.room(inn, r.p("roomtypeid"));
        if (room == null) return fail("房型不存在");
        LocalDate start = Store.day(r.p("fromdate"), LocalDate.now());
        if (start.isAfter(LocalDate.now())) start = LocalDate.now();
        List<JsonObject> days = new ArrayList<>();
        for (LocalDate x = start; x.isBefore(start.plusDays(90)); x = x.plusDays(1)) {
            days.add(o("date", x.toString(), "price", J.num(Store.dayPrice(room, x, false)),
                    "orgprice", J.num(Store.dayPrice(room, x, true)), "roomstatus", r.st.free(inn, room, x) > 0 ? "1" : "0"));
        }
        return ok("", "roomtypedetail", days);
    }

    static JsonObject roomTypeList(Req r) {
        JsonObject inn = r.st.inn(r.p("id"));
        if (inn == null) return fail("客栈不存在");
        LocalDate[] st = stay(r);
        long nights = ChronoUnit.DAYS.between(st[0], st[1]);
        boolean full = "1".equals(s(inn, "paytype"));
        boolean past = st[0].isBefore(LocalDate.now());
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : objs(arr(inn, "rooms"))) {
            double total = r.st.stayPrice(room, st[0], st[1], false), org = r.st.stayPrice(room, st[0], st[1], true);
            double fn = Store.dayPrice(room, st[0], false), orgfn = Store.dayPrice(room, st[0], true);
            int free = r.st.free(inn, room, st[0], st[1]);
            List<JsonObject> imgs = new ArrayList<>();
            for (String url : strs(room, "images")) {
                imgs.add(o("id", "", "innid", s(inn, "innid"), "roomtypeid", s(room, "roomtypeid"), "goodid", "", "url", url,
                        "img_thumb", url, "description", s(room, "roomtypename"), "target", "room"));
            }
            List<JsonObject> tags = new ArrayList<>();
            for (String t : strs(room, "tags")) tags.add(o("typename", "房型", "id", "", "name", t));
            rooms.add(o("roomtypeid", s(room, "roomtypeid"), "roomtypename", s(room, "roomtypename"),
                    "needpaystr", full ? "需在线支付全部房费" : "需在线支付首晚房费作为定金，余款到店付",
                    "needpaykey", full ? "应付全款" : "首晚定金", "canbuy", free > 0 && !past ? "1" : "0",
                    "cantbuytext", past ? "不可预订" : "已满房", "canceldesc", s(inn, "cancelrule"),
                    "promotion", s(inn, "promotion"), "promotionmsg", "1".equals(s(inn, "promotion")) ? "特惠房，预订后不可取消" : "",
                    "orgfnprice", orgfn, "fnprice", fn, "img", o("cover", imgs.isEmpty() ? null : imgs.get(0), "imglist", imgs),
                    "discountstatus", org > total ? "1" : "0", "tag", tags, "totalprice", total, "orgtotalprice", org,
                    "needprice", full ? total : fn, "roomsize", s(room, "roomsize"), "bedwidth", s(room, "beddesc"),
                    "cover", imgs.isEmpty() ? "" : s(imgs.get(0), "url"), "roomnum", free, "description", s(room, "description"),
                    "guestnum", s(room, "guestnum"), "avgprice", J.money(total / nights), "avgorgprice", J.money(org / nights),
                    "roomstatus", free > 0 ? 1 : 0, "beddesc", s(room, "beddesc"), "pricefrom", "app", "canusecoupon", "1",
                    "bedtype", o("id", "", "name", s(room, "bedtype"), "typename", "床型")));
        }
        String rule = s(inn, "cancelrule");
        return ok("", "canceltext", rule.isEmpty() ? "预订后不可取消" : rule, "cancelrule", rule,
                "cannotcancel", rule.isEmpty() ? "预订成功后不可取消或修改" : "使用优惠券的订单预订成功后不可取消或修改", "autoconfirm", s(inn, "autoconfirm"),
                "ismorning", past ? "0" : "1", "paytype", s(inn, "paytype"), "roomtypelist", rooms);
    }

    static JsonObject goodsList(Req r) {
        JsonObject inn = r.st.inn(r.p("id"));
        if (inn == null) return fail("客栈不存在");
        List<JsonObject> l = new ArrayList<>();
        int rank = 0;
        for (JsonObject g : objs(arr(inn, "goods"))) {
            int sold = 0;
            for (JsonObject o : r.st.orders) if (s(o, "goodsid").equals(s(g, "goodsid")) && s(o, "inn").equals(s(inn, "id"))) sold += J.i(o, "num");
            boolean can = J.i(g, "remain") > 0;
            l.add(o("id", s(g, "goodsid"), "goodsid", s(g, "goodsid"), "goodsname", s(g, "goodsname"), "description", s(g, "description"),
                    "innid", s(inn, "innid"), "innfrom", s(inn, "innfrom"), "remain", s(g, "remain"), "saleprice", s(g, "saleprice"),
                    "marketprice", s(g, "marketprice"), "salecount", String.valueOf(sold), "rank", String.valueOf(++rank),
                    "mainimage", s(g, "mainimage"), "mainimageid", "", "canbuy", can ? "1" : "0", "needprice", s(g, "saleprice"),
                    "needpaykey", "应付全款", "needpaystr", "需在线支付全款", "cantbuytext", "已售罄"));
        }
        return ok("", "data", l, "autoconfirm", s(inn, "autoconfirm"));
    }

    // ---------------------------------------------------------------- discovery

    private static List<JsonObject> themes(Req r) {
        return objs(r.st.seed.getAsJsonArray("themes"));
    }

    static JsonObject indexThemes(Req r) {
        List<JsonObject> all = themes(r);
        int page = Math.max(1, r.pi("pageindex", 1));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : J.page(all, page, 10)) {
            List<JsonObject> inns = new ArrayList<>();
            for (JsonObject sub : objs(arr(t, "subthemes"))) {
                for (String id : strs(sub, "inns")) {
                    JsonObject inn = r.st.inn(id);
                    if (inn == null) continue;
                    double min = -1;
                    for (JsonObject room : objs(arr(inn, "rooms"))) if (min < 0 || d(room, "price") < min) min = d(room, "price");
                    inns.add(o("innid", s(inn, "innid"), "innname", s(inn, "innname"), "price", J.num(Math.max(min, 0)),
                            "mainimage", s(inn, "mainimage"), "innfrom", s(inn, "innfrom"), "cityname", s(r.st.city(s(inn, "cityid")), "cityname")));
                }
            }
            l.add(o("id", s(t, "id"), "pic", s(t, "pic"), "url", s(t, "url"), "createon", "", "themename", s(t, "themename"),
                    "tagname", s(t, "tagname"), "introduction", s(t, "introduction"), "publishtime", "", "publishstatus", "1",
                    "hideflag", "0", "sortnum", s(t, "id"), "level", s(t, "level"), "link", s(t, "url"), "linkurl", s(t, "linkurl"),
                    "createby", "", "updateon", "", "count", String.valueOf(inns.size()), "list", "", "innlist", inns));
        }
        return ok("", "title", "发现", "data", o("maxpage", J.maxpage(all.size(), 10), "themescount", all.size(), "list", l));
    }

    static JsonObject detailThemes(Req r) {
        JsonObject t = null;
        for (JsonObject x : themes(r)) if (s(x, "id").equals(r.p("themesid"))) t = x;
        if (t == null) return fail("专题不存在");
        LocalDate[] st = stay(r);
        JsonObject viewer = r.user();
        int page = Math.max(1, r.pi("pageindex", 1));
        List<JsonObject> subs = objs(arr(t, "subthemes"));
        List<JsonObject> info = new ArrayList<>();
        int maxpage;
        if (subs.size() == 1 && s(subs.get(0), "name").isEmpty()) {
            List<String> ids = strs(subs.get(0), "inns");
            List<JsonObject> inns = new ArrayList<>();
            for (String id : J.page(ids, page, 10)) if (r.st.inn(id) != null) inns.add(r.st.innBean(r.st.inn(id), viewer, st[0], st[1], 0, 0));
            info.add(o("subthemes", o("name", ""), "innlist", inns));
            maxpage = J.maxpage(ids.size(), 10);
        } else {
            for (JsonObject sub : J.page(subs, page, 5)) {
                List<JsonObject> inns = new ArrayList<>();
                for (String id : strs(sub, "inns")) if (r.st.inn(id) != null) inns.add(r.st.innBean(r.st.inn(id), viewer, st[0], st[1], 0, 0));
                info.add(o("subthemes", o("name", s(sub, "name")), "innlist", inns));
            }
            maxpage = J.maxpage(subs.size(), 5);
        }
        String url = s(t, "url").isEmpty() ? s(t, "linkurl") : s(t, "url");
        return ok("", "data", o("maxpage", maxpage, "pageindex", page,
                "share", o("url", url, "desc", s(t, "introduction"), "img", s(t, "pic"), "title", s(t, "themename")), "info", info));
    }

    static JsonObject adverts(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : objs(r.st.seed.getAsJsonArray("adverts"))) {
            l.add(o("picurl", s(a, "picurl"), "url", s(a, "url"), "title", s(a, "title"),
                    "share", o("url", s(a, "url"), "img", s(a, "picurl"), "title", s(a, "title"), "desc", s(a, "title"))));
        }
        return ok("", "data", l);
    }

    /** Visits of an inn's page today, and who looked in the last 30 minutes. */
    static JsonObject visit(Req r) {
        JsonObject inn = r.st.inn(r.p("id"));
        if (inn == null) return fail("客栈不存在");
        int today = 0;
        long since = System.currentTimeMillis() - 30 * 60 * 1000L;
        Map<String, JsonObject> now = new HashMap<>();
        for (JsonObject v : r.st.visits) {
            if (!s(v, "inn").equals(s(inn, "id"))) continue;
            if (s(v, "day").equals(LocalDate.now().toString())) today++;
            JsonObject u = r.st.user(s(v, "uid"));
            if (u != null && v.get("time").getAsLong() >= since) now.put(s(u, "uid"), r.st.card(u, r.user()));
        }
        return ok("", "data", o("todayvisitcount", String.valueOf(today),
                "visiting", o("visitingcount", String.valueOf(now.size()), "visitinguser", new ArrayList<>(now.values()))));
    }

    // ---------------------------------------------------------------- likes and favourites

    static JsonObject like(Req r, boolean add) {
        JsonObject me = r.me();
        JsonObject inn = r.st.inn(r.p("id"));
        if (inn == null) return fail("客栈不存在");
        String key = s(me, "uid") + "|" + s(inn, "id");
        if (add) r.st.likes.add(key);
        else r.st.likes.remove(key);
        return ok(add ? "点赞成功" : "已取消点赞", "count", String.valueOf(r.st.whoDid(r.st.likes, s(inn, "id")).size()),
                "likelist", r.st.likers(s(inn, "id"), me, 5));
    }

    static JsonObject likeList(Req r) {
        JsonObject inn = r.st.inn(r.p("id"));
        if (inn == null) return fail("客栈不存在");
        List<String> ids = r.st.whoDid(r.st.likes, s(inn, "id"));
        java.util.Collections.reverse(ids);
        int page = Math.max(1, r.pi("pageindex", 1));
        JsonObject viewer = r.user();
        List<JsonObject> l = new ArrayList<>();
        for (String uid : J.page(ids, page, 10)) {
            JsonObject u = r.st.user(uid);
            if (u == null) continue;
            JsonObject c = r.st.card(u, viewer);
            c.addProperty("yzguid", s(u, "yzguid"));
            c.addProperty("ownerid", "2".equals(s(u, "roleid")) ? s(u, "uid") : "");
            c.addProperty("socialfrom", s(u, "socialfrom"));
            c.addProperty("userfrom", "app");
            c.addProperty("cookiekey", "");
            l.add(c);
        }
        return ok("", "data", o("maxpage", J.maxpage(ids.size(), 10), "userlist", l));
    }

    static JsonObject favorate(Req r, boolean add) {
        JsonObject me = r.me();
        JsonObject inn = r.st.inn(r.p("id"));
        if (inn == null) return fail("客栈不存在");
        String key = s(me, "uid") + "|" + s(inn, "id");
        String msg = add ? (r.st.favs.add(key) ? "收藏成功" : "已收藏") : (r.st.favs.remove(key) ? "已取消收藏" : "未收藏该客栈");
        return ok(msg, "count", String.valueOf(r.st.innsOf(r.st.favs, s(me, "uid")).size()));
    }

    static JsonObject favorateList(Req r) {
        JsonObject u = r.p("uid").isEmpty() ? r.me() : r.st.user(r.p("uid"));
        if (u == null) return fail("用户不存在");
        List<String> ids = r.st.innsOf(r.st.favs, s(u, "uid"));
        java.util.Collections.reverse(ids);
        int page = Math.max(1, r.pi("pageindex", 1));
        LocalDate[] st = Store.range("", "");
        List<JsonObject> l = new ArrayList<>();
        for (String id : J.page(ids, page, 10)) {
            JsonObject inn = r.st.inn(id);
            if (inn == null) continue;
            JsonObject b = r.st.innBean(inn, r.user(), st[0], st[1], 0, 0);
            l.add(o("id", id, "innname", s(inn, "innname"), "address", s(inn, "address"), "mainimage", s(inn, "mainimage"),
                    "price", b.get("price"), "likecount", s(b.getAsJsonObject("like"), "total"),
                    "favoratecount", String.valueOf(r.st.whoDid(r.st.favs, id).size()), "description", s(inn, "description"),
                    "status", "1"));
        }
        return ok("", "data", o("maxpage", J.maxpage(ids.size(), 10), "favoratelist", l));
    }

    // ---------------------------------------------------------------- comments

    /** "http://host/files/x" → "/files/x", so stored links follow this server's address. */
    private static List<String> localPaths(String csv) {
        List<String> l = new ArrayList<>();
        for (String u : csv.split(",")) {
            u = u.trim();
            if (u.isEmpty()) continue;
            int i = u.indexOf("/files/");
            l.add(i >= 0 ? u.substring(i) : u);
        }
        return l;
    }

    static JsonObject commentAdd(Req r) {
        JsonObject me = r.me();
        JsonObject inn = r.st.inn(r.p("id"));
        if (inn == null) return fail("客栈不存在");
        if (r.p("comment").isEmpty()) return fail("请填写点评内容");
        double score = Math.max(0, Math.min(5, r.pd("score", 5)));
        JsonObject order = r.st.order(r.p("oid"));
        if (order != null) {
            if (!s(order, "uid").equals(s(me, "uid"))) return fail("只能点评自己的订单");
            if ("1".equals(s(order, "commented"))) return fail("该订单已点评");
            order.addProperty("commented", "1");
        }
        List<String> imgs = localPaths(r.p("uploadimg").isEmpty() ? r.p("thumb700") : r.p("uploadimg"));
        r.st.comments.add(o("id", r.st.nextId(), "inn", s(inn, "id"), "uid", s(me, "uid"), "score", String.format(Locale.US, "%.1f", score),
                "category", r.p("category"), "roomtypename", r.p("rtname"), "comment", r.p("comment"), "createon", Store.now(),
                "images", imgs, "replies", new JsonArray(), "oid", r.p("oid")));
        if (!s(inn, "owneruid").isEmpty()) {
            r.st.remind(s(inn, "owneruid"), s(me, "uid"), "新的点评", s(me, "nickname") + "点评了" + s(inn, "innname"), "comment");
        }
        return ok("点评成功，谢谢你的分享");
    }

    static JsonObject commentList(Req r) {
        JsonObject inn = r.st.inn(r.p("id"));
        if (inn == null) return fail("客栈不存在");
        List<JsonObject> all = r.st.commentsOf(s(inn, "id"));
        int page = Math.max(1, r.pi("pageindex", 1));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : J.page(all, page, 10)) l.add(r.st.commentOut(c));
        return ok("", "data", o("maxpage", J.maxpage(all.size(), 10), "pageindex", page, "total", all.size(),
                "avescore", r.st.score(s(inn, "id")), "commentlist", l));
    }

    static JsonObject commentReply(Req r) {
        JsonObject me = r.me();
        JsonObject c = null;
        for (JsonObject x : r.st.comments) if (s(x, "id").equals(r.p("replyid"))) c = x;
        if (c == null) return fail("点评不存在");
        JsonObject inn = r.st.inn(s(c, "inn"));
        if (!r.st.innsOfStaff(s(me, "uid")).contains(inn)) return fail("只有掌柜和店员可以回复");
        if (r.p("comment").isEmpty()) return fail("请输入回复内容");
        JsonObject reply = o("uid", s(me, "uid"), "comment", r.p("comment"), "createon", Store.now());
        arr(c, "replies").add(reply);
        r.st.remind(s(c, "uid"), s(me, "uid"), "掌柜回复了你的点评", r.p("comment"), "comment");
        return ok("回复成功", "data", o("uid", s(me, "uid"), "nickname", s(me, "nickname"), "headimg", s(me, "avatar"),
                "comment", r.p("comment"), "createon", s(reply, "createon")));
    }
}
