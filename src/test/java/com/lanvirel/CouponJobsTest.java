package com.lanvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvirel.activity.ActH5Activity;
import com.lanvirel.activity.BossCouponActivity;
import com.lanvirel.activity.CouponRuleActivity;
import com.lanvirel.activity.MyCouponActivity;
import com.lanvirel.activity.NotifyCenterActivity;
import com.lanvirel.activity.OrderCouponActivity;
import com.lanvirel.activity.ShareActivity;
import com.lanvirel.adapter.GetDiscountAdapter;
import com.lanvirel.fragment.BaseFragment;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CouponCodeBean;
import com.lanvirel.model.bean.InfoShareBean;
import com.lanvirel.utils.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The user's coupons and coupon codes, and the innkeeper's inn coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest extends ServerTest {

    /** Each test starts on the seed data: the next test's app start-up already talks to a fresh backend. */
    @After
    public void logOutAndFreshBackend() throws Exception {
        stopBackend();
        startBackend();
        Constant.user = null;
    }

    /** 我的优惠券 (as Me's row opens it) on a tab, 0 可用优惠 or 1 优惠码, once the tab has answered. */
    static BaseFragment couponTab(OrderCouponActivity a, int tab) throws Exception {
        ((TabLayout) a.findViewById(R.id.tlButton)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        final BaseFragment f = (BaseFragment) a.getSupportFragmentManager().findFragmentById(R.id.fgContent);
        waitFor(() -> !f.loadingDialog.isShowing());
        return f;
    }

    static String rowText(ListView lv, int position, int id) {
        return OrderJobsTest.rowText(lv, position, id);
    }

    /** Types a code on the 优惠码 tab and checks it; returns the toast it gave. */
    static String checkCode(BaseFragment codes, String code) throws Exception {
        ShadowToast.reset();
        ((EditText) codes.getView().findViewById(R.id.inputDiscountCode)).setText(code);
        codes.getView().findViewById(R.id.checkDisCode).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listsTheUsersCoupons() throws Exception {
        OrderJobsTest.logIn("13800000001");
        OrderCouponActivity a = Robolectric.buildActivity(OrderCouponActivity.class).setup().get();
        View tab = couponTab(a, 0).getView();
        ListView lv = (ListView) tab.findViewById(R.id.discountList);
        assertEquals(3, OrderJobsTest.rows(lv));
        assertEquals("YS100001", rowText(lv, 1, R.id.code));
        assertEquals("20", rowText(lv, 1, R.id.price));
        assertEquals("新人立减券", rowText(lv, 1, R.id.code_title));
        assertEquals(View.GONE, lv.getAdapter().getView(1, null, lv).findViewById(R.id.rlExpired).getVisibility());
        assertEquals("YS100003", rowText(lv, 3, R.id.code)); // the expired one comes last, marked
        assertEquals(View.VISIBLE, lv.getAdapter().getView(3, null, lv).findViewById(R.id.rlExpired).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.llCouponListNull).getVisibility());

        // a user without coupons sees the empty note
        OrderJobsTest.logIn("13800000005");
        a = Robolectric.buildActivity(OrderCouponActivity.class).setup().get();
        tab = couponTab(a, 0).getView();
        assertEquals(0, OrderJobsTest.rows((ListView) tab.findViewById(R.id.discountList)));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.llCouponListNull).getVisibility());
    }

    @Test
    public void aCouponRowShowsItsValidDates() {
        ArrayList<CouponCodeBean> coupons = new ArrayList<>();
        coupons.add(new Gson().fromJson("{amount: '20', code: 'A1B2', fromdate: '2016-05-01', expiredate: '2016-06-01', isexpire: '0', status: '1'}",
                CouponCodeBean.class));
        ListView l = new ListView(RuntimeEnvironment.getApplication());
        View row = new GetDiscountAdapter(RuntimeEnvironment.getApplication(), coupons).getView(0, null, l);
        assertEquals("2016-05-01 至 2016-06-01", ((TextView) row.findViewById(R.id.code_time)).getText().toString());
    }

    @Test
    public void showsMyOwnCodeAndTakesAFriendsCode() throws Exception {
        OrderJobsTest.logIn("13800000005");
        OrderCouponActivity a = Robolectric.buildActivity(OrderCouponActivity.class).setup().get();
        BaseFragment codes = couponTab(a, 1);
        assertEquals("YQ1005", ((TextView) codes.getView().findViewById(R.id.discountCode)).getText().toString());
        TextView intro = (TextView) codes.getView().findViewById(R.id.dicountIntro);
        ClickableSpan[] detail = ((Spanned) intro.getText()).getSpans(0, intro.length(), ClickableSpan.class);
        detail[0].onClick(intro); // 详情
        assertEquals("好友输入你的优惠码YQ1005，可领取20元订房券（满100元可用）", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTipMsg)).getText().toString());
        codes.getView().findViewById(R.id.shareFriend).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(((InfoShareBean) share.getSerializableExtra("shareBean")).url.endsWith("code=YQ1005"));

        assertEquals("领取成功，已放入我的优惠券", checkCode(codes, "YQ1002")); // the innkeeper's code
        ListView mine = (ListView) couponTab(a, 0).getView().findViewById(R.id.discountList);
        assertEquals(1, OrderJobsTest.rows(mine));
        assertEquals("好友分享券", rowText(mine, 1, R.id.code_title));

        // the remind that came with it opens 我的优惠券: one unused coupon worth 20
        final NotifyCenterActivity notes = Robolectric.buildActivity(NotifyCenterActivity.class).setup().get();
        final ListView reminds = (ListView) notes.findViewById(R.id.listview_remind);
        waitFor(() -> OrderJobsTest.rows(reminds) > 0);
        reminds.getAdapter().getView(1, null, reminds).performClick();
        final MyCouponActivity my = (MyCouponActivity) OrderJobsTest.startNext(notes);
        waitFor(() -> !my.loadingDialog.isShowing());
        assertEquals("1", BookingJobsTest.shown(my, R.id.tvNum));
        assertEquals("20.00", BookingJobsTest.shown(my, R.id.tvTotalMoney));
    }

    @Test
    public void aTabLeftBeforeItAnswersDoesNotBreakTheScreen() throws Exception {
        OrderJobsTest.logIn("13800000001");
        final OrderCouponActivity a = Robolectric.buildActivity(OrderCouponActivity.class).setup().get();
        final BaseFragment[] codes = new BaseFragment[1];
        OrderJobsTest.whileTheServerIsBusy(() -> {
            ((TabLayout) a.findViewById(R.id.tlButton)).getTabAt(1).select();
            shadowOf(Looper.getMainLooper()).idle();
            codes[0] = (BaseFragment) a.getSupportFragmentManager().findFragmentById(R.id.fgContent);
            ((TabLayout) a.findViewById(R.id.tlButton)).getTabAt(0).select(); // back before the exclusive code came
            shadowOf(Looper.getMainLooper()).idle();
        });
        final BaseFragment mine = (BaseFragment) a.getSupportFragmentManager().findFragmentById(R.id.fgContent);
        waitFor(() -> !codes[0].loadingDialog.isShowing() && !mine.loadingDialog.isShowing());
        assertEquals(3, OrderJobsTest.rows((ListView) mine.getView().findViewById(R.id.discountList)));
    }

    @Test
    public void aCodeIsRefusedWithTheServersReasonAndAnActivityCodeOpensItsPage() throws Exception {
        OrderJobsTest.logIn("13800000001");
        OrderCouponActivity a = Robolectric.buildActivity(OrderCouponActivity.class).setup().get();
        BaseFragment codes = couponTab(a, 1);
        codes.getView().findViewById(R.id.checkDisCode).performClick();
        assertEquals("请输入优惠码", ShadowToast.getTextOfLatestToast());
        assertEquals("不能使用自己的优惠码", checkCode(codes, "YQ1001"));
        assertEquals("优惠码不存在", checkCode(codes, "YQ9999"));
        assertEquals("领取成功，已放入我的优惠券", checkCode(codes, "YQ1002"));
        assertEquals("你已领取过好友优惠券", checkCode(codes, "YQ1004"));

        assertNull(checkCode(codes, "JIEJI1"));
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(ActH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.travel.example/act/pickup", page.getStringExtra("url"));
    }

    @Test
    public void myCouponsCountsOnlyTheUnusedOnes() throws Exception {
        OrderJobsTest.logIn("13800000001");
        final MyCouponActivity my = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        waitFor(() -> !my.loadingDialog.isShowing());
        assertEquals(3, OrderJobsTest.rows((ListView) my.findViewById(R.id.discountList)));
        assertEquals("2", BookingJobsTest.shown(my, R.id.tvNum)); // the expired one is not counted
    }

    @Test
    public void theInnkeeperListsTheInnCouponsAndReadsTheRules() throws Exception {
        OrderJobsTest.logIn("13800000002");
        final BossCouponActivity a = Robolectric.buildActivity(BossCouponActivity.class).setup().get();
        final ListView lv = (ListView) a.findViewById(R.id.list_boss_coupon);
        waitFor(() -> lv.getAdapter() != null);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("券号：CS2016", rowText(lv, 0, R.id.item_boss_coupon_num));
        assertEquals("￥30", rowText(lv, 0, R.id.item_boss_coupon_price));
        assertEquals(View.VISIBLE, lv.getAdapter().getView(1, null, lv).findViewById(R.id.rlExpired).getVisibility()); // TF88
        a.findViewById(R.id.tvCouponUseRule).performClick();
        Activity rules = OrderJobsTest.startNext(a);
        assertEquals(CouponRuleActivity.class, rules.getClass());
        assertEquals("使用规则", ((TextView) rules.findViewById(R.id.tvNavTitle)).getText().toString());

        // picking a coupon to send: a valid one goes back to the caller, an expired one does not
        Intent send = new Intent(RuntimeEnvironment.getApplication(), BossCouponActivity.class).putExtra("isSendMode", true);
        final BossCouponActivity pickOne = Robolectric.buildActivity(BossCouponActivity.class, send).setup().get();
        final ListView pl = (ListView) pickOne.findViewById(R.id.list_boss_coupon);
        waitFor(() -> pl.getAdapter() != null);
        pl.performItemClick(pl.getAdapter().getView(1, null, pl), 1, 1);
        assertFalse(pickOne.isFinishing());
        pl.performItemClick(pl.getAdapter().getView(0, null, pl), 0, 0);
        assertTrue(pickOne.isFinishing());
        assertEquals(10, shadowOf(pickOne).getResultCode());
        assertEquals("CS2016", shadowOf(pickOne).getResultIntent().getStringExtra("code"));
    }

    @Test
    public void aTravellerHasNoInnCoupons() throws Exception {
        OrderJobsTest.logIn("13800000001");
        BossCouponActivity a = Robolectric.buildActivity(BossCouponActivity.class).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("无优惠券", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.tvCouponUseRule).getVisibility());
    }
}
