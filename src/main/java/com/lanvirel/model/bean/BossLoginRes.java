package com.lanvirel.model.bean;

/**
 * 店主登录返回实体类
 */
public class BossLoginRes extends BaseRes {

    public BossBean data;

}
