package com.lanvirel.model.bean;

/**
 * 店主优惠券实体类
 */
public class BossCouponBean {

    public String code;
    public String fromdate;
    public String expiredate;
    // 首次入住可省金额
    public String firsttimesave;
    // "0" 未过期，"1" 已过期
    public String isexpire;
    public InfoShareBean share;

}
