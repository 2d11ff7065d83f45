/*
 * Shows the signed-in account kept in the shared Constant.user (userid, mail, WeChat and QQ
 * nicknames) and lets the user bind WeChat or QQ to it. QQ binding is a chain of callbacks:
 * connectQQ logs in, getQQUserInfo fetches the profile, and bindQQ posts it to user/bindaccount.
 * On success it replaces Constant.user, saves it and redraws the provider rows. WeChat binding
 * only sends an auth request from here, and the rows are re-read from Constant.user on every
 * onResume. onActivityResult hands results to the Tencent SDK with login_listener, which lets the
 * QQ login callback fire.
 */
package com.lanvirel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.inn.wxapi.WXEntryActivity;
import com.lanvirel.model.bean.LoginRsp;
import com.lanvirel.model.bean.QQUserInfo;
import com.lanvirel.qq.QQUtil;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotNaviBar;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * onWXSuccess is empty, so the WeChat row is refreshed through onResume instead.
 */
public class AccountActivity extends BaseActivity implements WXEntryActivity.BindResultListener {

    /**
     * These fields are package-visible so that the view binder can assign them and clear them.
     */
    @BindView(R.id.mnNaviBar)
    MiotNaviBar mMnNaviBar;
    @BindView(R.id.tvPhone)
    TextView mTvPhone;
    @BindView(R.id.tvEmail)
    TextView mTvEmail;
    @BindView(R.id.tvWeChat)
    TextView mTvWeChat;
    @BindView(R.id.tvBindWeChat)
    TextView mTvBindWeChat;
    @BindView(R.id.tvQQ)
    TextView mTvQQ;
    @BindView(R.id.tvBindQQ)
    TextView mTvBindQQ;

