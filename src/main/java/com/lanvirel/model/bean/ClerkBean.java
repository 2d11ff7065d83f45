package com.lanvirel.model.bean;

/**
 * 店员实体类
 */
public class ClerkBean {

    public String uid;
    public String avatar;
    public String nickname;
    public String username;
    public String provincename;
    public String cityname;
    public String roleid;

}
