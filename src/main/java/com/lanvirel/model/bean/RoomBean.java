/*
 * Serializable description of one room type: names, purchase and cancel flags, prices, sizes,
 * images, tags and bed type. Prices are doubles, while several other numeric-looking values such
 * as guestnum and avgprice are strings. Img and tag start non-null, but bedtype does not. The
 * nested Bedtype, Tag, Img and RoomImage classes also implement Serializable. Without that,
 * serializing a RoomBean would throw NotSerializableException as soon as it reached a non-null
 * field of one of those types.
 */
package com.lanvirel.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomBean implements Serializable {

    public String roomtypeid;
    public String roomtypename;
    public String needpaystr;
    public String needpaykey;
    public String canbuy;
    public String cantbuytext;
    public String canceldesc;
    public String promotion;
    public String promotionmsg;
    /**
     * These price fields are doubles, so rounding applies when they are summed or shown; avgprice
     * and avgorgprice are strings instead.
     */
    public double orgfnprice;
    public double fnprice;
    /**
     * Initialized so img and its imglist can be read without a null check unless replaced; cover
     * inside it starts null.
     */
    public Img img = new Img();
    public String discountstatus;
    public ArrayList<Tag> tag = new ArrayList<>();
    public double totalprice;
    public double orgtotalprice;
    public double needprice;
    public String roomsize;
    public String bedwidth;
    public String cover;
    /**
     * Roomnum and roomstatus are ints and default to 0 when never set.
     */
    public int roomnum;
    public String description;
    public String guestnum;
    public String avgprice;
    public String avgorgprice;
    public int roomstatus;

    public String beddesc;
    public String pricefrom;
    public String canusecoupon;
    public Bedtype bedtype;

    public static class Bedtype implements Serializable {
        public String id;
        public String name;
        public String typename;
    }

    public static class Tag implements Serializable {
        public String typename;
        public String id;
        public String name;


    }

    public static class Img implements Serializable {
        public RoomImage cover;
        public ArrayList<RoomImage> imglist = new ArrayList<>();

        public static class RoomImage implements Serializable {
            public String id;
            public String innid;
            public String roomtypeid;
            public String goodid;
            public String url;
            public String img_thumb;
            public String description;
            public String target;
        }

    }

}
