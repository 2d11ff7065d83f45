package com.lanvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvirel.activity.ActH5Activity;
import com.lanvirel.activity.DetailActivity;
import com.lanvirel.activity.DiscoveryH5Activity;
import com.lanvirel.activity.FriendInnActivity;
import com.lanvirel.activity.LoginActivity;
import com.lanvirel.activity.MyOrderActivity;
import com.lanvirel.activity.NaviActivity;
import com.lanvirel.activity.SearchCityActivity;
import com.lanvirel.activity.ShareActivity;
import com.lanvirel.activity.SubthemeActivity;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.InfoShareBean;
import com.lanvirel.utils.Constant;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Discovery tab (ads, shortcuts, theme cards, friends' inns, city box), the theme page and the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest extends ServerTest {

    @After
    public void logOut() {
        Constant.user = null;
        Constant.rewardPay = false;
        Constant.lastNaviActivity = null;
        DiscoveryH5Activity.resultpage = "";
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int dataRows(ListView l) {
        return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** The main screen on its Discovery tab, once the ads and the themes have arrived. */
    private static NaviActivity discovery() throws Exception {
        NaviActivity a = Robolectric.buildActivity(NaviActivity.class).setup().get();
        ((TabLayout) a.findViewById(R.id.tlButton)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> dataRows(themes(a)) > 0);
        return a;
    }

    private static ListView themes(NaviActivity a) {
        return (ListView) a.getSupportFragmentManager().findFragmentByTag("发现").getView().findViewById(R.id.listview_discovery);
    }

    /** The header above the themes: ad slider, shortcuts and the city box. */
    private static View header(NaviActivity a) {
        ListView l = themes(a);
        for (int i = 0; i < l.getHeaderViewsCount(); i++) {
            View h = l.getAdapter().getView(i, null, l);
            if (h.findViewById(R.id.vpImage) != null) {
                return h;
            }
        }
        return null;
    }

    @Test
    public void adsAndShortcutsOpenTheirPages() throws Exception {
        NaviActivity a = discovery();
        View header = header(a);
        ViewPager ads = (ViewPager) header.findViewById(R.id.vpImage);
        assertEquals(2, ads.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) header.findViewById(R.id.llImageCount)).getChildCount());
        assertEquals(0, ads.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, ads.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("after the last ad the slider starts over", 0, ads.getCurrentItem());
        View page = (View) ads.getAdapter().instantiateItem(ads, 1);
        page.findViewById(R.id.sdAdv).performClick();
        Intent ad = next(a);
        assertEquals(ActH5Activity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://m.travel.example/bestinn", ad.getStringExtra("url"));
        assertEquals("年度好客栈", ad.getStringExtra("title"));
        assertTrue(ad.getBooleanExtra("needshare", false));
        assertNotNull(ad.getSerializableExtra("sharebean"));

        header.findViewById(R.id.finder_weekendgo).performClick();
        assertEquals("http://m.travel.example/weekend/index", next(a).getStringExtra("url"));
        header.findViewById(R.id.finder_discount).performClick();
        assertEquals("http://m.travel.example/bigsale", next(a).getStringExtra("url"));
        header.findViewById(R.id.finder_superiorinn).performClick();
        Intent best = next(a);
        assertEquals(DiscoveryH5Activity.class.getName(), best.getComponent().getClassName());
        assertEquals("http://m.travel.example/bestinn", best.getStringExtra("url"));

        header.findViewById(R.id.etSearchContent1).performClick();
        Intent city = next(a);
        assertEquals(SearchCityActivity.class.getName(), city.getComponent().getClassName());
        assertTrue(city.getBooleanExtra("DiscoveryIn", false));
    }

    @Test
    public void themeCardsOpenTheListTheActivityOrAnInn() throws Exception {
        NaviActivity a = discovery();
        ListView l = themes(a);
        assertEquals(3, dataRows(l));
        View lake = MeAreaKit.row(l, 0);
        assertEquals("洱海边的慢时光", text(lake, R.id.item_discovery_theme));
        assertEquals("— 2家 —", text(lake, R.id.item_discovery_count));
        lake.findViewById(R.id.item_discovery_simpledraweeview).performClick();
        Intent list = next(a);
        assertEquals(DiscoveryH5Activity.class.getName(), list.getComponent().getClassName());
        assertEquals("http://m.travel.example/themes/1", list.getStringExtra("url"));

        ViewGroup gallery = (ViewGroup) lake.findViewById(R.id.discover_list_inn_gallery);
        assertEquals(3, gallery.getChildCount());   // two inns and "look all"
        assertEquals("洱海边·听风小筑", text(gallery.getChildAt(0), R.id.item_discoveryinnlist_innname));
        gallery.getChildAt(0).performClick();
        Intent inn = next(a);
        assertEquals(DetailActivity.class.getName(), inn.getComponent().getClassName());
        assertEquals("1-2", inn.getStringExtra("innid"));
        gallery.getChildAt(2).performClick();
        assertEquals("http://m.travel.example/themes/1", next(a).getStringExtra("url"));

        View pickup = MeAreaKit.row(l, 2);
        assertEquals(View.GONE, pickup.findViewById(R.id.item_discovery_count).getVisibility());
        pickup.findViewById(R.id.item_discovery_simpledraweeview).performClick();
        Intent act = next(a);
        assertEquals(ActH5Activity.class.getName(), act.getComponent().getClassName());
        assertEquals("http://m.travel.example/act/pickup", act.getStringExtra("url"));
        assertEquals("3", act.getStringExtra("id"));
    }

    @Test
    public void friendsInnsNeedALoginThenAskForContactsOnce() throws Exception {
        NaviActivity out = discovery();
        header(out).findViewById(R.id.finder_friendinn).performClick();
        assertEquals(LoginActivity.class.getName(), next(out).getComponent().getClassName());

        MeAreaKit.login(RuntimeEnvironment.getApplication(), "13800000001");
        NaviActivity a = discovery();
        View friends = header(a).findViewById(R.id.finder_friendinn);
        friends.performClick();
        View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(MeAreaKit.findText(tip, "是否允许“云宿”访问您的通讯录？"));
        MeAreaKit.findText(tip, "取消").performClick();
        assertNull(next(a));
        friends.performClick();
        Intent it = next(a);
        assertEquals(FriendInnActivity.class.getName(), it.getComponent().getClassName());

        FriendInnActivity f = Robolectric.buildActivity(FriendInnActivity.class, it).setup().get();
        ListView inns = (ListView) f.findViewById(R.id.lvList);
        waitFor(() -> dataRows(inns) > 0);
        View first = MeAreaKit.row(inns, 0);
        assertTrue(text(first, R.id.tvFriend).endsWith("喜欢这家客栈"));
        MeAreaKit.tapRow(inns, 0);
        assertEquals(DetailActivity.class.getName(), next(f).getComponent().getClassName());
    }

    @Test
    public void themePageGroupsByNamedSubthemesOrListsFlatAndShares() throws Exception {
        Intent grouped = new Intent(RuntimeEnvironment.getApplication(), SubthemeActivity.class)
                .putExtra("themeid", "1").putExtra("title", "洱海边的慢时光");
        SubthemeActivity g = Robolectric.buildActivity(SubthemeActivity.class, grouped).setup().get();
        ListView sections = (ListView) g.findViewById(R.id.listview);
        waitFor(() -> dataRows(sections) == 2);
        assertEquals("洱海边的慢时光", text(g.getWindow().getDecorView(), R.id.tvNavTitle));
        assertEquals(View.GONE, g.findViewById(R.id.listviewMain).getVisibility());
        View sea = MeAreaKit.row(sections, 0);
        assertEquals("海景房", text(sea, R.id.title));
        MeAreaKit.tapRow((ListView) sea.findViewById(R.id.innListview), 0);
        Intent inn = next(g);
        assertEquals(DetailActivity.class.getName(), inn.getComponent().getClassName());
        assertEquals("SubThemesAdapter", inn.getStringExtra("from"));
        g.findViewById(R.id.tvNavRight).performClick();
        Intent share = next(g);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("洱海边的慢时光", ((InfoShareBean) share.getSerializableExtra("shareBean")).title);

        Intent flat = new Intent(RuntimeEnvironment.getApplication(), SubthemeActivity.class).putExtra("themeid", "2").putExtra("title", "住进古镇里");
        SubthemeActivity f = Robolectric.buildActivity(SubthemeActivity.class, flat).setup().get();
        ListView inns = (ListView) f.findViewById(R.id.listviewMain);
        waitFor(() -> dataRows(inns) == 2);
        assertEquals(View.GONE, f.findViewById(R.id.listview).getVisibility());
        MeAreaKit.tapRow(inns, 1);
        Intent second = next(f);
        assertEquals("SubthemeActivity", second.getStringExtra("from"));
        assertEquals("1-5", second.getStringExtra("innid"));
    }

    /** The WebView of an H5 screen and its client, which sees the page's links as the WebView hands them over. */
    private static void tapLink(Activity a, int webView, String url) {
        WebView page = (WebView) a.findViewById(webView);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    private static String loaded(Activity a, int webView) {
        return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void themeListPageOpensThemesInnsOrdersAndReloadsAfterLogin() throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), DiscoveryH5Activity.class).putExtra("url", "http://m.travel.example/themes/1");
        DiscoveryH5Activity h = Robolectric.buildActivity(DiscoveryH5Activity.class, it).setup().get();
        String dates = "fromdate=" + Constant.checkinDate + "&enddate=" + Constant.checkoutDate;
        assertEquals("http://m.travel.example/themes/1?" + dates, loaded(h, R.id.wvActivity));

        tapLink(h, R.id.wvActivity, "daxidi://theme.miot/id/2/title/" + Uri.encode("住进古镇里"));
        Intent theme = next(h);
        assertEquals(SubthemeActivity.class.getName(), theme.getComponent().getClassName());
        assertEquals("2", theme.getStringExtra("themeid"));
        assertEquals("住进古镇里", theme.getStringExtra("title"));
        tapLink(h, R.id.wvActivity, "daxidi://hotel.miot/id/1-3");
        assertEquals("1-3", next(h).getStringExtra("innid"));

        tapLink(h, R.id.wvActivity, "daxidi://login.miot");
        ShadowActivity.IntentForResult login = shadowOf(h).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        MeAreaKit.login(RuntimeEnvironment.getApplication(), "13800000001");
        shadowOf(h).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals("http://m.travel.example/themes/1?cookiekey=" + Constant.user.cookiekey + "&" + dates, loaded(h, R.id.wvActivity));

        tapLink(h, R.id.wvActivity, "daxidi://order.miot");
        assertEquals(MyOrderActivity.class.getName(), next(h).getComponent().getClassName());
    }

    @Test
    public void payingInAPageStaysUnpaid() throws Exception {
        MeAreaKit.login(RuntimeEnvironment.getApplication(), "13800000001");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), DiscoveryH5Activity.class).putExtra("url", "http://m.travel.example/bigsale");
        ActivityController<DiscoveryH5Activity> c = Robolectric.buildActivity(DiscoveryH5Activity.class, it).setup();
        DiscoveryH5Activity h = c.get();
        tapLink(h, R.id.wvActivity, "daxidi://pay.miot/type/alipay/params/" + Uri.encode("out_trade_no=\"1\"") + "/resultpage/x");
        waitFor(h.tipDialog::isShowing);
        assertEquals("支付失败或未支付", text(h.tipDialog.getWindow().getDecorView(), R.id.tvTipMsg));
        h.tipDialog.dismiss();

        tapLink(h, R.id.wvActivity, "daxidi://pay.miot/type/wxpay/partnerid/1900000000/prepayid/wx1/package/Sign%3DWXPay"
                + "/noncestr/n/timestamp/1/sign/s/resultpage/x");
        c.pause().resume();   // back from WeChat
        assertTrue(h.tipDialog.isShowing());
        assertEquals("支付失败或未支付", text(h.tipDialog.getWindow().getDecorView(), R.id.tvTipMsg));
    }

    @Test
    public void activityPageFetchesItsShareAndOpensItsInn() throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ActH5Activity.class)
                .putExtra("url", "http://m.travel.example/act/pickup").putExtra("id", "3");
        ActH5Activity h = Robolectric.buildActivity(ActH5Activity.class, it).setup().get();
        TextView share = (TextView) h.findViewById(R.id.tvNavRight);
        waitFor(() -> share.getCompoundDrawables()[0] != null);
        share.performClick();
        InfoShareBean bean = (InfoShareBean) next(h).getSerializableExtra("shareBean");
        assertEquals("鼓浪屿一元接机", bean.title);
        assertEquals("http://m.travel.example/act/pickup", bean.url);

        tapLink(h, R.id.wvActivity, "daxidi://hotel.miot/id/1-4");
        Intent inn = next(h);
        assertEquals(DetailActivity.class.getName(), inn.getComponent().getClassName());
        assertEquals("1-4", ((java.util.Map<?, ?>) inn.getSerializableExtra("params")).get("id"));
    }

    private static ShareActivity share(InfoShareBean bean) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        if (bean != null) {
            it.putExtra("shareBean", bean);
        }
        return Robolectric.buildActivity(ShareActivity.class, it).setup().get();
    }

    @Test
    public void shareSheetReportsMissingAppsAndSendsBySms() throws Exception {
        assertTrue("nothing to share closes the sheet", share(null).isFinishing());
        InfoShareBean bean = new InfoShareBean();
        bean.title = "洱海边的慢时光";
        bean.desc = "在海边发呆";
        bean.url = "http://m.travel.example/themes/1";
        bean.img = "";
        ShareActivity s = share(bean);
        s.findViewById(R.id.share_wxFriend).performClick();
        assertEquals("请安装微信客户端后分享", ShadowToast.getTextOfLatestToast());
        s.findViewById(R.id.share_Weibo).performClick();
        assertEquals("请安装微博客户端后分享", text(s.tipDialog.getWindow().getDecorView(), R.id.tvTipMsg));
        assertTrue(!s.isFinishing());
        s.findViewById(R.id.share_SMS).performClick();
        Intent sms = next(s);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("洱海边的慢时光在海边发呆http://m.travel.example/themes/1", sms.getStringExtra("sms_body"));
        assertTrue(s.isFinishing());
    }
}
