/*
 * Paged follow-list response; data and its followlist are created up front, so neither starts
 * null.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;

/**
 * 
 * 关注返回实体类
 */
public class FollowRes extends BaseRes {

    public Data data = new Data();

    public static class Data {

        public int maxpage;

        public int pageindex;

        public ArrayList<FollowBean> followlist = new ArrayList<FollowBean>();
    }
}
