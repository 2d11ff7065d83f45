/*
 * Holds a unique code, detail text and an InfoShareBean share object.
 */
package com.lanvirel.model.bean;

public class UserCouponCodeBean {
   public String uniqcode;
   public String detail;
   public InfoShareBean share;

    @Override
    public String toString() {
        return "UserCouponCodeBean{" +
                "uniqcode='" + uniqcode + '\'' +
                ", detail='" + detail + '\'' +
                ", share=" + share +
                '}';
    }
}
