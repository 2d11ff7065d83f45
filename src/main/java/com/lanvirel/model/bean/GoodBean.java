/*
 * Serializable record of one inn product, with stock, prices, sales count and purchase fields, all
 * as strings.
 */
package com.lanvirel.model.bean;

import java.io.Serializable;

/**
 * 查询客栈商品实体类
 */
public class GoodBean implements Serializable {

    public String id;
    public String goodsid;
    public String goodsname;
    public String description;
    public String innid;
    public String innfrom;
    public String remain;
    /**
     * saleprice, marketprice, remain and salecount are strings, so parse them before arithmetic
     * and expect null.
     */
    public String saleprice;
    public String marketprice;
    public String salecount;
    public String rank;
    public String mainimage;
    public String mainimageid;

    public String canbuy;
    public String needprice;
    public String needpaykey;
    public String needpaystr;
    public String cantbuytext;

}
