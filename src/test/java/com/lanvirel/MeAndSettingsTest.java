package com.lanvirel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvirel.activity.AboutUsActivity;
import com.lanvirel.activity.AccountActivity;
import com.lanvirel.activity.BossLoginActivity;
import com.lanvirel.activity.BountyHunterActivity;
import com.lanvirel.activity.CashAccountActivity;
import com.lanvirel.activity.EditProfileActivity;
import com.lanvirel.activity.EventActivity;
import com.lanvirel.activity.FocusActivity;
import com.lanvirel.activity.LoginActivity;
import com.lanvirel.activity.ModifyPassActivity;
import com.lanvirel.activity.MyCouponActivity;
import com.lanvirel.activity.NaviActivity;
import com.lanvirel.activity.NewPersonActivity;
import com.lanvirel.activity.NotificationSettingActivity;
import com.lanvirel.activity.NotifyCenterActivity;
import com.lanvirel.activity.OrderCouponActivity;
import com.lanvirel.activity.OrderManageActivity;
import com.lanvirel.activity.OwnerActivity;
import com.lanvirel.activity.RewardRecordActivity;
import com.lanvirel.activity.SettingActivity;
import com.lanvirel.activity.UmFeedbackActivity;
import com.lanvirel.db.MiotDbHelper;
import com.lanvirel.fragment.Me;
import com.lanvirel.huanxin.applib.controller.HXSDKHelper;
import com.lanvirel.inn.MiotApplication;
import com.lanvirel.inn.R;
import com.lanvirel.utils.Constant;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The Me tab, the settings screens and the notification centre, as a logged-out user, a traveller and an innkeeper. */
@RunWith(RobolectricTestRunner.class)
public class MeAndSettingsTest extends ServerTest {

    /** Each test starts from the seed: unread counts, bindings and profiles change as the tests run. */
    @Before
    public void freshBackend() throws Exception {
        stopBackend();
        startBackend();
    }

    @After
    public void logOut() {
        Constant.user = null;
        Constant.isChatLogin = false;
        Constant.lastNaviActivity = null;
        EMChatManager.getInstance().logout();
    }

    private static MiotApplication app() {
        return (MiotApplication) RuntimeEnvironment.getApplication();
    }

