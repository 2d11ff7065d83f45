/*
 * Extends HxCustomMsg with the uid and hxid of one user.
 */
package com.lanvirel.model.bean;

/**
 * 
 * 名片消息实体类
 */
public class HxNameCardMsg extends HxCustomMsg {
    public String uid;
    public String hxid;

}
