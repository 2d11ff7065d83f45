/*
 * Holds a user's openid, nickname, sex, location, avatar url and unionid, all as strings.
 */
package com.lanvirel.model.bean;

public class WXInfo {

    public String openid;
    public String nickname;
    public String sex;
    public String city;
    public String province;
    public String country;
    public String headimgurl;
    public String unionid;
}
