/*
 * Runs a coupon screen with two tabs, usable coupons and coupon codes, each shown as a new
 * fragment in fgContent. onCreate inflates and binds the views, sets up the back button and then
 * adds the tabs. The tab listener loads every fragment, including the first one.
 */
package com.lanvirel.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.fragment.GetCouponFg;
import com.lanvirel.fragment.UserCouponFg;
import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

/**
 * 优惠券.
 */
public class OrderCouponActivity extends FragmentActivity {
    @BindView(R.id.mnNaviBar)
    MiotNaviBar mMnNaviBar;
    @BindView(R.id.tlButton)
    TabLayout tlButton;

    /**
     * These constants equal the tab positions set by the addTab order in setupUI. Because they are
     * final with constant values, they can serve as case labels.
     */
    private final int UNDERLINE_USERDISCOUNT = 0;
    private final int UNDERLINE_GETDISCOUNT = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_discount);
        ButterKnife.bind(this);
        setupNaviBar();
        setupUI();
    }

    /**
     * 标题栏设置.
     */
    private void setupNaviBar() {
        mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mMnNaviBar.hideButton(1);
        mMnNaviBar.setNaviTitle("我的优惠券");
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


    /**
     * UI初始化
     */
    private void setupUI() {
        // The listener must be registered before the first addTab, because selecting that tab
        // calls onTabSelected and loads UserCouponFg. The field is already set at this point,
        // since field initializers run before onCreate.
        tlButton.setOnTabSelectedListener(tabSelectedListener);
        tlButton.addTab(tlButton.newTab().setText("可用优惠"), true);
        // This tab is added unselected, so it loads nothing until it is tapped.
        tlButton.addTab(tlButton.newTab().setText("优惠码"));
    }

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // A position with no matching case loads no fragment.
            switch (tab.getPosition()) {
                case UNDERLINE_USERDISCOUNT :
                    UserCouponFg getDiscountFg = new UserCouponFg();
                    switchFragment(getDiscountFg);
                    break;
                case UNDERLINE_GETDISCOUNT :
                    GetCouponFg dicountcodefg = new GetCouponFg();
                    switchFragment(dicountcodefg);
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        // Tapping the current tab again does nothing, so its fragment is not rebuilt.
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * 切换fragemnt
     * @param to fragment
     */
    private void switchFragment(Fragment to) {
        // Replaces the fragment currently in fgContent; the commit is scheduled rather than run at
        // once.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fgContent, to).commit();
    }

}
