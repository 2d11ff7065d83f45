/*
 * Logs an account in by posting the entered user id, the password and an innfrom value to
 * Relate/login. The international toggle only flips isInternational and swaps its check icon, and
 * that flag later picks innfrom. On a success status, the returned data goes into Constant.boss.
 * If that data is marked as related, its role fields are copied onto Constant.user and the local
 * user table is rewritten. Otherwise BossLoginedActivity is opened with the data. In both success
 * cases the screen then closes. Failures show a message in resultTip.
 */
package com.lanvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.lanvirel.model.bean.BossLoginRes;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

/**
 * 描述：经营者模式登陆
 */
public class BossLoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mtNaviBar)
    MiotNaviBar mtNaviBar;
    @BindView(R.id.etUserName)
    EditText etUserName;//用户名
    @BindView(R.id.etUserPw)
    EditText etUserPw;//密码
    @BindView(R.id.resultTip)
    TextView resultTip;//提示文字
    @BindView(R.id.btNext)
    Button btNext;//下一步
    @BindView(R.id.tvInternational)
    TextView tvInternational;//国际

    Context context;
    BossLoginRes bossLoginRes;
    /**
     * Starts false, which matches the unchecked icon. Only a click on tvInternational changes it.
     */
    private boolean isInternational = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_login);
        ButterKnife.bind(this);
        context = this;
        setupNaviBar();
        initListner();
    }

    private void initListner() {
        btNext.setOnClickListener(this);
        tvInternational.setOnClickListener(this);
    }

    private void setupNaviBar() {
        mtNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mtNaviBar.setNaviTitle("经营者模式");
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
            @Override public void onClickedLeftBtn() {
                finish();
            }

            @Override public void onClickedRightBtn() {
            }
        };
        mtNaviBar.setNaviOnClickedListener(listener);
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvInternational:
                Drawable drawable;
                if (isInternational) {
                    isInternational = false;
                    drawable = getResources().getDrawable(R.drawable.ic_international_uncheck);
                } else {
                    isInternational = true;
                    drawable = getResources().getDrawable(R.drawable.ic_international_checkmark);
                }
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvInternational.setCompoundDrawables(drawable, null, null, null);
                break;
            case R.id.btNext:
                // The button stays disabled and the loading dialog stays up until the callback
                // runs. The callback re-enables the button and dismisses the dialog before
                // checking the outcome, so a second tap cannot send a second request meanwhile.
                btNext.setEnabled(false);
                loadingDialog.show();
                login();
                break;
        }
    }

    /**
     * 登陆
     */
    private void login() {
        MiotRequest request = new MiotRequest();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", etUserName.getText().toString());
        params.addBodyParameter("password", etUserPw.getText().toString());
        // innfrom is "2" when the international toggle is on and "1" otherwise.
        if (isInternational) {
            params.addBodyParameter("innfrom", "2");
            LogUtil.log("innfrom", "2");
        } else {
            params.addBodyParameter("innfrom", "1");
            LogUtil.log("innfrom", "1");
        }

        // Declared final so the anonymous callback can use it after the request returns.
        final MiotDbHelper dbHelper = new MiotDbHelper(context, "miot.db", null, 1);

        request.sendPostRequest(this, "Relate/login", params, new RequestCallback() {
            @Override public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                btNext.setEnabled(true);
                loadingDialog.dismiss();
                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BossLoginRes>() {}.getType();
                    bossLoginRes = gson.fromJson(result, type);
                    if (bossLoginRes.status.equals("success")) {
                        //成功
                        Constant.boss = bossLoginRes.data;
                        //已关联则数据库添加信息，未关联则跳转到Boss登陆界面
                        if (Constant.boss != null && Constant.boss.isrelate.equals("1")) {
                            //更新USER
                            Constant.user.roleid = Constant.boss.roleid;
                            Constant.user.rolename = Constant.boss.rolename;
                            Constant.user.yzguid = Constant.boss.yzguid;

                            // The MiotUser table is cleared first, so the updated Constant.user
                            // replaces whatever rows were stored.
                            dbHelper.deleteTable("MiotUser");
                            dbHelper.insertUser(Constant.user);
                            Toast.makeText(context, "账户已关联", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(BossLoginActivity.this, BossLoginedActivity.class);
                            intent.putExtra("bossBean", bossLoginRes.data);
                            startActivity(intent);
                        }
                        // finish runs for both related and unrelated success, so going back from
                        // BossLoginedActivity does not return to this login form.
                        finish();
                    } else {
                        // A non-success status shows the server's msg text. A failed request shows
                        // a fixed message instead.
                        resultTip.setText(bossLoginRes.msg);
                    }
                } else {
                    resultTip.setText("登录失败");
                }
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        // Paired with the page end and pause calls in onPause, so the analytics agent measures the
        // time spent on this screen.
        MobclickAgent.onPageStart("BossLoginActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BossLoginActivity");
        MobclickAgent.onPause(this);
    }
}
