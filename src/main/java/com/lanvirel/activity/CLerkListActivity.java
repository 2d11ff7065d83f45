/*
 * Shows a read-only list of store clerks passed in the clerkBeans intent extra. onCreate binds
 * views, sets up a bar with a back button and a fixed title, and takes the list from the extra. It
 * then turns off pull-to-refresh and load-more and gives the list to the adapter. Analytics page
 * tracking is paired in onResume and onPause.
 */
package com.lanvirel.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.adapter.AllClerkListAdapter;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.ClerkBean;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店店员列表
 */
public class CLerkListActivity extends BaseActivity {

    @BindView(R.id.mnNaviBar)
    MiotNaviBar mnNaviBar;
    @BindView(R.id.listview_clerk)
    XListView listviewClerk;
    /**
     * The initial empty list is replaced in onCreate by the extra, which is null when the extra is
     * absent.
     */
    public List<ClerkBean> clerkBeans= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerk_list);
        ButterKnife.bind(this);
        setupNaviBar();
        clerkBeans = (List<ClerkBean>) getIntent().getSerializableExtra("clerkBeans");
        // Paging and refresh are off because the whole list arrives at once through the intent.
        listviewClerk.setPullLoadEnable(false);//禁止加载更多
        listviewClerk.setPullRefreshEnable(false);//禁止刷新
        listviewClerk.setAdapter(new AllClerkListAdapter(CLerkListActivity.this,clerkBeans));

    }


 private void setupNaviBar() {
  mnNaviBar.setLeftBtnImage(R.drawable.ic_back);
    mnNaviBar.hideButton(1);
     mnNaviBar.setNaviTitle("所有店员");
  MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
   @Override
   public void onClickedLeftBtn() {
    finish();
   }

   @Override
       public void onClickedRightBtn() {
   }
  };
  mnNaviBar.setNaviOnClickedListener(listener);
 }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here pairs with page end in onPause under the same page name.
        MobclickAgent.onPageStart("CLerkListActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CLerkListActivity");
        MobclickAgent.onPause(this);
    }
}
