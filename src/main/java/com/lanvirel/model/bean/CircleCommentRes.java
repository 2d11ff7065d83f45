package com.lanvirel.model.bean;

/**
 * 朋友圈评论返回实体类（返回新增的评论）
 */
public class CircleCommentRes extends BaseRes {

    public CircleDetailInfo.CommentItem data;

}
