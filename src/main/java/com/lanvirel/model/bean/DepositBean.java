/*
 * Serializable record of one deposit entry, holding every value as a string, amounts and counts
 * included.
 */
package com.lanvirel.model.bean;

import java.io.Serializable;

/**
 * 用户充值实体类
 */
public class DepositBean implements Serializable {

    public String id;
    public String uid;
    public String orderid;
    public String orderdate;
    public String type;
    public String fromcode;
    public String fromname;
    public String guestname;
    public String rewardname;
    public String roomtypename;
    /**
     * amount and num are strings, so any arithmetic needs parsing first and must handle null.
     */
    public String amount;
    public String num;
    public String cpondetailid;
    public String status;
    public String createon;
    public String createby;
    public String updateon;
    public String updateby;

}
