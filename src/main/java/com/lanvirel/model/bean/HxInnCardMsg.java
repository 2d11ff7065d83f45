/*
 * Extends HxCustomMsg with innid and innname to identify one inn.
 */
package com.lanvirel.model.bean;

/**
 * 
 * Hx客栈消息实体类
 */
public class HxInnCardMsg extends HxCustomMsg {
    public String innid;
    public String innname;

}
