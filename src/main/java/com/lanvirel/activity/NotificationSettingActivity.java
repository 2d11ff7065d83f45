/*
 * Lets the user switch chat sound and vibration and push reminders on or off, backed by the
 * "Common" preferences. Stored values seed the switches first, and the listeners are attached
 * afterwards. The chat switch saves its value locally and applies it to both vibrate and sound in
 * HXSDKHelper's model. The reminder switch posts to the server and saves the preference only after
 * a "success" reply, otherwise flipping itself back. The third switch's listener does nothing, and
 * resume and pause report page views to analytics.
 */
package com.lanvirel.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.huanxin.applib.controller.HXSDKHelper;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.BaseRes;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.PreferenceManager;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.ShSwitchView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

public class NotificationSettingActivity extends BaseActivity {

    @BindView(R.id.mnNaviBar)
    MiotNaviBar mMnNaviBar;
    @BindView(R.id.shNotify)
    ShSwitchView mShNotify;
    @BindView(R.id.rlNotify)
    RelativeLayout mRlNotify;
    @BindView(R.id.shHXNotify)
    ShSwitchView mShHXNotify;
    @BindView(R.id.rlHXNotify)
    RelativeLayout mRlHXNotify;
    @BindView(R.id.shSysNotify)
    ShSwitchView mShSysNotify;
    @BindView(R.id.rlSysNotify)
    RelativeLayout mRlSysNotify;
    @BindView(R.id.llSwitchAll)
    LinearLayout mLlSwitchAll;

    /**
     * Reminder state last chosen; set by each switch change and written to preferences once the
     * server accepts it.
     */
    private boolean isRemindOn = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificationsetting);
        ButterKnife.bind(this);


        // initParams runs before initListener, so the stored states are applied while no change
        // listeners are attached and no request is sent.
        initParams();
        initListener();
        setupNaviBar();
    }

    private void setupNaviBar() {
        mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mMnNaviBar.setNaviTitle("通知设置");
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                finish();
            }

            @Override
            public void onClickedRightBtn() {
            }
        };
        mMnNaviBar.setNaviOnClickedListener(listener);
    }

    private void initParams() {
        PreferenceManager preferenceManager = new PreferenceManager(this, "Common");
        // Both switches default to on when nothing is stored yet.
        mShHXNotify.setOn(preferenceManager.getBooleanValue("isHXSoundAndVibrate", true));
        mShNotify.setOn(preferenceManager.getBooleanValue("isRemindOn", true));
    }

    private void initListener() {
        mShHXNotify.setOnSwitchStateChangeListener(hxNotifySwitchStateChangeListener);
        mShNotify.setOnSwitchStateChangeListener(notifySwitchStateChangeListener);
        mShSysNotify.setOnSwitchStateChangeListener(sysNotifySwitchStateChangeListener);
    }


    private ShSwitchView.OnSwitchStateChangeListener hxNotifySwitchStateChangeListener = new ShSwitchView.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean isOn) {
            PreferenceManager preferenceManager = new PreferenceManager(NotificationSettingActivity.this, "Common");
            // Reads back the value just saved and applies it to both vibrate and sound, so one
            // switch drives both settings.
            preferenceManager.saveValue("isHXSoundAndVibrate", isOn);

            boolean isHXSoundAndVibrate = preferenceManager.getBooleanValue("isHXSoundAndVibrate", true);
            HXSDKHelper.getInstance().getModel().setSettingMsgVibrate(isHXSoundAndVibrate);
            HXSDKHelper.getInstance().getModel().setSettingMsgSound(isHXSoundAndVibrate);
        }
    };


    private ShSwitchView.OnSwitchStateChangeListener notifySwitchStateChangeListener = new ShSwitchView.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean isOn) {
            isRemindOn = isOn;
            setupRemindStatus(new RequestParams(), isRemindOn);
        }
    };

    /**
     * Posts type "remind" to Push/setting with status "1" for on and "2" for off, so turning the
     * switch off sends status=2. The loading dialog shown at the end is dismissed in the callback.
     */
    private void setupRemindStatus(RequestParams requestParams, final boolean isOn) {
        MiotRequest request = new MiotRequest();

        requestParams.addBodyParameter("type", "remind");

        String status = "2";
        if (isOn) {
            status = "1";
        }
        requestParams.addBodyParameter("status", status);

        request.sendPostRequest(this, "Push/setting", requestParams, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                try {
                    // Any exception, including a null or non-JSON result or a missing status, ends
                    // in the catch, which shows a "setting failed" toast and reverts the switch.
                    loadingDialog.dismiss();
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseRes>() {
                    }.getType();
                    BaseRes baseRes = gson.fromJson(result, type);
                    if (baseRes.status.equals("success")) {
                        PreferenceManager preferenceManager = new PreferenceManager(NotificationSettingActivity.this, "Common");
                        // Saved only on success, so the preference keeps the last value the server
                        // accepted.
                        preferenceManager.saveValue("isRemindOn", isRemindOn);
                    } else {
                        Toast.makeText(NotificationSettingActivity.this, baseRes.msg, Toast.LENGTH_SHORT).show();
                        revertRemindSwitch(isOn);
                    }
                } catch (Exception e) {
                    LogUtil.log(e.toString());
                    Toast.makeText(NotificationSettingActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                    revertRemindSwitch(isOn);
                }
            }
        });

        loadingDialog.show();
    }

    /**
     * Restores the state from before the rejected change: a failed turn-on sets isRemindOn and the
     * switch back to false. The listener is detached around setOn so the restore cannot reach
     * notifySwitchStateChangeListener and post another request.
     */
    private void revertRemindSwitch(boolean isOn) {
        isRemindOn = !isOn;
        mShNotify.setOnSwitchStateChangeListener(null);
        mShNotify.setOn(!isOn);
        mShNotify.setOnSwitchStateChangeListener(notifySwitchStateChangeListener);
    }

    private ShSwitchView.OnSwitchStateChangeListener sysNotifySwitchStateChangeListener = new ShSwitchView.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean isOn) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // onResume and onPause start and end the page under the same name, so analytics can time
        // the screen.
        MobclickAgent.onPageStart("NotificationSettingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("NotificationSettingActivity");
        MobclickAgent.onPause(this);
    }
}
