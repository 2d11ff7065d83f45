package com.lanvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvirel.activity.AlipayResultActivity;
import com.lanvirel.activity.DetailActivity;
import com.lanvirel.activity.MyOrderActivity;
import com.lanvirel.activity.OrderManageActivity;
import com.lanvirel.activity.OrderedCommodityActivity;
import com.lanvirel.activity.OrderedRoomActivity;
import com.lanvirel.activity.UseCouponPopupActivity;
import com.lanvirel.fragment.InnGoods;
import com.lanvirel.fragment.InnRooms;
import com.lanvirel.inn.R;
import com.lanvirel.utils.Constant;
import com.lanvirel.widget.WheelView;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking a room and buying goods, the coupons at checkout and the unpaid payment result. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest extends ServerTest {

    /** A Monday at least a day ahead: weekday prices (Friday and Saturday cost more at the stand-in). */
    static LocalDate monday() {
        LocalDate d = LocalDate.now().plusDays(1);
        while (d.getDayOfWeek() != DayOfWeek.MONDAY) {
            d = d.plusDays(1);
        }
        return d;
    }

    @Before
    public void logInTheTraveller() throws Exception {
        OrderJobsTest.logIn("13800000001");
    }

    /** Each test starts on the seed data: the next test's app start-up already talks to a fresh backend. */
    @After
    public void logOutAndFreshBackend() throws Exception {
        stopBackend();
        startBackend();
        Constant.user = null;
        Constant.orderid = "";
        Constant.payedFinishlist.clear();
    }

    static TextView text(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    static String shown(Activity a, int id) {
        return text(a, id).getText().toString();
    }

    /** An inn's detail screen on one tab (1 rooms, 2 goods), for a two-night weekday stay. */
    static DetailActivity openInn(String innid, int tab) throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("innid", innid).putExtra("fromdate", monday().toString())
                .putExtra("enddate", monday().plusDays(2).toString());
        final DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, it).setup().get();
        if (tab == 2) {
            waitFor(() -> detail.llGoods.getVisibility() == View.VISIBLE);
        }
        detail.findViewById(tab == 1 ? R.id.tvRooms : R.id.tvGoods).performClick();
        waitFor(() -> list(detail, tab) != null && list(detail, tab).getAdapter() != null);
        return detail;
    }

    static ListView list(DetailActivity detail, int tab) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if ((tab == 1 ? f instanceof InnRooms : f instanceof InnGoods) && f.getView() != null) {
                return (ListView) f.getView().findViewById(tab == 1 ? R.id.lvInnRooms : R.id.lvInnGoods);
            }
        }
        return null;
    }

    /** Taps the buy button of a room or goods row. */
    static void tapBuy(DetailActivity detail, int tab, int row) {
        ListView lv = list(detail, tab);
        lv.getAdapter().getView(row, null, lv).findViewById(R.id.btnPurchase).performClick();
    }

    /** Taps 预订 on a room row and opens the order screen it starts, once its coupons have arrived (no dialog waits for them). */
    static OrderedRoomActivity book(DetailActivity detail, int row) throws Exception {
        tapBuy(detail, 1, row);
        final OrderedRoomActivity a = (OrderedRoomActivity) OrderJobsTest.startNext(detail);
        final Field coupons = OrderedRoomActivity.class.getDeclaredField("useableCouponCodeRes");
        coupons.setAccessible(true);
        waitFor(() -> coupons.get(a) != null);
        return a;
    }

    static View popup() {
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a popup is shown", pw);
        assertTrue(pw.isShowing());
        return pw.getContentView();
    }

    /** Fills the guest, taps 去支付 and picks Alipay in the pay-type popup; returns the next screen's intent. */
    static Intent payByAlipay(final Activity a) throws Exception {
        ShadowToast.reset();
        while (shadowOf(a).getNextStartedActivity() != null) {
            // screens started before this payment
        }
        ((EditText) a.findViewById(R.id.etName)).setText("阿木");
        ((EditText) a.findViewById(R.id.etPhone)).setText("13800000001");
        a.findViewById(R.id.wxPay).performClick();
        popup().findViewById(R.id.tvAliPay).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(a).peekNextStartedActivity();
    }

    /** Picks an entry of the SinglePicker wheel shown by a tap and confirms it. */
    static void pick(View tapped, int index) {
        tapped.performClick();
        View picker = popup();
        ((WheelView) picker.findViewById(R.id.firstPicker)).setCurrentItem(index);
        picker.findViewById(R.id.btnPickerConfirm).performClick();
    }

    /** Opens the coupon chooser as the order screen starts it, for its result. */
    static UseCouponPopupActivity chooseCoupon(OrderedRoomActivity a) throws Exception {
        a.findViewById(R.id.tvCouponMoney).performClick();
        assertEquals(100, shadowOf(a).peekNextStartedActivityForResult().requestCode);
        UseCouponPopupActivity c = (UseCouponPopupActivity) OrderJobsTest.startNext(a);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return c;
    }

    /** Hands the chooser's result back to the order screen. */
    static void returnResult(Activity chooser, OrderedRoomActivity a) {
        assertTrue("the chooser closes", chooser.isFinishing());
        shadowOf(a).receiveResult(new Intent(a, UseCouponPopupActivity.class), shadowOf(chooser).getResultCode(),
                shadowOf(chooser).getResultIntent());
    }

    /** The order the user made last, as its detail screen shows it. */
    static Activity lastOrder() throws Exception {
        final MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        final ListView lv = (ListView) orders.findViewById(R.id.lvOrdered);
        waitFor(() -> lv.getAdapter().getCount() > 3);
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 0);
        final Activity detail = OrderJobsTest.startNext(orders);
        waitFor(() -> shown(detail, R.id.tvOrderStatus).length() > 0);
        return detail;
    }

    @Test
    public void booksARoomAndTheUnpaidOrderIsListed() throws Exception {
        final OrderedRoomActivity a = book(openInn("1-1", 1), 0);
        // 庭院大床房 288 a night, two nights; the best usable coupon (九折) is applied by default
        assertEquals("9折", shown(a, R.id.tvCouponMoney));
        assertTrue(shown(a, R.id.tvCheckInData).endsWith("共2晚"));
        assertEquals("￥576.00", shown(a, R.id.tvRoomMoney));
        assertEquals("￥518.40", shown(a, R.id.tvPayMoney));

        Intent result = payByAlipay(a);
        assertEquals(AlipayResultActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("result", true));
        Activity pay = OrderJobsTest.startNext(a);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.llPayFail).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.llPaySuccess).getVisibility());
        // 查看订单 closes the payment screens and opens 我的订单, where the stay waits on 待入住
        pay.findViewById(R.id.btMyOrdered).performClick();
        assertTrue(a.isFinishing() && pay.isFinishing());
        ListView notIn = OrderJobsTest.ordersTab((OrderManageActivity) OrderJobsTest.startNext(pay), 0);
        assertEquals(1, OrderJobsTest.rows(notIn));
        assertEquals("庭院大床房", OrderJobsTest.rowText(notIn, 1, R.id.tvInnType));

        // the order is the newest in the user's list; its detail tells the coupon and that it is unpaid
        Activity detail = lastOrder();
        assertEquals("庭院大床房", shown(detail, R.id.tvRoomType));
        assertEquals("订单状态：待支付", shown(detail, R.id.tvOrderStatus));
        assertEquals("优惠券抵扣￥57.60", shown(detail, R.id.tvInnCouponDesp));
    }

    @Test
    public void aWeChatPaymentLeavesTheOrderUnpaid() throws Exception {
        final OrderedRoomActivity a = book(openInn("1-1", 1), 0);
        ((EditText) a.findViewById(R.id.etName)).setText("阿木");
        ((EditText) a.findViewById(R.id.etPhone)).setText("13800000001");
        a.findViewById(R.id.wxPay).performClick();
        popup().findViewById(R.id.tvWXpay).performClick();
        waitFor(() -> !a.loadingDialog.isShowing());
        assertTrue(Constant.orderid.length() > 0);
        assertNull(shadowOf(a).getNextStartedActivity()); // WeChat is not there to answer
        Activity detail = lastOrder();
        assertEquals("待支付全款（微信支付）", shown(detail, R.id.tvInnPriceDesp));
        assertEquals("订单状态：待支付", shown(detail, R.id.tvOrderStatus));
    }

    @Test
    public void moreRoomsMultiplyThePriceAndTheCouponFollows() throws Exception {
        final OrderedRoomActivity a = book(openInn("1-1", 1), 0);
        pick(a.findViewById(R.id.tvRoomNum), 2);
        waitFor(() -> !a.loadingDialog.isShowing() && "￥1555.20".equals(shown(a, R.id.tvPayMoney)));
        assertEquals("3间", shown(a, R.id.tvRoomNum));
        assertEquals("￥1728.00", shown(a, R.id.tvRoomMoney)); // 3 rooms x 2 nights x 288
        assertEquals("9折", shown(a, R.id.tvCouponMoney)); // 10% of 1728 off

        payByAlipay(a);
        Activity detail = lastOrder();
        assertTrue(shown(detail, R.id.tvOrderDesp).endsWith("共2晚，3间"));
        assertEquals("￥1728.00", shown(detail, R.id.tvInnPrice));
        assertEquals("优惠券抵扣￥172.80", shown(detail, R.id.tvInnCouponDesp));
    }

    @Test
    public void aDepositInnTakesTheFirstNightOnline() throws Exception {
        final OrderedRoomActivity a = book(openInn("1-6", 1), 0); // 茶园大床房 520 a night
        assertEquals("首晚定金", shown(a, R.id.tvMoneyTip));
        assertEquals("￥520.00", shown(a, R.id.tvRoomMoney));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llDj).getVisibility());
        assertEquals("￥1040.00", shown(a, R.id.tvRoomMoneyDj));
        assertEquals("支付定金", shown(a, R.id.truePayTip));
        assertEquals("￥468.00", shown(a, R.id.tvPayMoney)); // 九折 on the deposit

        payByAlipay(a);
        Activity detail = lastOrder();
        assertEquals("￥520.00", shown(detail, R.id.tvInnPrice));
        assertEquals("待支付定金（支付宝）", shown(detail, R.id.tvInnPriceDesp));
        assertEquals("优惠券抵扣￥52.00", shown(detail, R.id.tvInnCouponDesp));
    }

    @Test
    public void aReduceCouponPickedFromTheListTakesItsAmountOff() throws Exception {
        final OrderedRoomActivity a = book(openInn("1-1", 1), 0);
        UseCouponPopupActivity c = chooseCoupon(a);
        final ListView lv = (ListView) c.findViewById(R.id.discountList);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
        // best first: 九折 saves 57.60, then 新人立减券 saves 20; the expired one is not offered
        assertEquals(4, lv.getAdapter().getCount());
        assertEquals(View.VISIBLE, lv.getAdapter().getView(1, null, lv).findViewById(R.id.rlSelected).getVisibility()); // the one applied
        assertEquals(View.GONE, lv.getAdapter().getView(2, null, lv).findViewById(R.id.rlSelected).getVisibility());
        lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 0);
        returnResult(c, a);
        assertEquals("￥-20.00", shown(a, R.id.tvCouponMoney));
        assertEquals("￥556.00", shown(a, R.id.tvPayMoney));

        payByAlipay(a);
        assertEquals("优惠券抵扣￥20.00", shown(lastOrder(), R.id.tvInnCouponDesp));
    }

    @Test
    public void noCouponMeansTheFullPrice() throws Exception {
        final OrderedRoomActivity a = book(openInn("1-1", 1), 0);
        UseCouponPopupActivity c = chooseCoupon(a);
        c.findViewById(R.id.popup_useticket_btCancle).performClick();
        returnResult(c, a);
        assertEquals("未使用", shown(a, R.id.tvCouponMoney));
        assertEquals("￥576.00", shown(a, R.id.tvPayMoney));

        payByAlipay(a);
        Activity detail = lastOrder();
        assertEquals(View.GONE, detail.findViewById(R.id.tvInnCouponDesp).getVisibility());
        assertEquals("订单状态：待支付", shown(detail, R.id.tvOrderStatus));
    }

    @Test
    public void aTypedCouponCodeIsCheckedAtTheInn() throws Exception {
        final OrderedRoomActivity a = book(openInn("1-1", 1), 0);
        final UseCouponPopupActivity[] chooser = new UseCouponPopupActivity[1];
        OrderJobsTest.whileTheServerIsBusy(() -> { // the code is typed before the usable list has come
            chooser[0] = chooseCoupon(a);
            chooser[0].findViewById(R.id.rlInputDiscount).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        });
        final UseCouponPopupActivity c = chooser[0];
        EditText code = (EditText) c.findViewById(R.id.popup_useticket_number);

        // another inn's code and an unknown code are refused, and the chooser stays open
        code.setText("TF88");
        c.findViewById(R.id.submit_useticket_number).performClick();
        waitFor(() -> shown(c, R.id.discount_direction).equals("该优惠券不适用于此客栈"));
        code.setText("NOPE");
        c.findViewById(R.id.submit_useticket_number).performClick();
        waitFor(() -> shown(c, R.id.discount_direction).equals("优惠券不存在"));
        assertFalse(c.isFinishing());

        code.setText("CS2016"); // 1-1's own coupon: 30 off
        c.findViewById(R.id.submit_useticket_number).performClick();
        waitFor(() -> c.isFinishing());
        returnResult(c, a);
        assertEquals("￥-30.00", shown(a, R.id.tvCouponMoney));
        assertEquals("￥546.00", shown(a, R.id.tvPayMoney));
        // opened again, the chooser shows the typed code
        UseCouponPopupActivity again = chooseCoupon(a);
        assertEquals("CS2016", ((EditText) again.findViewById(R.id.popup_useticket_number)).getText().toString());

        payByAlipay(a);
        assertEquals("优惠券抵扣￥30.00", shown(lastOrder(), R.id.tvInnCouponDesp));
    }

    @Test
    public void theCancelRuleShownFollowsTheCoupon() throws Exception {
        final OrderedRoomActivity a = book(openInn("1-1", 1), 0); // 九折 applied
        a.findViewById(R.id.tvCancelRule).performClick();
        String withCoupon = ((TextView) popup().findViewById(R.id.popup_cancelrule_content)).getText().toString();
        assertEquals("13800000002", ((TextView) popup().findViewById(R.id.popup_cancelrule_tell)).getText().toString());
        popup().findViewById(R.id.popup_cancelrule_close).performClick();

        UseCouponPopupActivity c = chooseCoupon(a);
        c.findViewById(R.id.popup_useticket_btCancle).performClick();
        returnResult(c, a);
        a.findViewById(R.id.tvCancelRule).performClick();
        assertEquals("入住前1天18:00前可免费取消", ((TextView) popup().findViewById(R.id.popup_cancelrule_content)).getText().toString());
        assertFalse("a couponed booking has its own rule", withCoupon.isEmpty() || withCoupon.equals("入住前1天18:00前可免费取消"));
    }

    @Test
    public void theGuestMustBeFilledInAndASoldOutRoomIsRefused() throws Exception {
        DetailActivity detail = openInn("1-1", 1);
        final OrderedRoomActivity a = book(detail, 1); // 苍山景观双床房: 2 rooms free
        a.findViewById(R.id.wxPay).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.etPhone)).setText("13800000001");
        a.findViewById(R.id.wxPay).performClick();
        assertEquals("请输入入住人姓名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // a second order screen opened on the same list before the first one took both rooms
        final OrderedRoomActivity late = book(detail, 1);
        pick(a.findViewById(R.id.tvRoomNum), 1);
        waitFor(() -> !a.loadingDialog.isShowing() && "2间".equals(shown(a, R.id.tvRoomNum)));
        assertNotNull(payByAlipay(a));
        assertNull(payByAlipay(late));
        assertEquals("所选日期该房型房量不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buysGoodsAndTheUnpaidOrderIsListed() throws Exception {
        DetailActivity detail = openInn("1-1", 2);
        tapBuy(detail, 2, 0); // 古城半日徒步导览, 68
        final OrderedCommodityActivity a = (OrderedCommodityActivity) OrderJobsTest.startNext(detail);
        pick(a.findViewById(R.id.tvRoomNum), 2);
        assertEquals("3件", shown(a, R.id.tvRoomNum));
        assertEquals("￥204.00", shown(a, R.id.tvPayMoney));

        Intent result = payByAlipay(a);
        assertEquals(AlipayResultActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("result", true));
        Activity order = lastOrder();
        assertEquals("古城半日徒步导览 × 3", shown(order, R.id.tvOrderDesp));
        assertEquals("订单状态：待支付", shown(order, R.id.tvOrderStatus));
    }

    @Test
    public void goodsPaidByAlipayStraightAwayNeedTheGuestToo() throws Exception {
        DetailActivity detail = openInn("1-1", 2);
        tapBuy(detail, 2, 1);
        final OrderedCommodityActivity a = (OrderedCommodityActivity) OrderJobsTest.startNext(detail);
        a.findViewById(R.id.aliPay).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
