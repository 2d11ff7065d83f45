/*
 * Three string settings, paytype, isdepositfirstnight and nightdeposit, with no defaults or
 * parsing.
 */
package com.lanvirel.model.bean;

public class HotelSetting {

    public String paytype;
    public String isdepositfirstnight;
    public String nightdeposit;
}
