/*
 * Response holder whose data is one OrderBean, null until assigned.
 */
package com.lanvirel.model.bean;

/**
 * 
 * 查询订单详情实体类
 */
public class OrderDetailRes extends BaseRes {
    public OrderBean data;

}
