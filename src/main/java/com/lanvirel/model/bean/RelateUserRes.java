/*
 * Extends BaseRes with a single RelateUserBean, which stays null until assigned.
 */
package com.lanvirel.model.bean;

public class RelateUserRes extends BaseRes {

    public RelateUserBean data;
}
