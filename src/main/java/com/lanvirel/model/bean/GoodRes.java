/*
 * Response holder with a non-null product list and an autoconfirm string.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;

/**
 * 查询客栈商品返回实体类
 */
public class GoodRes extends BaseRes {
    public ArrayList<GoodBean> data = new ArrayList<>();
    public String autoconfirm;

}
