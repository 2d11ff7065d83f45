package com.lanvirel.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具，日期字符串格式均为 yyyy-MM-dd
 * （Constant 的静态字段初始化时会调用本类，这里不能引用 Constant）
 */
public class DateTimeUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    // 凌晨 6 点前仍可预订前一天入住
    private static final int DAWN_HOUR = 6;
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static SimpleDateFormat dateFormat() {
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
    }

    /**
     * 今天，如 "2016-12-04"
     */
    public static String generateCurrentDateString() {
        return dateFormat().format(new Date());
    }

    /**
     * 明天
     */
    public static String generateTomorrowString() {
        return addDays(generateCurrentDateString(), 1);
    }

    /**
     * 日期加减天数，date 无法解析时原样返回
     */
    public static String addDays(String date, int days) {
        SimpleDateFormat sdf = dateFormat();
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(date));
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return sdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * 比较两个日期：date1 早于 date2 返回负数，相同返回 0，晚于返回正数
     */
    public static int Date1CompareToDate2(String date1, String date2) {
        SimpleDateFormat sdf = dateFormat();
        try {
            return sdf.parse(date1).compareTo(sdf.parse(date2));
        } catch (ParseException e) {
            e.printStackTrace();
            return date1.compareTo(date2);
        }
    }

    /**
     * 两个日期相差的天数（只算日期，不计时分秒）
     */
    public static int daysBetween(Date smdate, Date bdate) throws ParseException {
        SimpleDateFormat sdf = dateFormat();
        smdate = sdf.parse(sdf.format(smdate));
        bdate = sdf.parse(sdf.format(bdate));
        // 四舍五入以免夏令时的一小时误差
        return (int) Math.round((bdate.getTime() - smdate.getTime()) / (double) DAY_MILLIS);
    }

    /**
     * 两个日期字符串相差的天数，无法解析时返回 0
     */
    public static int daysBetween(String smdate, String bdate) {
        SimpleDateFormat sdf = dateFormat();
        try {
            return daysBetween(sdf.parse(smdate), sdf.parse(bdate));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 入住/离店显示：如 "12月04日 今天"、"12月05日 明天"、"12月06日 周二"
     */
    public static String calulateTimeStr(String date) {
        SimpleDateFormat sdf = dateFormat();
        try {
            Date d = sdf.parse(date);
            String monthDay = new SimpleDateFormat("MM月dd日", Locale.CHINA).format(d);
            int days = daysBetween(sdf.parse(generateCurrentDateString()), d);
            String tip;
            if (days == 0) {
                tip = "今天";
            } else if (days == 1) {
                tip = "明天";
            } else {
                tip = getWeekDay(d);
            }
            return monthDay + " " + tip;
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * 房型日期显示：如 "12-04 周日"
     */
    public static String calulateDateStr(String date) {
        try {
            Date d = dateFormat().parse(date);
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(d) + " " + getWeekDay(d);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * 月日：如 "12月04日"
     */
    public static String getMonthAndDay(String date) {
        try {
            Date d = dateFormat().parse(date);
            return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * 是否在凌晨（0 点到 6 点之间）
     */
    public static boolean isBeforeDawn() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour < DAWN_HOUR;
    }

    private static String getWeekDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
