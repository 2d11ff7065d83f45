package com.lanvirel.model.bean;

/**
 * 热门城市实体类
 */
public class CityHot {

    public String cityid;
    public String cityname;

}
