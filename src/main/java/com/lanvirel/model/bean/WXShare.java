/*
 * Serializable share payload with a title, description, url, picture url and an in-memory Bitmap.
 */
package com.lanvirel.model.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

@SuppressWarnings("serial")
public class WXShare implements Serializable {

    public String title;
    public String description;
    public Bitmap pic;
    public String url;
    public String picUrl;

}
