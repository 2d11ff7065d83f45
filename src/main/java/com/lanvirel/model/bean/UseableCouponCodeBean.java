/*
 * Holds one coupon code with its ids, owner, amount, type, source, dates, status and usability,
 * mostly as strings, plus a toString that prints most of them.
 */
package com.lanvirel.model.bean;

public class UseableCouponCodeBean {
    public String id;//唯一fuid，
    public String cponcodeid;//优惠券规则id
    public String uid;//该代金券属于哪个用户
    public String couponcodesettingid;//代金券id
    public String code;//拼接后的代金券码，展示到用户
    public String amount;//金额
    public String amounttype;//"discount" 折扣，"reduce" 减免
    public String type;//0 可返利代金券，1 注册代金券，2 不可返利代金券
    public String codefrom;//来源encode
    public String desc;//描述
    public String fromuid;//来源发券人uid
    public String fromdate;//发放日期
    public String expiredate;//失效日期
    /**
     * Held as text, so checks must compare against the strings 1 to 4, not ints.
     */
    public String status;//状态 1可用，2已用，3已过期，4已销毁， 可用状态一定是该用户所有的，属于其他人的优惠券属于已用 (cpon_cpon_code)
    public String title;//标题
    public String saveamount;//需要满足的省钱金额
    public String useable;//是否可用
    public int defuse;//是否部分使用 0 否 1是

    @Override
    public String toString() {
        return "UseableCouponCodeBean{" +
                "id='" + id + '\'' +
                ", cponcodeid='" + cponcodeid + '\'' +
                ", uid='" + uid + '\'' +
                ", couponcodesettingid='" + couponcodesettingid + '\'' +
                ", code='" + code + '\'' +
                ", amount='" + amount + '\'' +
                ", type='" + type + '\'' +
                ", codefrom='" + codefrom + '\'' +
                ", desc='" + desc + '\'' +
                ", fromuid='" + fromuid + '\'' +
                ", fromdate='" + fromdate + '\'' +
                ", expiredate='" + expiredate + '\'' +
                ", status='" + status + '\'' +
                ", useable='" + useable + '\'' +
                '}';
    }
}
