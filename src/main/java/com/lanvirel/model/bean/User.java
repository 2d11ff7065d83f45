/*
 * Holds a user's ids, names, social account fields, location, mail and a cookie key as strings,
 * plus an int loginstate.
 */
package com.lanvirel.model.bean;

public class User {

    public String uid;
    public String id;
    public String username;
    public String sex;
    public String birthday;
    public String rolename;
    public String roleid;
    public String nickname;
    public String ownerid;
    public String avatarbig;
    public String avatar;
    public String hxid;
    public String userfrom;
    public String cookiekey;
    public String userid;
    public String wxnickname;
    public String wxid;
    public String qqnickname;
    public String qqid;
    public String cityname;
    public String provincename;
    public String mail;
    public String socialfrom;
    public String yzguid;
    /**
     * The only non-string field; it defaults to 0 when never set.
     */
    public int loginstate;

}
