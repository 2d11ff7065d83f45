/*
 * Order management screen with two tabs, inn orders and clerk management, each of which swaps in
 * its own content fragment. onCreate binds views, sets a back-button navigation bar titled 订单管理,
 * then builds the tabs. The tab listener is registered before the tabs are added, so adding the
 * initially selected tab fires onTabSelected and loads its fragment through switchFragment. The
 * Intent string extra index decides which tab starts selected.
 */
package com.lanvirel.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.fragment.ClerkManage;
import com.lanvirel.fragment.OrderMangeInn;
import com.lanvirel.inn.R;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

public class InnManageActivity extends FragmentActivity {

    @BindView(R.id.mnNaviBar)
    MiotNaviBar mMnNaviBar;
    @BindView(R.id.tlButton)
    TabLayout tlButton;

    /**
     * Tab positions, which match the order of the two addTab calls in setupUI.
     */
    private static final int UNDERLINE_INNORDER = 0;    //客栈订单
    private static final int UNDERLINE_CLARK = 1;       //店员管理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_innmanage);
        ButterKnife.bind(this);
        setupNaviBar();
        setupUI();
    }

    private void setupNaviBar() {
        mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mMnNaviBar.hideButton(1);
        mMnNaviBar.setNaviTitle("订单管理");
        MiotNaviBar.NaviBarClickedListener onClicked = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                finish();
            }

            @Override
            public void onClickedRightBtn() {

            }
        };
        mMnNaviBar.setNaviOnClickedListener(onClicked);
    }

    private void setupUI() {
        tlButton.setOnTabSelectedListener(tabSelectedListener);
        boolean ordersTabSelected = true;
        String tabIndex = getIntent().getStringExtra("index");
        // If the check passes, only the exact string 0 keeps orders selected, and any other value
        // such as 1 selects clerk management; if it fails, orders is selected.
        if (OtherUtils.stringIsNotEmpty(tabIndex)) {
            if (tabIndex.equals("0")) {
                ordersTabSelected = true;    //客栈订单
            } else {
                ordersTabSelected = false;   //店员管理
            }
        } else {
            ordersTabSelected = true;    //客栈订单
        }
        // Exactly one of the two tabs is added as selected, so exactly one fragment is loaded at
        // startup.
        tlButton.addTab(tlButton.newTab().setText("客栈订单"),ordersTabSelected);
        tlButton.addTab(tlButton.newTab().setText("店员管理"),!ordersTabSelected);

    }

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Each selection creates a fresh fragment, so going back to a tab rebuilds it instead
            // of reusing the old instance; reselecting the current tab does nothing, since
            // onTabReselected is empty.
            switch (tab.getPosition()) {
                case UNDERLINE_INNORDER:
                    //客栈订单
                    OrderMangeInn orderMangeInn = new OrderMangeInn();
                    switchFragment(orderMangeInn);
                    break;
                case UNDERLINE_CLARK:
                    //店员管理
                    ClerkManage clerkManage = new ClerkManage();
                    switchFragment(clerkManage);
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };


    /**
     * replace removes whatever fragment sits in fgContent before adding the new one, and commit
     * schedules the change rather than running it at once.
     */
    private void switchFragment(Fragment to) {
        /////////开启事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        /////////切换Fragment
        transaction.replace(R.id.fgContent,to);
        //////////提交事务
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //************************* 友盟 *************************
        MobclickAgent.onPageStart("InnManageActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        //************************* 友盟 *************************
        MobclickAgent.onPageEnd("InnManageActivity");
        MobclickAgent.onPause(this);
    }
}
