package com.lanvirel.model.bean;

import java.util.ArrayList;

/**
 * 获取优惠券验证码实体类
 */
public class GetCouponCodeRes extends BaseRes {
    public ArrayList<CouponCodeBean> data;

    /**
     * Accepts a null data field, since it has no default; string concatenation renders it as
     * "null".
     */
    @Override
    public String toString() {
        return "GetCouponCodeRes{" +
                "data=" + data +
                '}';
    }
}
