/*
 * Pairs a word with a price, both kept as strings.
 */
package com.lanvirel.model.bean;

public class RewardMoneyBean {

    public String word;
    public String price;
}
