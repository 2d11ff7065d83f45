/*
 * Same shape as OrderListRes but with string counters, so page math needs parsing first.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;

public class OrderRes extends BaseRes {

    public DataOrder data;

    public static class DataOrder {
        public String totalcount;
        public String maxpage;
        public String pageindex;
        public ArrayList<OrderBean> orderlist = new ArrayList<>();
    }


}
