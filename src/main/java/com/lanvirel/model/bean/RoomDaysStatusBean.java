/*
 * One day's entry: date, price, original price and room status, all strings.
 */
package com.lanvirel.model.bean;

public class RoomDaysStatusBean {

    public String date;
    public String price;
    public String roomstatus;
    public String orgprice;
}
