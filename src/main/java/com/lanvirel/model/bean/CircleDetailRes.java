package com.lanvirel.model.bean;

/**
 * 朋友圈动态详情返回实体类
 */
public class CircleDetailRes extends BaseRes {

    public CircleDetailInfo data;

}
