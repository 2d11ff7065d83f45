/*
 * Response holder with a title and a data block giving the page count, theme count and discovery
 * items.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;

/**
 * 发现返回实体类
 */
public class DiscoveryRes extends BaseRes {
    public  String title;
    /**
     * data starts null, unlike its list.
     */
    public Data data ;

    public class Data {
        public int maxpage  ;
        public int themescount  ;
        public ArrayList<DiscoveryBean> list = new ArrayList<>();
    }
}
