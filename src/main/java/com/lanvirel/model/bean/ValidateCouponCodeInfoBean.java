/*
 * Holds a validation result, namely an error type, a url and a code id, with a toString listing
 * all three.
 */
package com.lanvirel.model.bean;

public class ValidateCouponCodeInfoBean {
    public String type;           //错误类型 可能的值：exist  inactive  lockdatefirst
    public String url;
    public String codeid;

    @Override
    public String toString() {
        return "ValidateCouponCodeInfoBean{" +
                "type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", codeid='" + codeid + '\'' +
                '}';
    }
}
