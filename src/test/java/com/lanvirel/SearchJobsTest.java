package com.lanvirel;

import static com.lanvirel.InnJobsSupport.FROM;
import static com.lanvirel.InnJobsSupport.TO;
import static com.lanvirel.InnJobsSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.ExtraInns;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

import com.appyvet.rangebar.RangeBar;
import com.facebook.drawee.drawable.ArrayDrawable;
import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.activity.DetailActivity;
import com.lanvirel.activity.FilterActivity;
import com.lanvirel.activity.FriendInnActivity;
import com.lanvirel.activity.HotelListActivity;
import com.lanvirel.activity.InnMapActivity;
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

import java.net.URL;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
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

    /** The bitmap a drawee shows once Fresco has set its image, or null. */
    private static Bitmap bitmap(Drawable d) {
        if (d instanceof BitmapDrawable) return ((BitmapDrawable) d).getBitmap();
        if (d instanceof ForwardingDrawable) return bitmap(d.getCurrent());
        for (int i = 0; d instanceof ArrayDrawable && i < ((ArrayDrawable) d).getNumberOfLayers(); i++) {
            Bitmap b = bitmap(((ArrayDrawable) d).getDrawable(i));
            if (b != null) return b;
        }
        return null;
    }

    /** NATIVE graphics: Robolectric's legacy mode leaves the window hidden, so no drawee ever asks for its image. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recommendedInnRowGetsItsPictureFromTheServer() throws Exception {
        NaviActivity a = home();
        final SimpleDraweeView sd = (SimpleDraweeView) recommended(a).findViewById(R.id.sdInnImage);
        waitFor(() -> bitmap(sd.getTopLevelDrawable()) != null);
        // the first inn's mainimage, as the server hands it out
        int seed = ImageIO.read(new URL("http://127.0.0.1:" + backend.getPort() + "/files/inn1.png")).getRGB(0, 0);
        assertEquals(Integer.toHexString(seed), Integer.toHexString(bitmap(sd.getTopLevelDrawable()).getPixel(0, 0)));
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

    /** A pin of the range bar dragged from one tick to another, as a finger would. */
    private static void drag(RangeBar rb, int from, int to) {
        float r = 10 * rb.getResources().getDisplayMetrics().density;
        float left = rb.getPaddingLeft() + r, right = rb.getWidth() - rb.getPaddingRight() - r;
        float y = rb.getHeight() / 2f, x0 = left + (right - left) * from / 5, x1 = left + (right - left) * to / 5;
        long t = SystemClock.uptimeMillis();
        rb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        rb.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y, 0));
        rb.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y, 0));
    }

    /** FilterActivity as the result list's price bar opens it, the user's choices made, then OK. */
    private static Intent filter(HotelListActivity list, int fromTick, int toTick, String region) {
        list.findViewById(R.id.tvPrice).performClick();
        Intent it = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(FilterActivity.class.getName(), it.getComponent().getClassName());
        FilterActivity f = Robolectric.buildActivity(FilterActivity.class, it).setup().get();
        drag((RangeBar) f.findViewById(R.id.rangebar), fromTick, toTick);
        if (region != null) InnJobsSupport.withText(f.findViewById(R.id.tlPlace), region).performClick();
        f.findViewById(R.id.btnOk).performClick();
        assertTrue(f.isFinishing());
        assertEquals(100, shadowOf(f).getResultCode());
        shadowOf(list).receiveResult(it, 100, shadowOf(f).getResultIntent());
        return shadowOf(f).getResultIntent();
    }

    @Test
    public void filterReturnsPriceAndRegionAndTheServerFiltersTheList() throws Exception {
        // the destination screen keeps the city list (city.db) that the filter's region tags come from
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), SearchCityActivity.class);
        final SearchCityActivity city = Robolectric.buildActivity(SearchCityActivity.class, pick).setup().get();
        waitFor(() -> ((ViewGroup) city.findViewById(R.id.mTagListView)).getChildCount() == 3);

        SearchCondition sc = dali();
        final HotelListActivity list = results(new Intent(RuntimeEnvironment.getApplication(), HotelListActivity.class)
                .putExtra("searchCondition", sc));
        final ListView lv = (ListView) list.findViewById(R.id.lvList);
        assertEquals(2, innNames(lv).size());

        // at most 400 a night: the sea-view inn drops out
        SearchCondition back = (SearchCondition) filter(list, 5, 4, null).getSerializableExtra("sc");
        assertEquals("0", back.fromprice);
        assertEquals("400", back.endprice);
        waitFor(() -> !list.loadingDialog.isShowing());
        assertEquals(Arrays.asList("苍山脚下的院子"), innNames(lv));
        assertEquals("¥0-400元", ((TextView) list.findViewById(R.id.tvPrice)).getText().toString());

        // any price, region 双廊
        back = (SearchCondition) filter(list, 4, 5, "双廊").getSerializableExtra("sc");
        assertEquals("102", back.regionid);
        assertEquals("", back.endprice);
        waitFor(() -> !list.loadingDialog.isShowing());
        assertEquals(Arrays.asList("洱海边·听风小筑"), innNames(lv));
        assertEquals("双廊(1)", ((TextView) list.findViewById(R.id.tvNavTitle)).getText().toString());
    }

    @Test
    public void innNameSearchFindsInnsKeepsHistoryAndReturnsTheName() throws Exception {
        NaviActivity a = home();
        a.findViewById(R.id.rlInnName).performClick();
        Intent it = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SeachInnnameActivity.class.getName(), it.getComponent().getClassName());
        final SeachInnnameActivity s = Robolectric.buildActivity(SeachInnnameActivity.class, it).setup().get();
        final ListView lv = (ListView) s.findViewById(R.id.innListview);
        EditText et = (EditText) s.findViewById(R.id.etSearchContent);

        type(et, "苍山");
        waitFor(() -> lv.getAdapter().getCount() == 1 && innNames(lv).contains("苍山脚下的院子"));
        lv.performItemClick(null, 0, 0);
        Intent detail = next(s, DetailActivity.class);
        assertEquals("1-1", detail.getStringExtra("innid"));
        assertEquals(condition(it).fromdate, detail.getStringExtra("fromdate"));

        type(et, "洱海");
        waitFor(() -> innNames(lv).equals(Arrays.asList("洱海边·听风小筑")));
        lv.performItemClick(null, 0, 0);
        assertEquals("1-2", next(s, DetailActivity.class).getStringExtra("innid"));
        // history: newest first, "id<name" joined by ">"; a pick already there moves to the front
        assertEquals("1-2<洱海边·听风小筑>1-1<苍山脚下的院子", s.getSharedPreferences("citylist", Context.MODE_PRIVATE)
                .getString("innNameListNew", null));
        type(et, "苍山");
        waitFor(() -> innNames(lv).equals(Arrays.asList("苍山脚下的院子")));
        lv.performItemClick(null, 0, 0);
        assertEquals("1-1<苍山脚下的院子>1-2<洱海边·听风小筑", s.getSharedPreferences("citylist", Context.MODE_PRIVATE)
                .getString("innNameListNew", null));
        type(et, "洱海");
        waitFor(() -> innNames(lv).equals(Arrays.asList("洱海边·听风小筑")));

        // cancel hands the typed name back to the Search tab (result 200), and the next search carries it
        s.findViewById(R.id.tvCancel).performClick();
        assertEquals(200, shadowOf(s).getResultCode());
        shadowOf(a).receiveResult(it, 200, shadowOf(s).getResultIntent());
        assertEquals("洱海", ((TextView) a.findViewById(R.id.tvInnName)).getText().toString());
        a.findViewById(R.id.btSearch).performClick();
        assertEquals("洱海", condition(next(a, HotelListActivity.class)).keyword);
    }

    @Test
    public void destinationScreenSuggestsAndHandsTheCityBack() throws Exception {
        NaviActivity a = home();
        a.findViewById(R.id.rlWhere).performClick();
        Intent it = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SearchCityActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("大理", ((CityBean) it.getSerializableExtra("cityBean")).cityname);
        final SearchCityActivity s = Robolectric.buildActivity(SearchCityActivity.class, it).setup().get();
        waitFor(() -> ((ViewGroup) s.findViewById(R.id.mTagListView)).getChildCount() == 3);

        // typed: inns from Hotel/suggest, places from city.db
        type((EditText) s.findViewById(R.id.etSearchContent), "双");
        final ListView inns = (ListView) s.findViewById(R.id.innListview);
        waitFor(() -> inns.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("洱海边·听风小筑"), rows(inns, R.id.innName));
        ListView places = (ListView) s.findViewById(R.id.listviewCity);
        assertEquals(Arrays.asList("双廊(大理)"), rows(places, R.id.item_city_list_name));
        inns.performItemClick(null, 0, 0);
        assertEquals("1-2", next(s, DetailActivity.class).getStringExtra("innid"));

        places.performItemClick(null, 0, 0);
        assertEquals(100, shadowOf(s).getResultCode());
        CityBean picked = (CityBean) shadowOf(s).getResultIntent().getSerializableExtra("cityBean");
        assertEquals("102", picked.regionid);
        shadowOf(a).receiveResult(it, 100, shadowOf(s).getResultIntent());
        assertEquals("双廊(大理)", ((TextView) a.findViewById(R.id.tvWhere)).getText().toString());
        a.findViewById(R.id.btSearch).performClick();
        SearchCondition sc = condition(next(a, HotelListActivity.class));
        assertEquals("63", sc.cityid);
        assertEquals("102", sc.regionid);
        assertEquals("双廊", sc.regionname);

        // a second visit (city list already current): the picks are history, newest first; a hot city tag
        final SearchCityActivity s2 = Robolectric.buildActivity(SearchCityActivity.class, it).setup().get();
        waitFor(() -> ((ViewGroup) s2.findViewById(R.id.mTagListView)).getChildCount() == 3);
        assertEquals(Arrays.asList("双廊(大理)", "洱海边·听风小筑"),
                rows((ListView) s2.findViewById(R.id.historyList), R.id.item_cityname_tv));
        InnJobsSupport.withText(s2.findViewById(R.id.mTagListView), "丽江").performClick();
        assertEquals(100, shadowOf(s2).getResultCode());
        assertEquals("2", ((CityBean) shadowOf(s2).getResultIntent().getSerializableExtra("cityBean")).cityid);

        // from the Discovery tab (DiscoveryIn) a pick opens the result list at once, and the screen stays
        final SearchCityActivity s3 = Robolectric.buildActivity(SearchCityActivity.class,
                new Intent(a, SearchCityActivity.class).putExtra("DiscoveryIn", true)).setup().get();
        waitFor(() -> ((ViewGroup) s3.findViewById(R.id.mTagListView)).getChildCount() == 3);
        InnJobsSupport.withText(s3.findViewById(R.id.mTagListView), "厦门").performClick();
        SearchCondition direct = condition(next(s3, HotelListActivity.class));
        assertEquals("3", direct.cityid);
        assertEquals("厦门", direct.regionname);
        assertEquals(LocalDate.now().toString(), direct.fromdate);
        assertTrue(!s3.isFinishing());
    }

    @Test
    public void placeSearchListsInnsNearAPlace() throws Exception {
        NaviActivity a = home();
        a.findViewById(R.id.rlSpecial).performClick();
        Intent it = next(a, SpecialSearchActivity.class);
        assertEquals("大理", condition(it).regionname);
        final SpecialSearchActivity s = Robolectric.buildActivity(SpecialSearchActivity.class, it).setup().get();
        type((EditText) s.findViewById(R.id.etSearchContent), "三塔");
        final ListView lv = (ListView) s.findViewById(R.id.listviewSpecialInn);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("查找\"三塔\"特色客栈", "查找\"崇圣寺三塔\"附近的客栈"), rows(lv, R.id.innName));
        shadowOf(Looper.getMainLooper()).idle();
        lv.getChildAt(1).performClick();
        Intent near = next(s, HotelListActivity.class);
        SearchCondition sc = condition(near);
        assertEquals("崇圣寺三塔附近的客栈", sc.regionname);
        assertEquals("25.7120", sc.lat);

        // nearest first
        ListView results = (ListView) results(near).findViewById(R.id.lvList);
        assertEquals(Arrays.asList("苍山脚下的院子", "洱海边·听风小筑"), innNames(results));
    }

    @Test
    public void mapShowsTheResultsAndSearchesAroundALongPress() throws Exception {
        SearchCondition sc = dali();
        final HotelListActivity list = results(new Intent(RuntimeEnvironment.getApplication(), HotelListActivity.class)
                .putExtra("searchCondition", sc));
        list.findViewById(R.id.tvNavRight).performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent it = next(list, InnMapActivity.class);
        assertEquals("大理", it.getStringExtra("title"));

        InnMapActivity m = Robolectric.buildActivity(InnMapActivity.class, it).setup().get();
        assertEquals("苍山脚下的院子", ((TextView) m.findViewById(R.id.item_branch_name)).getText().toString());
        // a price marker per inn: the selected one (z -1) and the other (z 0); tapping the other selects it
        List<Marker> markers = ((MapView) m.findViewById(R.id.ac_innmap_map)).getMap().getMapScreenMarkers();
        assertEquals(2, markers.size());
        Marker other = markers.get(0).getZIndex() == 0 ? markers.get(0) : markers.get(1);
        assertEquals(25.9105, other.getPosition().latitude, 1e-6);
        m.onMarkerClick(other);
        assertEquals("洱海边·听风小筑", ((TextView) m.findViewById(R.id.item_branch_name)).getText().toString());
        m.findViewById(R.id.ac_innmap_bottom_view).performClick();
        assertEquals("1-2", next(m, DetailActivity.class).getStringExtra("innid"));

        // a long press in Lijiang old town: the nearest inn there
        m.onMapLongClick(new LatLng(26.8721, 100.2341));
        final TextView name = (TextView) m.findViewById(R.id.item_branch_name);
        waitFor(() -> "木府旁·花间堂".equals(name.getText().toString()));
        assertEquals("长按地图查找周围客栈", ((TextView) m.findViewById(R.id.ac_innmap_tip)).getText().toString());
        // far from any inn
        m.onMapLongClick(new LatLng(40.0, 80.0));
        waitFor(() -> m.findViewById(R.id.ac_innmap_bottom_view).getVisibility() == View.GONE);
        assertTrue(((TextView) m.findViewById(R.id.ac_innmap_tip)).getText().toString().startsWith("这地方太偏僻了"));
    }

    @Test
    public void resultListKeywordBoxShowsAndSearchesTheKeyword() throws Exception {
        SearchCondition sc = dali();
        sc.keyword = "洱海";
        final HotelListActivity list = results(new Intent(RuntimeEnvironment.getApplication(), HotelListActivity.class)
                .putExtra("searchCondition", sc));
        final ListView lv = (ListView) list.findViewById(R.id.lvList);
        assertEquals(Arrays.asList("洱海边·听风小筑"), innNames(lv));
        EditText box = (EditText) list.findViewById(R.id.etSearchContent);
        assertEquals("洱海", box.getText().toString());

        box.setText("苍山");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !list.loadingDialog.isShowing());
        assertEquals(Arrays.asList("苍山脚下的院子"), innNames(lv));
    }

    @Test
    public void aKeywordSearchAfterLoadingMoreStartsAgainFromTheFirstPage() throws Exception {
        List<String> extra = ExtraInns.add(backend, "1-1", 10);
        try {
            final HotelListActivity list = results(new Intent(RuntimeEnvironment.getApplication(), HotelListActivity.class)
                    .putExtra("searchCondition", dali()));
            final ListView lv = (ListView) list.findViewById(R.id.lvList);
            lv.findViewById(R.id.llXListViewFooter).performClick();
            waitFor(() -> innNames(lv).size() == 12);

            EditText box = (EditText) list.findViewById(R.id.etSearchContent);
            box.setText("洱海");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor(() -> !list.loadingDialog.isShowing());
            assertEquals(Arrays.asList("洱海边·听风小筑"), innNames(lv));
        } finally {
            ExtraInns.remove(backend, extra);
        }
    }

    @Test
    public void aResultRowsHeartAddsAndCancelsAFavouriteOnceLoggedIn() throws Exception {
        SearchCondition sc = dali();
        final HotelListActivity list = results(new Intent(RuntimeEnvironment.getApplication(), HotelListActivity.class)
                .putExtra("searchCondition", sc));
        final ListView lv = (ListView) list.findViewById(R.id.lvList);
        shadowOf(Looper.getMainLooper()).idle();
        lv.getChildAt(1).findViewById(R.id.tvLike).performClick();
        InnJobsSupport.assertLoginPopupShown();

        InnJobsSupport.logIn("13800000003");
        final TextView count = (TextView) list.findViewById(R.id.tvCollectNum);
        lv.getChildAt(1).findViewById(R.id.tvLike).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", count.getText().toString());
        assertEquals(1, HotelListActivity.innLists.get(0).favorate);

        shadowOf(Looper.getMainLooper()).idle();
        lv.getChildAt(1).findViewById(R.id.tvLike).performClick();
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", count.getText().toString());
    }

    /** A search in 大理 for the test dates, as the Search tab builds it. */
    private static SearchCondition dali() {
        SearchCondition sc = new SearchCondition();
        sc.cityid = "63";
        sc.cityname = "大理";
        sc.regionname = "大理";
        sc.fromdate = FROM;
        sc.enddate = TO;
        return sc;
    }

    /** The phone book as the contacts provider serves it: one number, written as people write it. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            if (Long.parseLong(args[0]) < 7) c.addRow(new Object[]{7L, "和姐", "+86 138-0000-0004"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static List<String> friendInns() throws Exception {
        final FriendInnActivity f = Robolectric.buildActivity(FriendInnActivity.class).setup().get();
        waitFor(() -> !f.loadingDialog.isShowing());
        return rows((ListView) f.findViewById(R.id.lvList), R.id.tvInnName);
    }

    @Test
    public void friendsInnsComeFromThePhoneBookOrWithoutItFromFollows() throws Exception {
        // no contacts permission: still lists, from the people the user follows (老周 and 和姐)
        InnJobsSupport.logIn("13800000001");
        assertEquals(5, friendInns().size());

        // a new user whose phone book holds 和姐's number: the server matches it to her inns
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        InnJobsSupport.logIn("13900000077");
        List<String> inns = friendInns();
        assertEquals(4, inns.size());
        assertTrue(inns.containsAll(Arrays.asList("木府旁·花间堂", "鼓浪屿·钢琴旅馆", "西湖·半山居", "苍山脚下的院子")));
        // the numbers read are sent once; the server keeps them for the next visit
        assertEquals(inns, friendInns());
    }

    @Test
    public void emptyResultsShowTheirTipsAndTheListTipLeadsToTheFilter() throws Exception {
        SearchCondition sc = dali();
        sc.keyword = "没有这家";
        HotelListActivity list = results(new Intent(RuntimeEnvironment.getApplication(), HotelListActivity.class)
                .putExtra("searchCondition", sc));
        assertEquals(0, innNames((ListView) list.findViewById(R.id.lvList)).size());
        assertEquals("大理(0)", ((TextView) list.findViewById(R.id.tvNavTitle)).getText().toString());
        View tip = list.findViewById(R.id.metError);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.findViewById(R.id.btnError).performClick();
        assertEquals(FilterActivity.class.getName(),
                shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // the inn-name and destination screens say when nothing matches
        final SeachInnnameActivity s = Robolectric.buildActivity(SeachInnnameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SeachInnnameActivity.class).putExtra("searchCondition", sc)).setup().get();
        type((EditText) s.findViewById(R.id.etSearchContent), "没有这家");
        waitFor(() -> s.findViewById(R.id.list_null_tip).getVisibility() == View.VISIBLE);
        assertEquals("无结果", ((TextView) s.findViewById(R.id.list_null_tip)).getText().toString());
        final SearchCityActivity c = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        waitFor(() -> ((ViewGroup) c.findViewById(R.id.mTagListView)).getChildCount() == 3);
        type((EditText) c.findViewById(R.id.etSearchContent), "没有这家");
        waitFor(() -> c.findViewById(R.id.list_null_tip).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, c.findViewById(R.id.innListview).getVisibility());
    }

    @Test
    public void datesPickedOnTheSearchTabGoIntoTheSearch() throws Exception {
        try {
            NaviActivity a = home();
            String in = LocalDate.now().plusDays(2).toString(), out = LocalDate.now().plusDays(5).toString();
            a.findViewById(R.id.rlCheckin).performClick();
            InnJobsSupport.tapDate(in);
            InnJobsSupport.tapDate(out);
            assertEquals(in, Constant.checkinDate);
            assertEquals(out, Constant.checkoutDate);
            assertEquals("共3晚", ((TextView) a.findViewById(R.id.tvDateCount)).getText().toString());
            a.findViewById(R.id.btSearch).performClick();
            SearchCondition sc = condition(next(a, HotelListActivity.class));
            assertEquals(in, sc.fromdate);
            assertEquals(out, sc.enddate);
        } finally {
            Constant.checkinDate = LocalDate.now().toString();
            Constant.checkoutDate = LocalDate.now().plusDays(1).toString();
        }
    }
}
