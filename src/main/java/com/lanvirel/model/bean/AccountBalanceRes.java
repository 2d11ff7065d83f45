package com.lanvirel.model.bean;

import java.util.ArrayList;

/**
 * 账户余额实体类
 */
public class AccountBalanceRes extends BaseRes {

    public Data data = new Data();

    public static class Data {
        // 余额
        public String account;
        // 已绑定的银行卡
        public ArrayList<BankInfo> banklist = new ArrayList<>();
    }
}
