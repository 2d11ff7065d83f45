/*
 * Response holder; data starts null, but once created, its shopkeepersay list starts empty.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;

/**
 * 获取店家想说实体类
 */
public class OwnerSayRes extends BaseRes {

    public OwnerData data;

    public static class OwnerData {

        public ArrayList<OwnerSayBean> shopkeepersay = new ArrayList<>();
    }


}
