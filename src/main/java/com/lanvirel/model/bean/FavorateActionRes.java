/*
 * Response holder that adds a count field, kept as a string, to BaseRes.
 */
package com.lanvirel.model.bean;

/**
 * 添加收藏实体类
 */
public class FavorateActionRes extends BaseRes {

    public String count;

    public FavorateActionRes() {
    }

}
