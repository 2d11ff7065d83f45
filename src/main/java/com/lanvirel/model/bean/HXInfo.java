/*
 * Profile record for one user, covering identity, avatars, linked-account names, follow and notice
 * settings, and several counters, all held as strings.
 */
package com.lanvirel.model.bean;

/**
 * 
 * 环信实体类
 */
public class HXInfo  {

    public String uid;
    public String headimg;
    public String username;
    public String nickname;
    public String cityname;
    public String rolename;
    public String provincename;
    public String originheadimg;
    public String sex;
    public String roleid;
    public String avatar;
    public String avatarbig;
    public String id;
    public String isfollow;
    public String qqnickname;
    public String qqid;
    public String wxnickname;
    public String wechatid;
    public String hxid;
    /**
     * The count fields are strings, so parse them before arithmetic and handle null or non-numeric
     * text.
     */
    public String unreadcount;
    public String likecount;
    public String fanscount;
    public String rewardcount;
    public String followcount;
    public String isremind;
    public String isnotice;
    public String unactivitycount;
    public String unnoticecount;
    public String cookiekey;
}
