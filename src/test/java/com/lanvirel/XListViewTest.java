package com.lanvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanvirel.activity.AboutUsActivity;
import com.lanvirel.inn.R;
import com.lanvirel.widget.XListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pull-to-refresh list of the inn, order and people lists: its row offset and its refresh/load-more gestures. */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
    private final List<String> rows = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private XListView list;

    /** An XListView of n rows "inn 0".."inn n-1" as a screen's content, load-more on, as HotelListActivity sets it up. */
    private void showList(int n) {
        for (int i = 0; i < n; i++) {
            rows.add("inn " + i);
        }
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        list = new XListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onXListViewRefresh() {
                events.add("refresh");
            }

            @Override
            public void onXListViewLoadMore() {
                events.add("load more");
            }
        });
        list.setPullLoadEnable(true);
        activity.setContentView(list);
        settle();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private long eventTime;

    /** One touch event; each comes 50 ms after the one before, so a drag is slow and does not fling. */
    private void touch(int action, float y) {
        eventTime = Math.max(eventTime + 50, SystemClock.uptimeMillis());
        MotionEvent ev = MotionEvent.obtain(eventTime, eventTime, action, 50, y, 0);
        list.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** A finger from fromY to toY in steps of 20 px, then lifted. */
    private void drag(float fromY, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromY);
        float step = toY > fromY ? 20 : -20;
        for (float y = fromY + step; step > 0 ? y <= toY : y >= toY; y += step) {
            touch(MotionEvent.ACTION_MOVE, y);
        }
        eventTime += 200;
        touch(MotionEvent.ACTION_MOVE, toY);
        touch(MotionEvent.ACTION_UP, toY);
        settle();
    }

    private int headerHeight() {
        return list.findViewById(R.id.rlXListViewHeader).getHeight();
    }

    private String headerHint() {
        return ((TextView) list.findViewById(R.id.tvXListViewHeaderHint)).getText().toString();
    }

    @Test
    public void aTappedRowArrivesOneAheadOfItsIndex() {
        showList(3);
        final int[] clicked = {-1};
        list.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().equals("inn 1")) {
                row = child;
            }
        }
        float y = row.getTop() + row.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, y);
        touch(MotionEvent.ACTION_UP, y);
        settle();
        assertEquals("inn 1", rows.get(clicked[0] - 1));
    }

    @Test
    public void pullingPastTheHeaderRefreshesUntilStopRefresh() {
        showList(3);
        drag(100, 160);
        assertTrue("a short pull does nothing, nor loads more " + events, events.isEmpty());
        assertEquals(0, headerHeight());

        drag(100, 300);
        assertEquals(Arrays.asList("refresh"), events);
        assertEquals("正在加载...", headerHint());
        assertEquals("the header stays fully open while refreshing",
                list.findViewById(R.id.llXListViewHeaderContent).getHeight(), headerHeight());

        list.stopRefresh();
        settle();
        assertEquals(0, headerHeight());
        assertEquals("下拉刷新", headerHint());
    }

    @Test
    public void scrollingToTheEndOrTheFooterLoadsMoreOnceUntilStopLoadMore() {
        showList(30);
        drag(400, 100);
        assertTrue("not at the end yet", events.isEmpty());
        for (int i = 0; i < 10 && events.isEmpty(); i++) {
            drag(400, 100);
        }
        assertEquals(Arrays.asList("load more"), events);
        View footer = list.findViewById(R.id.llXListViewFooter);
        footer.performClick();
        assertEquals("one load at a time", Arrays.asList("load more"), events);

        list.stopLoadMore();
        footer.performClick();
        assertEquals(Arrays.asList("load more", "load more"), events);

        list.setPullLoadEnable(false);
        assertEquals(View.GONE, footer.getVisibility());
    }
}
