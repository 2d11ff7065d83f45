package com.lanvirel.model.bean;

/**
 * 朋友圈点赞返回实体类（返回点赞后的动态详情）
 */
public class CircleLikeRes extends BaseRes {

    public CircleDetailInfo data;

}
