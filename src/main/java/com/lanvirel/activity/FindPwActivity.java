/*
 * Lets the user request a verification code for a phone number and then submit that code with a
 * new password. There are two modes, chosen by the "title" intent extra. onCreate binds the views,
 * reads the extra, then sets up the nav bar, the country-code spinner and the click handlers in
 * that order. The spinner listener keeps realcountrycode current, and both network calls send it.
 * A title of "设置密码" selects set-password mode: it prefills the phone from Constant.user, drops the
 * back icon, keeps the user logged in on success and logs out on the hardware back key. Any other
 * title resets the password and clears the stored login.
 */
package com.lanvirel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.db.MiotDbHelper;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.BaseRes;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.utils.TimeCount;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

public class FindPwActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.findPhone)
    EditText findPhone;
    @BindView(R.id.btGetCaptcha)
    TextView btGetCaptcha;
    @BindView(R.id.etCaptcha)
    EditText etCaptcha;
    @BindView(R.id.etNewPw)
    EditText etNewPw;
    @BindView(R.id.btConfirm)
    Button btConfirm;
    @BindView(R.id.spinner_countrycode)
    Spinner spinnerCountrycode;
    @BindView(R.id.rlCountryCode)
    LinearLayout rlCountryCode;
    @BindView(R.id.mnNaviBar)
    MiotNaviBar mnNaviBar;

    /**
     * Created in initListener and started only after a successful code request, so a failed
     * request never starts it.
     */
    private TimeCount timeCount;
    private Context context;
    /**
     * Calling code sent with both requests. It starts at "86" to match the spinner's default
     * position 0, and countryItemSelectedListener overwrites it.
     */
    private String realcountrycode = "86";
    /**
     * Mode switch read from the "title" extra. It is null when the extra is absent, which is why
     * later checks test it before calling equals.
     */
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_find_pw);
        ButterKnife.bind(this);
        context = this;
        // Must run before setupNaviBar, which reads title to decide whether to show the back icon.
        getIntentData();
        setupNaviBar();
        initUI();
        initListener();
    }

    private void getIntentData() {
        title = getIntent().getStringExtra("title");
        if (OtherUtils.stringIsNotEmpty(title)) {
            mnNaviBar.setNaviTitle(title);
            // Set-password mode prefills the phone field with the logged-in user's userid. Other
            // titles leave the field for the user to type.
            if (title.equals("设置密码")) {
                if (Constant.user != null && OtherUtils.stringIsNotEmpty(Constant.user.userid)) {
                    findPhone.setText(Constant.user.userid);
                }
            }
        }
    }

    private void setupNaviBar() {
        // The back icon is hidden in set-password mode. The left-button listener is still
        // attached, and the hardware back key is handled in onKeyDown.
        if (title == null || !title.equals("设置密码")) {
            mnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        }
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                FindPwActivity.this.finish();
            }

            @Override
            public void onClickedRightBtn() {
            }
        };
        mnNaviBar.setNaviOnClickedListener(listener);
    }

    private void initUI() {
        // Spinner entries come from the countryCode string array. Their order must line up with
        // the position-to-code mapping in countryItemSelectedListener.
        ArrayList<String> countryCodeArr = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.countryCode)));
        ArrayAdapter<String> codeAdapter = new ArrayAdapter<>(this, R.layout.spinner_custom_gray, countryCodeArr);
        codeAdapter.setDropDownViewResource(R.layout.simple_dropdown_item_custom);
        spinnerCountrycode.setAdapter(codeAdapter);
        //设置下拉框默认的显示第一项
        spinnerCountrycode.setDropDownVerticalOffset(50);
        // Position 0 is the default, matching the initial "86" in realcountrycode.
        spinnerCountrycode.setSelection(0);
        spinnerCountrycode.setOnItemSelectedListener(countryItemSelectedListener);
    }

    private void initListener() {
        btConfirm.setOnClickListener(this);
        btGetCaptcha.setOnClickListener(this);
        // TimeCount is given 60000, 1000 and the btGetCaptcha view. This must run before any click
        // on btGetCaptcha can reach sendCode and call start.
        timeCount = new TimeCount(context, 60000, 1000, btGetCaptcha);
        rlCountryCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Tapping anywhere on the country row forwards to the spinner's performClick. The two
        // buttons validate their fields first and reach the network only when validation passes.
        switch (view.getId()) {
            case R.id.rlCountryCode:
                spinnerCountrycode.performClick();
                break;
            case R.id.btGetCaptcha:
                if (checkPhone()) {
                    sendCode();
                }
                break;
            case R.id.btConfirm:
                if (checkParams()) {
                    findPw();
                }
                break;
        }
    }

    private void sendCode() {
        // Shown before the request. Every path through the callback dismisses it first, whatever
        // the outcome.
        loadingDialog.show();
        MiotRequest miotRequest = new MiotRequest();
        RequestParams requestParams = new RequestParams();
        // The phone is sent exactly as typed. checkPhone only guarantees it is non-empty.
        requestParams.addBodyParameter("phone", findPhone.getText().toString());
        requestParams.addBodyParameter("realcountrycode", realcountrycode);
        miotRequest.sendPostRequest(this, "User/sendcode", requestParams, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                loadingDialog.dismiss();
                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseRes>() {
                    }.getType();
                    // gson.fromJson returns null for an empty body, which leads to the generic
                    // failure toast rather than the server's msg.
                    BaseRes loginRsp = gson.fromJson(result, type);
                    // Only status "success" starts the countdown. Any other parsed status shows
                    // the server's msg.
                    if (loginRsp != null && loginRsp.status.equals("success")) {
                        timeCount.start();
                        Toast.makeText(context, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    } else {
                        if (loginRsp != null) {
                            Toast.makeText(context, loginRsp.msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "验证码发送失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(context, "验证码发送失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void findPw() {
        loadingDialog.show();
        MiotRequest miotRequest = new MiotRequest();
        RequestParams requestParams = new RequestParams();
        // Posts phone, code, new password and country code together. checkParams has already
        // ensured the first three are non-empty.
        requestParams.addBodyParameter("phone", findPhone.getText().toString());
        requestParams.addBodyParameter("code", etCaptcha.getText().toString());
        requestParams.addBodyParameter("pwd", etNewPw.getText().toString());
        requestParams.addBodyParameter("realcountrycode", realcountrycode);
        miotRequest.sendPostRequest(this, "User/resetpwd", requestParams, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                loadingDialog.dismiss();
                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseRes>() {
                    }.getType();
                    BaseRes loginRsp = gson.fromJson(result, type);
                    if (loginRsp != null && loginRsp.status.equals("success")) {
                        // In set-password mode, success keeps the session and only copies the
                        // submitted phone into Constant.user.userid. In reset mode it clears
                        // Constant.user, the chat-login flag and the MiotUser table, so no stored
                        // login survives.
                        if (OtherUtils.stringIsNotEmpty(title) && title.equals("设置密码")) {
                            Toast.makeText(context, "密码设置成功", Toast.LENGTH_SHORT).show();
                            if (Constant.user != null) {
                                Constant.user.userid = findPhone.getText().toString();
                            }
                        } else {
                            Constant.user = null;
                            Constant.isChatLogin = false;
                            // Opens miot.db at version 1 only to call deleteTable on MiotUser.
                            MiotDbHelper miotDbHelper = new MiotDbHelper(context, "miot.db", null, 1);
                            miotDbHelper.deleteTable("MiotUser");
                            Toast.makeText(context, "密码重置成功", Toast.LENGTH_SHORT).show();
                        }
                        // Both modes close the screen on success. Every failure path leaves it
                        // open so the user can try again.
                        FindPwActivity.this.finish();
                    } else {
                        if (loginRsp != null) {
                            Toast.makeText(context, loginRsp.msg, Toast.LENGTH_SHORT).show();
                        } else {
                            // A null parse result falls back to a mode-specific failure toast. A
                            // parsed failure shows the server's msg instead.
                            if (OtherUtils.stringIsNotEmpty(title) && title.equals("设置密码")) {
                                Toast.makeText(context, "密码设置失败", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "密码重置失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    if (OtherUtils.stringIsNotEmpty(title) && title.equals("设置密码")) {
                        Toast.makeText(context, "密码设置失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "密码重置失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private boolean checkPhone() {
        boolean valid = false;
        // Used before requesting a code, so only the phone must be filled in. On failure a toast
        // explains and focus moves to the phone field.
        if (OtherUtils.stringIsEmpty(findPhone.getText().toString())) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
            findPhone.requestFocus();
        } else {
            valid = true;
        }
        return valid;
    }

    private boolean checkParams() {
        boolean valid = false;
        // Checks the fields top to bottom and stops at the first empty one. Only one toast shows,
        // and focus lands on that field.
        if (OtherUtils.stringIsEmpty(findPhone.getText().toString())) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
            findPhone.requestFocus();
        } else if (OtherUtils.stringIsEmpty(etCaptcha.getText().toString())) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
            etCaptcha.requestFocus();
        } else if (OtherUtils.stringIsEmpty(etNewPw.getText().toString())) {
            Toast.makeText(context, "请输入新密码", Toast.LENGTH_SHORT).show();
            etNewPw.requestFocus();
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and session resume are reported here and paired with the matching end and
        // pause calls in onPause.
        MobclickAgent.onPageStart("FindPwActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindPwActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // In set-password mode the back key calls OtherUtils.logout, finishes the screen and
        // consumes the event. Other keys and other modes fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && OtherUtils.stringIsNotEmpty(title) && title.equals("设置密码")) {
            OtherUtils.logout(FindPwActivity.this);
            FindPwActivity.this.finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    AdapterView.OnItemSelectedListener countryItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // Maps spinner position to calling code: 0 gives "86", 1 gives "886" and 2 gives "60".
            // Picking any later position keeps whatever code was set before.
            if (position == 0) {
                realcountrycode = "86";
            } else if (position == 1) {
                realcountrycode = "886";
            } else if (position == 2) {
                realcountrycode = "60";
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

}
