/*
 * Callback that receives one selected position as an int.
 */
package com.lanvirel.utils;


public interface SingPickerCallback {

    void callback(int position);

}
