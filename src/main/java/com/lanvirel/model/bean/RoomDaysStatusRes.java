/*
 * Extends BaseRes with a list of daily room entries that starts empty.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;

public class RoomDaysStatusRes extends BaseRes {

    public ArrayList<RoomDaysStatusBean> roomtypedetail = new ArrayList<>();
}
