package com.lanvirel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvirel.db.MiotDbHelper;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.LoginRsp;
import com.lanvirel.model.bean.User;
import com.lanvirel.utils.Constant;
import com.lanvirel.widget.WheelView;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

import org.robolectric.util.ReflectionHelpers;

/** Helpers of the Me, innkeeper, cash and discovery tests: a phone login and finding views in popups. */
final class MeAreaKit {
    private MeAreaKit() {
    }

    /**
     * Logs in by phone as RegisteredActivity does: User/sendcode, user/fastlogin with the SMS code, then the user
     * becomes Constant.user and the MiotUser row of miot.db.
     */
    static User login(Context context, String phone) throws Exception {
        Constant.user = null;
        post(context, "User/sendcode", "phone", phone);
        String reply = post(context, "user/fastlogin", "userid", phone, "realcountrycode", "86", "checkcode", PhoneLoginTest.smsCode(phone));
        Constant.user = new Gson().fromJson(reply, LoginRsp.class).data.user;
        MiotDbHelper db = new MiotDbHelper(context, "miot.db", null, 1);
        db.deleteTable("MiotUser");
        db.insertUser(Constant.user);
        return Constant.user;
    }

    /** Posts to the backend through the app's MiotRequest (with the session of Constant.user) and returns the reply. */
    static String post(Context context, String api, String... namesAndValues) throws Exception {
        RequestParams params = new RequestParams();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.addBodyParameter(namesAndValues[i], namesAndValues[i + 1]);
        }
        final String[] reply = new String[1];
        new MiotRequest().sendPostRequest(context, api, params, (ok, result) -> reply[0] = result);
        ServerTest.waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** The root view last added to the window manager: the newest popup or dialog window. */
    static View lastWindow() {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        return views.get(views.size() - 1);
    }

    /** The shown TextView whose text is exactly the given one, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The view of a list's data row i (headers skipped), as the list would show it. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** Taps a list's data row i as the user would: the list's item click. */
    static void tapRow(ListView list, int i) {
        int pos = list.getHeaderViewsCount() + i;
        list.performItemClick(row(list, i), pos, list.getAdapter().getItemId(pos));
    }

    /** Turns the newest SinglePicker's wheel to an entry and confirms it. */
    static void pick(int index) {
        View picker = lastWindow();
        ((WheelView) picker.findViewById(R.id.firstPicker)).setCurrentItem(index);
        picker.findViewById(R.id.btnPickerConfirm).performClick();
    }
}
