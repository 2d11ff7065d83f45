/*
 * A serializable search filter that extends BaseCondition and holds each criterion as a public
 * String: keyword, page index, date range, coordinates, price range, region, hotel tag and city.
 */
package com.lanvirel.model.condition;

import java.io.Serializable;

public class SearchCondition extends BaseCondition implements Serializable {

    public String keyword;
    public String pageindex;
    public String fromdate;
    public String enddate;
    public String lat;
    public String lng;
    public String fromprice;
    public String endprice;
    public String regionid;
    public String regionname;
    public String hoteltag;
    public String cityid;
    public String cityname;


}
