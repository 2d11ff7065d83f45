/*
 * Profile summary of one user in a follow list, with names, location, role, avatars and hxid.
 */
package com.lanvirel.model.bean;

/**
 * 
 * 关注列表实体类
 */
public class FollowBean {

    public String id;
    public String uid;
    public String headimg;
    public String username;
    public String nickname;
    public String cityname;
    public String rolename;
    public String provincename;
    public String sex;
    public String originheadimg;
    public String roleid;
    public String avatar;
    public String avatarbig;
    /**
     * isfollow is a string, not a boolean, so its value must be compared as text.
     */
    public String isfollow;
    public String hxid;


}
