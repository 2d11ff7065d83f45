package com.lanvirel.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告列表实体类
 */
public class AdvertiseRes extends BaseRes {

    public List<AdvertiseBean> data = new ArrayList<>();

}
