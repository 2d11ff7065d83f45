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
import android.app.Dialog;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.lanvirel.activity.AroundMapActivity;
import com.lanvirel.activity.CommentListActivity;
import com.lanvirel.activity.LikerListActivity;
import com.lanvirel.activity.MapSingleInnActivity;
import com.lanvirel.activity.NewPersonActivity;
import com.lanvirel.activity.OrderedRoomActivity;
import com.lanvirel.model.bean.RoomBean;
import com.lanvirel.widget.PhoneTipDialog;
import com.lanvirel.widget.RoomDetailDialog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    private static View inInfo(DetailActivity a, int id) {
        return shown(a, InnInfo.class).getView().findViewById(id);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static Intent next(android.app.Activity a, Class<?> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent it = shadowOf(a).getNextStartedActivity();
        assertNotNull(cls.getSimpleName() + " started", it);
        assertEquals(cls.getName(), it.getComponent().getClassName());
        return it;
    }

    @Test
    public void likeNeedsLoginThenLikesAndUnlikesOnTheServer() throws Exception {
        DetailActivity a = open(detail("1-1"));
        final TextView count = (TextView) inInfo(a, R.id.tvLikeNum);
        final TextView like = (TextView) inInfo(a, R.id.ivLike);
        int before = Integer.parseInt(text(count));
        like.performClick();
        InnJobsSupport.assertLoginPopupShown();

        InnJobsSupport.logIn("13800000003");
        like.performClick();
        waitFor(() -> like.isEnabled() && "已赞".equals(text(like)));
        assertEquals(String.valueOf(before + 1), text(count));
        like.performClick();
        waitFor(() -> like.isEnabled() && "赞".equals(text(like)));
        assertEquals(String.valueOf(before), text(count));

        // someone who has liked the inn sees it liked when it opens
        InnJobsSupport.logIn("13800000001");
        DetailActivity.innInfoBean = null;
        assertEquals("已赞", text(inInfo(open(detail("1-1")), R.id.ivLike)));
    }

    @Test
    public void theChatIconOfAnInnWithoutAKeeperDoesNothing() throws Exception {
        DetailActivity a = open(detail("1-5"));
        assertEquals("束河·听涛客栈", DetailActivity.innInfoBean.innname);
        inInfo(a, R.id.ivChat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void infoTabOpensLikersClerksAndAllComments() throws Exception {
        DetailActivity a = open(detail("1-1"));
        // who liked it: the liker list falls back to DetailActivity.innId
        inInfo(a, R.id.tvLikemore).performClick();
        Intent likers = next(a, LikerListActivity.class);
        final LikerListActivity l = Robolectric.buildActivity(LikerListActivity.class, likers).setup().get();
        final ListView lv = (ListView) l.findViewById(R.id.listview_liker);
        waitFor(() -> !l.loadingDialog.isShowing() && lv.getAdapter().getCount() > 2);
        assertTrue(InnJobsSupport.rows(lv, R.id.item_clerk_name).containsAll(Arrays.asList("阿木", "背包客小林")));

        // the clerk (the owner is shown apart) opens his page
        TextView clerk = (TextView) shown(a, InnInfo.class).getView().findViewWithTag("tvClerkName20");
        assertEquals("小杨", text(clerk));
        clerk.performClick();
        assertEquals("3", next(a, NewPersonActivity.class).getStringExtra("uid"));

        // all comments: the new CommentListActivity lists comment/commentlist, newest first
        inInfo(a, R.id.tvCommentAll).performClick();
        Intent all = next(a, CommentListActivity.class);
        assertEquals("1-1", all.getStringExtra("innid"));
        final CommentListActivity c = Robolectric.buildActivity(CommentListActivity.class, all).setup().get();
        final ListView comments = (ListView) c.findViewById(R.id.lvComment);
        waitFor(() -> !c.loadingDialog.isShowing());
        assertEquals(Arrays.asList("房间干净，隔音一般。", "院子很美，老周人很好，早餐丰盛。"),
                InnJobsSupport.rows(comments, R.id.tvComment));
    }

    @Test
    public void roomsForTheDatesAndBookingNeedsLogin() throws Exception {
        DetailActivity a = open(detail("1-1"));
        a.findViewById(R.id.tvRooms).performClick();
        final ListView rooms = (ListView) shown(a, InnRooms.class).getView().findViewById(R.id.lvInnRooms);
        waitFor(() -> rooms.getAdapter() != null);
        assertEquals(Arrays.asList("庭院大床房", "苍山景观双床房"), InnJobsSupport.rows(rooms, R.id.tvInnRoomsName));
        // a weekday night
        assertEquals("￥288/晚", InnJobsSupport.rows(rooms, R.id.tvInnRoomsPrice).get(0));
        // other dates from the calendar: Friday to Sunday, weekend prices
        String fri = LocalDate.parse(FROM).plusDays(4).toString();
        shown(a, InnRooms.class).getView().findViewById(R.id.rlFlCheckIn).performClick();
        InnJobsSupport.tapDate(fri);
        InnJobsSupport.tapDate(LocalDate.parse(fri).plusDays(2).toString());
        waitFor(() -> "￥346/晚".equals(InnJobsSupport.rows(rooms, R.id.tvInnRoomsPrice).get(0)));

        // a room opens its detail dialog; booking from it asks a logged-out user to log in
        rooms.performItemClick(null, 0, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof RoomDetailDialog && d.isShowing());
        d.findViewById(R.id.tvRoomBook).performClick();
        InnJobsSupport.assertLoginPopupShown();
        assertNull(shadowOf(a).getNextStartedActivity());

        InnJobsSupport.logIn("13800000001");
        d.findViewById(R.id.tvRoomBook).performClick();
        RoomBean room = (RoomBean) next(a, OrderedRoomActivity.class).getSerializableExtra("roomBean");
        assertEquals("11", room.roomtypeid);
        // the row's own 预订 button books too
        shadowOf(Looper.getMainLooper()).idle();
        rooms.getChildAt(1).findViewById(R.id.btnPurchase).performClick();
        assertEquals("12", ((RoomBean) next(a, OrderedRoomActivity.class).getSerializableExtra("roomBean")).roomtypeid);
    }

    @Test
    public void infoTabMapsTheInnAndThePlacesAroundIt() throws Exception {
        DetailActivity a = open(detail("1-1"));
        inInfo(a, R.id.tvInnAddress).performClick();
        Intent single = next(a, MapSingleInnActivity.class);
        MapSingleInnActivity m = Robolectric.buildActivity(MapSingleInnActivity.class, single).setup().get();
        assertEquals("苍山脚下的院子", text(m.findViewById(R.id.tvInnName)));
        assertEquals("大理古城人民路中段88号", text(m.findViewById(R.id.tvInnAddress)));
        List<Marker> pin = ((MapView) m.findViewById(R.id.mapView)).getMap().getMapScreenMarkers();
        assertEquals(1, pin.size());
        assertEquals(25.6936, pin.get(0).getPosition().latitude, 1e-6);

        // 周边餐饮 then 景点
        inInfo(a, R.id.ll_restaurant).performClick();
        Intent around = next(a, AroundMapActivity.class);
        assertEquals("1-1", around.getStringExtra("pVal"));
        final AroundMapActivity r = Robolectric.buildActivity(AroundMapActivity.class, around).setup().get();
        final ListView pois = (ListView) r.findViewById(R.id.lvPois);
        waitFor(() -> !r.loadingDialog.isShowing());
        assertEquals(Arrays.asList("段公子私房菜"), InnJobsSupport.rows(pois, R.id.tvPoiName));
        r.findViewById(R.id.rbSight).performClick();
        waitFor(() -> !r.loadingDialog.isShowing());
        assertEquals(Arrays.asList("大理古城南门", "崇圣寺三塔"), InnJobsSupport.rows(pois, R.id.tvPoiName));
    }

    @Test
    public void anInnThatConfirmsByHandIsBookedByPhoneAndAnUnknownInnSaysSo() throws Exception {
        InnJobsSupport.logIn("13800000001");
        DetailActivity a = open(detail("1-2"));
        a.findViewById(R.id.tvRooms).performClick();
        final ListView rooms = (ListView) shown(a, InnRooms.class).getView().findViewById(R.id.lvInnRooms);
        waitFor(() -> rooms.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        rooms.getChildAt(0).findViewById(R.id.btnPurchase).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof PhoneTipDialog && d.isShowing());
        assertEquals("很抱歉，该客栈需要电话预订，请电话联系客栈", text(d.findViewById(R.id.tvPhoneTipMsg)));
        assertNull(shadowOf(a).getNextStartedActivity());

        // an id the server does not know: its message, nothing filled
        DetailActivity.innInfoBean = null;
        Robolectric.buildActivity(DetailActivity.class, detail("1-99")).setup();
        waitFor(() -> "客栈不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(DetailActivity.innInfoBean);
    }
}
