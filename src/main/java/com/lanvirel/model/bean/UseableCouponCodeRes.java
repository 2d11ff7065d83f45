/*
 * Extends BaseRes with a coupon list that starts null.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;

public class UseableCouponCodeRes extends BaseRes {
    public ArrayList<UseableCouponCodeBean> data;

    @Override
    public String toString() {
        return "UseableCouponCodeRes{" +
                "data=" + data +
                '}';
    }
}
