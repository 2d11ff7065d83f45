/*
 * Lists orders of type "stayin", loaded page by page from Order/getpageorderlist, with
 * pull-to-refresh and pull-to-load-more. After onCreateView binds the views, setupUI attaches
 * MyOrderAdapter to the shared orders list, sets up row clicks and requests page 1. Each request
 * runs through getOrders, whose callback appends the page or replaces the list, records maxPage
 * and turns load-more on or off. The pull handlers only adjust currentPage and isRefresh before
 * calling getOrders.
 */
package com.lanvirel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.activity.OrderDetailActivity;
import com.lanvirel.activity.WebOrderDetail;
import com.lanvirel.adapter.MyOrderAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.OrderBean;
import com.lanvirel.model.bean.OrderListRes;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 待入住
 */
public class OrderManageNotIn extends BaseFragment implements XListView.IXListViewListener {
    @BindView(R.id.lvOrderManageInn)
    XListView lvOrderManageInn;
    private View parent;
    private Unbinder unbinder;

    private MyOrderAdapter adapter;
    /**
     * Sent as pageindex. It starts at 1, is reset to 1 by refresh and is raised by one for each
     * load-more.
     */
    private int currentPage = 1;//当前页数
    /**
     * Decides whether a non-empty reply clears orders before adding its rows. Only a load-more
     * sets it back to false.
     */
    private boolean isRefresh = false;//是否刷新
    private ArrayList<OrderBean> orders = new ArrayList<OrderBean>();//数据源
    /**
     * Updated only from replies that contain orders, so a load-more before the first such reply
     * does nothing.
     */
    private int maxPage = 1;//最大页数

    @BindView(R.id.list_null_imageView)
    ImageView mListNullImageView;
    @BindView(R.id.list_null_tip)
    TextView mListNullTip;
    @BindView(R.id.list_null)
    RelativeLayout mListNull;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.fragment_ordermanagemy, container, false);
        unbinder = ButterKnife.bind(this, parent);
        setupUI();
        return parent;
    }

    private void setupUI() {
        adapter = new MyOrderAdapter(context, orders, getFragmentManager());
        lvOrderManageInn.setPullRefreshEnable(true);
        lvOrderManageInn.setPullLoadEnable(false);
        lvOrderManageInn.setXListViewListener(this);
        lvOrderManageInn.setAdapter(adapter);
        lvOrderManageInn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 maps the clicked row to its order, so position 1 is orders[0]. An
                // "html" target opens the order's href in WebOrderDetail, and every other order
                // goes to OrderDetailActivity with the bean and its uid.
                if (orders.get(position - 1).target.equals("html")) {
                    Intent intent = new Intent(context, WebOrderDetail.class);
                    intent.putExtra("url", orders.get(position - 1).href);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.hx_slide_out_to_right,
                            R.anim.hx_slide_in_from_left);
                } else {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("orderbean", (Serializable) orders.get(position - 1));
                    intent.putExtra("uid", orders.get(position - 1).uid);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.hx_slide_out_to_right,
                            R.anim.hx_slide_in_from_left);
                }
            }
        });

        mListNullTip.setText("没有订单");
        // This dialog stays up until getOrders' callback runs, whether the request succeeds or
        // fails.
        loadingDialog.show();
        getOrders();
    }

    private void getOrders() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageindex", String.valueOf(currentPage));
        params.addBodyParameter("type", "stayin");
        MiotRequest request = new MiotRequest();
        request.sendPostRequest(context, "Order/getpageorderlist", params, new RequestCallback() {

            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                // The dialog is closed even when the views are already unbound, because this step
                // comes before the null check.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (lvOrderManageInn == null) {
                    return; // the tab was left before the reply came
                }
                // A single callback handles refresh and load-more replies, so both indicators are
                // stopped.
                lvOrderManageInn.stopRefresh();
                lvOrderManageInn.stopLoadMore();
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<OrderListRes>() {
                    }.getType();
                    OrderListRes orderRes = gson.fromJson(result, type);
                    // Unparsable JSON or a missing status throws into the catch, which shows the
                    // empty state, the same as a non-"success" status.
                    if (orderRes.status.equals("success")) {
                        if (orderRes.data != null && orderRes.data.orderlist.size() > 0) {
                            // The list is cleared only when a refresh reply holds at least one
                            // order.
                            if (isRefresh) {
                                orders.clear();
                            }
                            orders.addAll(orderRes.data.orderlist);
                            adapter.notifyDataSetChanged();
                            maxPage = orderRes.data.maxpage;
                            // For example, a reply with maxpage 4 while currentPage is 4 turns
                            // load-more off, and one read at page 1 leaves it on.
                            if (currentPage >= maxPage) {
                                lvOrderManageInn.setPullLoadEnable(false);
                            } else {
                                lvOrderManageInn.setPullLoadEnable(true);
                            }
                            OtherUtils.showNoResult(lvOrderManageInn, mListNull, false);
                        } else {
                            OtherUtils.showNoResult(lvOrderManageInn, mListNull, true);
                        }
                    } else {
                        OtherUtils.showNoResult(lvOrderManageInn, mListNull, true);
                    }
                } catch (Exception ex) {
                    LogUtil.log(ex.toString());
                    OtherUtils.showNoResult(lvOrderManageInn, mListNull, true);
                }
            }
        });
    }

    @Override
    public void onXListViewRefresh() {
        // Going back to page 1 with isRefresh set makes the next reply with orders replace the
        // whole list.
        currentPage = 1;
        isRefresh = true;
        loadingDialog.show();
        getOrders();
    }

    @Override
    public void onXListViewLoadMore() {
        // With maxPage 3 and currentPage 3, this sends nothing, so currentPage never goes past
        // maxPage.
        if (currentPage < maxPage) {
            isRefresh = false;
            currentPage++;
            getOrders();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which is what getOrders' callback checks
        // before touching the list.
        unbinder.unbind();
    }

    public void onResume() {
        super.onResume();
        // The page name is reported to Umeng analytics, and onPause ends the same name, so the two
        // strings must match.
        MobclickAgent.onPageStart("OrderManageNotIn");
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderManageNotIn");
    }
}
