/*
 * Extends BaseRes with a Rewardpay object that carries payment request fields, an HX value and a
 * reward id.
 */
package com.lanvirel.model.bean;

public class RewardWxPayRes extends BaseRes{

    public Rewardpay data;

    public static class Rewardpay {

        public String appid;
        public String partnerid;
        public String mpackage;
        public String noncestr;
        public String prepayid;
        public String sign;
        /**
         * Timestamp is kept as a string like the other fields; hx stays null until assigned.
         */
        public String timestamp;
        public HX hx;

        public String rewardid;

    }
}
