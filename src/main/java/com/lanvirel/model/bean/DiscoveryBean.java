/*
 * Describes one discovery item, with display, publishing and ordering fields as strings plus the
 * inns linked to it.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;

/**
 * 发现实体类
 */
public class DiscoveryBean {

    public String id;
    public String pic;
    public String url;
    public String createon;
    public String themename;
    public String tagname;
    public String introduction;
    public String publishtime;
    public String publishstatus;
    public String hideflag;
    /**
     * sortnum, level and count are strings, so numeric ordering or counting needs parsing first.
     */
    public String sortnum;
    public String level;
    public String link;
    public String linkurl;
    public String createby;
    public String updateon;
    public String count;
    public String list;
    /**
     * Starts as an empty list, so it is non-null unless reassigned.
     */
    public ArrayList<DiscoverInnBean> innlist = new ArrayList<>();

}
