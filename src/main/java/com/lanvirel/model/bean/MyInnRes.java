/*
 * Response holder with a non-null list of the user's inns.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;

/**
 * 
 * 我的客栈返回实体类
 */
public class MyInnRes extends BaseRes {
    public ArrayList<MyInnBean> data= new ArrayList<>();
}
