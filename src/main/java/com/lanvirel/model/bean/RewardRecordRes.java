/*
 * Extends BaseRes with one page of RewardRecordBean entries plus the current and next page
 * numbers.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;
import java.util.List;

public class RewardRecordRes extends BaseRes {

    /**
     * Created eagerly, so data and its list are non-null unless replaced.
     */
    public Data data = new Data();

    public static class Data {
        public int currentpage;
        public int nextpage;
        public List<RewardRecordBean> list = new ArrayList<>();
    }
}
