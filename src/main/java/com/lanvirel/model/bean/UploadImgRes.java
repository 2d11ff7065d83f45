/*
 * Extends BaseRes with one UploadBean, which stays null until assigned.
 */
package com.lanvirel.model.bean;

public class UploadImgRes extends BaseRes {

    public UploadBean data;
}
