/*
 * One notification entry holding the sender profile, read and status values, message type,
 * content, timestamps and a nested data block.
 */
package com.lanvirel.model.bean;

public class NotifyRemindBean {
    /**
     * 详细内容数据实体类
     */
    public TypeData data;

    /**
     * userinfo and data start null, so check both before reading their fields.
     */
    public Userinfo userinfo;
    public String fromuid;
    public String isread;
    public String receiveruid;
    public String status;
    public String messagetype;
    public String id;

    public String url;
    public String title;
    public String pushfrom;
    public String content;
    public String createon;
    public String updateon;


    /**
     * Userinfo is static, so it can be created without a NotifyRemindBean instance.
     */
    public static class Userinfo {
        public String id;
        public String uid;
        public String username;
        public String nickname;
        public String headimg;
        public String cityname;
        public String rolename;
        public String provincename;
        public String sex;
        public String roleid;
        public String phone;
        public String originheadimg;
        public String avatar;
        public String avatarbig;
        public String hxid;


    }

    /**
     * TypeData has no defaults, so all three of its fields start null.
     */
    public static class TypeData {
        public String a;
        public String d;
        public String tgt;

    }

}
