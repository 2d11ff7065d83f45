package com.lanvirel.model.bean;

/**
 * 收藏客栈实体类
 */
public class CollectionBean {

    public String id;
    public String innname;
    public String mainimage;
    public Double price;
    public String address;
    public String likecount;
    public String favoratecount;
    // "0" 已下架
    public String status;
    public String description;

}
