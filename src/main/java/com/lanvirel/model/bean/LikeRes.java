/*
 * Like response with a count string and a non-null list of likers.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 点赞实体类
 */
public class LikeRes extends BaseRes {
    public String count;
    public List<Liker> likelist = new ArrayList<>();
}
