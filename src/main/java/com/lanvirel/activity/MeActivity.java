/*
 * Profile screen that offers a WeChat sign-in through a popup at the bottom of the screen.
 * onCreate binds views, wires the login button to showLoginPopup, and registers an IWXAPI handle
 * that receives the launch intent through handleIntent. onNewIntent does the same for later
 * intents, so replies routed back to this activity reach onResp. Tapping the popup's WeChat icon
 * calls loginWithWeixin, which sends a SendAuth request only when the app is installed. onResp
 * turns the returned error code into a toast.
 */
package com.lanvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;
import com.lanvirel.utils.LogUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

/**
 * MeActivity
 * 个人主页界面，微信登录
 */
public class MeActivity extends BaseActivity implements IWXAPIEventHandler, View.OnClickListener {

    private Context context;
    @BindView(R.id.sdBossPic)
    SimpleDraweeView sdBossPic;
    @BindView(R.id.tvBossName)
    TextView tvBossName;
    @BindView(R.id.tvBossTip)
    TextView tvBossTip;
    @BindView(R.id.btLogin)
    Button btLogin;
    @BindView(R.id.ivEditInfo)
    ImageView ivEditInfo;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        ButterKnife.bind(this);
        context = this;
        btLogin.setOnClickListener(this);
        //注册到微信，获取ＩＷＸＡＰＩ对象
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this); // 必须加这句 Activity 响应消息
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(getIntent(), this);
        // Replaces the extras with an empty bundle after handling, so a later handleIntent on
        // getIntent, as in loginWithWeixin, does not see the same reply extras again.
        getIntent().replaceExtras(new Bundle());
    }

    /**
     * Created in onCreate. loginWithWeixin creates it again if it is null.
     */
    private IWXAPI api;

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btLogin:
                showLoginPopup();
                break;
            default:
                break;

        }
    }

   private PopupWindow pwLogin;

    private void showLoginPopup() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_login, null);
        ImageButton ibClose = (ImageButton) view.findViewById(R.id.ibClose);
        ImageView ivLoginWB = (ImageView) view.findViewById(R.id.loginWB);
        ImageView ivLoginWX = (ImageView) view.findViewById(R.id.loginWX);

        // The fourth argument makes the popup focusable, so key presses such as back go to it.
        pwLogin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);    //实例化一个透明的ColorDrawable

        pwLogin.setBackgroundDrawable(dw);    //设置弹出窗体的背景
        pwLogin.setAnimationStyle(R.style.PopupAnimation);//动画,进入显示，退出消失
        pwLogin.update();

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwLogin.dismiss();
            }
        });
        pwLogin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1;
                getWindow().setAttributes(lp);
            }
        });
        ivLoginWX.setOnClickListener(new View.OnClickListener() { //微信登录点击
            @Override
            public void onClick(View v) {
                loginWithWeixin();//微信登录
            }
        });
        // Dims the window before showing. The close button and the dismiss in onDestroy both pass
        // through the dismiss listener, which resets alpha to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp); //设置背景半透明
        pwLogin.showAtLocation(btLogin.getRootView(), Gravity.BOTTOM, 0, 0);//显示在最底部


    }

    private void loginWithWeixin() {//微信登录
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        }
        // When the app is not installed, nothing is sent and no feedback is shown.
        if (api.isWXAppInstalled()) {
            api.registerApp("YOUR_WECHAT_APP_ID");
            api.handleIntent(getIntent(), this); // 处理微信登录时的返回消息必须加这句
            final SendAuth.Req req = new SendAuth.Req();
            // The scope asks for user-info authorisation. The state value is returned with the
            // response, so the reply can be matched to this request.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_miot";
            api.sendReq(req);//向微信请求授权

        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.log("MeActivity  onResp", "onResp");
        String result = "";
        // ERR_AUTH_DENIED and every unlisted code map to the same failure text, so only cancel and
        // success get their own messages.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL://用户点击取消
                result = "取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED://授权被拒绝
                result = "请求失败";
                break;
            case BaseResp.ErrCode.ERR_OK://请求成功
                result = "成功";
                break;
            default:
                result = "请求失败";
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MeActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-showing popup before the window is torn down; otherwise the platform
        // reports a leaked window for it.
        if (pwLogin != null && pwLogin.isShowing()) {
            pwLogin.dismiss();
        }
        super.onDestroy();
    }
}
