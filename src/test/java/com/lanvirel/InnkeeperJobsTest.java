package com.lanvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvirel.activity.AddClerkActivity;
import com.lanvirel.activity.BossLoginActivity;
import com.lanvirel.activity.BossLoginedActivity;
import com.lanvirel.activity.ClerkConfirmActivity;
import com.lanvirel.activity.DetailActivity;
import com.lanvirel.activity.EditClerkActivity;
import com.lanvirel.activity.InnManageActivity;
import com.lanvirel.activity.ManageCommentActivity;
import com.lanvirel.activity.MyInnsActivity;
import com.lanvirel.activity.OrderDetailActivity;
import com.lanvirel.activity.OwnerActivity;
import com.lanvirel.db.MiotDbHelper;
import com.lanvirel.fragment.BaseFragment;
import com.lanvirel.fragment.ClerkManage;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.OrderBean;
import com.lanvirel.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The innkeeper's jobs: the hub, inn orders, clerks, comment replies, my inns and linking a PMS account. */
@RunWith(RobolectricTestRunner.class)
public class InnkeeperJobsTest extends ServerTest {

    /** Each test starts from the seed: clerks and roles change as the tests run. */
    @Before
    public void freshBackend() throws Exception {
        stopBackend();
        startBackend();
    }

    @After
    public void logOut() {
        Constant.user = null;
        Constant.boss = null;
    }

