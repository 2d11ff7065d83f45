/*
 * Shows a cash account page with two tabs, balance and detail, and puts a fresh fragment into the
 * content container whenever a tab is selected. onCreate sets the layout, binds the views,
 * configures the navigation bar and then adds the tabs. The listener is attached before the first
 * tab is added as selected, so that first selection already loads the balance fragment.
 * jumpToDetail lets other code switch to the detail tab through the same listener, and onResume
 * and onPause report page start and end to Umeng analytics.
 */
package com.lanvirel.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.fragment.CashBalance;
import com.lanvirel.fragment.CashDetail;
import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description: 现金账户页
 */
public class CashAccountActivity extends FragmentActivity {
    @BindView(R.id.mnNaviBar)
    MiotNaviBar mMnNaviBar;
    @BindView(R.id.tlButton)
    TabLayout tlButton;

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Positions follow the order in which setupUI adds the tabs: 0 is balance and 1 is
            // detail; any other position changes nothing.
            switch (tab.getPosition()) {
                case UNDERLINE_BALANCE://余额
                    // A new fragment is built on each selection, so coming back to a tab reloads
                    // its content instead of reusing the earlier instance.
                    CashBalance cashBalance = new CashBalance();
                    switchFragment(cashBalance);
                    break;
                case UNDERLINE_DETAIL:  // 明细
                    CashDetail cashDetail = new CashDetail();
                    switchFragment(cashDetail);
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

    private static final int UNDERLINE_BALANCE = 0;  //余额
    private static final int UNDERLINE_DETAIL = 1;   // 明细

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashaccount);
        ButterKnife.bind(this);
        setupNaviBar();
        setupUI();
    }

    private void setupUI() {
        // This has to come before addTab: the next line adds the balance tab as selected, and that
        // selection only reaches this listener if it is already attached.
        tlButton.setOnTabSelectedListener(tabSelectedListener);
        tlButton.addTab(tlButton.newTab().setText("余额"), true);
        tlButton.addTab(tlButton.newTab().setText("明细"));
    }

    private void setupNaviBar() {
        mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mMnNaviBar.hideButton(1);
        mMnNaviBar.setNaviTitle("现金账户");
        MiotNaviBar.NaviBarClickedListener naviBarClickedListener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                finish();

            }

            @Override
            public void onClickedRightBtn() {
            }
        };
        mMnNaviBar.setNaviOnClickedListener(naviBarClickedListener);
    }

    /**
     * Fragment切换
     *
     * @param to
     */
    private void switchFragment(Fragment to) {
        // replace removes whatever fragment is in fgContent before adding the new one, so only one
        // tab's content is shown at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.fgContent, to).commit();
    }

    public void jumpToDetail(){
        // The selection goes through tabSelectedListener, which loads a new CashDetail; if detail
        // is already selected, nothing reloads, because onTabReselected is empty.
        tlButton.getTabAt(UNDERLINE_DETAIL).select();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //umeng
        MobclickAgent.onPageStart("CashAccountActivity");
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        //umeng
        MobclickAgent.onPageEnd("CashAccountActivity");
        MobclickAgent.onPause(this);
    }
}
