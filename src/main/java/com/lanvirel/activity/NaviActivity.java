package com.lanvirel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.fragment.Chat;
import com.lanvirel.fragment.Discovery;
import com.lanvirel.fragment.Me;
import com.lanvirel.fragment.Search;
import com.lanvirel.inn.R;
import com.lanvirel.utils.Constant;
import com.umeng.analytics.MobclickAgent;

/**
 * 主界面：搜索、发现、消息、我的 四个标签页直接放在本界面里（DiscoverItem 把 context 转成 NaviActivity）.
 * 带 show=me 启动时选中"我的".
 */
public class NaviActivity extends BaseActivity {
    @BindView(R.id.tlButton)
    TabLayout tlButton;

    private static final String[] TITLES = {"搜索", "发现", "消息", "我的"};
    private static final int TAB_ME = 3;
    private Fragment[] fragments = new Fragment[TITLES.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi);
        ButterKnife.bind(this);
        Constant.lastNaviActivity = this;
        setupUI();
        showTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showTab(intent);
    }

    private void setupUI() {
        // 恢复时沿用 FragmentManager 里已有的标签页
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TITLES.length; i++) {
            fragments[i] = fm.findFragmentByTag(TITLES[i]);
        }
        tlButton.setOnTabSelectedListener(tabSelectedListener);
        for (int i = 0; i < TITLES.length; i++) {
            tlButton.addTab(tlButton.newTab().setText(TITLES[i]), i == 0);
        }
    }

    private void showTab(Intent intent) {
        if ("me".equals(intent.getStringExtra("show"))) {
            tlButton.getTabAt(TAB_ME).select();
        }
    }

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            switchFragment(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * 切换标签页：已建的页只隐藏，不重建.
     */
    private void switchFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment f : fragments) {
            if (f != null && f.isAdded()) {
                ft.hide(f);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
        }
        if (fragments[index].isAdded()) {
            ft.show(fragments[index]);
        } else {
            ft.add(R.id.fgContent, fragments[index], TITLES[index]);
        }
        ft.commit();
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new Search();
            case 1:
                return new Discovery();
            case 2:
                return new Chat();
            default:
                return new Me();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Constant.lastNaviActivity == this) {
            Constant.lastNaviActivity = null;
        }
    }
}
