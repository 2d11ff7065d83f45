/*
 * Plain record of two strings, to and msg.
 */
package com.lanvirel.model.bean;

public class HX {
	public String to;
	public String msg;

}
