package com.lanvirel.model.bean;

import java.io.Serializable;

/**
 * 广告实体类
 */
public class AdvertiseBean implements Serializable {

    public String picurl;
    public String url;
    public String title;
    public InfoShareBean share;

}