    /** The main screen opened on its Me tab, as LoginActivity opens it (show=me), once the profile reply is shown. */
    private static NaviActivity openMe() throws Exception {
        Intent it = new Intent(app(), NaviActivity.class).putExtra("show", "me");
        NaviActivity a = Robolectric.buildActivity(NaviActivity.class, it).setup().get();
        if (Constant.user != null) {
            waitFor(() -> text(a, R.id.tvBossTip).startsWith("粉丝"));
        }
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String started(Activity a) {
        Intent it = next(a);
        return it == null ? null : it.getComponent().getClassName();
    }

    private static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c, new Intent(app(), c)).setup().get();
    }

    private static JsonObject profile() throws Exception {
        return JsonParser.parseString(MeAreaKit.post(app(), "user/profile", "uid", Constant.user.uid)).getAsJsonObject().getAsJsonObject("data");
    }

    @Test
    public void loggedOutRowsAskForALoginButTheCallCentreDials() throws Exception {
        NaviActivity a = openMe();
        assertEquals("未登录", text(a, R.id.tvBossName));
        a.findViewById(R.id.rlMyOrders).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next(a));
        View popup = MeAreaKit.lastWindow();
        popup.findViewById(R.id.loginPhone).performClick();
        assertEquals("com.lanvirel.activity.LoginActivity", started(a));

        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        a.findViewById(R.id.rlCallCenter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MeAreaKit.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "400-000-0000").performClick();
        Intent dial = next(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void innkeeperSeesProfileHeaderAndEveryRowOpensItsScreen() throws Exception {
        MeAreaKit.login(app(), "13800000002");
        NaviActivity a = openMe();
        assertEquals("大理老周", text(a, R.id.tvBossName));
        JsonObject p = profile();
        assertEquals(a.getString(R.string.me_detail, p.get("fanscount").getAsString(), p.get("followcount").getAsString(),
                p.get("likecount").getAsString()), text(a, R.id.tvBossTip));
        assertEquals(R.drawable.ic_shopkeeper, shadowOf(a.findViewById(R.id.tvBossTag).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, a.findViewById(R.id.llMyInn).getVisibility());

        a.findViewById(R.id.rlMyInn).performClick();
        assertEquals(OwnerActivity.class.getName(), started(a));
        a.findViewById(R.id.rlMyOrders).performClick();
        assertEquals(OrderManageActivity.class.getName(), started(a));
        a.findViewById(R.id.rlMyDiscount).performClick();
        assertEquals(OrderCouponActivity.class.getName(), started(a));
        a.findViewById(R.id.rlMyCashAccount).performClick();
        assertEquals(CashAccountActivity.class.getName(), started(a));
        a.findViewById(R.id.rlSetting).performClick();
        assertEquals(SettingActivity.class.getName(), started(a));
        a.findViewById(R.id.rlMyRewards).performClick();
        Intent rewards = next(a);
        assertEquals(RewardRecordActivity.class.getName(), rewards.getComponent().getClassName());
        assertEquals("2", rewards.getStringExtra("uid"));
        a.findViewById(R.id.rlMyCollection).performClick();
        Intent collection = next(a);
        assertEquals(FocusActivity.class.getName(), collection.getComponent().getClassName());
        assertTrue(collection.getBooleanExtra("hidepeople", false));
        a.findViewById(R.id.rlBountyHunter).performClick();
        assertNotNull(next(a).getStringExtra("url"));
        a.findViewById(R.id.llMeInfo).performClick();
        Intent person = next(a);
        assertEquals(NewPersonActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("2", person.getStringExtra("uid"));

        a.findViewById(R.id.tvNavRight).performClick();
        Intent bell = next(a);
        assertEquals(NotifyCenterActivity.class.getName(), bell.getComponent().getClassName());
        assertEquals(p.get("unnoticecount").getAsInt(), bell.getIntExtra("remindNum", -1));
        assertEquals(p.get("unactivitycount").getAsInt(), bell.getIntExtra("activityNum", -1));
    }

    @Test
    public void innRowAndRoleTagFollowTheRole() throws Exception {
        MeAreaKit.login(app(), "13800000001");
        NaviActivity traveller = openMe();
        assertEquals(View.GONE, traveller.findViewById(R.id.llMyInn).getVisibility());
        assertEquals(View.GONE, traveller.findViewById(R.id.tvBossTag).getVisibility());

        MeAreaKit.login(app(), "13800000003");
        NaviActivity clerk = openMe();
        assertEquals(View.VISIBLE, clerk.findViewById(R.id.llMyInn).getVisibility());
        assertEquals(R.drawable.ic_employee, shadowOf(clerk.findViewById(R.id.tvBossTag).getBackground()).getCreatedFromResId());
    }

    @Test
    public void settingsShowVersionAndChannelAndOpenTheirScreens() throws Exception {
        MeAreaKit.login(app(), "13800000001");
        SettingActivity s = open(SettingActivity.class);
        assertEquals("v1.0", text(s, R.id.vesionName));
        s.findViewById(R.id.vesionName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the channel shows in a snackbar", MeAreaKit.findText(s.getWindow().getDecorView(), "local"));

        s.findViewById(R.id.rlHXNotify).performClick();
        assertEquals(NotificationSettingActivity.class.getName(), started(s));
        s.findViewById(R.id.rlProfile).performClick();
        assertEquals(EditProfileActivity.class.getName(), started(s));
        s.findViewById(R.id.rlAccount).performClick();
        assertEquals(AccountActivity.class.getName(), started(s));
        s.findViewById(R.id.rlAbout).performClick();
        assertEquals(AboutUsActivity.class.getName(), started(s));
        assertEquals("客服电话：400-000-0000", text(open(AboutUsActivity.class), R.id.tvCallCenter));
        s.findViewById(R.id.rlFeedback).performClick();
        assertEquals(UmFeedbackActivity.class.getName(), started(s));
    }

    @Test
    public void feedbackIsSentAndListed() throws Exception {
        UmFeedbackActivity f = open(UmFeedbackActivity.class);
        ViewGroup bottom = (ViewGroup) ((ViewGroup) f.getSupportFragmentManager().getFragments().get(0).getView()).getChildAt(2);
        ((EditText) bottom.getChildAt(0)).setText("房间图片加载太慢");
        bottom.getChildAt(1).performClick();

        ViewGroup again = (ViewGroup) open(UmFeedbackActivity.class).getSupportFragmentManager().getFragments().get(0).getView();
        ListView sent = (ListView) again.getChildAt(0);
        assertEquals(1, sent.getAdapter().getCount());
        assertTrue(sent.getAdapter().getItem(0).toString().endsWith("房间图片加载太慢"));
    }

    @Test
    public void travellerSwitchesToInnkeeperModeThroughBossLogin() throws Exception {
        MeAreaKit.login(app(), "13800000005");
        SettingActivity s = open(SettingActivity.class);
        assertEquals("切换至经营者模式", text(s, R.id.tvTranslate));
        s.findViewById(R.id.tvTranslate).performClick();
        View popup = MeAreaKit.lastWindow();
        assertEquals("您将切换至客栈经营者模式,确定继续？", ((TextView) popup.findViewById(R.id.tvTranlate)).getText().toString());
        popup.findViewById(R.id.btConfirm).performClick();
        assertEquals(BossLoginActivity.class.getName(), started(s));
        assertTrue(s.isFinishing());

        MeAreaKit.login(app(), "13800000002");
        assertEquals(View.GONE, open(SettingActivity.class).findViewById(R.id.llTanslate).getVisibility());
    }

    @Test
    public void logoutClearsTheUserEverywhere() throws Exception {
        String hxid = MeAreaKit.login(app(), "13800000001").hxid;
        app().onCreate();   // the restored user logs in to chat
        waitFor(() -> hxid.equals(EMChatManager.getInstance().getCurrentUser()));
        openMe();
        SettingActivity s = open(SettingActivity.class);
        s.findViewById(R.id.btLogout).performClick();
        assertEquals(NaviActivity.class.getName(), started(s));
        assertTrue(s.isFinishing());
        assertNull(Constant.user);
        assertNull(new MiotDbHelper(app(), "miot.db", null, 1).queryUser());
        assertNull(EMChatManager.getInstance().getCurrentUser());
        assertFalse(Constant.isChatLogin);

        app().onCreate();   // a restart finds nobody logged in
        assertNull(Constant.user);
        assertEquals("未登录", text(openMe(), R.id.tvBossName));
    }

    @Test
    public void accountShowsBoundAccountsAfterARestart() throws Exception {
        MeAreaKit.login(app(), "13800000001");
        MeAreaKit.post(app(), "user/bindaccount", "socialfrom", "3", "openid", "qq-amu", "nickname", "阿木的QQ");
        openMe();   // the profile reply brings the bound nicknames

        Constant.user = null;
        app().onCreate();
        assertEquals("1", Constant.user.uid);
        AccountActivity a = open(AccountActivity.class);
        assertEquals("13800000001", text(a, R.id.tvPhone));
        assertEquals("阿木的QQ", text(a, R.id.tvQQ));
        assertEquals(View.GONE, a.findViewById(R.id.tvBindQQ).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvBindWeChat).getVisibility());

        a.findViewById(R.id.tvBindWeChat).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertNotNull(MeAreaKit.findText(tip.getWindow().getDecorView(), "请安装微信客户端后登录"));
    }

    @Test
    public void notificationSwitchesReachTheServerAndTheChatSettings() throws Exception {
        MeAreaKit.login(app(), "13800000001");
        openMe();
        NotificationSettingActivity n = open(NotificationSettingActivity.class);
        View remind = n.findViewById(R.id.shNotify);
        assertTrue(ReflectionHelpers.<Boolean>getField(remind, "isOn"));
        remind.performClick();
        waitFor(() -> !app().getSharedPreferences("Common", 0).getBoolean("isRemindOn", true)); // saved on the reply
        assertEquals("0", profile().get("isremind").getAsString());
        assertFalse(ReflectionHelpers.<Boolean>getField(open(NotificationSettingActivity.class).findViewById(R.id.shNotify), "isOn"));

        n.findViewById(R.id.shHXNotify).performClick();
        assertFalse(HXSDKHelper.getInstance().getModel().getSettingMsgSound());
        assertFalse(HXSDKHelper.getInstance().getModel().getSettingMsgVibrate());
    }

    @Test
    public void editProfileSavesNicknameAndSex() throws Exception {
        MeAreaKit.login(app(), "13800000005");
        EditProfileActivity e = open(EditProfileActivity.class);
        assertEquals("背包客小林", text(e, R.id.etNickName));
        assertEquals("女", text(e, R.id.etSex));
        ((EditText) e.findViewById(R.id.etNickName)).setText("小林在路上");
        e.findViewById(R.id.rlSex).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MeAreaKit.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "男").performClick();
        assertEquals("男", text(e, R.id.etSex));
        assertEquals("1993-07-17", text(e, R.id.etBirthday));
        e.findViewById(R.id.rlBirthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.dpDatePicker)).updateDate(1994, 1, 3);
        picker.findViewById(R.id.btnDateOk).performClick();
        assertEquals("1994-2-3", text(e, R.id.etBirthday));
        e.findViewById(R.id.btnSaveProfile).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("小林在路上", Constant.user.nickname);
        assertEquals("小林在路上", new MiotDbHelper(app(), "miot.db", null, 1).queryUser().nickname);
        JsonObject p = profile();
        assertEquals("小林在路上", p.get("nickname").getAsString());
        assertEquals("1", p.get("sex").getAsString());
        assertEquals("1994-2-3", Constant.user.birthday);
    }

    /** The device's picture gallery with the files given. */
    public static class Gallery extends ContentProvider {
        static File[] pictures;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "_size", "_display_name"});
            for (int i = 0; i < pictures.length; i++) {
                c.addRow(new Object[]{i + 1, pictures[i].getPath(), pictures[i].length(), pictures[i].getName()});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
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

    @Test
    public void avatarPickedFromTheGalleryAndCroppedIsUploaded() throws Exception {
        byte[] photo = "a cropped avatar".getBytes(StandardCharsets.UTF_8);
        Gallery.pictures = new File[]{File.createTempFile("pick", ".png")};
        Files.write(Gallery.pictures[0].toPath(), photo);
        Robolectric.setupContentProvider(Gallery.class, "media");
        String before = MeAreaKit.login(app(), "13800000005").avatar;
        EditProfileActivity e = open(EditProfileActivity.class);
        e.findViewById(R.id.sdAvatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MeAreaKit.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(e).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        ShadowActivity.IntentForResult crop = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(Gallery.pictures[0]), crop.intent.getData());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(Paths.get(out.getPath()), photo);
        shadowOf(e).receiveResult(crop.intent, Activity.RESULT_OK, null);

        e.findViewById(R.id.btnSaveProfile).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(before, Constant.user.avatar);
        try (InputStream in = new URL(Constant.user.avatar).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }

    @Test
    public void passwordChangeNeedsTheCurrentOneThenLogsOut() throws Exception {
        MeAreaKit.login(app(), "13800000001");
        ModifyPassActivity m = open(ModifyPassActivity.class);
        ((EditText) m.findViewById(R.id.etCurrentPass)).setText("111111");
        ((EditText) m.findViewById(R.id.etNewPass)).setText("654321");
        ((EditText) m.findViewById(R.id.etRetypePass)).setText("654321");
        m.findViewById(R.id.tvSavePass).performClick();
        waitFor(() -> !m.loadingDialog.isShowing());
        assertFalse(m.tipDialog.isShowing());
        assertNotNull(Constant.user);

        ((EditText) m.findViewById(R.id.etCurrentPass)).setText("123456");
        m.findViewById(R.id.tvSavePass).performClick();
        waitFor(m.tipDialog::isShowing);
        assertEquals("密码修改成功，请重新登录。", ((TextView) m.tipDialog.findViewById(R.id.tvTipMsg)).getText().toString());
        m.tipDialog.findViewById(R.id.tvTipCenter).performClick();
        assertNull(Constant.user);
        assertNull(new MiotDbHelper(app(), "miot.db", null, 1).queryUser());
        assertEquals(LoginActivity.class.getName(), started(m));
        assertTrue(m.isFinishing());
    }

    @Test
    public void notificationCentreListsRemindsAndActivitiesWithTheOtherTabsCount() throws Exception {
        MeAreaKit.login(app(), "13800000001");
        NaviActivity me = openMe();
        me.findViewById(R.id.tvNavRight).performClick();
        ActivityController<NotifyCenterActivity> c = Robolectric.buildActivity(NotifyCenterActivity.class, next(me)).setup();
        NotifyCenterActivity n = c.get();
        ListView reminds = (ListView) n.findViewById(R.id.listview_remind);
        waitFor(() -> reminds.getAdapter().getCount() > reminds.getHeaderViewsCount() + reminds.getFooterViewsCount());
        assertEquals("你收到一张优惠券", ((TextView) MeAreaKit.row(reminds, 0).findViewById(R.id.item_remind_title)).getText().toString());
        assertEquals(View.GONE, n.findViewById(R.id.tvRemindNum).getVisibility());
        assertEquals(View.VISIBLE, n.findViewById(R.id.tvActivityNum).getVisibility());
        assertEquals("1", text(n, R.id.tvActivityNum));
        MeAreaKit.row(reminds, 0).performClick();
        assertEquals(MyCouponActivity.class.getName(), started(n));

        n.findViewById(R.id.rlActivity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView acts = (ListView) n.findViewById(R.id.listview_remind);
        waitFor(() -> acts.getAdapter().getCount() > acts.getHeaderViewsCount() + acts.getFooterViewsCount());
        assertEquals(View.GONE, n.findViewById(R.id.tvActivityNum).getVisibility());
        assertEquals(View.GONE, n.findViewById(R.id.tvRemindNum).getVisibility());
        MeAreaKit.row(acts, 0).performClick();
        Intent event = next(n);
        assertEquals(EventActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("初夏特惠", event.getStringExtra("title"));
        assertEquals("http://m.travel.example/bigsale", event.getStringExtra("url"));
        EventActivity page = Robolectric.buildActivity(EventActivity.class, event).setup().get();
        assertEquals("初夏特惠", text(page, R.id.tvNavTitle));
        assertEquals("http://m.travel.example/bigsale", shadowOf((WebView) page.findViewById(R.id.wvEvent)).getLastLoadedUrl());
    }

    @Test
    public void withNoRemindsTheActivityTabStillShowsItsUnreadCount() throws Exception {
        MeAreaKit.login(app(), "13800000002");
        NaviActivity me = openMe();
        me.findViewById(R.id.tvNavRight).performClick();
        NotifyCenterActivity n = Robolectric.buildActivity(NotifyCenterActivity.class, next(me)).setup().get();
        waitFor(() -> n.findViewById(R.id.list_null).getVisibility() == View.VISIBLE);
        assertEquals("您暂时无提醒通知哦", text(n, R.id.list_null_tip));
        assertEquals(View.VISIBLE, n.findViewById(R.id.tvActivityNum).getVisibility());
        assertEquals("1", text(n, R.id.tvActivityNum));
    }

    private static int bellIcon(NaviActivity a) {
        return shadowOf(((TextView) a.findViewById(R.id.tvNavRight)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void bellShowsUnreadNoticesUntilBothListsAreRead() throws Exception {
        MeAreaKit.login(app(), "13800000001");
        ActivityController<NaviActivity> c = Robolectric.buildActivity(NaviActivity.class,
                new Intent(app(), NaviActivity.class).putExtra("show", "me")).setup();
        NaviActivity me = c.get();
        waitFor(() -> bellIcon(me) == R.drawable.ic_msg_new);
        MeAreaKit.post(app(), "Push/getremindlist", "pageindex", "1");
        c.pause().resume();
        waitFor(() -> !((Me) me.getSupportFragmentManager().findFragmentByTag("我的")).loadingDialog.isShowing());
        assertEquals(R.drawable.ic_msg_new, bellIcon(me));
        MeAreaKit.post(app(), "Push/getactivitylist", "pageindex", "1");
        c.pause().resume();
        waitFor(() -> bellIcon(me) == R.drawable.ic_msg_alarm);
    }
}
