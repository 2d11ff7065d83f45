/*
 * Serializable share details made of a url, image, title and description.
 */
package com.lanvirel.model.bean;

import java.io.Serializable;

/**
 * 动态分享信息实体类
 */
public class InfoShareBean implements Serializable {
	public String url;
	public String img;
	public String title;
	public String desc;
	@Override
	public String toString() {
		return "InfoShareBean{" +
				"url='" + url + '\'' +
				", img='" + img + '\'' +
				", title='" + title + '\'' +
				", desc='" + desc + '\'' +
				'}';
	}
}
