/*
 * Serializable record of one room order, shared by the order list and order detail responses. It
 * holds the channel, inn, stay dates, guest contact, cancellation rules and payment and refund
 * status, plus guest, share, comment and clerk sub-objects. Every scalar is a string, and each
 * nested type implements Serializable so the whole object graph can be serialized.
 */
package com.lanvirel.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询订单列表实体类
 */
public class OrderBean implements Serializable {

    public String id;
    public String uid;
    public String channelcode;
    public String channelname;
    public String orderkind;
    public String orderstatusstr;
    public String href;
    public String target;
    public String innid;
    public String roomtypeid;
    public String innfrom;
    public String innname;
    public String arrivedate;
    public String enddate;
    /**
     * nights and num are strings, so parse them before computing totals.
     */
    public String nights;
    public String innaddress;
    public String ownerweixin;
    public String roomtypename;
    public String pricestr;
    public String receptephone;
    public String guestname;
    public String guestphone;
    public String num;
    public String guestemail;
    public String bookinfostr;
    public String cancelrule;
    public String remark;
    public String gateway;
    public String paystatus;
    public String returnstatus;
    public String returndate;
    public String returnmsg;
    public String returnamount;
    public String payinfo;
    public String createon;

    /**
     * guest, share and comment start null, while innphone, paystrs and clerks start empty.
     */
    public OrderGuestBean guest;
    public String oid;

    public ArrayList<String> innphone = new ArrayList<>();

    public CouponShare share;

    public ArrayList<String> paystrs = new ArrayList<>();

    public CommentInfo comment;

    public ArrayList<OrderClerkBean> clerks = new ArrayList<>();

    public static class CouponShare implements Serializable {
        public String desc;
        public String img;
        public String url;
        public String title;
    }

    public static class CommentInfo implements Serializable {
        public String innname;
        public String avescore;
        public String ownerimg;
        public String total;
        /**
         * list starts null, unlike the other lists in this class, so check it before iterating.
         */
        public List<CommentBean> list;
    }
}
