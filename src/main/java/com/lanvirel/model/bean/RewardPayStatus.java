/*
 * Extends BaseRes with a PayStatus holding a state string and a display message.
 */
package com.lanvirel.model.bean;

public class RewardPayStatus extends BaseRes {
    public PayStatus data;

    public static class PayStatus {
        public String state;
        public String displaymsg;
    }
}
