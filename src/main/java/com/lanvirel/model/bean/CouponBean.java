package com.lanvirel.model.bean;

/**
 * 优惠券实体类
 */
public class CouponBean {

    public String amount;
    // "discount" 折扣，"reduce" 减免
    public String amounttype;
    // 优惠金额
    public String cponprice;

}
