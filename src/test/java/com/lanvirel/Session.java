package com.lanvirel;

import static com.lanvirel.ServerTest.waitFor;

import android.content.Intent;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.lanvirel.activity.RegisteredActivity;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.HXInfo;
import com.lanvirel.model.bean.HXInfoRes;
import com.lanvirel.utils.Constant;
import com.lidroid.xutils.http.RequestParams;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: a phone login through the app's own screen, and a user's chat id read as the profile screens read it. */
final class Session {
    private Session() {
    }

    /** Logs an existing user in by phone and SMS code (RegisteredActivity, as LoginActivity opens it), chat login included. */
    static void logIn(String phone) throws Exception {
        Constant.isChatLogin = false;
        Intent it = new Intent(RuntimeEnvironment.getApplication(), RegisteredActivity.class).putExtra("type", "login");
        RegisteredActivity a = Robolectric.buildActivity(RegisteredActivity.class, it).setup().get();
        ((EditText) a.findViewById(R.id.loginPhone)).setText(phone);
        a.findViewById(R.id.tvSendCodes).performClick();
        waitFor(() -> !a.loadingDialog.isShowing());
        ((EditText) a.findViewById(R.id.etCodes)).setText(PhoneLoginTest.smsCode(phone));
        a.findViewById(R.id.btLogin).performClick();
        waitFor(() -> Constant.isChatLogin && Constant.user.hxid.equals(EMChatManager.getInstance().getCurrentUser()));
    }

    /** A user's profile from user/profile, as PersonActivity reads it (the caller's own with an empty uid). */
    static HXInfo profile(String uid) throws Exception {
        final HXInfo[] info = new HXInfo[1];
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("uid", uid);
        new MiotRequest().sendPostRequest(RuntimeEnvironment.getApplication(), "user/profile", rp,
                (ok, result) -> info[0] = new Gson().fromJson(result, HXInfoRes.class).data);
        waitFor(() -> info[0] != null);
        return info[0];
    }

    /** The chat id of a user. */
    static String hxidOf(String uid) throws Exception {
        return profile(uid).hxid;
    }

    /** Static state of the app and the chat service outlives a test: clear what a test may have set. */
    static void reset() {
        EMChatManager.getInstance().logout();
        Constant.user = null;
        Constant.isChatLogin = false;
        Constant.lastChatActivity = null;
        Constant.lastChatHXId = null;
    }
}
