package com.lanvirel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvirel.utils.DateTimeUtils;
import com.lanvirel.utils.OtherUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The date arithmetic and money formats the booking screens (Search, FilterActivity, InnRooms, OrderedRoomActivity) show and send. */
@RunWith(RobolectricTestRunner.class)
public class DateAndMoneyTest {
    private TimeZone zone;

    @Before
    public void setZone() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** "共N晚" (Search), "…入住, N晚" (HotelListActivity), the nights paid for (OrderedRoomActivity). */
    @Test
    public void nightsAreCalendarDays() throws Exception {
        assertEquals(1, DateTimeUtils.daysBetween("2016-12-31", "2017-01-01"));
        assertEquals(2, DateTimeUtils.daysBetween("2016-02-28", "2016-03-01"));
        // OrderedRoomActivity and HotelListActivity pass Dates: hours do not count, days do
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        assertEquals(1, DateTimeUtils.daysBetween(f.parse("2017-01-04 23:30"), f.parse("2017-01-05 00:10")));
        assertEquals(0, DateTimeUtils.daysBetween(f.parse("2017-01-04 00:10"), f.parse("2017-01-04 23:30")));
        // where the clock changes a night lasts 23 or 25 hours; it is still one night
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        assertEquals(2, DateTimeUtils.daysBetween("2017-03-25", "2017-03-27"));
        assertEquals(2, DateTimeUtils.daysBetween("2017-10-28", "2017-10-30"));
    }

    /** Check-out moved to check-in + 1 (Search, FilterActivity), yesterday before dawn (PopupCalendar). */
    @Test
    public void daysAddAndCompareAcrossMonthAndYearEnds() {
        assertEquals("2017-02-01", DateTimeUtils.addDays("2017-01-31", 1));
        assertEquals("2017-01-01", DateTimeUtils.addDays("2016-12-31", 1));
        assertEquals("2016-02-29", DateTimeUtils.addDays("2016-02-28", 1));
        assertEquals("2016-12-31", DateTimeUtils.addDays("2017-01-01", -1));
        assertEquals(day(1), DateTimeUtils.generateTomorrowString());
        assertEquals(day(0), DateTimeUtils.generateCurrentDateString());

        // check-in on the check-out day moves the check-out: equal counts
        assertEquals(0, DateTimeUtils.Date1CompareToDate2("2017-01-05", "2017-01-05"));
        assertTrue(DateTimeUtils.Date1CompareToDate2("2017-01-05", "2016-12-31") > 0);
        // PopupCalendar compares its start day with "year-month-day" written without zero padding
        assertTrue(DateTimeUtils.Date1CompareToDate2("2017-01-10", "2017-1-5") > 0);
    }

    @Test
    public void datesShowAsTheScreensWriteThem() {
        // Search: "12月04日"
        assertEquals("12月04日", DateTimeUtils.getMonthAndDay("2016-12-04"));
        // FilterActivity: today, tomorrow, otherwise the weekday
        String today = day(0).substring(5).replace("-", "月") + "日";
        assertEquals(today + " 今天", DateTimeUtils.calulateTimeStr(day(0)));
        assertEquals(DateTimeUtils.getMonthAndDay(day(1)) + " 明天", DateTimeUtils.calulateTimeStr(day(1)));
        assertEquals("12月04日 周日", DateTimeUtils.calulateTimeStr("2016-12-04"));
        // InnRooms: "12-04 周日"
        assertEquals("12-04 周日", DateTimeUtils.calulateDateStr("2016-12-04"));
    }

    /** Prices shown and sent as totalprice/payprice (OrderedRoomActivity, OrderedCommodityActivity), the room-count picker. */
    @Test
    public void moneyHasTwoDecimalsAndPickersCountFromOne() {
        assertEquals("12.50", OtherUtils.formatTwoDecimal(12.5));
        // room price less a coupon: 0.09999999999999432
        assertEquals("0.10", OtherUtils.formatTwoDecimal(100 - 99.9));
        assertEquals("1.01", OtherUtils.formatTwoDecimal(1.005));
        assertEquals("12345678.90", OtherUtils.formatTwoDecimal(12345678.9));

        // the room-count picker offers 1..roomnum
        assertArrayEquals(new String[] {"1", "2", "3"}, OtherUtils.ArrayPackage(3));
    }
}
