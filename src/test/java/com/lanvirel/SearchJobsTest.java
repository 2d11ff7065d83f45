package com.lanvirel;

import static com.lanvirel.InnJobsSupport.FROM;
import static com.lanvirel.InnJobsSupport.TO;
import static com.lanvirel.InnJobsSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.ExtraInns;

import com.appyvet.rangebar.RangeBar;
import com.lanvirel.activity.DetailActivity;
import com.lanvirel.activity.FilterActivity;
import com.lanvirel.activity.HotelListActivity;
import com.lanvirel.activity.NaviActivity;
import com.lanvirel.activity.SeachInnnameActivity;
import com.lanvirel.activity.SearchCityActivity;
import com.lanvirel.activity.SpecialSearchActivity;
import com.lanvirel.fragment.Search;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CityBean;
import com.lanvirel.model.bean.InnBean;
import com.lanvirel.model.condition.SearchCondition;
import com.lanvirel.utils.Constant;
import com.lanvirel.widget.TagListView;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Search tab and the search screens it leads to: result list, filter, inn name, destination, place search, map. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends ServerTest {

    @After
    public void reset() throws Exception {
        Constant.user = null;
        Constant.cityBean = null;
        java.lang.reflect.Field f = Search.class.getDeclaredField("innName");
        f.setAccessible(true);
        f.set(null, "");
    }

    /** The app at its main screen, once the Search tab has its hot cities and recommended inns. */
    private static NaviActivity home() throws Exception {
        final NaviActivity a = Robolectric.buildActivity(NaviActivity.class).setup().get();
        waitFor(() -> grid(a).getAdapter() != null && recommended(a).getCount() > 0);
        return a;
    }

    private static GridView grid(Activity a) {
        return (GridView) a.findViewById(R.id.gvCity);
    }

    private static ListView recommended(Activity a) {
        return (ListView) a.findViewById(R.id.lvList);
    }

    private static Intent next(Activity a, Class<?> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent it = shadowOf(a).getNextStartedActivity();
        assertNotNull(cls.getSimpleName() + " started", it);
        assertEquals(cls.getName(), it.getComponent().getClassName());
        return it;
    }

    private static SearchCondition condition(Intent it) {
        return (SearchCondition) it.getSerializableExtra("searchCondition");
    }

    /** HotelListActivity started with this intent, once its first page has arrived. */
    private static HotelListActivity results(Intent it) throws Exception {
        final HotelListActivity a = Robolectric.buildActivity(HotelListActivity.class, it).setup().get();
        waitFor(() -> !a.loadingDialog.isShowing());
        return a;
    }

    private static List<String> innNames(ListView lv) {
        return rows(lv, R.id.tvInnName);
    }

    private static void type(EditText et, String text) throws Exception {
        et.setText(text);
        // the screens search 500 ms after the last key, on a timer thread
        Thread.sleep(600);
    }

    @Test
    public void searchTabShowsHotCitiesAndTheirRecommendedInns() throws Exception {
        NaviActivity a = home();
        assertEquals(3, grid(a).getAdapter().getCount());
        assertEquals(Arrays.asList("苍山脚下的院子", "洱海边·听风小筑"), innNames(recommended(a)));

        // a hot city: its inns replace the list
        grid(a).performItemClick(null, 1, 1);
        waitFor(() -> innNames(recommended(a)).contains("木府旁·花间堂"));
        assertEquals(Arrays.asList("木府旁·花间堂", "束河·听涛客栈"), innNames(recommended(a)));

        // a recommended inn opens its detail
        recommended(a).performItemClick(null, 0, 0);
        Intent it = next(a, DetailActivity.class);
        assertEquals("1-3", it.getStringExtra("innid"));
        assertEquals(Constant.checkinDate, it.getStringExtra("fromdate"));
        assertEquals(Constant.checkoutDate, it.getStringExtra("enddate"));
        assertEquals("木府旁·花间堂", ((InnBean) it.getSerializableExtra("innBean")).innname);
    }

    @Test
    public void searchButtonOpensTheResultListThatPagesAndOpensAnInn() throws Exception {
        NaviActivity a = home();
        a.findViewById(R.id.btSearch).performClick();
        Intent it = next(a, HotelListActivity.class);
        SearchCondition sc = condition(it);
        assertEquals("大理", sc.cityname);
        assertEquals(Constant.checkinDate, sc.fromdate);

        // twelve inns in the city: ten on the first page, two more on load-more
        List<String> extra = ExtraInns.add(backend, "1-1", 10);
        try {
            final HotelListActivity list = results(it);
            final ListView lv = (ListView) list.findViewById(R.id.lvList);
            assertEquals(10, innNames(lv).size());
            assertEquals("大理(12)", ((TextView) list.findViewById(R.id.tvNavTitle)).getText().toString());
            lv.findViewById(R.id.llXListViewFooter).performClick();
            waitFor(() -> innNames(lv).size() == 12);
            assertEquals(View.GONE, lv.findViewById(R.id.llXListViewFooter).getVisibility());

            lv.performItemClick(null, 1, 0);
            Intent detail = next(list, DetailActivity.class);
            assertEquals(HotelListActivity.innLists.get(0).id, detail.getStringExtra("innid"));
            assertEquals(sc.fromdate, detail.getStringExtra("fromdate"));
            assertEquals(sc.enddate, detail.getStringExtra("enddate"));
            assertEquals("HotelListActivity", detail.getStringExtra("from"));
        } finally {
            ExtraInns.remove(backend, extra);
        }
    }
}
