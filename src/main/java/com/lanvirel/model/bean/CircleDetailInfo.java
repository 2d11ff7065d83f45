package com.lanvirel.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈动态详情实体类
 */
public class CircleDetailInfo {

    public String tlid;
    public String avatar;
    public String nickname;
    public String fcreateon;
    public String text;
    public String comment_count;
    public String like_count;
    // "1" 已赞
    public String if_like;
    // "1" 是自己发的
    public String is_mine;
    public InfoShareBean share;
    public List<CircleImage> images = new ArrayList<>();
    public Comments comments = new Comments();

    public static class CircleImage {
        public String big;
        // 缩略图尺寸 "宽*高"
        public String thumb_size;
    }

    public static class Comments {
        public List<CommentItem> data = new ArrayList<>();
    }

    /**
     * 评论
     */
    public static class CommentItem {
        public String id;
        public String uid;
        public String avatar;
        public String nickname;
        public String text;
        public String createon;
        // 被回复的评论及其昵称，非回复时为空
        public String reply_cid;
        public String reply_nickname;
    }
}
