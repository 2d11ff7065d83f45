/*
 * Holds one user's profile fields as plain strings, each prefixed qq_, with a toString that lists
 * them all.
 */
package com.lanvirel.model.bean;

public class QQUserInfo {

    public String qq_openid;
    public String qq_nickname;
    public String qq_sex;
    public String qq_province;
    public String qq_city;
    public String qq_headimgurl;

    @Override
    public String toString() {
        return "QQUserInfo{" +
                "qq_openid='" + qq_openid + '\'' +
                ", qq_nickname='" + qq_nickname + '\'' +
                ", qq_sex='" + qq_sex + '\'' +
                ", qq_province='" + qq_province + '\'' +
                ", qq_city='" + qq_city + '\'' +
                ", qq_headimgurl='" + qq_headimgurl + '\'' +
                '}';
    }
}
