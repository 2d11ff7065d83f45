/*
 * Response holder that adds one CouponBean payload, data, to BaseRes; data starts null.
 */
package com.lanvirel.model.bean;

/**
 * 获取优惠券详情实体类
 */
public class CouponRes extends BaseRes {

    public CouponBean data;

}
