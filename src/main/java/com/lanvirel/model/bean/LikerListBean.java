/*
 * Profile row in a liker list, with ids, names, location, role and account-source fields.
 */
package com.lanvirel.model.bean;

/**
 * 赞列表实体类
 */
public class LikerListBean {

    public String id;
    public String uid;
    public String username;
    public String nickname;
    public String headimg;
    public String cityname;
    public String provincename;
    public String sex;
    public String roleid;
    /**
     * isfollow is a string, so follow state must be compared as text, not as a boolean.
     */
    public String isfollow;
    public String yzguid;
    public String hxid;
    public String ownerid;


    public String socialfrom;
    public String userfrom;
    public String cookiekey;
    public String rolename;
    public String avatar;
}
