/*
 * Serializable clerk summary inside an order; it must stay Serializable because OrderBean holds a
 * list of them.
 */
package com.lanvirel.model.bean;

import java.io.Serializable;

/**
 * 订单职员实体类
 */
public class OrderClerkBean implements Serializable {

    public String uid;
    public String nickname;
    public String avatar;
    public String cityname;
    public String provincename;
    public String hxid;

}
