package com.lanvirel.huanxin.domain;

/**
 * 环信联系人：用户名 (hxid)、昵称和分组首字母.
 */
public class User {

    private String username;
    private String nick;
    private String header;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    @Override
    public String toString() {
        return username + (nick == null ? "" : "(" + nick + ")");
    }
}
