/*
 * Login response whose data, once set, wraps one User, with a separate state string beside it.
 */
package com.lanvirel.model.bean;

/**
 * 登陆实体类
 */
public class LoginRsp extends BaseRes {

    public Data data;

    public String state;

    public LoginRsp() {
    }


    public static class Data {
        /**
         * 用户登录数据
         */
        public User user;

    }


}
