package com.lanvirel.model.bean;

import java.util.ArrayList;

/**
 * 获取优惠券验证码实体类
 */
public class GetCouponCodeRes extends BaseRes {
    public ArrayList<CouponCodeBean> data;

    /**
     * Requires data to be non-null, since it has no default and data.toString() is called
     * directly.
     */
    @Override
    public String toString() {
        return "GetCouponCodeRes{" +
                "data=" + data.toString() +
                '}';
    }
}
