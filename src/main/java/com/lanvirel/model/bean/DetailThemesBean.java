/*
 * Pairs a sub-theme, known only by its name, with a non-null list of InnBean entries.
 */
package com.lanvirel.model.bean;

import java.util.ArrayList;

/**
 * 详细的主题实体类
 */
public class DetailThemesBean {

    public Subthemes subthemes;
    public ArrayList<InnBean> innlist = new ArrayList<>();

    public class Subthemes {
        public String name;
    }
}