    private static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    private static <T extends Activity> T open(Class<T> c, Intent it) {
        return Robolectric.buildActivity(c, it).setup().get();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void logIn(String phone) throws Exception {
        MeAreaKit.login(RuntimeEnvironment.getApplication(), phone);
    }

    private static int dataRows(ListView l) {
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    private static JsonArray clerks() throws Exception {
        return JsonParser.parseString(MeAreaKit.post(RuntimeEnvironment.getApplication(), "Clerk/getlistbycookie"))
                .getAsJsonObject().getAsJsonArray("data");
    }

    private static boolean selected(ListView inns, int i) {
        ImageView mark = (ImageView) MeAreaKit.row(inns, i).findViewById(R.id.ivSelect);
        return shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.ic_clerk_inn_selected;
    }

    @Test
    public void ownerHubOpensTheManagementScreens() throws Exception {
        logIn("13800000002");
        OwnerActivity o = open(OwnerActivity.class);
        o.findViewById(R.id.rlMyInnManager).performClick();
        assertEquals(InnManageActivity.class.getName(), next(o).getComponent().getClassName());
        o.findViewById(R.id.rlMyComments).performClick();
        assertEquals(ManageCommentActivity.class.getName(), next(o).getComponent().getClassName());
        o.findViewById(R.id.rlMyInns).performClick();
        Intent inns = next(o);
        assertEquals(MyInnsActivity.class.getName(), inns.getComponent().getClassName());
        assertEquals("2", inns.getStringExtra("uid"));
        assertTrue(inns.getBooleanExtra("ismine", false));

        logIn("13800000003");
        assertEquals(View.GONE, open(OwnerActivity.class).findViewById(R.id.rlMyClerks).getVisibility());
    }

    @Test
    public void ownerHubClerkRowOpensTheClerkTab() throws Exception {
        logIn("13800000002");
        OwnerActivity o = open(OwnerActivity.class);
        o.findViewById(R.id.rlMyClerks).performClick();
        InnManageActivity m = open(InnManageActivity.class, next(o));
        assertEquals(1, ((TabLayout) m.findViewById(R.id.tlButton)).getSelectedTabPosition());
        ListView list = (ListView) m.getSupportFragmentManager().findFragmentById(R.id.fgContent).getView().findViewById(R.id.listView);
        waitFor(() -> dataRows(list) == 1);
        assertEquals("小杨", text(MeAreaKit.row(list, 0), R.id.tvClerkName));
    }

    @Test
    public void innOrdersFollowThePickedInn() throws Exception {
        logIn("13800000002");
        InnManageActivity m = open(InnManageActivity.class);
        ListView orders = (ListView) m.findViewById(R.id.lvOrderManageInn);
        waitFor(() -> dataRows(orders) == 2);
        assertEquals("苍山脚下的院子", text(m.getWindow().getDecorView(), R.id.innName));
        MeAreaKit.tapRow(orders, 0);
        Intent detail = next(m);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("hide", detail.getStringExtra("showbt"));
        assertEquals("1", ((OrderBean) detail.getSerializableExtra("orderbean")).uid);

        m.findViewById(R.id.innName).performClick();
        MeAreaKit.pick(1);
        waitFor(() -> m.findViewById(R.id.list_null).getVisibility() == View.VISIBLE);
        assertEquals("洱海边·听风小筑", text(m.getWindow().getDecorView(), R.id.innName));
        assertEquals(View.GONE, orders.getVisibility());

        m.findViewById(R.id.innName).performClick();
        MeAreaKit.pick(0);
        waitFor(() -> orders.getVisibility() == View.VISIBLE);
        assertEquals(2, dataRows(orders));
    }

    @Test
    public void leavingInnOrdersBeforeThePickedInnsOrdersArriveShowsTheClerkTab() throws Exception {
        logIn("13800000002");
        InnManageActivity m = open(InnManageActivity.class);
        ListView orders = (ListView) m.findViewById(R.id.lvOrderManageInn);
        waitFor(() -> dataRows(orders) == 2);
        BaseFragment innOrders = (BaseFragment) m.getSupportFragmentManager().findFragmentById(R.id.fgContent);
        OrderJobsTest.whileTheServerIsBusy(() -> {
            m.findViewById(R.id.innName).performClick();
            MeAreaKit.pick(1);
            ((TabLayout) m.findViewById(R.id.tlButton)).getTabAt(1).select();
            shadowOf(Looper.getMainLooper()).idle();
        });
        waitFor(() -> !innOrders.loadingDialog.isShowing());
        ListView clerks = (ListView) m.findViewById(R.id.listView);
        waitFor(() -> dataRows(clerks) == 1);
        assertEquals("小杨", text(MeAreaKit.row(clerks, 0), R.id.tvClerkName));
        assertEquals(null, m.findViewById(R.id.lvOrderManageInn));
    }

    /** The clerk tab of InnManageActivity, once its list has arrived. */
    private static ClerkManage clerkTab(InnManageActivity m) throws Exception {
        ListView orders = (ListView) m.findViewById(R.id.lvOrderManageInn);
        waitFor(() -> dataRows(orders) > 0);
        ((TabLayout) m.findViewById(R.id.tlButton)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        ClerkManage tab = (ClerkManage) m.getSupportFragmentManager().findFragmentById(R.id.fgContent);
        ListView list = (ListView) tab.getView().findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && dataRows(list) >= 0 && !tab.loadingDialog.isShowing());
        return tab;
    }

    @Test
    public void clerkTabListsTheClerksWithTheirInns() throws Exception {
        logIn("13800000002");
        InnManageActivity m = open(InnManageActivity.class);
        View tab = clerkTab(m).getView();
        assertEquals("大理老周", text(tab, R.id.tvOwnerName));
        assertEquals("米途账号：13800000002", text(tab, R.id.tvMiotId));
        ListView list = (ListView) tab.findViewById(R.id.listView);
        assertEquals(1, dataRows(list));
        View row = MeAreaKit.row(list, 0);
        assertEquals("小杨", text(row, R.id.tvClerkName));
        assertEquals("可以管理1家店", text(row, R.id.tvInnCount));

        tab.findViewById(R.id.mtNaviBar).findViewById(R.id.tvNavRight).performClick();
        assertEquals(AddClerkActivity.class.getName(), next(m).getComponent().getClassName());
    }

    @Test
    public void addClerkLooksUpThePhoneAddsTheChosenInnsAndConfirms() throws Exception {
        logIn("13800000002");
        AddClerkActivity a = open(AddClerkActivity.class);
        ListView inns = (ListView) a.findViewById(R.id.llClerkInn);
        waitFor(() -> dataRows(inns) == 2);
        ((EditText) a.findViewById(R.id.etClerkId)).setText("13800000009");
        a.findViewById(R.id.btGetInfo).performClick();
        waitFor(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) a.findViewById(R.id.etClerkId)).setText("13800000001");
        a.findViewById(R.id.btGetInfo).performClick();
        waitFor(() -> a.findViewById(R.id.llClerkInfo).getVisibility() == View.VISIBLE);
        assertEquals("阿木", text(a.getWindow().getDecorView(), R.id.tvOwnerName));
        a.findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> "请选择客栈".equals(ShadowToast.getTextOfLatestToast()));

        MeAreaKit.row(inns, 1).performClick();
        assertTrue(selected(inns, 1));
        a.findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(a.isFinishing());
        Intent confirm = shadowOf(a).getNextStartedActivity();
        assertEquals(ClerkConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        ClerkConfirmActivity c = open(ClerkConfirmActivity.class, confirm);
        assertEquals("阿木", text(c.getWindow().getDecorView(), R.id.tvOwnerName));
        ListView chosen = (ListView) c.findViewById(R.id.llClerkInn);
        assertEquals(1, dataRows(chosen));
        assertEquals("洱海边·听风小筑", text(MeAreaKit.row(chosen, 0), R.id.tvInnName));

        JsonObject amu = null;
        for (JsonElement e : clerks()) if ("1".equals(e.getAsJsonObject().get("uid").getAsString())) amu = e.getAsJsonObject();
        assertEquals("1-2", amu.getAsJsonArray("innlist").get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void editClerkShowsTheClerksInnsAndSavesTheNewChoice() throws Exception {
        logIn("13800000002");
        InnManageActivity m = open(InnManageActivity.class);
        MeAreaKit.tapRow((ListView) clerkTab(m).getView().findViewById(R.id.listView), 0);
        EditClerkActivity e = open(EditClerkActivity.class, next(m));
        assertEquals("小杨", text(e.getWindow().getDecorView(), R.id.tvOwnerName));
        ListView inns = (ListView) e.findViewById(R.id.xvInns);
        waitFor(() -> dataRows(inns) == 2);
        assertTrue(selected(inns, 0));
        assertFalse(selected(inns, 1));

        MeAreaKit.row(inns, 1).performClick();
        e.findViewById(R.id.tvConfirm).performClick();
        waitFor(e::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, clerks().get(0).getAsJsonObject().getAsJsonArray("innlist").size());
    }

    @Test
    public void deletingAClerkAsksThenUnlinksIt() throws Exception {
        logIn("13800000002");
        InnManageActivity m = open(InnManageActivity.class);
        ListView list = (ListView) clerkTab(m).getView().findViewById(R.id.listView);
        MeAreaKit.row(list, 0).findViewById(R.id.delete_clerk).performClick();
        View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(MeAreaKit.findText(tip, "确认解除关联？"));
        MeAreaKit.findText(tip, "确认").performClick();
        waitFor(() -> "解除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, dataRows(list));
        assertEquals(0, clerks().size());
    }

    private static View clerkRow(ListView list, String name) {
        for (int i = 0; i < dataRows(list); i++) {
            View row = MeAreaKit.row(list, i);
            if (name.equals(text(row, R.id.tvClerkName))) {
                return row;
            }
        }
        return null;
    }

    private static void unlink(View row) {
        row.findViewById(R.id.delete_clerk).performClick();
        MeAreaKit.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
    }

    @Test
    public void clerkCannotUnlinkAFellowClerkButCanQuitAndIsLoggedOut() throws Exception {
        logIn("13800000002");
        MeAreaKit.post(RuntimeEnvironment.getApplication(), "clerk/add", "phone", "13800000001", "innid", "1-1");
        logIn("13800000003");
        InnManageActivity m = open(InnManageActivity.class);
        ListView list = (ListView) clerkTab(m).getView().findViewById(R.id.listView);
        assertEquals(2, dataRows(list));
        unlink(clerkRow(list, "阿木"));
        waitFor(() -> "只有掌柜可以解除店员".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, dataRows(list));

        unlink(clerkRow(list, "小杨"));
        waitFor(m::isFinishing);
        assertEquals(null, Constant.user);
        assertEquals(null, new MiotDbHelper(RuntimeEnvironment.getApplication(), "miot.db", null, 1).queryUser());
        logIn("13800000002");
        assertEquals(1, clerks().size());
    }

    @Test
    public void commentReplyShowsUnderTheComment() throws Exception {
        logIn("13800000002");
        ManageCommentActivity c = open(ManageCommentActivity.class);
        ListView comments = (ListView) c.findViewById(R.id.lvComment);
        waitFor(() -> dataRows(comments) == 2);
        View open = MeAreaKit.row(comments, 0);
        assertEquals("房间干净，隔音一般。", text(open, R.id.tvComment));
        assertEquals(View.VISIBLE, open.findViewById(R.id.tvMakeReply).getVisibility());
        assertEquals(View.GONE, MeAreaKit.row(comments, 1).findViewById(R.id.tvMakeReply).getVisibility());

        open.findViewById(R.id.tvMakeReply).performClick();
        View popup = MeAreaKit.lastWindow();
        popup.findViewById(R.id.tvReply).performClick();
        waitFor(() -> "请输入回复内容".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) popup.findViewById(R.id.etReply)).setText("隔音已经加强了，欢迎再来");
        popup.findViewById(R.id.tvReply).performClick();
        waitFor(() -> MeAreaKit.row(comments, 0).findViewById(R.id.rlCommentReply).getVisibility() == View.VISIBLE);
        assertEquals("隔音已经加强了，欢迎再来", text(MeAreaKit.row(comments, 0), R.id.tvReply));

        c.findViewById(R.id.innName).performClick();
        MeAreaKit.pick(1);
        waitFor(() -> dataRows(comments) == 0);
        assertEquals("洱海边·听风小筑", text(c.getWindow().getDecorView(), R.id.innName));
    }

    @Test
    public void myInnsListsTheOwnersInnsAndOpensOne() throws Exception {
        logIn("13800000002");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), MyInnsActivity.class).putExtra("uid", "2").putExtra("ismine", true);
        MyInnsActivity my = open(MyInnsActivity.class, it);
        assertEquals("我的客栈", text(my.getWindow().getDecorView(), R.id.tvNavTitle));
        ListView inns = (ListView) my.findViewById(R.id.lvInns);
        waitFor(() -> dataRows(inns) == 2);
        MeAreaKit.tapRow(inns, 1);
        Intent detail = next(my);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1-2", detail.getStringExtra("innid"));
    }

    @Test
    public void travellerLinksAPmsAccountAndBecomesInnkeeper() throws Exception {
        logIn("13800000005");
        BossLoginActivity b = open(BossLoginActivity.class);
        ((EditText) b.findViewById(R.id.etUserName)).setText("tingtao");
        ((EditText) b.findViewById(R.id.etUserPw)).setText("654321");
        b.findViewById(R.id.btNext).performClick();
        waitFor(() -> b.findViewById(R.id.btNext).isEnabled());
        assertEquals("账号或密码错误", text(b.getWindow().getDecorView(), R.id.resultTip));
        ((EditText) b.findViewById(R.id.etUserName)).setText("cangshan");
        ((EditText) b.findViewById(R.id.etUserPw)).setText("123456");
        b.findViewById(R.id.btNext).performClick();
        waitFor(() -> b.findViewById(R.id.btNext).isEnabled());
        assertEquals("该客栈账号已关联其他用户", text(b.getWindow().getDecorView(), R.id.resultTip));

        ((EditText) b.findViewById(R.id.etUserName)).setText("tingtao");
        ((EditText) b.findViewById(R.id.etUserPw)).setText("123456");
        b.findViewById(R.id.btNext).performClick();
        waitFor(b::isFinishing);
        Intent linked = next(b);
        assertEquals(BossLoginedActivity.class.getName(), linked.getComponent().getClassName());
        BossLoginedActivity l = open(BossLoginedActivity.class, linked);
        ListView inns = (ListView) l.findViewById(R.id.innListview);
        assertEquals(1, dataRows(inns));
        l.findViewById(R.id.btLink).performClick();
        waitFor(l::isFinishing);
        assertEquals("关联成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", Constant.user.roleid);
        assertEquals("2", new MiotDbHelper(RuntimeEnvironment.getApplication(), "miot.db", null, 1).queryUser().roleid);
        JsonArray mine = JsonParser.parseString(MeAreaKit.post(RuntimeEnvironment.getApplication(), "Hotel/hotellist"))
                .getAsJsonObject().getAsJsonArray("data");
        assertEquals("1-5", mine.get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void linkedInnkeeperIsToldTheAccountIsAlreadyLinked() throws Exception {
        logIn("13800000002");
        BossLoginActivity b = open(BossLoginActivity.class);
        ((EditText) b.findViewById(R.id.etUserName)).setText("cangshan");
        ((EditText) b.findViewById(R.id.etUserPw)).setText("123456");
        b.findViewById(R.id.btNext).performClick();
        waitFor(b::isFinishing);
        assertEquals("账户已关联", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(b));
        assertEquals("yzg1001", Constant.user.yzguid);
    }
}
