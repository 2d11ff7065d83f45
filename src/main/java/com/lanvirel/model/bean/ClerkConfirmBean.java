package com.lanvirel.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 添加店员确认信息实体类
 */
public class ClerkConfirmBean implements Serializable {

    public RelateUserBean relateUserBean;
    public List<KzBean> selectedInnList;

}
