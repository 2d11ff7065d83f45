package com.lanvirel;

import static com.lanvirel.InnJobsSupport.FROM;
import static com.lanvirel.InnJobsSupport.TO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.lanvirel.activity.DetailActivity;
import com.lanvirel.fragment.InnGoods;
import com.lanvirel.fragment.InnInfo;
import com.lanvirel.fragment.InnRooms;
import com.lanvirel.inn.R;
import com.lanvirel.utils.Constant;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The inn detail (DetailActivity with InnInfo / InnRooms / InnGoods) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class InnDetailJobsTest extends ServerTest {

    @After
    public void reset() {
        Constant.user = null;
        DetailActivity.innId = null;
        DetailActivity.innInfoBean = null;
    }

    /** DetailActivity as HotelListActivity starts it, once InnInfo's Hotel/info/ reply has arrived. */
    static DetailActivity open(Intent it) throws Exception {
        final DetailActivity a = Robolectric.buildActivity(DetailActivity.class, it).setup().get();
        waitFor(() -> DetailActivity.innInfoBean != null);
        return a;
    }

    static Intent detail(String innid) {
        return new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("innid", innid).putExtra("fromdate", FROM).putExtra("enddate", TO);
    }

    private static Fragment shown(DetailActivity a, Class<?> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                assertTrue(cls.getSimpleName() + " shown", !f.isHidden() && f.getView() != null);
                return f;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not added");
    }

    @Test
    public void opensForAnInnWithItsTabsImagesAndStatics() throws Exception {
        DetailActivity a = open(detail("1-1"));
        assertEquals("1-1", DetailActivity.innId);
        assertEquals("1", DetailActivity.innFrom);
        assertEquals(FROM, DetailActivity.checkinDate);
        assertEquals(TO, DetailActivity.checkOutDate);
        assertEquals("苍山脚下的院子", DetailActivity.innInfoBean.innname);
        shown(a, InnInfo.class);
        // header images from Hotel/info/
        assertEquals(3, ((ViewPager) a.findViewById(R.id.vpImage)).getAdapter().getCount());
        // the inn has goods: the goods tab is there
        assertEquals(View.VISIBLE, a.findViewById(R.id.llGoods).getVisibility());

        a.findViewById(R.id.tvRooms).performClick();
        final InnRooms rooms = (InnRooms) shown(a, InnRooms.class);
        waitFor(() -> ((ListView) rooms.getView().findViewById(R.id.lvInnRooms)).getCount() == 2);
        a.findViewById(R.id.tvGoods).performClick();
        final InnGoods goods = (InnGoods) shown(a, InnGoods.class);
        waitFor(() -> ((ListView) goods.getView().findViewById(R.id.lvInnGoods)).getCount() == 2);
        assertTrue(a.getSupportFragmentManager().getFragments().get(0).isHidden());
    }

    @Test
    public void hidesTheGoodsTabAndTakesTheOtherCallersIds() throws Exception {
        // an inn without goods
        DetailActivity a = open(detail("1-2"));
        assertEquals(View.GONE, a.findViewById(R.id.llGoods).getVisibility());

        // ActH5Activity: the schema's params map
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "1-3");
        DetailActivity.innInfoBean = null;
        open(new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("params", params));
        assertEquals("1-3", DetailActivity.innId);
        assertEquals("木府旁·花间堂", DetailActivity.innInfoBean.innname);
        assertNotNull(DetailActivity.checkinDate);

        // DiscoverItem: innfrom + "-" + innid with Constant's dates
        DetailActivity.innInfoBean = null;
        open(new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("innid", "1" + "-" + "4")
                .putExtra("fromdate", Constant.checkinDate).putExtra("enddate", Constant.checkoutDate));
        assertEquals("1", DetailActivity.innFrom);
        assertEquals("鼓浪屿·钢琴旅馆", DetailActivity.innInfoBean.innname);
        assertEquals(Constant.checkinDate, DetailActivity.checkinDate);
    }
}
