/*
 * Serializable record of one inn linked to a clerk, with location and owner fields. It must stay
 * Serializable because MyClerkBean, itself serializable, keeps a list of these.
 */
package com.lanvirel.model.bean;

import java.io.Serializable;

/**
 * 常用职员客栈列表实体类
 */
public class MyClerkInnBean implements Serializable {

    public String hotelid;
    public String id;
    public String innid;
    public String innfrom;
    public String mainimage;
    public String description;
    public String address;
    public String regionid;
    public String regionname;
    public String cityname;
    public String owneruid;
    public String ownerheadimg;
    public String innname;
    public String ownername;
    public String cityid;
}
