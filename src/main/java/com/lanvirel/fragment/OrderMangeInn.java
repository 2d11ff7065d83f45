/*
 * Shows the orders of one inn at a time in a pull-to-refresh list. After the view is bound, it
 * fetches the inn list, selects the first inn, and loads that inn's orders ten per page.
 * currentInnid, currentPage, maxPage and isRefresh are shared by the refresh, load-more and
 * inn-picker paths, which all end in getOrders; its callback either appends or replaces orders and
 * switches load-more on or off against maxPage. Tapping the name row opens a picker over shortened
 * inn names whose indexes match kzBeanList, and choosing one restarts at page 1 for that inn.
 */
package com.lanvirel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.activity.OrderDetailActivity;
import com.lanvirel.adapter.InnNameListAdapter;
import com.lanvirel.adapter.InnOrderAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.KzBean;
import com.lanvirel.model.bean.KzListRes;
import com.lanvirel.model.bean.OrderBean;
import com.lanvirel.model.bean.OrderListRes;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.utils.SingPickerCallback;
import com.lanvirel.widget.SinglePicker;
import com.lanvirel.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrderMangeInn extends BaseFragment implements
        XListView.IXListViewListener, View.OnClickListener {
    private InnOrderAdapter adapter;
    /**
     * Page last requested, starting at 1; load-more raises it before the request, and showNoOrders
     * lowers it again when that page comes back empty or fails.
     */
    private int currentPage = 1;
    private String currentInnid;
    /**
     * Last maxpage reported by the server; load-more is offered only while currentPage is below
     * it.
     */
    private int maxPage = 1;
    /**
     * When true, a successful reply replaces orders instead of appending to them. It is set by
     * pull-to-refresh and by inn selection, cleared by load-more, and false for the first load.
     */
    private boolean isRefresh = false;
    private ArrayList<OrderBean> orders = new ArrayList<OrderBean>();
    /**
     * kzBeanList and kzNameList are filled in the same order, so a picker index into the names
     * also indexes the matching inn.
     */
    private List<KzBean> kzBeanList = new ArrayList<>();
    private List<String> kzNameList = new ArrayList<>();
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
    @BindView(R.id.innName)
    TextView innName;
    @BindView(R.id.llName)
    LinearLayout llName;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.fragment_ordermanageinn, container,
                false);
        // Binding must come before setupUI, which uses the bound views straight away.
        unbinder = ButterKnife.bind(this, parent);
        setupUI();
        return parent;
    }

    private void setupUI() {
        adapter = new InnOrderAdapter(context, orders, getFragmentManager());
        lvOrderManageInn.setPullRefreshEnable(true);
        // Load-more stays off until a reply shows more pages than the current one.
        lvOrderManageInn.setPullLoadEnable(false);
        lvOrderManageInn.setXListViewListener(this);
        lvOrderManageInn.setAdapter(adapter);
        lvOrderManageInn.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                // The list position runs one ahead of the orders index, so position 1 opens
                // orders.get(0).
                intent.putExtra("orderbean", (Serializable) orders.get(position - 1));
                intent.putExtra("showbt", "hide");
                intent.putExtra("uid", orders.get(position - 1).uid);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.hx_slide_out_to_right, R.anim.hx_slide_in_from_left);
            }
        });
        mListNullTip.setText("没有订单");
        llName.setOnClickListener(this);
        innName.setOnClickListener(this);
        // Orders are requested only from the inn-list callback, once an inn id is known.
        getInnList();
    }

    /**
     * 获取客栈列表
     */
    private void getInnList() {
        loadingDialog.show();
        RequestParams requestParams = new RequestParams();
        // Without a logged-in user, the request goes out with no uid.
        if (Constant.user != null) {
            requestParams.addBodyParameter("uid", Constant.user.uid);
        }
        MiotRequest Request = new MiotRequest();
        Request.sendPostRequest(context, "hotel/hotelnamelist", requestParams,
                new RequestCallback() {

                    @Override
                    public void callback(boolean isSucceed, String result) {
                        LogUtil.log("result", result);
                        loadingDialog.dismiss();
                        // The unbinder nulls the views in onDestroyView, so a reply arriving after
                        // the view is gone stops here.
                        if (lvOrderManageInn == null) {
                            return;
                        }
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<KzListRes>() {
                            }.getType();
                            KzListRes kzListRes = gson.fromJson(result, type);
                            // A missing status or any parse error throws and lands in the catch,
                            // which shows the empty view just as a failed reply does.
                            if (kzListRes.status.equals("success")) {
                                if (kzListRes.data != null && kzListRes.data.size() > 0) {
                                    kzBeanList.addAll(kzListRes.data);
                                    innName.setText(kzBeanList.get(0).name);
                                    // The first inn is selected by default; with isRefresh still
                                    // false, its first page is appended to the list.
                                    currentInnid = kzBeanList.get(0).id;
                                    currentPage = 1;
                                    // The dialog dismissed above is shown again to cover the order
                                    // request.
                                    loadingDialog.show();
                                    getOrders();
                                    initPickerInnNmae();
                                } else {
                                    OtherUtils.showNoResult(lvOrderManageInn, mListNull, true);
                                }
                            } else {
                                OtherUtils.showNoResult(lvOrderManageInn, mListNull, true);
                            }
                        } catch (Exception e) {
                            LogUtil.log(e.toString());
                            OtherUtils.showNoResult(lvOrderManageInn, mListNull, true);
                        }
                    }
                });
    }

    private void initPickerInnNmae() {
        if (kzBeanList != null) {
            for (int i = 0; i < kzBeanList.size(); i++) {
                kzNameList.add(shortenName(kzBeanList.get(i).name));
            }
        }
    }

    private String shortenName(String name) {
        String str = name;
        // Names over 15 characters keep their first 15 and gain an ellipsis, so a 20-character
        // name becomes 16 characters; shorter names are returned unchanged.
        if (name.length()>15){
            str = name.substring(0,15)+"…";
        }
        return str;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, which the request callbacks check before they update the list.
        unbinder.unbind();
    }

    /**
     * 获取客栈订单
     */
    private void getOrders() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("pageindex", String.valueOf(currentPage));
        // pagesize is fixed at 10 orders per page.
        requestParams.addBodyParameter("pagesize", "10");
        requestParams.addBodyParameter("id", currentInnid);
        MiotRequest Request = new MiotRequest();
        Request.sendPostRequest(context, "Order/getinnorderlist",
                requestParams, new RequestCallback() {

                    @Override
                    public void callback(boolean isSucceed, String result) {
                        LogUtil.log("result", result);
                        // Load-more requests do not show the dialog, so it is dismissed only if a
                        // refresh or an inn selection showed it.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (lvOrderManageInn == null) {
                            return;
                        }
                        // Stops the pull-to-refresh header whichever way the reply turns out.
                        lvOrderManageInn.stopRefresh();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<OrderListRes>() {
                            }.getType();
                            OrderListRes orderRes = gson.fromJson(result, type);
                            if (orderRes.status.equals("success")) {
                                if (orderRes.data != null && orderRes.data.orderlist.size() > 0) {
                                    if (isRefresh) {
                                        orders.clear();
                                    }
                                    orders.addAll(orderRes.data.orderlist);
                                    adapter.notifyDataSetChanged();
                                    maxPage = orderRes.data.maxpage;
                                    // With maxpage 3, pages 1 and 2 leave load-more on, and page 3
                                    // turns it off.
                                    if (currentPage >= maxPage) {
                                        lvOrderManageInn.setPullLoadEnable(false);
                                    } else {
                                        lvOrderManageInn.setPullLoadEnable(true);
                                    }
                                    OtherUtils.showNoResult(lvOrderManageInn, mListNull, false);
                                } else {
                                    showNoOrders();
                                }
                            } else {
                                showNoOrders();
                            }
                        } catch (Exception e) {
                            LogUtil.log(e.toString());
                            showNoOrders();
                        }
                    }
                });
    }

    private void showNoOrders() {
        // A failed or empty load-more page rolls currentPage back, so a failed page 3 returns it
        // to 2 and the rows already shown stay. A first page or a refresh shows the empty view
        // instead.
        if (!isRefresh && currentPage > 1) {
            currentPage--;
            lvOrderManageInn.stopLoadMore();
        } else {
            OtherUtils.showNoResult(lvOrderManageInn, mListNull, true);
        }
    }

    @Override
    public void onXListViewRefresh() {
        currentPage = 1;
        isRefresh = true;
        loadingDialog.show();
        getOrders();
    }

    @Override
    public void onXListViewLoadMore() {
        // At or past the last page, this does nothing.
        if (currentPage >= maxPage) {
        } else {
            // isRefresh is cleared so the next page is appended.
            isRefresh = false;
            currentPage++;
            getOrders();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause to mark the span while this page is in front.
        MobclickAgent.onPageStart("OrderMangeInn");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderMangeInn");
    }

    @Override
    public void onClick(View v) {
        // Both llName and innName route here, and the clicked view is not inspected.
        InnNameListAdapter da = new InnNameListAdapter(kzNameList);
        SinglePicker sp = new SinglePicker(context, "选择客栈", llName.getRootView());
        sp.show(da, new SingPickerCallback() {
            @Override
            public void callback(int index) {
                innName.setText(kzBeanList.get(index).name);
                currentInnid = kzBeanList.get(index).id;
                loadingDialog.show();
                // Choosing an inn restarts from page 1 with isRefresh set, so the reply replaces
                // the previous inn's orders rather than appending to them.
                currentPage = 1;
                isRefresh = true;
                getOrders();
            }
        });
    }
}
