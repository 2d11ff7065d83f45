package com.lanvirel.model.bean;

/**
 * 收藏民宿一条信息
 */
public class TestCollection {
    //民宿照片链接
    public String innPicUrl;
    //民宿名称
    public String innName;
    //民宿地址
    public String innAddress;
    //民宿离我的距离
    public String innDistance;
    //价格
    public String innPrice;
    //民宿评价赞
    public String innLikes;


}
