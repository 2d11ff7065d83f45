/*
 * Shows the logged-in boss's profile and the list of inns passed in, and lets the boss link those
 * inns with one server call. onCreate binds views, sets up the bar, fills the screen, then wires
 * the button, in that order because the later steps use bound views. The screen is filled from the
 * intent extra and the shared Constant.user. link posts the yzguid, innfrom and cookiekey values.
 * On a success status it replaces Constant.user with the returned user, rewrites the stored user
 * table and closes the screen. The link button stays disabled while a request is pending.
 */
package com.lanvirel.activity;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.WkzListAdapter;
import com.lanvirel.db.MiotDbHelper;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.BossBean;
import com.lanvirel.model.bean.LoginYzgRsp;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

/**
 * 老板登陆后显示
 */
public class BossLoginedActivity extends BaseActivity implements View.OnClickListener  {


    @BindView(R.id.mtNaviBar)
    MiotNaviBar mtNaviBar;
    @BindView(R.id.sdBossPic)
    SimpleDraweeView sdBossPic;
    @BindView(R.id.tvBossName)
    TextView tvBossName;
    @BindView(R.id.tvBossTip)
    TextView tvBossTip;
    @BindView(R.id.ivEditInfo)
    ImageView ivEditInfo;
    @BindView(R.id.innListview)
    ListView innListview;
    @BindView(R.id.btLink)
    Button btLink;
    @BindView(R.id.tvErrorTip)
    TextView tvErrorTip;
    //boss的数据
    BossBean bossBean;

    /**
     * Last parsed response of the link call; it is set only inside the request callback.
     */
    LoginYzgRsp loginRsp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_logined);
        ButterKnife.bind(this);
        setupNaviBar();
        initData();
        initlistner();
    }

    private void initlistner() {
        btLink.setOnClickListener(this);
    }

    //导航条初始化
    private void setupNaviBar() {
        mtNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mtNaviBar.setNaviTitle("经营者模式");

        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                finish();
            }

            @Override
            public void onClickedRightBtn() {

            }
        };
        mtNaviBar.setNaviOnClickedListener(listener);
    }

    private void initData() {


        // bossBean is null when the extra is missing, so each use below checks it. link needs no
        // check of its own because onClick calls it only after the same check.
        bossBean = (BossBean) getIntent().getSerializableExtra("bossBean");
        //boss信息
        tvBossName.setText(Constant.user.nickname);
        // The region line is province then city with no separator, so province A and city B give
        // "AB". When the province is empty the tip is cleared even if a city is set.
        if(OtherUtils.stringIsNotEmpty(Constant.user.provincename)){
            tvBossTip.setText(Constant.user.provincename + Constant.user.cityname);
        }else{
            tvBossTip.setText("");
        }

        //显示性别
        if (Constant.user.sex != null && Constant.user.sex.equals("1")) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_male);
            // setCompoundDrawables needs explicit bounds, so the icon is sized to its own minimum
            // size. Sex "1" shows the male icon, "2" the female, and null or any other value
            // removes the icon.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvBossName.setCompoundDrawables(null, null, drawable, null);
        } else if (Constant.user.sex != null && Constant.user.sex.equals("2")) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_female);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvBossName.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvBossName.setCompoundDrawables(null, null, null, null);
        }

        // With an empty avatar the view keeps whatever image its layout gives it.
        if(OtherUtils.stringIsNotEmpty(Constant.user.avatar)){
            sdBossPic.setImageURI(Uri.parse(Constant.user.avatar));
        }

        //新店的集合


        if (bossBean != null && bossBean.innlist != null) {
            // The adapter is set whenever a list exists, even an empty one. Linking below also
            // needs at least one inn.
            innListview.setAdapter(new WkzListAdapter(BossLoginedActivity.this,bossBean.innlist));
        }

        // The link button is enabled only for a non-empty inn list; otherwise the error tip shows
        // and the button is restyled grey.
        if (bossBean != null && bossBean.innlist != null &&bossBean.innlist.size()>0 ) {
            btLink.setEnabled(true);

            tvErrorTip.setVisibility(View.GONE);
        }else{
            btLink.setEnabled(false);
            tvErrorTip.setVisibility(View.VISIBLE);
            btLink.setBackgroundResource(R.drawable.shape_round_gradbtn);
            btLink.setTextColor(getResources().getColor(R.color.text_grey));
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btLink://点击关联
                // Disabling first stops repeated taps from sending a second request. The button is
                // enabled again at once when there is nothing to link, or else in the request
                // callback.
                btLink.setEnabled(false);
                if (bossBean != null && bossBean.innlist != null &&bossBean.innlist.size()>0 ) {
                    link();
                }else{
                    Toast.makeText(BossLoginedActivity.this, "", Toast.LENGTH_SHORT).show();
                    btLink.setEnabled(true);

                }
                break;
        }
    }

    private void link(){
        // The helper is declared final so the callback can replace the stored user after the
        // response arrives.
        final MiotDbHelper sqLiteHelper = new MiotDbHelper(this, "miot.db", null, 1);
        MiotRequest request = new MiotRequest();
        RequestParams params = new RequestParams();
        params.addBodyParameter("yzguid", bossBean.yzguid);
        params.addBodyParameter("innfrom", bossBean.innfrom);
        params.addBodyParameter("cookiekey", Constant.user.cookiekey);

        LogUtil.log("yzguid", bossBean.yzguid);
        LogUtil.log("innfrom", bossBean.innfrom);

        //网络请求登陆
        request.sendPostRequest(this,"Relate/relate", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);

                // The button is re-enabled on every outcome: success, server refusal or network
                // failure.
                btLink.setEnabled(true);

                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<LoginYzgRsp>() {
                    }.getType();
                    // Gson maps the response body onto LoginYzgRsp; an empty body gives null,
                    // which the checks below handle.
                    loginRsp = gson.fromJson(result, type);

                    if (loginRsp != null && loginRsp.status.equals("success")) {

                        Toast.makeText(BossLoginedActivity.this, "关联成功", Toast.LENGTH_SHORT).show();

                        // The shared user is replaced first, then the old table contents are
                        // deleted and the new user inserted, so the stored user matches
                        // Constant.user.
                        Constant.user = loginRsp.data;
                        sqLiteHelper.deleteTable("MiotUser");
                        //添加新登录用户到数据表
                        sqLiteHelper.insertUser(Constant.user);

                        finish();
                    } else {
                        // When the response parsed but was not a success, the server's own message
                        // is shown.
                        if (loginRsp != null) {
                            Toast.makeText(BossLoginedActivity.this, loginRsp.msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(BossLoginedActivity.this, "关联失败,请重试", Toast.LENGTH_SHORT).show();
                        }

                    }
                }else{
                    Toast.makeText(BossLoginedActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page start and session resume here are paired with page end and pause in
        // onPause under the same page name.
        MobclickAgent.onPageStart("BossLoginedActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BossLoginedActivity");
        MobclickAgent.onPause(this);
    }

}
