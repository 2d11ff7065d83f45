/*
 * Extends BaseRes with one couponinfo result.
 */
package com.lanvirel.model.bean;

public class ValidateCouponCodeRes extends BaseRes {
    public ValidateCouponCodeInfoBean couponinfo;

    @Override
    public String toString() {
        return String.valueOf(couponinfo);
    }
}
