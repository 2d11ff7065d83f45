/*
 * Login response carrying the User directly in data, with no wrapper object.
 */
package com.lanvirel.model.bean;

/**
 * 登陆实体类
 */
public class LoginYzgRsp extends BaseRes {
    /**
     * 用户登录数据
     */
    public User data;

    public LoginYzgRsp() {
    }


}
