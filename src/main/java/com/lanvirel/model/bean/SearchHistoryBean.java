/*
 * Holds a type string alongside a CityBean and an InnNameSerch value.
 */
package com.lanvirel.model.bean;

public class SearchHistoryBean {

    public String type;
    public CityBean cityBean;
    public InnNameSerch innNameSerch;

}
