/*
 * Serializable guest summary referenced by OrderBean.guest, with the same fields as OrderClerkBean
 * but as a distinct type.
 */
package com.lanvirel.model.bean;

import java.io.Serializable;

/**
 * 订单客人实体类
 */
public class OrderGuestBean implements Serializable {

    public String uid;
    public String nickname;
    public String avatar;
    public String cityname;
    public String provincename;
    public String hxid;

}
