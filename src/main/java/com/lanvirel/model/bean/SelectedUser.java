/*
 * Serializable holder of a user's ids, profile and role fields; isBoss is the only boolean and
 * defaults to false, while isfollow is a string.
 */
package com.lanvirel.model.bean;

import java.io.Serializable;

public class SelectedUser implements Serializable {

    public String uid;
    public String cid;
    public String hxid;
    public boolean isBoss;

    public String nickname;
    public String avatarbig;
    public String headimg;
    public String rolename;
    public String cityname;
    public String provincename;
    public String roleid;
    public String sex;
    public String isfollow;
}
