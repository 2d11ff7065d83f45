/*
 * Base message record of type, img, url, title and desp strings, extended by the inn-card and
 * name-card messages.
 */
package com.lanvirel.model.bean;

/**
 * 
 * 环信消息实体类
 */
public class HxCustomMsg {

    public String type;
    public String img;
    public String url;
    public String title;
    public String desp;
}
