/*
 * Lists the user's orders from the Order/getpageorderlist endpoint in a pull-to-refresh list and
 * switches to an empty-state layout when there are none. A tapped order opens either a web page or
 * a native detail screen. onCreate binds views, sets up the navigation bar and the list, and then
 * fetches; a pull refresh calls onXListViewRefresh, which repeats the same fetch. The request
 * callback replaces the contents of the orders list that the adapter wraps and switches between
 * the list and the empty state.
 */
package com.lanvirel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.MyOrderAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.OrderBean;
import com.lanvirel.model.bean.OrderRes;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyOrderActivity extends BaseActivity implements XListView.IXListViewListener {

    @BindView(R.id.mnNaviBar)
    MiotNaviBar mMnNaviBar;
    @BindView(R.id.lvOrdered)
    XListView lvOrdered;
    @BindView(R.id.list_null_tip)
    TextView listNullTip;
    @BindView(R.id.list_null)
    RelativeLayout listNull;
    /**
     * The adapter holds this same list object, so the list is only cleared and refilled in place.
     */
    private ArrayList<OrderBean> orders = new ArrayList<>();
    private MyOrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ordered);
        ButterKnife.bind(this);
        setupNaviBar();
        setupUI();
        getOrders(new RequestParams());
    }

    /**
     * 初始化控件
     */
    private void setupUI() {
        listNullTip.setText("没有订单");
        adapter = new MyOrderAdapter(getApplicationContext(), orders, getSupportFragmentManager());
        lvOrdered.setPullRefreshEnable(true);
        // Loading more is switched off, so onXListViewLoadMore stays empty and each fetch is sent
        // without paging parameters.
        lvOrdered.setPullLoadEnable(false);
        lvOrdered.setXListViewListener(MyOrderActivity.this);
        lvOrdered.setAdapter(adapter);
        lvOrdered.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list's pull-to-refresh header
                if (orders.get(position - 1).target.equals("html")) {
                    Intent intent = new Intent(MyOrderActivity.this, WebOrderDetail.class);
                    intent.putExtra("url", orders.get(position - 1).href);
                    startActivity(intent);
                    overridePendingTransition(R.anim.hx_slide_out_to_right, R.anim.hx_slide_in_from_left);
                } else {
                    Intent intent = new Intent(MyOrderActivity.this, OrderDetailActivity.class);
                    intent.putExtra("orderbean", (Serializable) orders.get(position - 1));
                    startActivity(intent);
                    overridePendingTransition(R.anim.hx_slide_out_to_right, R.anim.hx_slide_in_from_left);
                }
            }
        });
    }

    /**
     * 设置导航条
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

    /**
     * 数据请求
     */
    private void getOrders(RequestParams requestParams) {
        // The callback ends both this dialog and the refresh header first, before parsing, so
        // neither stays on screen when the response fails to parse.
        loadingDialog.show();
        MiotRequest miotRequest = new MiotRequest();
        miotRequest.sendPostRequest(this, "Order/getpageorderlist", requestParams, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                loadingDialog.dismiss();
                lvOrdered.stopRefresh();
                try {
                    final Gson gson = new Gson();
                    final Type type = new TypeToken<OrderRes>() {
                    }.getType();
                    OrderRes orderRes = gson.fromJson(result, type);
                    // The list is replaced and shown only when the status is "success" and a
                    // non-null data object holds at least one order. Every other outcome,
                    // including a parse exception, shows the empty-state layout.
                    if (orderRes.status.equals("success")) {
                        if (orderRes.data != null && orderRes.data.orderlist.size() > 0) {
                            orders.clear();
                            orders.addAll(orderRes.data.orderlist);
                            adapter.notifyDataSetChanged();
                            OtherUtils.showNoResult(lvOrdered, listNull, false);

                        } else {
                            // The old orders stay in the list and the adapter here; only the
                            // visible layout switches to the empty state.
                            OtherUtils.showNoResult(lvOrdered, listNull, true);
                        }
                    } else {
                        OtherUtils.showNoResult(lvOrdered, listNull, true);
                    }
                } catch (Exception e) {
                    LogUtil.log(e.toString());
                    OtherUtils.showNoResult(lvOrdered, listNull, true);
                }

            }
        });
    }

    @Override
    public void onXListViewRefresh() {
        // A pull refresh repeats the first fetch with new, empty parameters.
        getOrders(new RequestParams());
    }

    @Override
    public void onXListViewLoadMore() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause keep the analytics timing paired for each
        // visible session.
        MobclickAgent.onPageStart("MyOrderActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyOrderActivity");
        MobclickAgent.onPause(this);
    }

}
