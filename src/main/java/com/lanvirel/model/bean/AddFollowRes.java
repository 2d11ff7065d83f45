package com.lanvirel.model.bean;

/**
 * 关注/取消关注返回实体类
 */
public class AddFollowRes extends BaseRes {

}
