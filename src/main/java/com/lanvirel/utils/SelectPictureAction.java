/*
 * Holds two action name strings, one for single and one for multiple picking.
 */
package com.lanvirel.utils;


public class SelectPictureAction {

    public static final String ACTION_PICK = "MIOT.ACTION_PICK";
    public static final String ACTION_MULTIPLE_PICK = "MIOT.ACTION_MULTIPLE_PICK";

}
