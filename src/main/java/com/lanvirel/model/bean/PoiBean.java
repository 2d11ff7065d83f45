/*
 * Plain holder for a named place, its city and its latitude and longitude kept as strings.
 */
package com.lanvirel.model.bean;

public class PoiBean {

    public static class LocationB {
        public String lat;
        public String lng;

    }

    public String city;
    public LocationB location;
    public String name;
}
