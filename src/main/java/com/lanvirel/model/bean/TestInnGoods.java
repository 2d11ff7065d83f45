package com.lanvirel.model.bean;

/**
 * 某家民宿下的一个商品信息
 */
public class TestInnGoods {
    //商品照片链接
    public String goodsPicUrl;
    //商品标题
    public String goodsName;
    //商品提示信息
    public String goodsTip;
    //商品价格
    public String goodsPrice;
}
