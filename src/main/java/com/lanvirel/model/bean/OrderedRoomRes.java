/*
 * Booking response whose data holds the order id, gateway, alipayStr, longip and a raw block of
 * payment parameters such as appid, prepayid, noncestr, timestamp and sign.
 */
package com.lanvirel.model.bean;

/**
 * 微信预定实体类
 */
public class OrderedRoomRes extends BaseRes {
    public Data data;
    /**
     * Raw and Data are inner, non-static classes, so creating either one needs an enclosing
     * OrderedRoomRes.
     */
    public class Raw{
        public String status;
        public String retmsg;
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
        public String kage;
    }
    public class Data{
        public Raw raw;
        public String orderid;
        public String alipayStr;
        public String gateway;
        public String longip;
    }
}
