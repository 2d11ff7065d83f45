package com.lanvirel.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

/**
 * 优惠券使用规则.
 */
public class CouponRuleActivity extends BaseActivity {
    @BindView(R.id.mnNaviBar)
    MiotNaviBar mnNaviBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_rule);
        ButterKnife.bind(this);
        mnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mnNaviBar.hideButton(1);
        mnNaviBar.setNaviTitle("使用规则");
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

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CouponRuleActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CouponRuleActivity");
        MobclickAgent.onPause(this);
    }
}
