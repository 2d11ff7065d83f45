/*
 * One reward record: type, word, amount, sender and recipient names, gateway fields and creation
 * time, all strings.
 */
package com.lanvirel.model.bean;

public class RewardRecordBean {

    public String type;
    public String word;
    public String amount;
    public String toname;
    public String gatewaystr;
    public String gateway;
    public String fromname;
    public String createon;
}
