package com.lanvirel.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 店主（关联客栈）登录信息实体类
 */
public class BossBean implements Serializable {

    // "1" 已关联
    public String isrelate;
    public String roleid;
    public String rolename;
    public String yzguid;
    public String innfrom;
    public List<Inn> innlist = new ArrayList<>();

    public static class Inn implements Serializable {
        public String innname;
    }
}
