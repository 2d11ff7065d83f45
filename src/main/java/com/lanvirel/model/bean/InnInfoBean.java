/*
 * Serializable detail record for one inn, covering identity, location, owner profile, contact
 * numbers, description, prices, tags and a like summary. Only favorate is numeric; every other
 * scalar is a string.
 */
package com.lanvirel.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取客栈详情实体类
 */
public class InnInfoBean implements Serializable {
    public String id;
    public String innid;
    public String innfrom;
    public String hotelid;
    public String innname;
    public String type;
    public String cityid;
    public String regionid;
    public String cityname;
    public String commentcount;
    public String commentscore;
    public String regionname;
    public String ownername;
    public String authenstatus;
    public int favorate;
    public String mainimage;
    public String receptephone;
    /**
     * lng and lat are strings and must be parsed before any map or distance use.
     */
    public String lng;
    public String lat;
    public String contactphone2;
    public String contactphone;
    public String ownersex;
    public String ownersay;
    public String ownerheadimg;
    public String owneruid;
    public String introcontent;
    public String hotelfeature;
    public String price;
    public String description;
    public String adminhxid;
    public String rmstatus;
    public String address;
    public String todayprice;
    /**
     * tag and like start non-null, so detail screens can read them without a check unless they are
     * reassigned.
     */
    public ArrayList<TAG> tag = new ArrayList<>();
    public String mygoods;
    public LikeInfo like = new LikeInfo();


    /**
     * Distinct from InnBean.TAG despite having the same shape, so lists of the two types cannot be
     * assigned to each other.
     */
    public static class TAG implements Serializable {
        public String name;
    }
}
