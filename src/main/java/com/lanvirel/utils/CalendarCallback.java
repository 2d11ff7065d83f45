package com.lanvirel.utils;

/**
 * 日历选择器回调接口
 */
public interface CalendarCallback {

    /**
     * 日历选择器选中时间后的回调方法
     */
    void callback(String checkinDate, String checkoutDate);

    /**
     * 日历选择器选中时间后的回调方法
     */
    void callback(String dateDisplay);
}
