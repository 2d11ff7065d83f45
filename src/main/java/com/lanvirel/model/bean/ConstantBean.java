package com.lanvirel.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 常量配置实体类（Common/getconstant）
 */
public class ConstantBean extends BaseRes {

    public CouponInfo couponinfo;
    public List<CommentCategoryBean> commentcategory = new ArrayList<>();

    /**
     * 领取优惠券页面信息
     */
    public static class CouponInfo implements Serializable {
        public String url;
        public String title;
    }
}
