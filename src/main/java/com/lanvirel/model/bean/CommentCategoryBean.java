package com.lanvirel.model.bean;

/**
 * 点评类别实体类（存于本地数据库）
 */
public class CommentCategoryBean {

    public int id;// 本地库主键
    public String key;
    public String val;

}
