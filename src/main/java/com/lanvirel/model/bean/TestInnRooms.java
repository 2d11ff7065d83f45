package com.lanvirel.model.bean;

/**
 * 某家民宿下的一个房间信息
 */
public class TestInnRooms {
    //房间照片链接
    public String roomsPicUrl;
    //房间标题
    public String roomsName;
    //房间提示信息
    public String roomsTip;
    //房间价格
    public String roomsPrice;
}
