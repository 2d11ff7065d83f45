/*
 * Extends BaseRes with a list of HXInfo entries that starts empty.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;

public class SyncDataRes extends BaseRes {


    public ArrayList<HXInfo> data = new ArrayList<>();




}
