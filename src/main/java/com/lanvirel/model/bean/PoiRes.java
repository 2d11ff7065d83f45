/*
 * Extends BaseRes with a list of PoiBean entries that starts empty, not null.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;

public class PoiRes extends BaseRes {

    public ArrayList<PoiBean> data = new ArrayList<>();
}
