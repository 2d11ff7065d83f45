/*
 * Plain record of one feature entry made of name, code, tag and target strings.
 */
package com.lanvirel.model.bean;

public class Feature {

	public String name;
	public String code;
	public String tag;
	public String target;

}
