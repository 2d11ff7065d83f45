/*
 * Receives the two values chosen in a double picker: an id and a room number.
 */
package com.lanvirel.utils;

/**
 * 双选择器选中后的回调接口
 */
public interface DoublePickerCallback {
    void callback(int id, int roomNum);
}
