/*
 * One inn-name search hit, holding its ids, region and city.
 */
package com.lanvirel.model.bean;

/**
 * 客栈名称搜索结果实体类
 */
public class InnNameSerch {

    public String id;
    public String regionname;
    public String cityname;
    public String innname;
    public String innid;

}
