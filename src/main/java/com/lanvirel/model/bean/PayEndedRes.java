/*
 * Payment-finished response whose data carries a state, a display message and luckcouponurl.
 */
package com.lanvirel.model.bean;

/**
 * 支付完成实体类
 */
public class PayEndedRes extends BaseRes {

    public PayData data;

    public static class PayData {
        public String state;
        public String displaymsg;
        public String luckcouponurl;
    }


}
