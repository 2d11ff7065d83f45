/*
 * Holds token, refresh token, openid, scope and unionid strings; expires_in is text too, so parse
 * it before use.
 */
package com.lanvirel.model.bean;

public class WXAccessToken {

    public String access_token;
    public String expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
}
