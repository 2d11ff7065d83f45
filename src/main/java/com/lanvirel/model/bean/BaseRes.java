package com.lanvirel.model.bean;

/**
 * 接口返回基类：status 为 "success" 表示成功，msg 为提示信息
 */
public class BaseRes {

    public String status;
    public String msg;

}
