/*
 * Extends BaseRes with one VisitBean, which stays null until assigned.
 */
package com.lanvirel.model.bean;

public class VisitRes extends BaseRes {


    public VisitBean data;
}
