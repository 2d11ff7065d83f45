/*
 * Shows a read-only list of owner-say items that the launching Intent passes in its
 * "ownerSayBeans" extra, with pull-to-load and pull-to-refresh both switched off. onCreate binds
 * the views first, then sets up the navigation bar, then fills the list. A missing or empty extra
 * hides the list entirely. onResume and onPause report page start and end plus the session to
 * Umeng analytics under the name "OwnerSayActivity".
 */
package com.lanvirel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.adapter.OwnerSayAdapter;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.OwnerSayBean;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OwnerSayActivity extends Activity {
    @BindView(R.id.mnNaviBar)
    MiotNaviBar mMnNaviBar;

    // 店主说
    @BindView(R.id.lvOwnerSay)
    XListView mLvOwnerSay;
    /**
     * This starting empty list is replaced in getData by whatever the Intent holds, which may be
     * null.
     */
    private List<OwnerSayBean> ownerSayBeans = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owenersay);
        ButterKnife.bind(this);
        setupNaviBar();
        getData();
    }

    private void getData() {
        // 数据由启动本页面的Intent传入
        mLvOwnerSay.setPullLoadEnable(false);
        mLvOwnerSay.setPullRefreshEnable(false);
        // The cast is unchecked. If the extra is absent the result is null, and if it is not a
        // List the assignment throws ClassCastException.
        ownerSayBeans = (List<OwnerSayBean>) getIntent().getSerializableExtra("ownerSayBeans");
        // Null and empty lists both take the else branch, so an adapter is only built when there
        // is at least one item.
        if (ownerSayBeans != null && ownerSayBeans.size() > 0) {
            mLvOwnerSay.setAdapter(new OwnerSayAdapter(this, ownerSayBeans));
        } else {
            mLvOwnerSay.setVisibility(View.GONE);
        }
    }

    private void setupNaviBar() {
        mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mMnNaviBar.hideButton(1);
        // hideButton(1) and the fixed title configure the bar before the back listener is
        // attached.
        mMnNaviBar.setNaviTitle("掌柜");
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

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is started before the session resume, and onPause ends it under the same
        // name, so each visit counts as one page view.
        MobclickAgent.onPageStart("OwnerSayActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OwnerSayActivity");
        MobclickAgent.onPause(this);
    }
}
