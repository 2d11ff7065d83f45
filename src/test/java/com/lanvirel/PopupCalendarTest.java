package com.lanvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanvirel.activity.AboutUsActivity;
import com.lanvirel.inn.R;
import com.lanvirel.utils.CalendarCallback;
import com.lanvirel.utils.DateTimeUtils;
import com.lanvirel.widget.PopupCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The check-in/check-out calendar popup (Search, FilterActivity, InnRooms): which days can be picked, and what it hands back. */
@RunWith(RobolectricTestRunner.class)
public class PopupCalendarTest {
    private final TimeZone zone = TimeZone.getDefault();
    private final List<String> picked = new ArrayList<>();
    private View popup;

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Puts the local clock at the given hour by choosing the time zone, so "before dawn" is known. */
    private static void localHour(int hour) {
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = ((hour - utc) % 24 + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", offset > 12 ? offset - 24 : offset)));
        assertEquals(hour < 6, DateTimeUtils.isBeforeDawn());
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    private static String nextMonthDay(int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** Opens the calendar on a screen as its callers do, with check-in yesterday and check-out today. */
    private void open() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        PopupCalendar calendar = new PopupCalendar(activity);
        calendar.setCheckinDate(day(-1));
        calendar.setCheckoutDate(day(0));
        calendar.show(activity.findViewById(R.id.tvVersion), new CalendarCallback() {
            @Override
            public void callback(String checkin, String checkout) {
                picked.add(checkin + " " + checkout);
            }

            @Override
            public void callback(String date) {
                picked.add(date);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view.findViewById(R.id.flipper) != null) {
                popup = view;
            }
        }
        assertEquals(day(-1).substring(0, 7), ((TextView) popup.findViewById(R.id.currentMonth)).getText().toString());
    }

    private GridView grid() {
        return (GridView) ((ViewFlipper) popup.findViewById(R.id.flipper)).getCurrentView();
    }

    private int position(String date) {
        for (int i = 0; i < grid().getCount(); i++) {
            if (date.equals(grid().getItemAtPosition(i))) {
                return i;
            }
        }
        throw new AssertionError(date + " not in the calendar page");
    }

    private View cell(int position) {
        return grid().getChildAt(position - grid().getFirstVisiblePosition());
    }

    /** A tap on the cell of that date in the page shown. */
    private void tap(String date) {
        int position = position(date);
        grid().performItemClick(cell(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void nextMonth() {
        popup.findViewById(R.id.nextMonth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Days of the month shown from the first selectable day on carry tag_can_select true, all others false. */
    private void assertSelectableFrom(String start) {
        String month = grid().getItemAtPosition(position(day(-1))).toString().substring(0, 7);
        assertEquals(grid().getCount(), grid().getChildCount());
        for (int i = 0; i < grid().getCount(); i++) {
            String date = grid().getItemAtPosition(i).toString();
            boolean expected = date.startsWith(month) && date.compareTo(start) >= 0;
            assertEquals(date, expected, cell(i).getTag(R.id.tag_can_select));
        }
    }

    @Test
    public void picksACheckinThenALaterCheckout() {
        localHour(12);
        open();
        assertSelectableFrom(day(0));
        tap(day(-1));

        nextMonth();
        tap(nextMonthDay(10));
        assertTrue("yesterday was refused, so this is the check-in", picked.isEmpty());
        tap(nextMonthDay(10));
        tap(nextMonthDay(9));
        assertTrue("check-out on or before the check-in is refused", picked.isEmpty());
        assertTrue(popup.isAttachedToWindow());

        tap(nextMonthDay(12));
        assertEquals(List.of(nextMonthDay(10) + " " + nextMonthDay(12)), picked);
        assertFalse("the popup closes", popup.isAttachedToWindow());
    }

    @Test
    public void beforeDawnYesterdayCanBeTheCheckin() {
        localHour(3);
        open();
        assertSelectableFrom(day(-1));
        tap(day(-1));
        nextMonth();
        tap(nextMonthDay(10));
        assertEquals(List.of(day(-1) + " " + nextMonthDay(10)), picked);
    }
}
