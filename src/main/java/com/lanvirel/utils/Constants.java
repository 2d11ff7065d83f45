/*
 * Weibo open platform settings for OAuth 2.0 sign-in: the app key, the redirect callback URL, and
 * the requested scope, which is one comma-separated string of permission names.
 */
package com.lanvirel.utils;

public interface Constants {
    /**
     * 微博开放平台的 APP_KEY
     */
    public static final String  APP_KEY      = "YOUR_WEIBO_APP_KEY";

    /**
     * 微博授权回调页
     */
    public static final String  REDIRECT_URL = "http://callback.example/callback/weibooauth";

    /**
     * OAuth2.0 授权的 scope 参数，不同的权限之间采用 "," 分割
     */
    public static final String  SCOPE        = 
            "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
}
