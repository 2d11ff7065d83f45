/*
 * Response holder with a non-null list of per-day room status entries.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;

/**
 * 
 * 查询每日房价实体类
 */
public class InnDaysStatusRes extends BaseRes {
    public ArrayList<InnDaysStatusBean> innroomdetail = new ArrayList<>();
}
