/*
 * Search response; data starts null, but once set, its result list starts empty rather than null.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;

/**
 * 
 * 客栈搜索返回实体类
 */
public class InnNameSerchRes extends BaseRes {

    public InnNameSerchData data;

    public static class InnNameSerchData {
        public ArrayList<InnNameSerch> list = new ArrayList<>();
    }
}
