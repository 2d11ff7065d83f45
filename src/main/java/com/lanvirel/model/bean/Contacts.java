package com.lanvirel.model.bean;

/**
 * 通讯录联系人实体类
 */
public class Contacts {

    public String name;
    public String phone;

}
