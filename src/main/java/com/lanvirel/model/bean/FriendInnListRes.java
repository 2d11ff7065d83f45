/*
 * Paged inn-list response whose data and list start non-null; maxpage and pageindex are strings
 * here, not ints.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 朋友的客栈列表实体类
 */
public class FriendInnListRes extends BaseRes {

    public Data data = new Data();

    public static class Data {

        public String maxpage;

        public String pageindex;

        public List<InnBean> list = new ArrayList<InnBean>();
    }


}
