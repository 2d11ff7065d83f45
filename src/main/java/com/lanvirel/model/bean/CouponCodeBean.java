package com.lanvirel.model.bean;

/**
 * 优惠码实体类
 */
public class CouponCodeBean {
    public String code;//优惠码
    public String amount;//金额
    public String amounttype;//"discount" 折扣，"reduce" 减免
    public String codefrom;//来源
    public String desc;//描述
    public String title;//标题
    public String fromdate;//发放日期
    public String expiredate;//失效日期
    public String isexpire;//是否过期 0 未过期，1 已过期
    public String status;//状态 1可用，2已用

    @Override
    public String toString() {
        return "CouponCodeBean{" +
                "code='" + code + '\'' +
                ", amount='" + amount + '\'' +
                ", amounttype='" + amounttype + '\'' +
                ", codefrom='" + codefrom + '\'' +
                ", desc='" + desc + '\'' +
                ", title='" + title + '\'' +
                ", fromdate='" + fromdate + '\'' +
                ", expiredate='" + expiredate + '\'' +
                ", isexpire='" + isexpire + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