    private IWXAPI api;
    private QQUserInfo qqUserInfo;
    /**
     * These listeners are kept in fields so that onActivityResult can pass login_listener to the
     * SDK. login_listener stays null until the first QQ attempt.
     */
    private IUiListener userinfo_listener;
    private IUiListener login_listener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);

        // These calls run after ButterKnife.bind because they use the bound views, and
        // setupAccountInfo may finish the activity.
        initWXApi();
        setupNaviBar();
        setupUI();
        setupAccountInfo();
    }

    private void initWXApi() {
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    private void setupUI() {
        mTvBindWeChat.setOnClickListener(clickListener);
        mTvBindQQ.setOnClickListener(clickListener);
    }

    /**
     * 展示账号信息
     */
    private void setupAccountInfo() {
        // With no signed-in user there is nothing to show, so the screen closes. An empty userid
        // or mail leaves the layout's own text in place.
        if (Constant.user != null) {
            if ((OtherUtils.stringIsNotEmpty(Constant.user.userid)))
                mTvPhone.setText(Constant.user.userid);
            if ((OtherUtils.stringIsNotEmpty(Constant.user.mail)))
                mTvEmail.setText(Constant.user.mail);
            setupThirdPartyInfo();
        } else {
            finish();
        }
    }

    /**
     * 展示第三方账号信息：WeChat，QQ
     */
    private void setupThirdPartyInfo() {
        // This is checked again because onResume calls this method directly and Constant.user is
        // global state.
        if (Constant.user == null) {
            return;
        }
        // Each provider row shows either the nickname or the bind button, never both. For example,
        // an empty qqnickname hides tvQQ and shows tvBindQQ.
        if (OtherUtils.stringIsNotEmpty(Constant.user.wxnickname)) {
            mTvWeChat.setText(Constant.user.wxnickname);
            mTvWeChat.setVisibility(View.VISIBLE);
            mTvBindWeChat.setVisibility(View.GONE);
        } else {
            mTvWeChat.setVisibility(View.GONE);
            mTvBindWeChat.setVisibility(View.VISIBLE);
        }

        if (OtherUtils.stringIsNotEmpty(Constant.user.qqnickname)) {
            mTvQQ.setText(Constant.user.qqnickname);
            mTvQQ.setVisibility(View.VISIBLE);
            mTvBindQQ.setVisibility(View.GONE);
        } else {
            mTvQQ.setVisibility(View.GONE);
            mTvBindQQ.setVisibility(View.VISIBLE);
        }
    }

    private void connectQQ() {
        login_listener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // The login result is treated as a JSON object, and its openid and token are
                // stored through QQUtil before user info is requested.
                QQUtil.initOpenidAndToken((JSONObject) o);
                Log.i("miot_dev", "登陆成功Login_listener");
                getQQUserInfo();
            }

            @Override
            public void onError(UiError uiError) {
                // A failed or cancelled login only logs. No loading dialog has been shown yet at
                // this stage, so there is nothing to dismiss.
                Log.i("miot_dev", "登录失败:  uiError.errorMessage:"
                        + uiError.errorMessage + "uiError.errorDetail :"
                        + uiError.errorDetail + " "
                        + uiError.errorCode);
            }

            @Override
            public void onCancel() {
            }
        };
        QQUtil.qqLogin(this, login_listener);
    }

    private void getQQUserInfo() {
        // The dialog stays up through bindQQ. It is dismissed by onError or onCancel below, or by
        // the bind request's callback.
        loadingDialog.show();
        Log.i("miot_dev", "获取用户信息");
        userinfo_listener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Log.i("miot_dev", "获取用户信息成功：" + o.toString());
                // qqUserInfo has to be set before bindQQ runs, because bindQQ reads every field of
                // it.
                qqUserInfo = QQUtil.getQQUserInfo((JSONObject) o);
                bindQQ();
            }

            @Override
            public void onError(UiError uiError) {
                loadingDialog.dismiss();
                Log.i("miot_dev", "登录失败:  uiError.errorMessage:"
                        + uiError.errorMessage + "uiError.errorDetail :"
                        + uiError.errorDetail + " "
                        + uiError.errorCode);
            }

            @Override
            public void onCancel() {
                loadingDialog.dismiss();
            }
        };
        QQUtil.setQqUserInfo(this, userinfo_listener);
    }

    private void bindQQ() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("avatar", qqUserInfo.qq_headimgurl);
        params.addBodyParameter("cityname", qqUserInfo.qq_city);
        params.addBodyParameter("nickname", qqUserInfo.qq_nickname);
        params.addBodyParameter("openid", qqUserInfo.qq_openid);
        params.addBodyParameter("provincename", qqUserInfo.qq_province);
        params.addBodyParameter("sex", qqUserInfo.qq_sex);
        // This fixed source value is sent with every QQ bind request.
        params.addBodyParameter("socialfrom", "3");
        MiotRequest request = new MiotRequest();
        request.sendPostRequest(this, "user/bindaccount", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("LoginByWx  result", result);
                // The dialog is dismissed before the outcome is checked, so it closes on success
                // and on failure alike. A failed request shows no message.
                loadingDialog.dismiss();
                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<LoginRsp>() {
                    }.getType();
                    LoginRsp loginRsp = gson.fromJson(result, type);
                    // On success the server's user replaces Constant.user and is persisted, and
                    // the rows are redrawn so the QQ nickname takes the place of the bind button.
                    if (loginRsp.status.equals("success")) {
                        Constant.user = loginRsp.data.user;
                        OtherUtils.saveThirdPartyInfo(AccountActivity.this, Constant.user);
                        setupThirdPartyInfo();
                    } else {
                        Toast.makeText(AccountActivity.this, loginRsp.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void connectWeChat() {
        // Without the WeChat app the request cannot be sent, so a tip dialog is shown instead.
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // WeChat returns the state unchanged in its auth response, so whatever handles the
            // response can tell that it came from this request.
            req.state = "WECHAT_BIND";
            api.sendReq(req);
        } else {
            tipDialog.show();
            tipDialog.setCenterButtonText("知道了");
            tipDialog.setMsg("请安装微信客户端后登录");
        }
    }

    /**
     * 导航栏
     */
    private void setupNaviBar() {
        mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mMnNaviBar.hideButton(1);
        mMnNaviBar.setNaviTitle("账户信息");
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedRightBtn() {
            }

            @Override
            public void onClickedLeftBtn() {
                finish();
            }
        };
        mMnNaviBar.setNaviOnClickedListener(listener);
    }

    /**
     * 点击事件回调
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both bind buttons share this listener, and the view id decides which provider to
            // start.
            switch (v.getId()) {
                case R.id.tvBindWeChat:
                    connectWeChat();
                    break;
                case R.id.tvBindQQ:
                    connectQQ();
                    break;
            }
        }
    };

    @Override
    public void onWXSuccess() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The provider rows are redrawn each time the screen returns, in case Constant.user
        // changed while it was away.
        setupThirdPartyInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the Tencent SDK so that login_listener's callbacks run. If QQ login
        // was never started, the listener passed is null.
        Tencent.onActivityResultData(requestCode, resultCode, data, login_listener);
    }
}
