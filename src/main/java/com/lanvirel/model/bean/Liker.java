/*
 * Serializable profile of one liking user, with location, role, follow status and hxid.
 */
package com.lanvirel.model.bean;

import java.io.Serializable;

/**
 * 
 * 赞实体类
 */
public class Liker implements Serializable {

    /**
     * Serializable is required because LikeInfo and InnBean.Like keep lists of Liker inside
     * serializable objects.
     */
    public String status;
    public String uid;
    public String headimg;
    public String nickname;
    public String roleid;
    public String cityname;
    public String provincename;
    public String sex;
    public String avatar;
    public String avatarbig;
    public String isfollow;
    public String hxid;
    public String rolename;
}
