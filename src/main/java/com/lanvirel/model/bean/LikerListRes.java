/*
 * Paged liker list; data starts null, while its userlist starts empty once data exists.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;

/**
 * 
 * 查询点赞人列表实体类
 */
public class LikerListRes extends BaseRes {

    public DataClass data;

    public static class DataClass {
        public int maxpage;
        public ArrayList<LikerListBean> userlist = new ArrayList<>();
    }
}
