package com.lanvirel.http;

/**
 * 接口地址
 */
public class UrlManage {

    // 返现订单列表
    public static final String getreturnlist = "Order/getreturnlist";
    // 个人专属优惠码
    public static final String getUserCouponCode = "couponcode/getexclusivecode";
    // 验证优惠码
    public static final String checkCouponCode = "CouponCode/validate";
}
