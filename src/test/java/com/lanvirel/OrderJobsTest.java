package com.lanvirel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import com.google.gson.Gson;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.model.bean.LoginRsp;
import com.lanvirel.model.bean.User;
import com.lanvirel.utils.Constant;
import com.lidroid.xutils.http.RequestParams;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A6: the user's orders, an order's detail, and reviewing a stay. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends ServerTest {

    /** Logs a seed user in by SMS code through the app's MiotRequest, and sets Constant.user as RegisteredActivity does. */
    static User logIn(String phone) throws Exception {
        Constant.user = null;
        final String[] reply = new String[1];
        RequestParams p = new RequestParams();
        p.addBodyParameter("phone", phone);
        new MiotRequest().sendPostRequest(RuntimeEnvironment.getApplication(), "User/sendcode", p, (ok, r) -> reply[0] = r);
        waitFor(() -> reply[0] != null);
        reply[0] = null;
        p = new RequestParams();
        p.addBodyParameter("userid", phone);
        p.addBodyParameter("realcountrycode", "86");
        p.addBodyParameter("checkcode", PhoneLoginTest.smsCode(phone));
        new MiotRequest().sendPostRequest(RuntimeEnvironment.getApplication(), "user/fastlogin", p, (ok, r) -> reply[0] = r);
        waitFor(() -> reply[0] != null);
        Constant.user = new Gson().fromJson(reply[0], LoginRsp.class).data.user;
        return Constant.user;
    }

    /**
     * Starts the screen that an activity asked for, with its intent sent through a Parcel as the
     * system does between screens (so every extra must survive marshalling).
     */
    static Activity startNext(Activity from) throws Exception {
        Intent it = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen is started", it);
        Parcel p = Parcel.obtain();
        it.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent sent = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        sent.setExtrasClassLoader(from.getClassLoader());
        Class<? extends Activity> cls = Class.forName(sent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, sent).setup().get();
    }
}
