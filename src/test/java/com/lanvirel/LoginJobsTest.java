package com.lanvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.lanvirel.activity.BindingPhoneActivity;
import com.lanvirel.activity.FindPwActivity;
import com.lanvirel.activity.ImproveProfileActivity;
import com.lanvirel.activity.LoginActivity;
import com.lanvirel.activity.ModifyPassActivity;
import com.lanvirel.activity.NewPersonActivity;
import com.lanvirel.activity.RegisteredActivity;
import com.lanvirel.activity.RegisteredCompleteActivity;
import com.lanvirel.inn.R;
import com.lanvirel.model.body.LoginBodyWX;
import com.lanvirel.utils.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, registration, binding a phone, passwords and the login popup. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends ServerTest {

    @After
    public void tearDown() {
        Session.reset();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Asks for an SMS code with the screen's button and types the code the backend sent. */
    private static void enterSmsCode(Activity a, int phoneId, int sendId, int codeId) throws Exception {
        String phone = text(a, phoneId);
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(sendId).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        type(a, codeId, PhoneLoginTest.smsCode(phone));
    }

    private static Intent next(Activity a, Class<?> screen) {
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), it.getComponent().getClassName());
        return it;
    }

    @Test
    public void theLoginScreenOpensPhoneLoginAndRegistrationAndSaysWhenASignInAppIsMissing() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ll_wechat).performClick();
        assertTrue(login.tipDialog.isShowing());
        assertEquals("请安装微信客户端后登录", ((TextView) login.tipDialog.findViewById(R.id.tvTipMsg)).getText().toString());
        login.tipDialog.findViewById(R.id.tvTipCenter).performClick();
        assertFalse(login.tipDialog.isShowing());
        login.findViewById(R.id.ll_wb).performClick();
        waitFor(() -> "取消授权".equals(ShadowToast.getTextOfLatestToast()));
        login.findViewById(R.id.ll_qq).performClick();
        waitFor(() -> true);
        assertFalse(login.isFinishing());

        login.findViewById(R.id.tvRegistered).performClick();
        ShadowActivity.IntentForResult register = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("rgistered", register.intent.getStringExtra("type"));
        assertEquals(101, register.requestCode);
        login.findViewById(R.id.loginByPhone).performClick();
        ShadowActivity.IntentForResult phone = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("login", phone.intent.getStringExtra("type"));

        // a known user logs in by phone: the phone screen reports back and the login screen closes
        RegisteredActivity byPhone = Robolectric.buildActivity(RegisteredActivity.class, phone.intent).setup().get();
        assertEquals("登录", text(byPhone, R.id.btLogin));
        type(byPhone, R.id.loginPhone, "1380000000");
        byPhone.findViewById(R.id.tvSendCodes).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(byPhone, R.id.loginPhone, "13800000002");
        enterSmsCode(byPhone, R.id.loginPhone, R.id.tvSendCodes, R.id.etCodes);
        byPhone.findViewById(R.id.btLogin).performClick();
        waitFor(() -> byPhone.isFinishing());
        assertEquals("2", Constant.user.uid);
        assertTrue(Constant.isChatLogin);
        shadowOf(login).receiveResult(phone.intent, shadowOf(byPhone).getResultCode(), shadowOf(byPhone).getResultIntent());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aNewPhoneRegistersThenFillsItsProfileThenIsWelcomed() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvRegistered).performClick();
        RegisteredActivity register = Robolectric.buildActivity(RegisteredActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("下一步", text(register, R.id.btLogin));
        type(register, R.id.loginPhone, "13955550001");
        enterSmsCode(register, R.id.loginPhone, R.id.tvSendCodes, R.id.etCodes);
        register.findViewById(R.id.btLogin).performClick();
        waitFor(() -> register.isFinishing());

        Activity profile = Robolectric.buildActivity(ImproveProfileActivity.class, next(register, ImproveProfileActivity.class)).setup().get();
        assertEquals("用户0001", text(profile, R.id.etNickName));
        type(profile, R.id.etNickName, "");
        profile.findViewById(R.id.btnSaveProfile).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.etNickName, "小新");
        profile.findViewById(R.id.btnSaveProfile).performClick();
        waitFor(() -> profile.isFinishing());
        assertEquals("小新", Session.profile("").nickname);

        Activity welcome = Robolectric.buildActivity(RegisteredCompleteActivity.class, next(profile, RegisteredCompleteActivity.class)).setup().get();
        assertEquals("你好，小新", text(welcome, R.id.tvUserName));
    }

    @Test
    public void aTaiwanNumberWithoutElevenDigitsGetsAnSmsCodeAndRegisters() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvRegistered).performClick();
        RegisteredActivity register = Robolectric.buildActivity(RegisteredActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
        Spinner country = (Spinner) register.findViewById(R.id.spinner_countrycode);
        assertEquals("台湾 +886", country.getItemAtPosition(1));
        country.setSelection(1);
        waitFor(() -> true);
        type(register, R.id.loginPhone, "912345678");
        enterSmsCode(register, R.id.loginPhone, R.id.tvSendCodes, R.id.etCodes);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.btLogin).performClick();
        waitFor(() -> register.isFinishing());
        next(register, ImproveProfileActivity.class);
        assertEquals("912345678", Constant.user.userid);
    }

    @Test
    public void aSocialAccountIsBoundToAPhoneThatAnotherAccountUsesOnlyAfterConfirming() throws Exception {
        LoginBodyWX qq = new LoginBodyWX();
        qq.socialfrom = "3";
        qq.openid = "qq-openid-77";
        qq.nickname = "QQ游客";
        qq.sex = "2";
        qq.unionid = "";
        qq.countrycode = "";
        Intent it = new Intent(RuntimeEnvironment.getApplication(), BindingPhoneActivity.class).putExtra("LoginBodyWX", qq);
        BindingPhoneActivity bind = Robolectric.buildActivity(BindingPhoneActivity.class, it).setup().get();
        type(bind, R.id.etPhone, "13800000003");
        enterSmsCode(bind, R.id.etPhone, R.id.btGetCaptcha, R.id.etCaptcha);
        bind.findViewById(R.id.btConfirm).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该手机号已被注册过，是否要重新注册", shadowOf(ask).getMessage().toString());
        assertNull(Constant.user);

        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> bind.isFinishing());
        assertEquals("3", Constant.user.uid);
        // the profile can be skipped after confirming
        Activity profile = Robolectric.buildActivity(ImproveProfileActivity.class, next(bind, ImproveProfileActivity.class)).setup().get();
        profile.findViewById(R.id.ivBack).performClick();
        Dialog skip = ShadowDialog.getLatestDialog();
        assertEquals("完善资料能让更多新朋友了解你，要跳过吗？", ((TextView) skip.findViewById(R.id.tvTipMsg)).getText().toString());
        skip.findViewById(R.id.tvTipRight).performClick();
        assertTrue(profile.isFinishing());
        assertEquals("3", Constant.user.uid);
    }

    @Test
    public void aForgottenPasswordIsResetBySmsAndTheNewOneIsNeededToChangeIt() throws Exception {
        FindPwActivity find = Robolectric.buildActivity(FindPwActivity.class).setup().get();
        type(find, R.id.findPhone, "13800000005");
        type(find, R.id.etNewPw, "654321");
        type(find, R.id.etCaptcha, "000000");
        find.findViewById(R.id.btConfirm).performClick();
        waitFor(() -> !find.loadingDialog.isShowing());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(find.isFinishing());
        enterSmsCode(find, R.id.findPhone, R.id.btGetCaptcha, R.id.etCaptcha);
        find.findViewById(R.id.btConfirm).performClick();
        waitFor(() -> find.isFinishing());
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        // in the settings: the old password no longer passes, the new one does, then the user logs in again
        Session.logIn("13800000005");
        ModifyPassActivity modify = Robolectric.buildActivity(ModifyPassActivity.class).setup().get();
        type(modify, R.id.etCurrentPass, "123456");
        type(modify, R.id.etNewPass, "abcdef");
        type(modify, R.id.etRetypePass, "abcdef");
        modify.findViewById(R.id.tvSavePass).performClick();
        waitFor(() -> !modify.loadingDialog.isShowing());
        assertFalse(modify.tipDialog.isShowing());
        type(modify, R.id.etCurrentPass, "654321");
        modify.findViewById(R.id.tvSavePass).performClick();
        waitFor(() -> modify.tipDialog.isShowing());
        assertEquals("密码修改成功，请重新登录。", ((TextView) modify.tipDialog.findViewById(R.id.tvTipMsg)).getText().toString());
        modify.tipDialog.findViewById(R.id.tvTipCenter).performClick();
        assertNull(Constant.user);
        assertNull(EMChatManager.getInstance().getCurrentUser());
        assertTrue(modify.isFinishing());
        next(modify, LoginActivity.class);
    }

    @Test
    public void theLoginPopupOpensTheLoginScreen() throws Exception {
        // a logged-out user taps "打赏" on a person page
        Intent it = new Intent(RuntimeEnvironment.getApplication(), NewPersonActivity.class).putExtra("uid", "2");
        NewPersonActivity person = Robolectric.buildActivity(NewPersonActivity.class, it).setup().get();
        WebView wv = (WebView) person.findViewById(R.id.wvPerson);
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "daxidi://rewardto/uid/2/img/x/nickname/x");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        popup.getContentView().findViewById(R.id.loginWX).performClick();
        assertEquals("请安装微信客户端后登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "daxidi://rewardto/uid/2/img/x/nickname/x");
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        again.getContentView().findViewById(R.id.loginPhone).performClick();
        assertFalse(again.isShowing());
        next(person, LoginActivity.class);
    }
}
