package com.lanvirel.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表实体类
 */
public class CollectionRes extends BaseRes {

    public Data data = new Data();

    public static class Data {
        public int maxpage;
        public List<CollectionBean> favoratelist = new ArrayList<>();
    }
}
