package com.lanvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.LoginRsp;
import com.lanvirel.utils.Constant;
import com.lidroid.xutils.http.RequestParams;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;

/** What the search and inn-detail tests share: a weekday stay, a login through the app's own requests, views by text. */
final class InnJobsSupport {
    private InnJobsSupport() {
    }

    /** A Monday-to-Tuesday stay next week: weekday prices, rooms free. */
    static final String FROM = LocalDate.now().plusWeeks(1).with(DayOfWeek.MONDAY).toString();
    static final String TO = LocalDate.parse(FROM).plusDays(1).toString();

    /** Logs a seed user in as LoginActivity/RegisteredActivity do: SMS code, user/fastlogin, Constant.user from the LoginRsp. */
    static void logIn(final String phone) throws Exception {
        final AtomicReference<String> reply = new AtomicReference<>();
        RequestParams p = new RequestParams();
        p.addBodyParameter("phone", phone);
        new MiotRequest().sendPostRequest(RuntimeEnvironment.getApplication(), "User/sendcode", p, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                reply.set(result);
            }
        });
        ServerTest.waitFor(() -> reply.get() != null);
        reply.set(null);
        p = new RequestParams();
        p.addBodyParameter("userid", phone);
        p.addBodyParameter("checkcode", PhoneLoginTest.smsCode(phone));
        new MiotRequest().sendPostRequest(RuntimeEnvironment.getApplication(), "user/fastlogin", p, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                reply.set(result);
            }
        });
        ServerTest.waitFor(() -> reply.get() != null);
        LoginRsp rsp = new Gson().fromJson(reply.get(), LoginRsp.class);
        assertEquals("success", rsp.status);
        Constant.user = rsp.data.user;
    }

    /** The login popup (WXUtil.showLoginPopup) last shown, checked by its phone-login entry. */
    static void assertLoginPopupShown() {
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the login popup is shown", pw);
        View content = pw.getContentView();
        assertNotNull(content.findViewById(R.id.loginPhone));
        assertEquals(true, pw.isShowing());
    }

    /** The text a list shows in view textId of each data row (header and footer rows skipped). */
    static List<String> rows(ListView lv, int textId) {
        List<String> l = new ArrayList<>();
        int n = lv.getAdapter().getCount() - lv.getFooterViewsCount();
        for (int i = lv.getHeaderViewsCount(); i < n; i++) {
            l.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(textId)).getText().toString());
        }
        return l;
    }

    /** The first view under root showing exactly this text. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = withText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** A date tapped in the open PopupCalendar, turning to the next month when it is not shown. */
    static void tapDate(String date) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewFlipper flipper = (ViewFlipper) content.findViewById(R.id.flipper);
        GridView days = (GridView) flipper.getCurrentView();
        if (!date.substring(0, 7).equals(((TextView) content.findViewById(R.id.currentMonth)).getText().toString())) {
            content.findViewById(R.id.nextMonth).performClick();
            days = (GridView) flipper.getCurrentView();
        }
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            if (date.equals(days.getAdapter().getItem(i)) && (Boolean) days.getAdapter().getView(i, null, days).getTag(R.id.tag_can_select)) {
                days.performItemClick(days.getAdapter().getView(i, null, days), i, i);
                return;
            }
        }
        throw new AssertionError(date + " not in the calendar");
    }
}
