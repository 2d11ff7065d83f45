/*
 * Serializable summary of one inn for list views, covering identity, location, rating counts,
 * likes, tags and price. price is a double and favorate an int, while every other scalar is a
 * string.
 */
package com.lanvirel.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 客栈实体类
 */
public class InnBean implements Serializable {
    public String innid;
    public String innfrom;
    public String type;
    public String innname;
    public String mainimage;
    public String regionname;
    public String ownerheadimg;
    public String distance;
    public String distancedesc;
    public String promotion;
    public String fridesc;
    public String commentcount;
    public String commentlike;
    public String commentdislike;
    public String commentscore;
    /**
     * like and taglist start non-null, so callers can read them without a null check unless they
     * are reassigned.
     */
    public Like like = new Like();
    public String id;
    public double price;
    public int favorate;
    public ArrayList<TAG> taglist = new ArrayList<>();
    public String cityname;
    public String cityid;
    public String regionid;
    public String lng;
    public String lat;
    public String authenstatus;
    public String rmstatus;
    public String address;


    /**
     * The nested types implement Serializable because serializing an InnBean also writes its like
     * and tag objects, and a non-serializable one would make that fail.
     */
    public static class Like implements Serializable {
        public String total;
        public ArrayList<Liker> latest = new ArrayList<>();
    }

    public static class TAG implements Serializable {
        public String name;
    }
}
