package com.lanvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvirel.activity.BountyHunterActivity;
import com.lanvirel.activity.CashAccountActivity;
import com.lanvirel.activity.CashDepositAcitvity;
import com.lanvirel.activity.RewardActivity;
import com.lanvirel.activity.RewardRecordActivity;
import com.lanvirel.adapter.DepositsAdapter;
import com.lanvirel.fragment.CashBalance;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.DepositBean;
import com.lanvirel.model.bean.InfoShareBean;
import com.lanvirel.model.bean.SelectedUser;
import com.lanvirel.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The cash account (balance, details, withdrawal) and rewards (打赏), which stay unpaid with the pay stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CashAndRewardTest extends ServerTest {

    /** Each test starts from the seed balance. */
    @Before
    public void freshBackend() throws Exception {
        stopBackend();
        startBackend();
    }

    @After
    public void reset() {
        Constant.user = null;
        Constant.rewardPay = false;
        Constant.rewardPayIsSuccessed = false;
        Constant.wxPayIsNormalReturn = false;
        Constant.payMoney = "0";
        RewardActivity.hx = null;
        CashBalance.bankList = new ArrayList<>();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int dataRows(ListView l) {
        return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** The cash account of the innkeeper 13800000002, once the balance is shown. */
    private static CashAccountActivity cashAccount() throws Exception {
        MeAreaKit.login(RuntimeEnvironment.getApplication(), "13800000002");
        CashAccountActivity c = Robolectric.buildActivity(CashAccountActivity.class).setup().get();
        waitFor(() -> text(c.getWindow().getDecorView(), R.id.tvBalance).startsWith("￥"));
        return c;
    }

    private static ListView details(CashAccountActivity c) throws Exception {
        ((TabLayout) c.findViewById(R.id.tlButton)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        ListView l = (ListView) c.findViewById(R.id.lvCashDetail);
        waitFor(() -> dataRows(l) > 0);
        return l;
    }

    @Test
    public void balanceAndDetailsShowTheAccount() throws Exception {
        CashAccountActivity c = cashAccount();
        assertEquals("￥285.99", text(c.getWindow().getDecorView(), R.id.tvBalance));
        c.findViewById(R.id.tvTip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView l = (ListView) c.findViewById(R.id.lvCashDetail);
        waitFor(() -> dataRows(l) == 3);
        View out = MeAreaKit.row(l, 0);
        assertEquals("提现到招商银行", text(out, R.id.tvCashTitle));
        assertEquals("-300.00", text(out, R.id.tvCashAmount));
        View reward = MeAreaKit.row(l, 1);
        assertEquals("+9.99", text(reward, R.id.tvCashAmount));
        assertEquals("谢谢掌柜的热情招待", text(reward, R.id.tvCashSecond));
        View order = MeAreaKit.row(l, 2);
        assertEquals("05/12 12:00，订单号201605120001", text(order, R.id.tvCashFirst));
        assertEquals("阿木 庭院大床房1间", text(order, R.id.tvCashSecond));
    }

    @Test
    public void aDetailWithoutATimeKeepsNoDateOfTheRowItReuses() {
        ArrayList<DepositBean> deposits = new ArrayList<>();
        deposits.add(new Gson().fromJson("{type: in, fromcode: sysreturn, orderid: '20160512000', createon: '2016-05-12 12:00:00'}", DepositBean.class));
        deposits.add(new Gson().fromJson("{type: in, fromcode: sysreturn, orderid: '20160512001'}", DepositBean.class));
        ListView l = new ListView(RuntimeEnvironment.getApplication());
        DepositsAdapter adapter = new DepositsAdapter(RuntimeEnvironment.getApplication(), deposits);
        View row = adapter.getView(1, adapter.getView(0, null, l), l);
        assertEquals("，订单号20160512001", text(row, R.id.tvCashFirst));
    }

    @Test
    public void detailsLoadTheNextPageFromTheFooter() throws Exception {
        MeAreaKit.login(RuntimeEnvironment.getApplication(), "13800000002");
        for (int i = 0; i < 10; i++) {
            MeAreaKit.post(RuntimeEnvironment.getApplication(), "account/accountapply", "amount", "1", "bankname", "招商银行",
                    "bankcode", "CMB", "cardname", "周大理", "cardnumber", "6225880012341234");
        }
        CashAccountActivity c = cashAccount();
        ListView l = details(c);
        waitFor(() -> dataRows(l) == 10);
        View more = l.findViewById(R.id.llXListViewFooter);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        waitFor(() -> dataRows(l) == 13);
        assertEquals(View.GONE, more.getVisibility());
        assertEquals("阿木 庭院大床房1间", text(MeAreaKit.row(l, 12), R.id.tvCashSecond));
    }

    @Test
    public void withdrawalToAPickedBankLowersTheBalanceAndIsRemembered() throws Exception {
        CashAccountActivity c = cashAccount();
        c.findViewById(R.id.btnDeposit).performClick();
        Intent it = shadowOf(c).getNextStartedActivity();
        assertEquals("285.99", it.getStringExtra("balance"));
        CashDepositAcitvity d = Robolectric.buildActivity(CashDepositAcitvity.class, it).setup().get();
        assertEquals("中国工商银行", text(d.getWindow().getDecorView(), R.id.tvBankName));
        d.findViewById(R.id.llBankName).performClick();
        MeAreaKit.pick(2);
        assertEquals("招商银行", text(d.getWindow().getDecorView(), R.id.tvBankName));
        ((EditText) d.findViewById(R.id.etCardOwner)).setText("周大理");
        ((EditText) d.findViewById(R.id.etCardNumber)).setText("6225880012341234");
        ((EditText) d.findViewById(R.id.etAmount)).setText("100");
        d.findViewById(R.id.btnDeposit).performClick();
        waitFor(d::isFinishing);
        assertEquals("已提交提现申请。", ShadowToast.getTextOfLatestToast());

        CashAccountActivity again = cashAccount();
        assertEquals("￥185.99", text(again.getWindow().getDecorView(), R.id.tvBalance));
        View top = MeAreaKit.row(details(again), 0);
        assertEquals("提现到招商银行（尾号1234）", text(top, R.id.tvCashTitle));
        assertEquals("-100.00", text(top, R.id.tvCashAmount));

        CashDepositAcitvity next = Robolectric.buildActivity(CashDepositAcitvity.class, it).setup().get();
        assertEquals("招商银行", text(next.getWindow().getDecorView(), R.id.tvBankName));
        assertEquals("6225880012341234", text(next.getWindow().getDecorView(), R.id.etCardNumber));
        assertEquals("周大理", text(next.getWindow().getDecorView(), R.id.etCardOwner));
    }

    @Test
    public void withdrawalOverTheBalanceOrWithoutAmountIsRefused() throws Exception {
        CashAccountActivity c = cashAccount();
        c.findViewById(R.id.btnDeposit).performClick();
        CashDepositAcitvity d = Robolectric.buildActivity(CashDepositAcitvity.class, shadowOf(c).getNextStartedActivity()).setup().get();
        ((EditText) d.findViewById(R.id.etCardOwner)).setText("周大理");
        ((EditText) d.findViewById(R.id.etCardNumber)).setText("6225880012341234");
        ((EditText) d.findViewById(R.id.etAmount)).setText("300");
        d.findViewById(R.id.btnDeposit).performClick();
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) d.findViewById(R.id.etAmount)).setText("");
        d.findViewById(R.id.btnDeposit).performClick();
        waitFor(() -> "请输入提现金额".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.isFinishing());
        assertEquals("￥285.99", text(cashAccount().getWindow().getDecorView(), R.id.tvBalance));
    }

    /** RewardActivity as the profile page starts it for the innkeeper 大理老周, with the traveller 13800000001 logged in. */
    private static ActivityController<RewardActivity> reward() throws Exception {
        MeAreaKit.login(RuntimeEnvironment.getApplication(), "13800000001");
        SelectedUser to = new SelectedUser();
        to.uid = "2";
        to.nickname = "大理老周";
        to.headimg = "";
        Intent it = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class).putExtra("selecteduser", to);
        return Robolectric.buildActivity(RewardActivity.class, it).setup();
    }

    private static String tip(RewardActivity r) {
        return r.tipDialog.isShowing() ? text(r.tipDialog.getWindow().getDecorView(), R.id.tvTipMsg) : null;
    }

    @Test
    public void rewardOver200IsRefusedAnd200ByAlipayStaysUnpaid() throws Exception {
        RewardActivity r = reward().get();
        assertEquals("大理老周", text(r.getWindow().getDecorView(), R.id.tvName));
        ((EditText) r.findViewById(R.id.etRewardMoney)).setText("200.5");
        r.findViewById(R.id.btConfirm).performClick();
        assertEquals("打赏金额最多200元", ShadowToast.getTextOfLatestToast());

        ((EditText) r.findViewById(R.id.etRewardMoney)).setText("200");
        ((EditText) r.findViewById(R.id.etRewardRemark)).setText("院子真美");
        r.findViewById(R.id.btConfirm).performClick();
        MeAreaKit.lastWindow().findViewById(R.id.aliPay).performClick();
        waitFor(() -> "付款失败，无法打赏".equals(tip(r)));

        Intent it = new Intent(RuntimeEnvironment.getApplication(), RewardRecordActivity.class).putExtra("uid", "1");
        RewardRecordActivity records = Robolectric.buildActivity(RewardRecordActivity.class, it).setup().get();
        assertEquals("打赏记录", text(records.getWindow().getDecorView(), R.id.tvNavTitle));
        ListView l = (ListView) records.findViewById(R.id.lvRewardLog);
        waitFor(() -> dataRows(l) == 1);
        View row = MeAreaKit.row(l, 0);
        assertEquals("打赏给 大理老周", text(row, R.id.tvRewardName));
        assertEquals("-200.00", text(row, R.id.tvRewardAmount));
        assertEquals("支付宝（未支付）", text(row, R.id.tvRewardMethod));
    }

    @Test
    public void weChatRewardIsCheckedOnReturnAndReportedUnpaid() throws Exception {
        ActivityController<RewardActivity> c = reward();
        RewardActivity r = c.get();
        r.findViewById(R.id.btConfirm).performClick();
        MeAreaKit.lastWindow().findViewById(R.id.wxPay).performClick();
        waitFor(() -> r.rewardid != null);
        c.pause().resume();   // back from WeChat
        waitFor(() -> "付款失败，无法打赏".equals(tip(r)));

        Intent it = new Intent(RuntimeEnvironment.getApplication(), RewardRecordActivity.class).putExtra("uid", "2").putExtra("type", "in");
        RewardRecordActivity records = Robolectric.buildActivity(RewardRecordActivity.class, it).setup().get();
        assertEquals("打赏TA的", text(records.getWindow().getDecorView(), R.id.tvNavTitle));
        ListView l = (ListView) records.findViewById(R.id.lvRewardLog);
        waitFor(() -> dataRows(l) == 1);
        assertEquals("+9.99", text(MeAreaKit.row(l, 0), R.id.tvRewardAmount));
        assertEquals("微信支付（未支付）", text(MeAreaKit.row(l, 0), R.id.tvRewardMethod));
    }

    @Test
    public void diceFillsASuggestedAmountAndWish() throws Exception {
        RewardActivity r = reward().get();
        waitFor(() -> ((List<?>) ReflectionHelpers.getField(r, "rewardMoneyBeanList")).size() == 3);
        r.findViewById(R.id.ivDice).performClick();
        waitFor(() -> text(r.getWindow().getDecorView(), R.id.etRewardRemark).length() > 0);
        String word = text(r.getWindow().getDecorView(), R.id.etRewardRemark);
        String amount = text(r.getWindow().getDecorView(), R.id.etRewardMoney);
        String[][] prices = {{"谢谢掌柜的热情招待", "9.99"}, {"房间很干净，赞一个", "19.99"}, {"下次还来", "5.20"}};
        boolean listed = false;
        for (String[] p : prices) listed |= p[0].equals(word) && p[1].equals(amount);
        assertTrue(word + " " + amount, listed);
    }

    @Test
    public void bountyHunterPageCarriesTheSessionSharesAndCopiesTheLink() throws Exception {
        MeAreaKit.login(RuntimeEnvironment.getApplication(), "13800000001");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), BountyHunterActivity.class)
                .putExtra("url", "http://m.lodging.example/reward.html");
        BountyHunterActivity b = Robolectric.buildActivity(BountyHunterActivity.class, it).setup().get();
        WebView page = (WebView) b.findViewById(R.id.wvBounceHunter);
        assertEquals("http://m.lodging.example/reward.html?cookiekey=" + Constant.user.cookiekey, shadowOf(page).getLastLoadedUrl());

        WebViewClient client = shadowOf(page).getWebViewClient();
        client.shouldOverrideUrlLoading(page, "daxidi://copylink.miot/link/" + Uri.encode("http://m.lodging.example/r?u=1"));
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) b.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://m.lodging.example/r?u=1", clip.getText().toString());

        client.shouldOverrideUrlLoading(page, "daxidi://share.miot/url/" + Uri.encode("http://m.lodging.example/r?u=1")
                + "/content/" + Uri.encode("一起当赏金猎人") + "/imgUrl/x/title/" + Uri.encode("赏金猎人"));
        Intent share = shadowOf(b).getNextStartedActivity();
        InfoShareBean bean = (InfoShareBean) share.getSerializableExtra("shareBean");
        assertEquals("赏金猎人", bean.title);
        assertEquals("一起当赏金猎人", bean.desc);
        assertEquals("http://m.lodging.example/r?u=1", bean.url);
    }
}
