/*
 * Response holder carrying one User object in user, which starts null.
 */
package com.lanvirel.model.bean;

/**
 * 获取用户信息实体类
 */
public class EditProfileRes extends BaseRes {

    public User user;

    public EditProfileRes() {
    }


}
