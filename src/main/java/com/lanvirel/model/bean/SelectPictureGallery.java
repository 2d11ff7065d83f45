/*
 * Serializable record of a picture path with a selected flag, false by default, and a size flag,
 * true by default.
 */
package com.lanvirel.model.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class SelectPictureGallery implements Serializable {
    public String sdcardPath;
    public boolean isSeleted = false;
    public boolean sizeIsOk = true;
}
