package com.lanvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.lanvirel.activity.DetailActivity;
import com.lanvirel.activity.LoginActivity;
import com.lanvirel.activity.NaviActivity;
import com.lanvirel.activity.NewPersonActivity;
import com.lanvirel.activity.NotificationSettingActivity;
import com.lanvirel.activity.RegisteredActivity;
import com.lanvirel.activity.RewardActivity;
import com.lanvirel.activity.SelectCardActivity;
import com.lanvirel.activity.SelectInnActivity;
import com.lanvirel.activity.SettingActivity;
import com.lanvirel.huanxin.activity.ChatActivity;
import com.lanvirel.huanxin.applib.controller.HXSDKHelper;
import com.lanvirel.huanxin.utils.CommonUtils;
import com.lanvirel.inn.MiotApplication;
import com.lanvirel.inn.R;
import com.lanvirel.utils.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Chat: one user writes to another through ChatActivity, the other reads it in the Chat tab. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ServerTest {

    @After
    public void tearDown() {
        Session.reset();
        RewardActivity.hx = null;
        Constant.rewardPay = false;
        Constant.rewardPayIsSuccessed = false;
        Constant.wxPayIsNormalReturn = false;
    }

    /** The person page's "私聊" link (schema pm) as its web page fires it. */
    private static void tapPageLink(NewPersonActivity person, String url) {
        WebView wv = (WebView) person.findViewById(R.id.wvPerson);
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, url);
    }

    private static ChatActivity openChatFrom(NewPersonActivity person, String hxid) {
        tapPageLink(person, "daxidi://pm/hxid/" + hxid);
        Intent it = shadowOf(person).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(hxid, it.getStringExtra("userId"));
        return Robolectric.buildActivity(ChatActivity.class, it).setup().get();
    }

    private static NewPersonActivity personPage(String uid) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), NewPersonActivity.class).putExtra("uid", uid);
        return Robolectric.buildActivity(NewPersonActivity.class, it).setup().get();
    }

    private static View row(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    private static void clickRow(ListView lv, int position) {
        lv.performItemClick(row(lv, position), position, position);
    }

    /** The chooser's item (0 名片, 1 客栈), then the picked row of the list the card screen shows; it answers with result code 10. */
    private static void sendCard(ChatActivity chat, int item, Class<?> screen, int listId, int row) throws Exception {
        chat.findViewById(R.id.btnChatAttach).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(screen.getName(), pick.intent.getComponent().getClassName());
        Activity cards = Robolectric.buildActivity(screen.asSubclass(Activity.class), pick.intent).setup().get();
        ListView list = (ListView) cards.findViewById(listId);
        waitFor(() -> list.getAdapter().getCount() > row + 1);
        clickRow(list, row);
        assertTrue(cards.isFinishing());
        assertEquals(10, shadowOf(cards).getResultCode());
        shadowOf(chat).receiveResult(pick.intent, 10, shadowOf(cards).getResultIntent());
    }

    private static String text(ListView messages, int position) {
        return ((TextView) row(messages, position).findViewById(R.id.tvChatMessageContent)).getText().toString();
    }

    @Test
    public void textAndCardReachTheOtherUserUnreadUntilOpened() throws Exception {
        // user 1 opens the phone login from the login screen
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.loginByPhone).performClick();
        assertEquals(RegisteredActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        Session.logIn("13800000001");
        String me = Constant.user.hxid;
        String keeper = Session.hxidOf("4");

        ChatActivity chat = openChatFrom(personPage("4"), keeper);
        EditText content = (EditText) chat.findViewById(R.id.etChatContent);
        ListView messages = (ListView) chat.findViewById(R.id.lvChatMessages);
        content.setText("请问下周还有房吗");
        chat.findViewById(R.id.btnChatSend).performClick();
        assertEquals("", content.getText().toString());
        assertEquals(1, messages.getAdapter().getCount());
        // an inn card from the favourite inns (1-3 is the newest favourite of user 1)
        sendCard(chat, 1, SelectInnActivity.class, R.id.listView, 1);
        assertEquals(2, messages.getAdapter().getCount());
        assertTrue(text(messages, 1), text(messages, 1).startsWith("[客栈] 木府旁·花间堂"));

        // user 1 logs out in the settings and lands on the main screen, whose Chat tab asks for a login
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btLogout).performClick();
        assertNull(Constant.user);
        assertNull(EMChatManager.getInstance().getCurrentUser());
        ActivityController<NaviActivity> naviController = Robolectric.buildActivity(NaviActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        NaviActivity navi = naviController.get();
        ((TabLayout) navi.findViewById(R.id.tlButton)).getTabAt(2).select();
        waitFor(() -> navi.findViewById(R.id.lvChatHistory) != null);
        ListView history = (ListView) navi.findViewById(R.id.lvChatHistory);
        assertEquals(0, history.getAdapter().getCount());
        assertEquals("登录后可以在这里查看聊天记录", ((TextView) navi.findViewById(R.id.tvChatHistoryEmpty)).getText().toString());

        // user 4 logs in on the same phone and comes back to the tab: the newest conversation is user 1's
        naviController.pause();
        Session.logIn("13800000004");
        naviController.resume();
        assertTrue(history.getAdapter().getCount() > 0);
        View conversation = row(history, 0);
        assertEquals("阿木", ((TextView) conversation.findViewById(R.id.tvChatHistoryName)).getText().toString());
        TextView unread = (TextView) conversation.findViewById(R.id.tvChatHistoryUnread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("2", unread.getText().toString());

        clickRow(history, 0);
        Intent open = shadowOf(navi).getNextStartedActivity();
        assertEquals(me, open.getStringExtra("userId"));
        naviController.pause();
        ActivityController<ChatActivity> reading = Robolectric.buildActivity(ChatActivity.class, open).setup();
        ListView read = (ListView) reading.get().findViewById(R.id.lvChatMessages);
        assertEquals(2, read.getAdapter().getCount());
        assertEquals("请问下周还有房吗", text(read, 0));
        // the card opens the inn
        clickRow(read, 1);
        Intent inn = shadowOf(reading.get()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), inn.getComponent().getClassName());
        assertEquals("1-3", inn.getStringExtra("innid"));
        reading.pause().stop().destroy();
        naviController.resume();
        assertEquals(View.INVISIBLE, row(history, 0).findViewById(R.id.tvChatHistoryUnread).getVisibility());
        // a new message while the tab shows puts its conversation on top at once
        int conversations = history.getAdapter().getCount();
        receive(Session.hxidOf("5"), Constant.user.hxid, "你好，我想订房");
        assertEquals(conversations + 1, history.getAdapter().getCount());
        assertEquals("你好，我想订房", ((TextView) row(history, 0).findViewById(R.id.tvChatHistoryMessage)).getText().toString());
    }

    @Test
    public void anOpenChatIsKnownToTheProfilePagesItsCardsLeadTo() throws Exception {
        Session.logIn("13800000001");
        String keeper = Session.hxidOf("2");
        String other = Session.hxidOf("4");
        ActivityController<ChatActivity> first = Robolectric.buildActivity(ChatActivity.class,
                openChatFrom(personPage("2"), keeper).getIntent()).setup();
        assertSame(first.get(), Constant.lastChatActivity);
        assertEquals(keeper, Constant.lastChatHXId);
        // name cards of the followed users, newest follow first: user 4, then user 2
        sendCard(first.get(), 0, SelectCardActivity.class, R.id.lvFocusPeople, 1);
        sendCard(first.get(), 0, SelectCardActivity.class, R.id.lvFocusPeople, 2);
        ListView messages = (ListView) first.get().findViewById(R.id.lvChatMessages);
        int cards = messages.getAdapter().getCount();

        // user 4's card opens user 4's page, whose link opens a second chat on top
        clickRow(messages, cards - 2);
        Intent page = shadowOf(first.get()).getNextStartedActivity();
        assertEquals("4", page.getStringExtra("uid"));
        first.pause().stop();
        ActivityController<NewPersonActivity> person = Robolectric.buildActivity(NewPersonActivity.class, page).setup();
        tapPageLink(person.get(), "daxidi://pm/hxid/" + other);
        ActivityController<ChatActivity> second = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(person.get()).getNextStartedActivity()).setup();
        assertEquals(other, Constant.lastChatHXId);
        second.pause().stop().destroy();
        assertNull(Constant.lastChatActivity);
        person.pause().stop().destroy();
        first.restart().resume();
        assertSame(first.get(), Constant.lastChatActivity);

        // user 2's own card leads to user 2's page: its chat link closes the page onto the open chat
        clickRow(messages, cards - 1);
        NewPersonActivity again = Robolectric.buildActivity(NewPersonActivity.class,
                shadowOf(first.get()).getNextStartedActivity()).setup().get();
        Intent lastStarted = shadowOf(again).peekNextStartedActivity();
        tapPageLink(again, "daxidi://pm/hxid/" + keeper);
        assertTrue(again.isFinishing());
        assertSame(lastStarted, shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void aPaidRewardTellsTheKeeperInTheChatAndAnUnpaidOneDoesNot() throws Exception {
        Session.logIn("13800000005");
        String keeper = Session.hxidOf("2");
        NewPersonActivity person = personPage("2");
        tapPageLink(person, "daxidi://rewardto/uid/2/img/x/nickname/%E5%A4%A7%E7%90%86%E8%80%81%E5%91%A8");
        Intent it = shadowOf(person).getNextStartedActivity();
        ActivityController<RewardActivity> controller = Robolectric.buildActivity(RewardActivity.class, it).setup();
        RewardActivity reward = controller.get();

        // Alipay is not installed: the payment fails and nothing is sent
        EMMessage before = EMChatManager.getInstance().getConversation(keeper).getLastMessage();
        reward.findViewById(R.id.btConfirm).performClick();
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pay.getContentView().findViewById(R.id.aliPay).performClick();
        waitFor(() -> reward.tipDialog.isShowing());
        assertEquals("付款失败，无法打赏", ((TextView) reward.tipDialog.findViewById(R.id.tvTipMsg)).getText().toString());
        assertSame(before, EMChatManager.getInstance().getConversation(keeper).getLastMessage());
        reward.tipDialog.findViewById(R.id.tvTipCenter).performClick();

        // WeChat Pay: the test plays WeChat answering "paid" when the user comes back to the screen
        reward.findViewById(R.id.btConfirm).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wxPay).performClick();
        waitFor(() -> RewardActivity.hx != null && Constant.rewardPay);
        Constant.wxPayIsNormalReturn = true;
        Constant.rewardPayIsSuccessed = true;
        controller.pause().resume();
        assertEquals("打赏成功", ((TextView) reward.tipDialog.findViewById(R.id.tvTipMsg)).getText().toString());
        EMMessage told = EMChatManager.getInstance().getConversation(keeper).getLastMessage();
        assertEquals("我打赏了你￥9.99：恭喜发财，万事如意！", told.getText());

        reward.tipDialog.findViewById(R.id.tvTipCenter).performClick();
        assertTrue(reward.isFinishing());
        assertEquals(keeper, shadowOf(reward).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void theSoundAndVibrateSwitchDecidesWhetherANewMessageBuzzes() throws Exception {
        Session.logIn("13800000003");
        String me = Constant.user.hxid;
        String keeper = Session.hxidOf("2");
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rlHXNotify).performClick();
        ActivityController<NotificationSettingActivity> controller = Robolectric.buildActivity(NotificationSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();

        controller.get().findViewById(R.id.shHXNotify).performClick();
        assertFalse(HXSDKHelper.getInstance().getModel().getSettingMsgVibrate());
        assertFalse(HXSDKHelper.getInstance().getModel().getSettingMsgSound());
        receive(keeper, me, "今晚几点到？");
        assertNull(shadowOf(vibrator).getPattern());

        // on again: nothing while the chat with the sender is open, a buzz once it is closed
        controller.get().findViewById(R.id.shHXNotify).performClick();
        controller.pause();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", keeper)).setup();
        receive(keeper, me, "到古城了吗");
        assertNull(shadowOf(vibrator).getPattern());
        assertEquals(0, EMChatManager.getInstance().getConversation(keeper).getUnreadMsgCount());
        chat.pause().stop().destroy();
        controller.resume();
        receive(keeper, me, "我们在门口等你");
        assertNotNull(shadowOf(vibrator).getPattern());
    }

    @Test
    public void partnersThisDeviceNeverStoredShowTheirNamesOnceSynced() throws Exception {
        Session.logIn("13800000001");
        String keeper = Session.hxidOf("2");
        assertEquals(keeper, CommonUtils.getNickName(RuntimeEnvironment.getApplication(), keeper));
        TextView title = (TextView) openChatFrom(personPage("2"), keeper).findViewById(R.id.tvNavTitle);
        waitFor(() -> "大理老周".equals(title.getText().toString()));

        // the inn's clerk writes first: his row in the Chat tab shows his name
        receive(Session.hxidOf("3"), Constant.user.hxid, "您好，我是苍山脚下的院子的店员");
        NaviActivity navi = Robolectric.buildActivity(NaviActivity.class).setup().get();
        ((TabLayout) navi.findViewById(R.id.tlButton)).getTabAt(2).select();
        waitFor(() -> navi.findViewById(R.id.lvChatHistory) != null);
        ListView history = (ListView) navi.findViewById(R.id.lvChatHistory);
        waitFor(() -> "小杨".equals(((TextView) row(history, 0).findViewById(R.id.tvChatHistoryName)).getText().toString()));
    }

    /** A message from another user reaching this device (the chat service's delivery). */
    private static void receive(String from, String to, String text) throws Exception {
        EMMessage m = EMMessage.createTxtSendMessage(text, to);
        m.setFrom(from);
        EMChatManager.getInstance().deliverMessage(m);
        waitFor(() -> true);
    }

    @Test
    public void theAppRestoresTheSavedUserAndItsChatLoginAtStart() throws Exception {
        Session.logIn("13800000001");
        String uid = Constant.user.uid;
        String hxid = Constant.user.hxid;
        // the process ends: memory and the chat session are gone, the local database stays
        Session.reset();
        ((MiotApplication) RuntimeEnvironment.getApplication()).onCreate();
        waitFor(() -> Constant.isChatLogin);
        assertEquals(uid, Constant.user.uid);
        assertEquals(hxid, EMChatManager.getInstance().getCurrentUser());
    }
}
