package com.lanvirel.model.bean;

import java.io.Serializable;

/**
 * 城市/区域实体类（type: "2" 城市，"1" 区域）
 */
public class CityBean implements Serializable {

    public String cityid;
    public String cityname;
    public String citypy;
    public String cityletter;
    public String citycharacter;
    public String regionid;
    public String regionname;
    public String regionpy;
    public String regionletter;
    public String regioncharacter;
    public String type;
    public String countryid;
    public String countryname;
    public String provinceid;
    public String provincename;

}
