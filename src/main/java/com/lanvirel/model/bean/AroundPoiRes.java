package com.lanvirel.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 客栈周边（美食、景点、购物）实体类
 */
public class AroundPoiRes extends BaseRes {

    public Data data = new Data();

    public static class Data {
        public List<AroundPoiInfo> results = new ArrayList<>();
    }

    public static class AroundPoiInfo {
        public String name;
        public String address;
        public String distance;
        // 百度坐标
        public double lat;
        public double lng;
    }
}
