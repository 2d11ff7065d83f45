/*
 * Response holder with a non-null list of clerk profiles.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;

/**
 * 
 * 查询常用职员列表实体类
 */
public class MyClerkListRes extends BaseRes {
    public ArrayList<MyClerkBean> data= new ArrayList<>();
}
