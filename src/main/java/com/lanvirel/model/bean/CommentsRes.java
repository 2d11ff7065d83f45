package com.lanvirel.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评列表实体类
 */
public class CommentsRes extends BaseRes {

    public Data data = new Data();

    public static class Data {
        public int maxpage;
        public List<CommentBean> commentlist = new ArrayList<>();
    }
}
