package com.lanvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvirel.activity.CircleDetailActivity;
import com.lanvirel.activity.DetailActivity;
import com.lanvirel.activity.EditProfileActivity;
import com.lanvirel.activity.FocusActivity;
import com.lanvirel.activity.InnImagesActivity;
import com.lanvirel.activity.LikerListActivity;
import com.lanvirel.activity.LoginActivity;
import com.lanvirel.activity.NewPersonActivity;
import com.lanvirel.activity.PersonActivity;
import com.lanvirel.activity.PublishCircleActivity;
import com.lanvirel.activity.ShowSinglePictureActivity;
import com.lanvirel.fragment.BaseFragment;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.SelectedUser;
import com.lanvirel.utils.Constant;
import com.lanvirel.widget.TipDialog;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Person pages, follows and favourites, the circle timeline and likers. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest extends ServerTest {

    /** Each test starts on the seed data. */
    @After
    public void tearDown() throws Exception {
        Session.reset();
        stopBackend();
        startBackend();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent it) {
        return Robolectric.buildActivity(screen, it).setup().get();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static View row(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    /** Lists with a pull header: data row i is list position i + 1. */
    private static void longPress(ListView lv, int position) {
        lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, position), position, position);
    }

    private static void tap(ListView lv, int position) {
        lv.performItemClick(row(lv, position), position, position);
    }

    private static TipDialog tipOf(FocusActivity focus) {
        for (Fragment f : focus.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment) return ((BaseFragment) f).tipDialog;
        }
        return null;
    }

    private static ShadowActivity.IntentForResult link(NewPersonActivity person, String url) {
        WebView wv = (WebView) person.findViewById(R.id.wvPerson);
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, url);
        return shadowOf(person).getNextStartedActivityForResult();
    }

    @Test
    public void thePersonPageLinksOpenTheirScreens() throws Exception {
        NewPersonActivity person = start(NewPersonActivity.class, intent(NewPersonActivity.class).putExtra("uid", "2"));
        // logged out, the chat link asks for a login
        assertEquals(LoginActivity.class.getName(), link(person, "daxidi://pm/hxid/abc").intent.getComponent().getClassName());
        assertEquals(100, link(person, "daxidi://login").requestCode);

        Session.logIn("13800000001");
        Intent follows = link(person, "daxidi://userfollow/uid/2").intent;
        assertEquals(FocusActivity.class.getName(), follows.getComponent().getClassName());
        assertEquals("2", follows.getStringExtra("uid"));
        assertTrue(link(person, "daxidi://userfans").intent.getBooleanExtra("hideinns", false));
        assertTrue(link(person, "daxidi://userlike").intent.getBooleanExtra("hidepeople", false));
        assertEquals(PublishCircleActivity.class.getName(), link(person, "daxidi://timelinepub").intent.getComponent().getClassName());
        ShadowActivity.IntentForResult post = link(person, "daxidi://timelineinfo/tlid/1");
        assertEquals(CircleDetailActivity.class.getName(), post.intent.getComponent().getClassName());
        assertEquals("1", post.intent.getStringExtra("tlid"));
        assertEquals("1-1", link(person, "daxidi://hotel/id/1-1").intent.getStringExtra("innid"));
        assertEquals(EditProfileActivity.class.getName(), link(person, "daxidi://profileedit").intent.getComponent().getClassName());
        link(person, "daxidi://backnative");
        assertTrue(person.isFinishing());
    }

    @Test
    public void followsAndFansAreListedAndAFollowIsDroppedAfterConfirming() throws Exception {
        Session.logIn("13800000001");
        FocusActivity mine = start(FocusActivity.class, intent(FocusActivity.class).putExtra("uid", "1"));
        assertEquals("我的关注", text(mine, R.id.tvNavTitle));
        ListView people = (ListView) mine.findViewById(R.id.lvFocusPeople);
        waitFor(() -> people.getAdapter().getCount() == 4);
        assertEquals("丽江和姐", text(row(people, 1), R.id.item_clerk_name));
        tap(people, 2);
        assertEquals("2", shadowOf(mine).getNextStartedActivity().getStringExtra("uid"));

        longPress(people, 1);
        TipDialog ask = tipOf(mine);
        assertEquals("是否取消关注", ((TextView) ask.findViewById(R.id.tvTipMsg)).getText().toString());
        ask.findViewById(R.id.tvTipLeft).performClick();
        waitFor(() -> people.getAdapter().getCount() == 3);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals("大理老周", text(row(people, 1), R.id.item_clerk_name));

        FocusActivity fans = start(FocusActivity.class, intent(FocusActivity.class).putExtra("uid", "1").putExtra("hideinns", true));
        assertEquals("我的粉丝", text(fans, R.id.tvNavTitle));
        ListView fanList = (ListView) fans.findViewById(R.id.lvFocusPeople);
        waitFor(() -> fanList.getAdapter().getCount() == 3);
        assertEquals("背包客小林", text(row(fanList, 1), R.id.item_clerk_name));
        assertNull(fanList.getOnItemLongClickListener());

        FocusActivity theirs = start(FocusActivity.class, intent(FocusActivity.class).putExtra("uid", "5"));
        assertEquals("TA的关注", text(theirs, R.id.tvNavTitle));
        ListView theirList = (ListView) theirs.findViewById(R.id.lvFocusPeople);
        waitFor(() -> theirList.getAdapter().getCount() == 3);
        assertNull(theirList.getOnItemLongClickListener());
    }

    @Test
    public void favouriteInnsAreListedOpenedAndOneIsCancelled() throws Exception {
        Session.logIn("13800000001");
        FocusActivity mine = start(FocusActivity.class, intent(FocusActivity.class).putExtra("uid", "1").putExtra("hidepeople", true));
        assertEquals("我的收藏", text(mine, R.id.tvNavTitle));
        ListView inns = (ListView) mine.findViewById(R.id.lvCollection);
        waitFor(() -> inns.getAdapter().getCount() == 4);
        assertEquals("木府旁·花间堂", text(row(inns, 1), R.id.tvInnName));
        tap(inns, 2);
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1-1", detail.getStringExtra("innid"));

        longPress(inns, 1);
        tipOf(mine).findViewById(R.id.tvTipLeft).performClick();
        waitFor(() -> inns.getAdapter().getCount() == 3 && "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("苍山脚下的院子", text(row(inns, 1), R.id.tvInnName));

        FocusActivity theirs = start(FocusActivity.class, intent(FocusActivity.class).putExtra("uid", "5").putExtra("hidepeople", true));
        assertEquals("TA的收藏", text(theirs, R.id.tvNavTitle));
        ListView theirInns = (ListView) theirs.findViewById(R.id.lvCollection);
        waitFor(() -> theirInns.getAdapter().getCount() == 3);
        assertNull(theirInns.getOnItemLongClickListener());
    }

    @Test
    public void aPostNeedsContentAndIsPublished() throws Exception {
        Session.logIn("13800000001");
        PublishCircleActivity publish = start(PublishCircleActivity.class, intent(PublishCircleActivity.class));
        publish.findViewById(R.id.tvNavRight).performClick();
        waitFor(() -> !publish.loadingDialog.isShowing());
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());

        ((EditText) publish.findViewById(R.id.etCircleContent)).setText("第一次来大理");
        publish.findViewById(R.id.tvNavRight).performClick();
        waitFor(() -> publish.isFinishing());
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(99, shadowOf(publish).getResultCode());
    }

    @Test
    public void aPostIsLikedCommentedAndRepliedToAndOnlyItsAuthorDeletesIt() throws Exception {
        Session.logIn("13800000001");
        CircleDetailActivity post = start(CircleDetailActivity.class, intent(CircleDetailActivity.class).putExtra("tlid", "1"));
        ListView comments = (ListView) post.findViewById(R.id.xvComment);
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() > 2);
        View header = row(comments, 1);
        assertEquals("今天苍山的云特别好看，院子里的花也开了。", text(header, R.id.tvContent));
        TextView likes = (TextView) header.findViewById(R.id.tvLikeCount);
        assertEquals("1", likes.getText().toString());
        ((ViewGroup) header.findViewById(R.id.llImages)).getChildAt(0).performClick();
        Intent images = shadowOf(post).getNextStartedActivity();
        assertEquals(InnImagesActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(1, ((List<?>) images.getSerializableExtra("images")).size());

        // user 1 liked it already: a tap takes the like back, another gives it again
        likes.performClick();
        waitFor(() -> "0".equals(likes.getText().toString()));
        likes.performClick();
        waitFor(() -> "1".equals(likes.getText().toString()));
        assertEquals("点赞成功！", ShadowToast.getTextOfLatestToast());

        EditText input = (EditText) post.findViewById(R.id.etComment);
        post.findViewById(R.id.btnSendComment).performClick();
        assertEquals("评论回复内容不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("下个月见");
        post.findViewById(R.id.btnSendComment).performClick();
        waitFor(() -> "2".equals(text(header, R.id.tvCommentCount)));
        assertEquals(5, comments.getAdapter().getCount());
        assertEquals("下个月见", text(row(comments, 3), R.id.item_circle_comment_text));

        // a tap on the first comment replies to it
        tap(comments, 2);
        assertEquals("回复阿木", input.getHint().toString());
        input.setText("同去");
        post.findViewById(R.id.btnSendComment).performClick();
        waitFor(() -> "3".equals(text(header, R.id.tvCommentCount)));
        assertEquals("回复 阿木：同去", text(row(comments, 4), R.id.item_circle_comment_text));

        post.findViewById(R.id.tvNavRight).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.tvSecondOption).getVisibility());

        // the author deletes it
        Session.logIn("13800000002");
        CircleDetailActivity own = start(CircleDetailActivity.class, intent(CircleDetailActivity.class).putExtra("tlid", "1"));
        ListView ownComments = (ListView) own.findViewById(R.id.xvComment);
        waitFor(() -> ownComments.getAdapter() != null && ownComments.getAdapter().getCount() == 6);
        own.findViewById(R.id.tvNavRight).performClick();
        View ownMenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ownMenu.findViewById(R.id.tvSecondOption).performClick();
        assertEquals("确定删除吗?", ((TextView) own.tipDialog.findViewById(R.id.tvTipMsg)).getText().toString());
        own.tipDialog.findViewById(R.id.tvTipLeft).performClick();
        waitFor(() -> own.isFinishing());
        assertEquals(98, shadowOf(own).getResultCode());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        CircleDetailActivity gone = start(CircleDetailActivity.class, intent(CircleDetailActivity.class).putExtra("tlid", "1"));
        waitFor(() -> !gone.loadingDialog.isShowing());
        assertEquals("动态不存在或已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentSentAfterAReplyIsNoLongerAReply() throws Exception {
        Session.logIn("13800000001");
        CircleDetailActivity post = start(CircleDetailActivity.class, intent(CircleDetailActivity.class).putExtra("tlid", "1"));
        ListView comments = (ListView) post.findViewById(R.id.xvComment);
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() > 2);
        View header = row(comments, 1);
        EditText input = (EditText) post.findViewById(R.id.etComment);
        tap(comments, 2);
        input.setText("同去");
        post.findViewById(R.id.btnSendComment).performClick();
        waitFor(() -> "2".equals(text(header, R.id.tvCommentCount)));
        assertTrue(input.hasFocus());
        input.setText("院子在哪条街？");
        post.findViewById(R.id.btnSendComment).performClick();
        waitFor(() -> "3".equals(text(header, R.id.tvCommentCount)));
        assertEquals("院子在哪条街？", text(row(comments, 4), R.id.item_circle_comment_text));

        CircleDetailActivity again = start(CircleDetailActivity.class, intent(CircleDetailActivity.class).putExtra("tlid", "1"));
        ListView stored = (ListView) again.findViewById(R.id.xvComment);
        waitFor(() -> stored.getAdapter() != null && stored.getAdapter().getCount() == 6);
        assertEquals("院子在哪条街？", text(row(stored, 4), R.id.item_circle_comment_text));
    }

    @Test
    public void theLikersOfAnInnAreListedAndOpenTheirPages() throws Exception {
        LikerListActivity likers = start(LikerListActivity.class, intent(LikerListActivity.class).putExtra("innId", "1-1"));
        ListView list = (ListView) likers.findViewById(R.id.listview_liker);
        waitFor(() -> list.getAdapter().getCount() == 5);
        View first = row(list, 1);
        assertEquals("背包客小林", text(first, R.id.item_clerk_name));
        first.performClick();
        Intent page = shadowOf(likers).getNextStartedActivity();
        assertEquals(NewPersonActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("5", page.getStringExtra("uid"));

        LikerListActivity none = start(LikerListActivity.class, intent(LikerListActivity.class).putExtra("innId", "1-3"));
        waitFor(() -> none.findViewById(R.id.list_null).getVisibility() == View.VISIBLE);
        assertEquals("还没人收藏哦", text(none, R.id.list_null_tip));
    }

    @Test
    public void theOwnProfileAvatarOpensTheBigPicture() throws Exception {
        Session.logIn("13800000002");
        // as Me's profile entry fills it
        SelectedUser me = new SelectedUser();
        me.uid = Constant.user.uid;
        me.hxid = Constant.user.hxid;
        me.nickname = Constant.user.nickname;
        PersonActivity person = start(PersonActivity.class, intent(PersonActivity.class).putExtra("selecteduser", me));
        waitFor(() -> "大理老周".equals(text(person, R.id.tvBossName)));
        person.findViewById(R.id.sdBossPic).performClick();
        Intent big = shadowOf(person).getNextStartedActivity();
        assertEquals(ShowSinglePictureActivity.class.getName(), big.getComponent().getClassName());
        assertTrue(big.getStringExtra("url"), big.getStringExtra("url").endsWith("/files/u2.png"));
        assertFalse(start(ShowSinglePictureActivity.class, big).isFinishing());
    }
}
