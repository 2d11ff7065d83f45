/*
 * Response holder for one inn's detail page, with share info, the main record, related inns,
 * clerks, the latest comment, images, features and owner posts.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询客栈详情实体类
 */
public class InnInfoRes extends BaseRes {
    public Data data = new Data();

    public static class Data {
        public InfoShareBean share = new InfoShareBean();
        public InnInfoBean info = new InnInfoBean();
        public List<InnInfoBean> innlist = new ArrayList<>();
        public List<ClerkBean> userlist = new ArrayList<>();
        /**
         * lastcomment is the only field here without a default, so it can be null while the lists
         * are merely empty.
         */
        public CommentBean lastcomment;
        public List<InnImageBean> image = new ArrayList<>();
        public List<Feature> feature = new ArrayList<>();
        public List<OwnerSayBean> shopkeepersay = new ArrayList<>();
    }
}
