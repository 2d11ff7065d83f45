package com.lanvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.lanvirel.activity.RegisteredActivity;
import com.lanvirel.db.MiotDbHelper;
import com.lanvirel.inn.R;
import com.lanvirel.utils.Constant;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login by phone: the SMS code the backend logs, then user/fastlogin, through the app's own MiotRequest. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends ServerTest {

    /** The code the backend would have sent by SMS: the last one it wrote to its log for this phone. */
    static String smsCode(String phone) throws Exception {
        String code = null;
        List<String> lines = Files.readAllLines(Paths.get("target/backend.log"), StandardCharsets.UTF_8);
        for (String line : lines) {
            if (line.contains("SMS code for " + phone + ": ")) {
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    @Test
    public void logsInByPhoneWithTheSmsCode() throws Exception {
        final String phone = "13912345678";
        Intent it = new Intent(RuntimeEnvironment.getApplication(), RegisteredActivity.class).putExtra("type", "login");
        RegisteredActivity activity = Robolectric.buildActivity(RegisteredActivity.class, it).setup().get();
        ((EditText) activity.findViewById(R.id.loginPhone)).setText(phone);
        activity.findViewById(R.id.tvSendCodes).performClick();
        waitFor(() -> smsCode(phone) != null);

        ((EditText) activity.findViewById(R.id.etCodes)).setText("000000".equals(smsCode(phone)) ? "111111" : "000000");
        activity.findViewById(R.id.btLogin).performClick();
        waitFor(() -> !activity.loadingDialog.isShowing());
        assertNull("a wrong code logs nobody in", Constant.user);

        ((EditText) activity.findViewById(R.id.etCodes)).setText(smsCode(phone));
        activity.findViewById(R.id.btLogin).performClick();
        waitFor(() -> Constant.user != null);
        assertNotNull(Constant.user.cookiekey);
        assertEquals(Constant.user.uid, new MiotDbHelper(activity, "miot.db", null, 1).queryUser().uid);
    }
}
