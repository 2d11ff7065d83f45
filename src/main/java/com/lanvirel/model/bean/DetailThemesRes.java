/*
 * Paged response holder whose data carries the page bounds, share details and a list of themed
 * groups.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;

/**
 *
 * 根据主题id获取主题详细的实体类
 */
public class DetailThemesRes extends BaseRes {
    /**
     * data has no default, so it stays null until assigned.
     */
    public Data data;
    public class Data{
        public int maxpage;
        public int pageindex;
        public InfoShareBean share = new InfoShareBean();
        public ArrayList<DetailThemesBean> info = new ArrayList<>();
    }

}
