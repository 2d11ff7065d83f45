/*
 * Extends BaseRes with cancel and payment settings as strings, plus a room type list that starts
 * empty.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;
import java.util.List;

public class RoomRes extends BaseRes {


    public String canceltext;
    public String cancelrule;
    public String autoconfirm;
    public String paytype;
    public String cannotcancel;
    public String ismorning;
    public List<RoomBean> roomtypelist = new ArrayList<>();
}
