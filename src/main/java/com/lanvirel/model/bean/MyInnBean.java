/*
 * Summary of one of the user's inns, with location, owner and like and favourite counters.
 */
package com.lanvirel.model.bean;

public class MyInnBean {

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
    public String likecount;
    /**
     * favoratecount is an int while likecount is a string, so the two counters are read and
     * compared differently.
     */
    public int favoratecount;
    public String avatarbig;
}
