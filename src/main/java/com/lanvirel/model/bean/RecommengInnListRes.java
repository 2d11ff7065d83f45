/*
 * Extends BaseRes with a list of InnBean entries that starts empty, not null.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;
import java.util.List;

public class RecommengInnListRes extends BaseRes {

    public List<InnBean> data = new ArrayList<>();
}
