package com.lanvirel.model.bean;

/**
 * 银行信息实体类
 */
public class BankInfo {

    public String bankname;
    public String bankcode;

}
