package com.lanvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import backend.Backend;

import com.google.gson.Gson;
import com.lanvirel.activity.CommentActivity;
import com.lanvirel.activity.CommentListActivity;
import com.lanvirel.activity.DetailActivity;
import com.lanvirel.activity.MyOrderActivity;
import com.lanvirel.activity.OrderManageActivity;
import com.lanvirel.activity.SelectPictureActivity;
import com.lanvirel.activity.WebOrderDetail;
import com.lanvirel.fragment.BaseFragment;
import com.lanvirel.fragment.OrderComment;
import com.lanvirel.fragment.OrderMangeCashback;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CommentCategoryBean;
import com.lanvirel.model.bean.InfoShareBean;
import com.lanvirel.model.bean.LoginRsp;
import com.lanvirel.model.bean.SelectPictureGallery;
import com.lanvirel.model.bean.User;
import com.lanvirel.utils.Constant;
import com.lanvirel.widget.ActionSheet;
import com.lanvirel.widget.MiotNaviBar;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.http.RequestParams;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's orders, an order's detail, and reviewing a stay. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends ServerTest {

    @Before
    public void logInTheTraveller() throws Exception {
        logIn("13800000001");
    }

    /** Each test starts on the seed data: the next test's app start-up already talks to a fresh backend. */
    @After
    public void logOutAndFreshBackend() throws Exception {
        stopBackend();
        startBackend();
        Constant.user = null;
        OrderComment.OrderCommentRefresh = false;
        OrderComment.OrderCommentRefreshIndex = -1;
    }

    /** 我的订单 on one of its tabs (0 待入住, 1 待点评, 2 全部订单), once the tab's list has answered. */
    static ListView ordersTab(final OrderManageActivity a, int tab) throws Exception {
        ((TabLayout) a.findViewById(R.id.tlButton)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        final BaseFragment f = (BaseFragment) a.getSupportFragmentManager().findFragmentById(R.id.fgContent);
        waitFor(() -> !f.loadingDialog.isShowing());
        return (ListView) f.getView().findViewById(tab == 1 ? R.id.lvOrderComment : R.id.lvOrderManageInn);
    }

    static String rowText(ListView lv, int position, int id) {
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    static int rows(ListView lv) {
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    @Test
    public void listsTheOrdersByState() throws Exception {
        OrderManageActivity a = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        ListView notIn = ordersTab(a, 0);
        assertEquals(0, rows(notIn)); // the seed stay is over
        View empty = ((View) notIn.getParent()).findViewById(R.id.list_null);
        assertEquals(View.VISIBLE, empty.getVisibility());

        ListView toReview = ordersTab(a, 1);
        assertEquals(1, rows(toReview));
        assertEquals("苍山脚下的院子", rowText(toReview, 1, R.id.tvInnName));
        assertEquals("庭院大床房", rowText(toReview, 1, R.id.tvInnType));

        ListView all = ordersTab(a, 2);
        assertEquals(3, rows(all));
        assertEquals("古城半日徒步导览", rowText(all, 1, R.id.tvInnType)); // newest first
        assertEquals("庭院大床房", rowText(all, 2, R.id.tvInnType));

        final MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        waitFor(() -> !mine.loadingDialog.isShowing());
        assertEquals(3, rows((ListView) mine.findViewById(R.id.lvOrdered)));
    }

    @Test
    public void tabsLeftBeforeTheirListsArriveDoNotBreakTheScreen() throws Exception {
        final List<BaseFragment> tabs = new ArrayList<>();
        whileTheServerIsBusy(() -> {
            OrderManageActivity a = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
            for (int tab = 0; tab < 3; tab++) {
                ((TabLayout) a.findViewById(R.id.tlButton)).getTabAt(tab).select();
                shadowOf(Looper.getMainLooper()).idle();
                tabs.add((BaseFragment) a.getSupportFragmentManager().findFragmentById(R.id.fgContent));
            }
        });
        waitFor(() -> {
            for (BaseFragment f : tabs) {
                if (f.loadingDialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
        assertEquals(3, rows((ListView) tabs.get(2).getView().findViewById(R.id.lvOrderManageInn)));
    }

    @Test
    public void anOrderPlacedOnThePartnersSiteOpensItsWebPage() throws Exception {
        OrderManageActivity a = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        ListView all = ordersTab(a, 2);
        all.performItemClick(all.getAdapter().getView(3, null, all), 3, 0);
        WebOrderDetail web = (WebOrderDetail) startNext(a);
        String url = shadowOf((WebView) web.findViewById(R.id.wvOrderDetail)).getLastLoadedUrl();
        assertTrue(url.startsWith("http://orders.partner.example/order?id=P160501&cookiekey=" + Constant.user.cookiekey));
    }

    @Test
    public void aCallFromAnOrderRowDialsThatRowsInnAfterTheListBindsAnother() throws Exception {
        OrderManageActivity a = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        ListView all = ordersTab(a, 2);
        all.getAdapter().getView(1, null, all).findViewById(R.id.ivCall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        all.getAdapter().getView(3, null, all); // the partner order at 木府旁·花间堂, bound while the sheet is open
        ActionSheet sheet = (ActionSheet) a.getSupportFragmentManager().findFragmentByTag("actionSheet");
        sheet.getDialog().getWindow().getDecorView().findViewWithTag(0).performClick();
        assertEquals("tel:0872-2661234", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void anOrderRowOpensItsDetail() throws Exception {
        OrderManageActivity a = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        ListView all = ordersTab(a, 2);
        all.performItemClick(all.getAdapter().getView(2, null, all), 2, 0);
        assertEquals(Constant.user.uid, shadowOf(a).peekNextStartedActivity().getStringExtra("uid"));
        final Activity room = startNext(a);
        waitFor(() -> BookingJobsTest.shown(room, R.id.tvOrderStatus).length() > 0);
        assertEquals("苍山脚下的院子", BookingJobsTest.shown(room, R.id.tvInnName));
        assertEquals("阿木  ", BookingJobsTest.shown(room, R.id.tvGuestInfo));
        assertEquals("订单状态：待点评", BookingJobsTest.shown(room, R.id.tvOrderStatus));
        assertEquals("入住前1天18:00前可免费取消", BookingJobsTest.shown(room, R.id.tvCancelRule));
        room.findViewById(R.id.ivSendCoupon).performClick(); // a paid order gives a coupon to share
        InfoShareBean share = (InfoShareBean) shadowOf(room).getNextStartedActivity().getSerializableExtra("shareBean");
        assertEquals("送你一张苍山脚下的院子的优惠券", share.title);
        // 再次预订 opens the inn again
        ((MiotNaviBar) room.findViewById(R.id.mnNaviBar)).findViewById(R.id.tvNavRight).performClick();
        Intent again = shadowOf(room).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("1-1", again.getStringExtra("innid"));

        all.performItemClick(all.getAdapter().getView(1, null, all), 1, 0);
        final Activity goods = startNext(a);
        waitFor(() -> BookingJobsTest.shown(goods, R.id.tvOrderStatus).length() > 0);
        assertEquals("古城半日徒步导览 × 2", BookingJobsTest.shown(goods, R.id.tvOrderDesp));
        assertEquals("订单状态：已支付", BookingJobsTest.shown(goods, R.id.tvOrderStatus));
        assertEquals(View.GONE, goods.findViewById(R.id.llCancelRule).getVisibility());
    }

    /** The add tile, then 相册, and in the album screen the pictures given (the device's gallery), all ticked, then 完成. */
    static void pickFromAlbum(CommentActivity c, File... pictures) throws Exception {
        for (File f : pictures) {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        }
        MeAndSettingsTest.Gallery.pictures = pictures;
        Robolectric.setupContentProvider(MeAndSettingsTest.Gallery.class, "media");
        GridView grid = (GridView) c.findViewById(R.id.gridview_picture);
        grid.getAdapter().getView(0, null, grid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup panel = (ViewGroup) sheet.findViewById(android.R.id.content);
        ((ViewGroup) panel.getChildAt(0)).getChildAt(0).performClick(); // 相册
        Intent pick = shadowOf(c).getNextStartedActivityForResult().intent;
        assertEquals(SelectPictureActivity.class.getName(), c.getPackageManager().resolveActivity(pick, 0).activityInfo.name);
        SelectPictureActivity album = Robolectric.buildActivity(SelectPictureActivity.class, new Intent(pick)).setup().get();
        GridView all = (GridView) album.findViewById(R.id.gvPicture);
        for (int i = 0; i < pictures.length; i++) {
            all.performItemClick(all.getAdapter().getView(i, null, all), i, i);
        }
        album.findViewById(R.id.tvNavRight).performClick(); // 完成
        assertTrue(album.isFinishing());
        shadowOf(c).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    @Test
    public void reviewsAStayWithPhotosFromTheAlbumAndTheReviewIsListed() throws Exception {
        // the review categories come from the start-up sync of the app's constants
        waitFor(() -> DbUtils.create(RuntimeEnvironment.getApplication()).findAll(CommentCategoryBean.class) != null);
        ActivityController<OrderManageActivity> host = Robolectric.buildActivity(OrderManageActivity.class).setup();
        OrderManageActivity a = host.get();
        ListView toReview = ordersTab(a, 1);
        toReview.getAdapter().getView(1, null, toReview).findViewById(R.id.tvComment).performClick();
        final CommentActivity c = (CommentActivity) startNext(a);
        Spinner category = (Spinner) c.findViewById(R.id.spinner_type);
        assertEquals(5, category.getCount());
        assertEquals("情侣出游", category.getItemAtPosition(0));

        ((RatingBar) c.findViewById(R.id.ratingbar)).setRating(4);
        category.setSelection(2); // 朋友结伴
        ((EditText) c.findViewById(R.id.etComment)).setText("早餐很好吃，院子里的花开得正好。");
        File[] pictures = {File.createTempFile("old", ".png"), File.createTempFile("new", ".png")};
        pickFromAlbum(c, pictures);
        GridView photos = (GridView) c.findViewById(R.id.gridview_picture);
        assertEquals(3, photos.getAdapter().getCount()); // the two picked, then the add tile
        for (int i = 0; i < 2; i++) {
            assertEquals(pictures[i].getPath(), ((SelectPictureGallery) photos.getAdapter().getItem(i)).sdcardPath);
        }
        assertEquals(View.VISIBLE, photos.getAdapter().getView(2, null, photos).findViewById(R.id.item_photo_add).getVisibility());
        c.findViewById(R.id.tvSubmitComment).performClick();
        waitFor(() -> c.isFinishing());
        assertEquals("点评成功，谢谢你的分享", ShadowToast.getTextOfLatestToast());

        // back on 待点评 the row is gone; the inn's comments list it first
        host.pause().resume();
        assertEquals(0, rows(toReview));
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("innid", "1-1");
        final CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, it).setup().get();
        waitFor(() -> !list.loadingDialog.isShowing());
        ListView lv = (ListView) list.findViewById(R.id.lvComment);
        assertEquals("早餐很好吃，院子里的花开得正好。", rowText(lv, 1, R.id.tvComment));
        assertEquals("朋友结伴", rowText(lv, 1, R.id.tvCommentType));
        assertEquals("4.0分", rowText(lv, 1, R.id.tvRate));
        assertEquals(View.VISIBLE, lv.getAdapter().getView(1, null, lv).findViewById(R.id.llCommentImage).getVisibility());
        assertEquals(0, rows(ordersTab(a, 1)));
    }

    @Test
    public void aReviewedStayLeavesTheOtherStaysToReview() throws Exception {
        logIn("13800000005"); // two stays at 1-5 to review
        waitFor(() -> DbUtils.create(RuntimeEnvironment.getApplication()).findAll(CommentCategoryBean.class) != null);
        ActivityController<OrderManageActivity> host = Robolectric.buildActivity(OrderManageActivity.class).setup();
        OrderManageActivity a = host.get();
        ListView toReview = ordersTab(a, 1);
        assertEquals(2, rows(toReview));
        String other = rowText(toReview, 2, R.id.tvInnDate);
        toReview.getAdapter().getView(1, null, toReview).findViewById(R.id.tvComment).performClick();
        final CommentActivity c = (CommentActivity) startNext(a);
        ((EditText) c.findViewById(R.id.etComment)).setText("溪水从院子里流过，很安静。");
        c.findViewById(R.id.tvSubmitComment).performClick();
        waitFor(() -> c.isFinishing());
        host.pause().resume();
        assertEquals(1, rows(toReview));

        // looking at the other stay and coming back keeps it on the list
        toReview.performItemClick(toReview.getAdapter().getView(1, null, toReview), 1, 0);
        startNext(a);
        host.pause().resume();
        assertEquals(1, rows(toReview));
        assertEquals(other, rowText(toReview, 1, R.id.tvInnDate));
    }

    @Test
    public void aReviewNeedsTenCharacters() throws Exception {
        waitFor(() -> DbUtils.create(RuntimeEnvironment.getApplication()).findAll(CommentCategoryBean.class) != null);
        OrderManageActivity a = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        ListView toReview = ordersTab(a, 1);
        toReview.getAdapter().getView(1, null, toReview).findViewById(R.id.tvComment).performClick();
        final CommentActivity c = (CommentActivity) startNext(a);
        EditText text = (EditText) c.findViewById(R.id.etComment);
        text.setText("  院子很美，早餐好  "); // nine characters once trimmed
        c.findViewById(R.id.tvSubmitComment).performClick();
        assertEquals("评论内容请大于10个字", String.valueOf(text.getError()));
        assertFalse(c.isFinishing());
        assertEquals(1, rows(ordersTab(a, 1)));
    }

    @Test
    public void aReviewWithoutTheCategoriesAsksToTryLaterAndStays() throws Exception {
        final DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication());
        waitFor(() -> db.findAll(CommentCategoryBean.class) != null);
        db.deleteAll(CommentCategoryBean.class); // none kept on the device
        OrderManageActivity a = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        ListView toReview = ordersTab(a, 1);
        toReview.getAdapter().getView(1, null, toReview).findViewById(R.id.tvComment).performClick();
        CommentActivity c = (CommentActivity) startNext(a);
        assertEquals(-1, ((Spinner) c.findViewById(R.id.spinner_type)).getSelectedItemPosition());
        ((EditText) c.findViewById(R.id.etComment)).setText("早餐很好吃，院子里的花开得正好。");
        c.findViewById(R.id.tvSubmitComment).performClick();
        assertEquals("该订单暂时无法写点评，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());
        assertEquals(1, rows(ordersTab(a, 1)));
    }

    @Test
    public void theCashbackListShowsTheStaysWhenHosted() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final OrderMangeCashback f = new OrderMangeCashback();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        waitFor(() -> !f.loadingDialog.isShowing());
        ListView lv = (ListView) f.getView().findViewById(R.id.lvOrderManageInn);
        assertEquals(1, rows(lv)); // Order/getreturnlist: room orders only
        assertEquals("返28.80元", rowText(lv, 1, R.id.tvInnType)); // 5% of the paid 576
        assertEquals("(已返现到账户余额)", rowText(lv, 1, R.id.tvCashbackstatus));
        assertEquals(View.GONE, f.getView().findViewById(R.id.list_null).getVisibility());
    }


    /** Logs a seed user in by SMS code through the app's MiotRequest, and sets Constant.user as RegisteredActivity does. */
    static User logIn(String phone) throws Exception {
        Constant.user = null;
        final String[] reply = new String[1];
        RequestParams p = new RequestParams();
        p.addBodyParameter("phone", phone);
        new MiotRequest().sendPostRequest(RuntimeEnvironment.getApplication(), "User/sendcode", p, (ok, r) -> reply[0] = r);
        waitFor(() -> reply[0] != null);
        reply[0] = null;
        p = new RequestParams();
        p.addBodyParameter("userid", phone);
        p.addBodyParameter("realcountrycode", "86");
        p.addBodyParameter("checkcode", PhoneLoginTest.smsCode(phone));
        new MiotRequest().sendPostRequest(RuntimeEnvironment.getApplication(), "user/fastlogin", p, (ok, r) -> reply[0] = r);
        waitFor(() -> reply[0] != null);
        Constant.user = new Gson().fromJson(reply[0], LoginRsp.class).data.user;
        return Constant.user;
    }

    interface Actions {
        void run() throws Exception;
    }

    /** Runs user actions while the backend holds its replies back (it answers under its store's lock), as on a slow network. */
    static void whileTheServerIsBusy(Actions actions) throws Exception {
        Field store = Backend.class.getDeclaredField("store");
        store.setAccessible(true);
        synchronized (store.get(backend)) {
            actions.run();
        }
    }

    /**
     * Starts the screen that an activity asked for, with its intent sent through a Parcel as the
     * system does between screens (so every extra must survive marshalling).
     */
    static Activity startNext(Activity from) throws Exception {
        Intent it = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen is started", it);
        Parcel p = Parcel.obtain();
        it.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent sent = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        sent.setExtrasClassLoader(from.getClassLoader());
        Class<? extends Activity> cls = Class.forName(sent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, sent).setup().get();
    }
}
