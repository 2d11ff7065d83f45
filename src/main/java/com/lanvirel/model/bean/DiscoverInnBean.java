/*
 * Summary of one inn inside a discovery entry, with all fields kept as strings.
 */
package com.lanvirel.model.bean;

public class DiscoverInnBean {
	public String innid;
	public String innname;
	public String price;
	public String mainimage;
	public String innfrom;
	public String cityname;
	
}
