/*
 * Paged order list with int counters; data starts null, while its orderlist starts empty.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;

/**
 * 订单列表实体类
 */
public class OrderListRes extends BaseRes {


    public Listdata data;

    public static class Listdata {

        public int totalcount;
        public int maxpage;
        public int pageindex;
        public ArrayList<OrderBean> orderlist = new ArrayList<>();
    }


}
