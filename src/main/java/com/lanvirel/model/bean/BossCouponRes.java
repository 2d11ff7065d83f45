package com.lanvirel.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 店主优惠券列表实体类
 */
public class BossCouponRes extends BaseRes {

    public List<BossCouponBean> data = new ArrayList<>();

}
