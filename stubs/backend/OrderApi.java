package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.Handler;
import backend.Backend.Req;

import static backend.J.arr;
import static backend.J.d;
import static backend.J.fail;
import static backend.J.o;
import static backend.J.ok;
import static backend.J.s;
import static backend.J.strs;

/** Backend stand-in: coupons, booking and buying (payment stays unpaid), orders, clerks and the shopkeeper's inns. */
final class OrderApi {
    private OrderApi() {
    }

    static void register(Map<String, Handler> m) {
        m.put("couponcode/getuseablelist", OrderApi::useableCoupons);
        m.put("pay/bookroom", OrderApi::bookRoom);
        m.put("pay/buygoods", OrderApi::buyGoods);
        m.put("pay/ifended", OrderApi::payEnded);
        m.put("order/getpageorderlist", OrderApi::myOrders);
        m.put("order/getinnorderlist", OrderApi::innOrders);
        m.put("order/getreturnlist", OrderApi::returnOrders);
        m.put("order/getorderdetail", OrderApi::orderDetail);
        m.put("coupon/check", OrderApi::couponCheck);
        m.put("coupon/getlist", OrderApi::bossCoupons);
        m.put("couponcode/getlist", OrderApi::myCoupons);
        m.put("couponcode/getexclusivecode", OrderApi::exclusiveCode);
        m.put("couponcode/validate", OrderApi::validateCode);
        m.put("clerk/add", OrderApi::clerkAdd);
        m.put("clerk/edit", OrderApi::clerkEdit);
        m.put("clerk/deleteclerk", OrderApi::clerkDelete);
        m.put("clerk/getlistbycookie", OrderApi::clerkList);
        m.put("hotel/hotelnamelist", OrderApi::hotelNames);
        m.put("hotel/hotellist", OrderApi::hotelList);
    }

    // ---------------------------------------------------------------- coupons

    static JsonObject useableCoupons(Req r) {
        String uid = r.uid();
        double price = r.pd("price", 0);
        List<JsonObject> l = new ArrayList<>();
        JsonObject best = null;
        for (JsonObject c : r.st.userCoupons) {
            if (!s(c, "uid").equals(uid)) continue;
            double save = Store.couponSave(c, price);
            if (save < 0) continue;
            JsonObject b = o("id", s(c, "id"), "cponcodeid", s(c, "id"), "uid", uid, "couponcodesettingid", s(c, "id"),
                    "code", s(c, "code"), "amount", s(c, "amount"), "type", "2", "codefrom", s(c, "codefrom"), "desc", s(c, "desc"),
                    "fromuid", s(c, "fromuid"), "fromdate", s(c, "fromdate"), "expiredate", s(c, "expiredate"), "status", "1",
                    "title", s(c, "title"), "saveamount", J.money(save), "useable", "1", "defuse", 0, "amounttype", s(c, "amounttype"));
            if (best == null || save > d(best, "saveamount")) best = b;
            l.add(b);
        }
        if (best != null) best.addProperty("defuse", 1);
        l.sort((a, b) -> Double.compare(d(b, "saveamount"), d(a, "saveamount")));
        return ok("", "data", l);
    }

    /** A typed code at an inn: a shop coupon of that inn, or one of the user's own coupons. Null with msg[0] on failure. */
    private static JsonObject[] typedCoupon(Req r, String code, JsonObject inn, double price, String[] msg) {
        JsonObject sc = r.st.shopCoupon(code);
        if (sc != null) {
            if (!s(sc, "inn").isEmpty() && !s(sc, "inn").equals(s(inn, "id"))) msg[0] = "该优惠券不适用于此客栈";
            else if ("1".equals(Store.isExpire(sc)) || Store.day(s(sc, "fromdate"), LocalDate.MIN).isAfter(LocalDate.now())) msg[0] = "优惠券不在有效期内";
            else return new JsonObject[]{sc, null};
            return null;
        }
        JsonObject me = r.user();
        for (JsonObject c : r.st.userCoupons) {
            if (me != null && s(c, "uid").equals(s(me, "uid")) && s(c, "code").equalsIgnoreCase(code)) {
                if (Store.couponSave(c, price) < 0) {
                    msg[0] = "该优惠券当前不可用";
                    return null;
                }
                return new JsonObject[]{c, c};
            }
        }
        msg[0] = "优惠券不存在";
        return null;
    }

    private static double shopSave(JsonObject sc, double price) {
        double amount = d(sc, "amount");
        double save = "discount".equals(s(sc, "amounttype")) ? price * (1 - amount / 10) : Math.min(amount, price);
        return Math.round(save * 100) / 100.0;
    }

