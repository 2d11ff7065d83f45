/*
 * Holds an uploaded item's url, path and two thumbnail strings.
 */
package com.lanvirel.model.bean;

public class UploadBean {

    public String url;
    public String path;
    public String thumb700;
    public String thumb100;
}
