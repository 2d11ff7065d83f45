package com.lanvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.lanvirel.activity.NaviActivity;
import com.lanvirel.fragment.Chat;
import com.lanvirel.fragment.Discovery;
import com.lanvirel.fragment.Me;
import com.lanvirel.fragment.Search;
import com.lanvirel.huanxin.fragment.ChatAllHistoryFragment;
import com.lanvirel.inn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen: the launcher activity with its four tabs, and show=me. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ServerTest {

    /** The activity the merged manifest names as launcher, started as the system would. */
    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> launch(Intent extras) throws Exception {
        Intent it = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("the manifest names a launcher activity", it);
        if (extras != null) it.putExtras(extras);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(it.getComponent().getClassName());
        return Robolectric.buildActivity(cls, it).setup();
    }

    private static Fragment shown(FragmentActivity a, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " is added", f);
        assertTrue(tag + " is shown", f.isAdded() && !f.isHidden() && f.getView() != null);
        return f;
    }

    @Test
    public void startsAtTheLauncherWithFourTabsThatEachOpen() throws Exception {
        NaviActivity a = (NaviActivity) launch(null).get();
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tlButton);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"搜索", "发现", "消息", "我的"};
        for (int i = 0; i < 4; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());

        assertTrue(shown(a, "搜索") instanceof Search);
        tabs.getTabAt(1).select();
        assertTrue(shown(a, "发现") instanceof Discovery);
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("搜索").isHidden());
        tabs.getTabAt(2).select();
        Fragment chat = shown(a, "消息");
        assertTrue(chat instanceof Chat);
        // the conversation list sits inside the chat tab
        Fragment history = chat.getChildFragmentManager().findFragmentById(R.id.fgChatHistory);
        assertTrue(history instanceof ChatAllHistoryFragment);
        assertTrue(history.getView().findViewById(R.id.lvChatHistory) instanceof ListView);
        tabs.getTabAt(3).select();
        assertTrue(shown(a, "我的") instanceof Me);
        // back to a tab made before: the same fragment shown again
        tabs.getTabAt(0).select();
        shown(a, "搜索");
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("我的").isHidden());
    }

    @Test
    public void showMeSelectsTheMeTabAtStartAndOnNewIntent() throws Exception {
        Intent me = new Intent().putExtra("show", "me");
        NaviActivity a = (NaviActivity) launch(me).get();
        assertEquals(3, ((TabLayout) a.findViewById(R.id.tlButton)).getSelectedTabPosition());
        assertTrue(shown(a, "我的") instanceof Me);

        ActivityController<? extends Activity> c = launch(null);
        NaviActivity b = (NaviActivity) c.get();
        assertEquals(0, ((TabLayout) b.findViewById(R.id.tlButton)).getSelectedTabPosition());
        // singleTask: a second start reaches the running screen through onNewIntent
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, b.getPackageManager().getActivityInfo(b.getComponentName(), 0).launchMode);
        c.newIntent(new Intent(b, NaviActivity.class).putExtra("show", "me"));
        assertEquals(3, ((TabLayout) b.findViewById(R.id.tlButton)).getSelectedTabPosition());
        shown(b, "我的");
    }
}
