/*
 * Extends BaseRes with one UserCouponCodeBean.
 */
package com.lanvirel.model.bean;

public class UserCouponCodeRes extends BaseRes {
    public UserCouponCodeBean data;

    @Override
    public String toString() {
        return "UserCouponCodeRes{" +
                "data=" + data +
                '}';
    }
}
