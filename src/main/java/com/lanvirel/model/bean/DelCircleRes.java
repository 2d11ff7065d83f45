/*
 * Response holder extending BaseRes whose data payload is a plain string.
 */
package com.lanvirel.model.bean;

/**
 * 删除朋友圈实体类
 */
public class DelCircleRes extends BaseRes {

    public String data;

}
