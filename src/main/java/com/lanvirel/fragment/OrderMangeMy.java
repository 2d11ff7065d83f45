/*
 * Lists orders in a pull-to-refresh list, loaded page by page from one endpoint. setupUI loads
 * page 1 once the views are bound. Refresh clears the list and restarts at page 1, and load-more
 * advances nextPage before asking for the next page. Every reply goes through one callback, which
 * appends the page and updates maxPage and load-more, or on failure rolls nextPage back through
 * showLoadFailed. Tapping a row opens either a web page or the native order detail, depending on
 * the order's target.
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
import com.lanvirel.model.bean.OrderRes;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class OrderMangeMy extends BaseFragment implements XListView.IXListViewListener {
    private MyOrderAdapter adapter;
    /**
     * Holds the index of the page most recently loaded or being requested, starting at 1.
     */
    private int nextPage = 1;
    private boolean isRefresh = false;
    /**
     * Page count from the last successful reply; while nextPage is at or above it, load-more does
     * nothing.
     */
    private int maxPage = 1;
    private ArrayList<OrderBean> orders = new ArrayList<OrderBean>();
    private View parent;
    private Unbinder unbinder;
    @BindView(R.id.list_null_imageView)
    ImageView mListNullImageView;
    @BindView(R.id.list_null_tip)
    TextView mListNullTip;
    @BindView(R.id.list_null)
    RelativeLayout mListNull;
    @BindView(R.id.lvOrderManageInn)
    XListView lvOrderManageInn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.fragment_ordermanagemy, container,
                false);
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
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The list position runs one ahead of the orders index. An order whose target is
                // "html" opens its href in WebOrderDetail; any other order goes to
                // OrderDetailActivity with the order and its uid.
                if (orders.get(position-1).target.equals("html")){
                    Intent intent = new Intent(context, WebOrderDetail.class);
                    intent.putExtra("url", orders.get(position-1).href);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.hx_slide_out_to_right, R.anim.hx_slide_in_from_left);
                }else{
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("orderbean", (Serializable) orders.get(position - 1));
                    intent.putExtra("uid", orders.get(position - 1).uid);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.hx_slide_out_to_right, R.anim.hx_slide_in_from_left);
                }

            }
        });
        mListNullTip.setText("没有订单");
        // Loads page 1 as soon as the views exist.
        getOrders(new RequestParams());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Steps nextPage back so a failed load-more can be retried for the same page; for example, a
     * failed page 4 leaves nextPage at 3. The empty view appears only if no orders remain.
     */
    private void showLoadFailed() {
        lvOrderManageInn.stopLoadMore();
        if (nextPage > 1) {
            nextPage--;
        }
        OtherUtils.showNoResult(lvOrderManageInn, mListNull, orders.isEmpty());
    }

    /**
     * 获取订单
     */
    private void getOrders(RequestParams requestParams) {
        // The dialog shows for every request here, load-more included, and the callback dismisses
        // it unconditionally.
        loadingDialog.show();
        // The caller passes fresh params; only pageindex is added, taken from nextPage at call
        // time.
        requestParams.addBodyParameter("pageindex", String.valueOf(nextPage));
        MiotRequest Request = new MiotRequest();
        Request.sendPostRequest(context, "Order/getpageorderlist", requestParams,
                new RequestCallback() {

                    @Override
                    public void callback(boolean isSucceed, String result) {
                        LogUtil.log("result", result);
                        loadingDialog.dismiss();
                        if (lvOrderManageInn == null) {
                            return; // the tab was left before the reply came
                        }
                        // Ends the refresh animation for every reply that reaches a live view.
                        lvOrderManageInn.stopRefresh();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<OrderRes>() {
                            }.getType();
                            OrderRes orderRes = gson.fromJson(result, type);
                            // A null status, a missing orderlist or any other parse error throws
                            // and is handled in the catch as a failed load.
                            if (orderRes.status.equals("success")) {
                                if (orderRes.data != null &&
                                        orderRes.data.orderlist.size() > 0) {
                                    orders.addAll(orderRes.data.orderlist);
                                    adapter.notifyDataSetChanged();
                                    // maxpage arrives as text here; a non-numeric value throws and
                                    // is treated as a failed load.
                                    maxPage = Integer.parseInt(orderRes.data.maxpage);
                                    // Load-more stays on only while pages remain: with maxpage 2,
                                    // page 1 enables it and page 2 disables it.
                                    if (nextPage >= maxPage) {
                                        lvOrderManageInn.setPullLoadEnable(false);
                                    } else {
                                        lvOrderManageInn.setPullLoadEnable(true);
                                    }
                                    OtherUtils.showNoResult(lvOrderManageInn, mListNull, false);
                                } else {
                                    showLoadFailed();
                                }
                            } else {
                                showLoadFailed();
                            }
                        } catch (Exception e) {
                            LogUtil.log(e.toString());
                            showLoadFailed();
                        }
                    }
                });
    }

    @Override
    public void onXListViewRefresh() {
        nextPage = 1;
        isRefresh = true;
        // The list is emptied before the request, so the rows vanish during the reload, and a
        // failed reply leaves the empty view.
        orders.clear();
        adapter.notifyDataSetChanged();
        getOrders(new RequestParams());
    }

    @Override
    public void onXListViewLoadMore() {
        // At or past maxPage, the call does nothing.
        if (nextPage >= maxPage) {
        } else {
            nextPage++;
            // A fresh params object is needed each time, since getOrders adds pageindex to it.
            RequestParams requestParams = new RequestParams();
            getOrders(requestParams);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause to mark the span while this page is in front.
        MobclickAgent.onPageStart("OrderMangeMy");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderMangeMy");
    }
}
