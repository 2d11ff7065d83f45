package com.lanvirel.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 客栈点评实体类
 */
public class CommentBean implements Serializable {

    public String id;
    public String uid;
    public String headimg;
    public String nickname;
    public String innid;
    public String innfrom;
    public String categoryname;
    public String roomtypename;
    public String score;
    public String comment;
    public String createon;
    public List<CommentImage> imagelist;
    public List<Reply> replylist;

    public static class CommentImage implements Serializable {
        public String url;
        public String thumb100;
        public String thumb700;
    }

    /**
     * 店主回复
     */
    public static class Reply implements Serializable {
        public String uid;
        public String headimg;
        public String comment;
        public String createon;
    }
}
