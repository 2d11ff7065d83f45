package com.lanvirel.model.bean;

public class InnDaysStatusBean {
	public String date;
	public String price; // 价格
	public String roomstatus; // 房态状况, 1=有房, 0=无房
	/**
	 * Kept separate from price above, and both are strings.
	 */
	public String allroomminprice;
	
}
