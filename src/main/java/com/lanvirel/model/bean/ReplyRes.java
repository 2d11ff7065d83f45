/*
 * Extends BaseRes with one CommentBean.Reply, which stays null until assigned.
 */
package com.lanvirel.model.bean;

public class ReplyRes extends BaseRes {

    public CommentBean.Reply data;


}
