/*
 * Serializable record of the authen, name, id, authen_yes, innfrom and innid strings.
 */
package com.lanvirel.model.bean;

import java.io.Serializable;

/**
 * 客栈口子实体类
 */
public class KzBean implements Serializable {

    public String authen;
    public String name;
    public String id;
    public String authen_yes;
    public String innfrom;
    public String innid;

}
