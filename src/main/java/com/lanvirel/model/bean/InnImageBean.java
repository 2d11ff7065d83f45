/*
 * Serializable record of one inn image, with owner ids, target, URLs and size.
 */
package com.lanvirel.model.bean;

import java.io.Serializable;

/**
 * 客栈图片实体类
 */
public class InnImageBean implements Serializable {
    public String id;
    public String imageid;
    public String innid;
    public String innfrom;
    public String roomtypeid;
    public String target;
    public String description;
    public String url;
    public String thumb1000;
    public String status;
    /**
     * width and height are strings, so layout math must parse them first.
     */
    public String width;
    public String height;
    public String goodid;
    public String createon;
    public String updateon;

}
