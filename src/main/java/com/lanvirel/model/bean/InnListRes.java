/*
 * Paged inn-list response with favourite and inn counts, optional share info and a non-null inn
 * list.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 查询客栈列表实体类
 */
public class InnListRes extends BaseRes {

    public Data data = new Data();

    /**
     * Has the same fields as InfoShareBean but is a separate type that is not Serializable.
     */
    public static class ShareInfo {
        public String url;
        public String img;
        public String title;
        public String desc;
    }

    public static class Data {

        public String maxpage;

        public String favcount;
        public String inncount;
        /**
         * share starts null, unlike data and list.
         */
        public ShareInfo share;

        public List<InnBean> list = new ArrayList<InnBean>();
    }



}
