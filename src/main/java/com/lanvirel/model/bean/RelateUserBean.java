/*
 * Serializable holder of one user's account, social and profile fields, all kept as strings,
 * including counts such as fans, likes and follows.
 */
package com.lanvirel.model.bean;

import java.io.Serializable;

public class RelateUserBean implements Serializable {

    public String uid;
    public String isavatarhere;
    public String headimg;
    public String avatar;
    public String avatarbig;
    public String originheadimg;
    public String username;
    public String realcountrycode;
    public String sex;
    public String nickname;
    public String userid;
    public String hxid;
    public String phone;
    public String uniqcode;
    public String uniqcodestatus;
    public String qqid;
    public String wxid;
    public String socialfrom;
    public String roleid;
    public String rolename;
    public String status;
    public String createon;
    /**
     * These counts are text, so callers must parse them before any arithmetic and handle null or
     * non-numeric values.
     */
    public String fanscount;
    public String likecount;
    public String followcount;
    public String id;
}
