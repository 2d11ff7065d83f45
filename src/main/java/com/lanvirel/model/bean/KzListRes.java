/*
 * Response holder with a non-null list of KzBean entries.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;

/**
 * 获取口子实体类
 */
public class KzListRes extends BaseRes {
    public ArrayList<KzBean> data = new ArrayList<>();
}
