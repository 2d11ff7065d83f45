/*
 * Login result made of a status string, a message and a Res block holding the account's settings
 * and permissions, all as strings.
 */
package com.lanvirel.model.bean;

/**
 * 登陆实体类
 */
public class LoginBean {

    public String status;
    /**
     * res starts null, so check it before reading any setting.
     */
    public Res res;
    public String msg;


    /**
     * The field names keep their exact case, including Needcar, Color, Id, Deposit and Guarantee.
     * Every value, even needupdate and the visit and order entries, is a string and must be
     * compared as text.
     */
    public static class Res {
        public String username;
        public String innName;
        public String wkzplugin;
        public String orderupdate;
        public String Needcar;
        public String settingvisit;
        public String searchvisit;
        public String updateurl;
        public String rolecode;
        public String userId;
        public String orderdelete;
        public String Color;
        public String orderadd;
        public String Id;
        public String needupdate;
        public String roomstatusvisit;
        public String version;
        public String Deposit;
        public String channelmanage;
        public String logvisit;
        public String cardno;
        public String ordercheckinandout;
        public String boxnstatus;
        public String desc;
        public String Guarantee;
        public String ordermanage;
        public String avatarbig;
        public String reportvisit;
        public String innid;
        public String orderview;
        public String messagevisit;
        public String cookieKey;
        public String rolename;
    }
}