    static JsonObject couponCheck(Req r) {
        JsonObject inn = r.st.inn(r.p("id"));
        if (inn == null) return fail("客栈不存在");
        if (r.p("code").isEmpty()) return fail("请输入优惠券号");
        double price = r.pd("price", 0);
        String[] msg = {""};
        JsonObject[] c = typedCoupon(r, r.p("code"), inn, price, msg);
        if (c == null) return fail(msg[0]);
        double save = c[1] != null ? Store.couponSave(c[1], price) : shopSave(c[0], price);
        return ok("优惠券可用", "data", o("amount", s(c[0], "amount"), "amounttype", s(c[0], "amounttype"), "cponprice", J.money(save)));
    }

    static JsonObject bossCoupons(Req r) {
        JsonObject me = r.me();
        if (!"2".equals(s(me, "roleid"))) return fail("仅掌柜可查看客栈优惠券");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : r.st.shopCoupons) {
            JsonObject inn = r.st.inn(s(c, "inn"));
            if (inn == null || !s(inn, "owneruid").equals(s(me, "uid"))) continue;
            String what = "discount".equals(s(c, "amounttype")) ? s(c, "amount") + "折" : "立减" + s(c, "amount") + "元";
            l.add(o("code", s(c, "code"), "fromdate", s(c, "fromdate"), "expiredate", s(c, "expiredate"),
                    "firsttimesave", s(c, "firsttimesave"), "isexpire", Store.isExpire(c),
                    "share", o("desc", "预订" + s(inn, "innname") + "输入优惠券" + s(c, "code") + "，" + what,
                            "url", "http://m.travel.example/coupon?code=" + s(c, "code"), "img", s(inn, "mainimage"),
                            "title", s(inn, "innname") + "优惠券")));
        }
        return ok("", "data", l);
    }

    static JsonObject myCoupons(Req r) {
        String uid = r.uid();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : r.st.userCoupons) {
            if (!s(c, "uid").equals(uid)) continue;
            String exp = Store.isExpire(c);
            l.add(o("id", s(c, "id"), "code", s(c, "code"), "title", s(c, "title"), "desc", s(c, "desc"), "amount", s(c, "amount"),
                    "amounttype", s(c, "amounttype"), "codefrom", s(c, "codefrom"), "fromdate", s(c, "fromdate"),
                    "expiredate", s(c, "expiredate"), "isexpire", exp,
                    "status", "1".equals(s(c, "status")) && "1".equals(exp) ? "3" : s(c, "status")));
        }
        l.sort((a, b) -> Boolean.compare(!"1".equals(s(a, "status")), !"1".equals(s(b, "status"))));
        return ok("", "data", l);
    }

    static JsonObject exclusiveCode(Req r) {
        JsonObject me = r.me();
        JsonObject fc = r.st.seed.getAsJsonObject("friendcoupon");
        String code = s(me, "uniqcode");
        String detail = "好友输入你的优惠码" + code + "，可领取" + s(fc, "amount") + "元订房券（" + s(fc, "desc") + "）";
        return ok("", "data", o("uniqcode", code, "detail", detail,
                "share", o("url", "http://m.travel.example/coupon/invite?code=" + code, "img", s(me, "avatar"),
                        "title", s(me, "nickname") + "送你" + s(fc, "amount") + "元订房券", "desc", detail)));
    }

    /** An activity code opens its page; a friend's code gives the caller a coupon once. */
    static JsonObject validateCode(Req r) {
        JsonObject me = r.me();
        String code = r.p("code");
        for (JsonObject a : J.objs(r.st.seed.getAsJsonArray("activitycodes"))) {
            if (s(a, "code").equalsIgnoreCase(code)) {
                return ok("", "couponinfo", o("type", "activity", "url", s(a, "url"), "codeid", s(a, "code")));
            }
        }
        JsonObject friend = null;
        for (JsonObject u : r.st.users) if (s(u, "uniqcode").equalsIgnoreCase(code)) friend = u;
        if (friend == null) return fail("优惠码不存在", "couponinfo", o("type", "inactive", "url", "", "codeid", ""));
        if (friend == me) return fail("不能使用自己的优惠码", "couponinfo", o("type", "inactive", "url", "", "codeid", ""));
        for (JsonObject c : r.st.userCoupons) {
            if (s(c, "uid").equals(s(me, "uid")) && "friend".equals(s(c, "kind"))) {
                return fail("你已领取过好友优惠券", "couponinfo", o("type", "exist", "url", "", "codeid", s(c, "id")));
            }
        }
        JsonObject fc = r.st.seed.getAsJsonObject("friendcoupon");
        String id = r.st.nextId();
        r.st.userCoupons.add(o("id", id, "uid", s(me, "uid"), "code", "YS" + (200000 + Integer.parseInt(id)), "title", s(fc, "title"),
                "desc", s(fc, "desc"), "amount", s(fc, "amount"), "amounttype", s(fc, "amounttype"), "minprice", d(fc, "minprice"),
                "codefrom", s(friend, "nickname") + "的分享", "fromuid", s(friend, "uid"), "status", "1", "kind", "friend",
                "fromdate", LocalDate.now().toString(), "expiredate", LocalDate.now().plusDays(J.i(fc, "days")).toString()));
        r.st.remind(s(me, "uid"), s(friend, "uid"), "你收到一张优惠券", s(fc, "title") + "已放入“我的优惠券”", "couponlist");
        return ok("领取成功，已放入我的优惠券", "couponinfo", o("type", "receive", "url", "", "codeid", id));
    }

    // ---------------------------------------------------------------- booking and payment

    static String alipayRaw(String oid, String subject, String body, double fee) {
        String q = "partner=\"2088000000000000\"&seller_id=\"pay@lodging.example\"&out_trade_no=\"" + oid + "\"&subject=\""
                + subject + "\"&body=\"" + body + "\"&total_fee=\"" + J.money(fee)
                + "\"&notify_url=\"http://api.example/Api1/pay/notify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        return q + "&sign=\"" + Integer.toHexString(q.hashCode()) + "\"&sign_type=\"RSA\"";
    }

    /** WeChat prepay fields for an order (a stand-in: the app's pay stand-in answers unpaid). */
    static JsonObject wxRaw(Store st, String oid) {
        String nonce = Long.toHexString(st.rnd.nextLong());
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        return o("status", "success", "retmsg", "ok", "appid", "wx0000000000000000", "partnerid", "1900000000",
                "prepayid", "wx" + ts + oid, "noncestr", nonce, "timestamp", ts,
                "sign", Integer.toHexString((oid + nonce + ts).hashCode()).toUpperCase(), "package", "Sign=WXPay");
    }

    private static JsonObject payReply(Req r, JsonObject order, String subject, String body) {
        String oid = s(order, "oid");
        String gw = s(order, "gateway");
        Store.log("order " + oid + " created, " + gw + " " + s(order, "payprice") + " (unpaid)");
        if ("alipay".equals(gw)) {
            return ok("下单成功", "data", o("orderid", oid, "gateway", gw, "raw", alipayRaw(oid, subject, body, d(order, "payprice"))));
        }
        return ok("下单成功", "data", o("orderid", oid, "gateway", gw, "raw", wxRaw(r.st, oid)));
    }

    private static String gateway(Req r) {
        return "alipay".equals(r.p("gateway")) ? "alipay" : "wxpay";
    }

    static JsonObject bookRoom(Req r) {
        JsonObject me = r.me();
        JsonObject inn = r.st.inn(r.p("id"));
        if (inn == null) return fail("客栈不存在");
        JsonObject room = r.st.room(inn, r.p("roomtypeid"));
        if (room == null) return fail("房型不存在");
        if (r.p("guestname").isEmpty() || r.p("guestphone").isEmpty()) return fail("请填写入住人姓名和手机号");
        LocalDate from = Store.day(r.p("arrivedate"), null);
        if (from == null || from.isBefore(LocalDate.now())) return fail("入住日期不正确");
        int nights = Math.max(1, r.pi("nights", 1)), num = Math.max(1, r.pi("roomnum", 1));
        LocalDate to = from.plusDays(nights);
        if (r.st.free(inn, room, from, to) < num) return fail("所选日期该房型房量不足");
        double total = r.st.stayPrice(room, from, to, false) * num;
        double org = r.st.stayPrice(room, from, to, true) * num;
        double need = "1".equals(s(inn, "paytype")) ? total : Store.dayPrice(room, from, false) * num;
        double save = 0;
        JsonObject used = null;
        String usedCode = "";
        if (!r.p("couponcode").isEmpty()) {
            for (JsonObject c : r.st.userCoupons) {
                if (s(c, "id").equals(r.p("couponcode")) && s(c, "uid").equals(s(me, "uid"))) used = c;
            }
            if (used == null || Store.couponSave(used, need) < 0) return fail("优惠券不可用");
            save = Store.couponSave(used, need);
            usedCode = s(used, "code");
        } else if (!r.p("code").isEmpty()) {
            String[] msg = {""};
            JsonObject[] c = typedCoupon(r, r.p("code"), inn, need, msg);
            if (c == null) return fail(msg[0]);
            used = c[1];
            save = used != null ? Store.couponSave(used, need) : shopSave(c[0], need);
            usedCode = s(c[0], "code");
        }
        if (used != null) used.addProperty("status", "2");
        double pay = Math.max(0.01, Math.round((need - save) * 100) / 100.0);
        JsonObject order = o("oid", r.st.newOrderId(), "uid", s(me, "uid"), "inn", s(inn, "id"), "orderkind", "1",
                "roomtypeid", s(room, "roomtypeid"), "roomtypename", s(room, "roomtypename"), "num", String.valueOf(num),
                "arrivedate", from.toString(), "enddate", to.toString(), "nights", String.valueOf(nights),
                "guestname", r.p("guestname"), "guestphone", r.p("guestphone"), "gateway", gateway(r), "paystatus", "0",
                "totalprice", J.money(total), "orgtotalprice", J.money(org), "needprice", J.money(need), "payprice", J.money(pay),
                "couponsave", J.money(save), "couponcode", usedCode, "lat", r.p("lat"), "lng", r.p("lng"),
                "remark", "", "commented", "0", "createon", Store.now());
        r.st.orders.add(order);
        notifyStaff(r, inn, me, "新的订房订单", s(me, "nickname") + "预订了" + s(room, "roomtypename") + num + "间，" + from + "入住" + nights + "晚");
        return payReply(r, order, s(inn, "innname"), s(room, "roomtypename"));
    }

    static JsonObject buyGoods(Req r) {
        JsonObject me = r.me();
        JsonObject inn = r.st.inn(r.p("id"));
        if (inn == null) return fail("客栈不存在");
        JsonObject g = r.st.goods(inn, r.p("goodsid"));
        if (g == null) return fail("商品不存在");
        if (r.p("guestname").isEmpty() || r.p("guestphone").isEmpty()) return fail("请填写联系人姓名和手机号");
        int num = Math.max(1, r.pi("goodsnum", 1));
        if (J.i(g, "remain") < num) return fail("商品库存不足");
        g.addProperty("remain", String.valueOf(J.i(g, "remain") - num));
        double total = d(g, "saleprice") * num;
        JsonObject order = o("oid", r.st.newOrderId(), "uid", s(me, "uid"), "inn", s(inn, "id"), "orderkind", "2",
                "goodsid", s(g, "goodsid"), "goodsname", s(g, "goodsname"), "num", String.valueOf(num),
                "guestname", r.p("guestname"), "guestphone", r.p("guestphone"), "gateway", gateway(r), "paystatus", "0",
                "totalprice", J.money(total), "needprice", J.money(total), "payprice", J.money(total), "couponsave", "0",
                "remark", r.p("remark"), "commented", "0", "createon", Store.now());
        r.st.orders.add(order);
        notifyStaff(r, inn, me, "新的商品订单", s(me, "nickname") + "购买了" + s(g, "goodsname") + " × " + num);
        return payReply(r, order, s(inn, "innname"), s(g, "goodsname"));
    }

    private static void notifyStaff(Req r, JsonObject inn, JsonObject from, String title, String text) {
        List<String> staff = new ArrayList<>(strs(inn, "clerks"));
        if (!s(inn, "owneruid").isEmpty()) staff.add(0, s(inn, "owneruid"));
        for (String uid : staff) r.st.remind(uid, s(from, "uid"), title, text, "order");
    }

    static JsonObject payEnded(Req r) {
        JsonObject o = r.st.order(r.p("orderid"));
        if (o == null) return fail("订单不存在");
        boolean paid = r.st.paid(o);
        return ok("", "data", o("state", paid ? "200" : "0", "luckcouponurl", "",
                "displaymsg", paid ? "支付成功，订单号" + s(o, "oid") : "订单" + s(o, "oid") + "尚未支付，支付完成后客栈会尽快确认"));
    }

    // ---------------------------------------------------------------- orders

    private static List<JsonObject> newestFirst(List<JsonObject> l) {
        l.sort((a, b) -> s(b, "createon").compareTo(s(a, "createon")));
        return l;
    }

    private static JsonObject orderPage(Req r, List<JsonObject> all) {
        newestFirst(all);
        int size = Math.max(1, r.pi("pagesize", 10)), page = Math.max(1, r.pi("pageindex", 1));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : J.page(all, page, size)) l.add(r.st.orderOut(o));
        return ok("", "data", o("totalcount", all.size(), "maxpage", J.maxpage(all.size(), size), "pageindex", page, "orderlist", l));
    }

    /** The caller's orders; type "stayin" = stays not over yet, "commented" = paid stays over and not reviewed. */
    static JsonObject myOrders(Req r) {
        String uid = r.uid();
        String type = r.p("type");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : r.st.orders) {
            if (!s(o, "uid").equals(uid)) continue;
            boolean room = "1".equals(s(o, "orderkind"));
            if ("stayin".equals(type) && !(room && !r.st.ended(o))) continue;
            if ("commented".equals(type) && !(room && r.st.ended(o) && r.st.paid(o) && !"1".equals(s(o, "commented")))) continue;
            l.add(o);
        }
        return orderPage(r, l);
    }

    static JsonObject innOrders(Req r) {
        List<JsonObject> mine = r.st.innsOfStaff(r.uid());
        JsonObject inn = r.st.inn(r.p("id"));
        if (inn != null && !mine.contains(inn)) return fail("无权查看该客栈的订单");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : r.st.orders) {
            JsonObject oi = r.st.inn(s(o, "inn"));
            if (inn != null ? oi == inn : mine.contains(oi)) l.add(o);
        }
        return orderPage(r, l);
    }

    /** The caller's room orders with their cash-back state. */
    static JsonObject returnOrders(Req r) {
        String uid = r.uid();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : r.st.orders) if (s(o, "uid").equals(uid) && "1".equals(s(o, "orderkind"))) l.add(o);
        return orderPage(r, l);
    }

    static JsonObject orderDetail(Req r) {
        JsonObject me = r.me();
        JsonObject o = r.st.order(r.p("orderid"));
        if (o == null) return fail("订单不存在");
        if (!s(o, "uid").equals(s(me, "uid")) && !r.st.innsOfStaff(s(me, "uid")).contains(r.st.inn(s(o, "inn")))) {
            return fail("无权查看该订单");
        }
        return ok("", "data", r.st.orderOut(o));
    }

    // ---------------------------------------------------------------- clerks and inns

    /** Inns from "innfrom-innid,..." that the caller owns. */
    private static List<JsonObject> ownInns(Req r, JsonObject me, String ids) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject inn = r.st.inn(id);
            if (inn != null && s(inn, "owneruid").equals(s(me, "uid")) && !l.contains(inn)) l.add(inn);
        }
        return l;
    }

    /** A clerk working nowhere any more is a traveller again. */
    private static void settleRole(Req r, JsonObject u) {
        if ("3".equals(s(u, "roleid")) && r.st.innsOfStaff(s(u, "uid")).isEmpty()) u.addProperty("roleid", "1");
    }

    static JsonObject clerkAdd(Req r) {
        JsonObject me = r.me();
        if (!"2".equals(s(me, "roleid"))) return fail("仅掌柜可添加店员");
        JsonObject u = r.st.userBy("phone", r.p("phone"));
        if (u == null) return fail("该手机号尚未注册");
        if (u == me) return fail("不能添加自己为店员");
        if ("2".equals(s(u, "roleid"))) return fail("该用户是掌柜，不能添加为店员");
        List<JsonObject> inns = ownInns(r, me, r.p("innid"));
        if (inns.isEmpty()) return fail("请选择客栈");
        for (JsonObject inn : inns) if (!strs(inn, "clerks").contains(s(u, "uid"))) arr(inn, "clerks").add(s(u, "uid"));
        u.addProperty("roleid", "3");
        r.st.remind(s(u, "uid"), s(me, "uid"), "你已成为店员", s(me, "nickname") + "添加你为" + s(inns.get(0), "innname") + "等客栈的店员", "clerk");
        return ok("添加成功");
    }

    static JsonObject clerkEdit(Req r) {
        JsonObject me = r.me();
        JsonObject u = r.st.user(r.p("uid"));
        if (u == null) return fail("店员不存在");
        List<JsonObject> keep = ownInns(r, me, r.p("innid"));
        if (keep.isEmpty()) return fail("请至少选择一家客栈");
        for (JsonObject inn : r.st.inns) {
            if (!s(inn, "owneruid").equals(s(me, "uid"))) continue;
            arr(inn, "clerks").remove(J.el(s(u, "uid")));
            if (keep.contains(inn)) arr(inn, "clerks").add(s(u, "uid"));
        }
        settleRole(r, u);
        return ok("修改成功");
    }

    static JsonObject clerkDelete(Req r) {
        JsonObject me = r.me();
        JsonObject u = r.st.user(r.p("uid"));
        if (u == null) return fail("店员不存在");
        boolean hisBoss = false;
        for (JsonObject inn : r.st.inns) {
            if (s(inn, "owneruid").equals(s(me, "uid")) && strs(inn, "clerks").contains(s(u, "uid"))) hisBoss = true;
        }
        if (u != me && !hisBoss) return fail("只有掌柜可以解除店员");
        for (JsonObject inn : r.st.inns) {
            if (u == me || s(inn, "owneruid").equals(s(me, "uid"))) arr(inn, "clerks").remove(J.el(s(u, "uid")));
        }
        settleRole(r, u);
        return ok("删除成功");
    }

    private static JsonObject innCard(Req r, JsonObject inn) {
        JsonObject owner = r.st.user(s(inn, "owneruid"));
        return o("hotelid", s(inn, "innid"), "id", s(inn, "id"), "innid", s(inn, "innid"), "innfrom", s(inn, "innfrom"),
                "mainimage", s(inn, "mainimage"), "description", s(inn, "description"), "address", s(inn, "address"),
                "regionid", s(inn, "regionid"), "regionname", s(r.st.region(s(inn, "regionid")), "regionname"),
                "cityname", s(r.st.city(s(inn, "cityid")), "cityname"), "owneruid", s(inn, "owneruid"),
                "ownerheadimg", s(owner, "avatar"), "innname", s(inn, "innname"), "ownername", s(owner, "nickname"),
                "cityid", s(inn, "cityid"));
    }

    /** A shopkeeper's clerks with the inns each works at; a clerk sees the owner, the fellow clerks and himself (to quit). */
    static JsonObject clerkList(Req r) {
        JsonObject me = r.me();
        String uid = s(me, "uid");
        Map<String, List<JsonObject>> people = new LinkedHashMap<>();
        for (JsonObject inn : r.st.innsOfStaff(uid)) {
            List<String> ids = new ArrayList<>();
            if (!s(inn, "owneruid").equals(uid)) ids.add(s(inn, "owneruid"));
            ids.addAll(strs(inn, "clerks"));
            for (String id : ids) {
                if (id.isEmpty()) continue;
                people.computeIfAbsent(id, k -> new ArrayList<>()).add(innCard(r, inn));
            }
        }
        List<JsonObject> l = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : people.entrySet()) {
            JsonObject u = r.st.user(e.getKey());
            if (u == null) continue;
            JsonObject c = Store.cardOf(u, "uid", "nickname", "cityname", "provincename", "sex", "roleid", "avatar", "wxid", "hxid");
            c.addProperty("username", s(u, "nickname"));
            c.addProperty("rolename", r.st.rolename(u));
            c.addProperty("userid", s(u, "phone"));
            c.addProperty("userfrom", "app");
            c.addProperty("extinfo", "");
            c.add("innlist", J.a(e.getValue()));
            l.add(c);
        }
        return ok("", "data", l);
    }

    static JsonObject hotelNames(Req r) {
        JsonObject u = r.p("uid").isEmpty() ? r.me() : r.st.user(r.p("uid"));
        if (u == null) return fail("用户不存在");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject inn : r.st.innsOfStaff(s(u, "uid"))) {
            l.add(o("id", s(inn, "id"), "name", s(inn, "innname"), "innid", s(inn, "innid"), "innfrom", s(inn, "innfrom"),
                    "authen", s(inn, "authenstatus"), "authen_yes", "1".equals(s(inn, "authenstatus")) ? "已认证" : "未认证"));
        }
        return ok("", "data", l);
    }

    static JsonObject hotelList(Req r) {
        JsonObject u = r.p("uid").isEmpty() ? r.me() : r.st.user(r.p("uid"));
        if (u == null) return fail("用户不存在");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject inn : r.st.innsOfStaff(s(u, "uid"))) {
            JsonObject c = innCard(r, inn);
            c.addProperty("likecount", String.valueOf(r.st.whoDid(r.st.likes, s(inn, "id")).size()));
            c.addProperty("favoratecount", r.st.whoDid(r.st.favs, s(inn, "id")).size());
            c.addProperty("avatarbig", s(r.st.user(s(inn, "owneruid")), "avatar"));
            l.add(c);
        }
        return ok("", "data", l);
    }
}
