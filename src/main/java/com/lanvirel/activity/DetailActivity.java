package com.lanvirel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.adapter.InnImageAdapter;
import com.lanvirel.fragment.InnGoods;
import com.lanvirel.fragment.InnInfo;
import com.lanvirel.fragment.InnRooms;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.InnBean;
import com.lanvirel.model.bean.InnImageBean;
import com.lanvirel.model.bean.InnInfoBean;
import com.lanvirel.utils.DateTimeUtils;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 客栈详情：顶部图片，下面 客栈 / 房间 / 商品 三个标签页（有商品时才显示商品）.
 * innid 为 "innfrom-innid"，H5 页面通过 params 里的 id 传入.
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.mnNaviBar)
    MiotNaviBar mnNaviBar;
    @BindView(R.id.vpImage)
    ViewPager vpImage;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tvRooms)
    TextView tvRooms;
    @BindView(R.id.tvGoods)
    TextView tvGoods;
    @BindView(R.id.llGoods)
    public LinearLayout llGoods;

    public static String innId;
    public static String innFrom;
    public static String checkinDate;
    public static String checkOutDate;
    public static InnInfoBean innInfoBean;

    public List<InnImageBean> images = new ArrayList<>();
    private Fragment[] fragments = new Fragment[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        getData();
        setupNaviBar();
        tvInfo.setOnClickListener(this);
        tvRooms.setOnClickListener(this);
        tvGoods.setOnClickListener(this);
        if (savedInstanceState != null) {
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
        }
        onClick(tvInfo);
    }

    private void getData() {
        Intent intent = getIntent();
        HashMap<String, String> params = (HashMap<String, String>) intent.getSerializableExtra("params");
        innId = params != null ? params.get("id") : intent.getStringExtra("innid");
        innFrom = innId != null && innId.contains("-") ? innId.substring(0, innId.indexOf("-")) : "";
        checkinDate = intent.getStringExtra("fromdate");
        checkOutDate = intent.getStringExtra("enddate");
        if (OtherUtils.stringIsEmpty(checkinDate) || OtherUtils.stringIsEmpty(checkOutDate)) {
            checkinDate = DateTimeUtils.generateCurrentDateString();
            checkOutDate = DateTimeUtils.generateTomorrowString();
        }
        innInfoBean = null;
    }

    private void setupNaviBar() {
        InnBean innBean = (InnBean) getIntent().getSerializableExtra("innBean");
        mnNaviBar.setNaviTitle(innBean != null ? innBean.innname : "客栈详情");
        mnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mnNaviBar.hideButton(1);
        mnNaviBar.setNaviOnClickedListener(new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                finish();
            }

            @Override
            public void onClickedRightBtn() {

            }
        });
    }

    /**
     * InnInfo 取到客栈信息后调用：显示名称和图片.
     */
    public void showImages(InnInfoBean info) {
        innInfoBean = info;
        mnNaviBar.setNaviTitle(info.innname);
        vpImage.setAdapter(new InnImageAdapter(this, images));
    }

    @Override
    public void onClick(View v) {
        int index = v == tvRooms ? 1 : v == tvGoods ? 2 : 0;
        int selected = getResources().getColor(R.color.text_red);
        int normal = getResources().getColor(R.color.text_grey);
        tvInfo.setTextColor(index == 0 ? selected : normal);
        tvRooms.setTextColor(index == 1 ? selected : normal);
        tvGoods.setTextColor(index == 2 ? selected : normal);
        // 已建的页只隐藏，切回来时不重新加载
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment f : fragments) {
            if (f != null) {
                ft.hide(f);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new InnInfo() : index == 1 ? new InnRooms() : new InnGoods();
            ft.add(R.id.fgContent, fragments[index], "tab" + index);
        } else {
            ft.show(fragments[index]);
        }
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DetailActivity");
        MobclickAgent.onPause(this);
    }
}
