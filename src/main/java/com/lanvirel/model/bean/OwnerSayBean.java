/*
 * Serializable owner post with an image URL, description, size and creation time, all as strings.
 */
package com.lanvirel.model.bean;

import java.io.Serializable;

/**
 * 店家想说实体类
 */
public class OwnerSayBean implements Serializable{

    public String id;
    public String url;
    public String description;
    public String height;
    public String width;
    public String createon;
}
