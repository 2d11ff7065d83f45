/*
 * Extends BaseRes with a list of RewardMoneyBean entries that starts empty.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;

public class RewardMoneyListRes extends BaseRes {

    public ArrayList<RewardMoneyBean> data = new ArrayList<>();
}
