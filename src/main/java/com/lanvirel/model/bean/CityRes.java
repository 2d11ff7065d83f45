package com.lanvirel.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表实体类
 */
public class CityRes extends BaseRes {

    // 城市数据版本，变化时重建本地城市库
    public String version;

    public Data data = new Data();

    public static class Data {
        public List<CityBean> citylist = new ArrayList<>();
        public List<CityHot> hot = new ArrayList<>();
    }
}
