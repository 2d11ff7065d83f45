package com.lanvirel.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户明细实体类
 */
public class AccountDetailRes extends BaseRes {

    public Data data = new Data();

    public static class Data {
        public List<DepositBean> accounts = new ArrayList<>();
        // 下一页页码，0 表示没有更多
        public int nextpage;
    }
}
