package com.lanvirel.model.bean;

import java.util.ArrayList;

/**
 * 民宿一家信息
 */
public class TestInnBean {
    //民宿头像链接
    public String innBossImageUrl;
    //民宿照片链接
    public String innPicUrl;
    //民宿特性
    public ArrayList<String> innProperty = new ArrayList<>();
    //民宿名称
    public String innName;
    //民宿地址
    public String innAddress;
    //民宿离我的距离
    public String innDistance;
    //价格
    public String innPrice;
    //是否收藏了, 0未收藏，1收藏
    public int isCollect;
    //喜欢这家民宿人的头像链接数组
    public ArrayList<String> innLikePeopleUrl = new ArrayList<>();
    //喜欢它的总数
    public String innLikeNumber;

}
