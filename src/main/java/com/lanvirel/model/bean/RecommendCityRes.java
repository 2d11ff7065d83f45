/*
 * Extends BaseRes with a data object holding a list of CityHot entries.
 */
package com.lanvirel.model.bean;

import java.util.List;

public class RecommendCityRes extends BaseRes {
    public RecommendCityData data;

    /**
     * Non-static inner class, so each instance needs an enclosing RecommendCityRes.
     */
    public class RecommendCityData {

        public List<CityHot> citylist;
    }
}
