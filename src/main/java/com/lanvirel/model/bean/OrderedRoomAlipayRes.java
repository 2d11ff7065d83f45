/*
 * Alipay booking response whose data holds the order id, gateway, an HX record and a raw string.
 */
package com.lanvirel.model.bean;

/**
 * 支付宝预定实体类
 */
public class OrderedRoomAlipayRes extends BaseRes {

    public Data data;
    public class Data{
        public HX hx;
        public String orderid;
        public String gateway;
        public String raw;
    }
}
