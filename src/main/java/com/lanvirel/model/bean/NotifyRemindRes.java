/*
 * Paged notification list; data starts null and, once created, carries page bounds, remind and
 * activity counts and a non-null list.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 点赞,提醒列表实体类
 */
public class NotifyRemindRes extends BaseRes {
    public reminddata data ;
    /**
     * The class name is lower case and is referenced as NotifyRemindRes.reminddata.
     */
    public static class reminddata{
        public int maxpage;
        public int remindcount;
        public int activitycount;
        public int pageindex;
        public List<NotifyRemindBean> list = new ArrayList<>();
    }
}
