/*
 * Serializable clerk profile with names, location, role, linked ids and the inns tied to the
 * clerk.
 */
package com.lanvirel.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 常用职员实体类
 */
public class MyClerkBean implements Serializable {

    public String uid;
    public String username;
    public String nickname;
    public String cityname;
    public String rolename;
    public String provincename;
    public String sex;
    public String roleid;
    public String avatar;
    public String wxid;
    public String userid;
    public String userfrom;
    public String extinfo;
    public String hxid;

    public ArrayList<MyClerkInnBean> innlist = new ArrayList<>();

    /**
     * isOpen starts false and is the only non-string scalar here; innlist starts empty, not null.
     */
    public boolean isOpen = false;

}
