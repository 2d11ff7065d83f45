/*
 * Runs the member order screen with three tabs, awaiting check-in, awaiting review and all orders,
 * each shown as a fresh fragment in fgContent. onCreate binds the views and sets up the back
 * button before setupUI adds the tabs. Adding the first tab as selected triggers the listener that
 * loads its fragment. Umeng records page start and end, along with session resume and pause.
 */
package com.lanvirel.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.fragment.OrderComment;
import com.lanvirel.fragment.OrderManageNotIn;
import com.lanvirel.fragment.OrderMangeMy;
import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

/**
 * 会员的订单管理界面
 */
public class OrderManageActivity extends FragmentActivity {
    @BindView(R.id.mnNaviBar)
    MiotNaviBar mMnNaviBar;
    @BindView(R.id.tlButton)
    TabLayout tlButton;

    /**
     * These values must match the tab positions produced by the addTab order in setupUI: 0 is
     * check-in, 1 is review and 2 is all orders.
     */
    private static final int UNDERLINE_INNORDER = 0;
    private static final int UNDERLINE_CASHORDER = 1;
    private static final int UNDERLINE_MYORDER = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordermanage);
        ButterKnife.bind(this);
        setupNaviBar();
        setupUI();
    }

    private void setupUI() {
        // The listener is registered before any tab is added, so the first tab's selection reaches
        // onTabSelected and loads OrderManageNotIn.
        tlButton.setOnTabSelectedListener(tabSelectedListener);
        tlButton.addTab(tlButton.newTab().setText("待入住"), true);
        // The later tabs are added unselected. Reordering these calls changes their positions and
        // therefore which case runs.
        tlButton.addTab(tlButton.newTab().setText("待点评"));
        tlButton.addTab(tlButton.newTab().setText("全部订单"));
    }

    /**
     * 标题栏设置.
     */
    private void setupNaviBar() {
        mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mMnNaviBar.hideButton(1);
        mMnNaviBar.setNaviTitle("我的订单");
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

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // A position outside 0 to 2 matches no case and leaves the current fragment in place.
            switch (tab.getPosition()) {
                case UNDERLINE_INNORDER:
                    //待入住
                    OrderManageNotIn orderManageNotIn = new OrderManageNotIn();
                    switchFragment(orderManageNotIn);
                    break;
                case UNDERLINE_CASHORDER:
                    //待点评
                    OrderComment orderComment = new OrderComment();
                    switchFragment(orderComment);
                    break;
                case UNDERLINE_MYORDER:
                    //全部订单
                    OrderMangeMy orderMangeMy = new OrderMangeMy();
                    switchFragment(orderMangeMy);
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        // Reselecting a tab keeps its current fragment.
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * 切换fragment
     *
     * @param to fragment
     */

    private void switchFragment(Fragment to) {
        // replace removes the fragment previously in fgContent; the commit is scheduled rather
        // than run immediately.
        getSupportFragmentManager().beginTransaction().replace(R.id.fgContent, to).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onPageEnd must be given the same page name so the two calls pair up. The
        // page start runs before the session resume, and the page end runs before the session
        // pause.
        MobclickAgent.onPageStart("OrderManageActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderManageActivity");
        MobclickAgent.onPause(this);
    }

}
