/*
 * Response holder whose HXInfo payload is created up front, so it starts non-null.
 */
package com.lanvirel.model.bean;

/**
 * 
 * 环信返回实体类
 */
public class HXInfoRes extends BaseRes {
    public HXInfo data = new HXInfo();
}
