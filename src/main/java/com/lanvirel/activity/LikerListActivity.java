/*
 * Shows a paged list of users who favorited an inn, with pull-to-refresh and load-more from
 * XListView. onCreate sets up the bar and list, resolves innId from the Intent or
 * DetailActivity.innId, and requests page 1. requestData keeps pageindex within the server's
 * maxpage and posts to "Hotel/likelist". It passes the parsed user list to a Handler, with the
 * message code naming the request kind. The handler replaces or appends rows, stops the indicators
 * and shows the empty view. A page of fewer than 10 rows turns load-more off, and a refresh turns
 * it on again.
 */
package com.lanvirel.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.AllLikerListAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.LikerListBean;
import com.lanvirel.model.bean.LikerListRes;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class LikerListActivity extends BaseActivity implements XListView.IXListViewListener {
    @BindView(R.id.mnNaviBar)
    MiotNaviBar mnNaviBar;
    @BindView(R.id.listview_liker)
    XListView listviewLiker;
    @BindView(R.id.list_null_imageView)
    ImageView listNullImageView;
    @BindView(R.id.list_null_tip)
    TextView listNullTip;
    @BindView(R.id.list_null)
    RelativeLayout listNull;

    Context context;
    AllLikerListAdapter allLikerListAdapter;
    /**
     * Passed to the adapter; the handler changes this list in place with clear and addAll, then
     * notifies the adapter.
     */
    public ArrayList<LikerListBean> likerListBeans = new ArrayList<>();
    LikerListRes likerListRes;
    /**
     * Both are 1-based. maxpage starts at 1, so a load-more before any reply gives "no more":
     * pageindex 1 >= 1.
     */
    int maxpage = 1, pageindex = 1;
    /**
     * These codes name the request kind. requestData carries one into its callback, and it returns
     * as msg.what.
     */
    private static final int WHAT_DID_LOAD_DATA = 0;
    private static final int WHAT_DID_REFRESH = 1;
    private static final int WHAT_DID_MORE = 2;
    String innId = "";
    /**
     * Created without a Looper argument during activity construction, so it runs messages on the
     * main thread's looper.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // The response's userlist, which may be null; every branch checks before use.
            ArrayList<LikerListBean> listBean = (ArrayList<LikerListBean>) msg.obj;
            switch (msg.what) {
                // First load and refresh both replace the whole list; an empty or null result
                // hides the list and shows the empty view.
                case WHAT_DID_LOAD_DATA:
                    if (listBean != null && listBean.size() > 0) {
                        likerListBeans.clear();
                        likerListBeans.addAll(listBean);
                        listviewLiker.stopRefresh();
                        allLikerListAdapter.notifyDataSetChanged();
                        // Example: 7 rows is below 10, so load-more is disabled because no further
                        // page is expected.
                        if (listBean != null && listBean.size() < 10) {
                            listviewLiker.setPullLoadEnable(false);
                        }
                    } else {
                        listNull.setVisibility(View.VISIBLE);
                        listviewLiker.setVisibility(View.GONE);
                    }
                    break;
                case WHAT_DID_REFRESH:
                    if (listBean != null && listBean.size() > 0) {
                        likerListBeans.clear();
                        likerListBeans.addAll(listBean);
                        allLikerListAdapter.notifyDataSetChanged();
                        listviewLiker.stopRefresh();
                        if (listBean != null && listBean.size() < 10) {
                            listviewLiker.setPullLoadEnable(false);
                        }
                    } else {
                        listNull.setVisibility(View.VISIBLE);
                        listviewLiker.setVisibility(View.GONE);
                    }
                    break;
                case WHAT_DID_MORE:
                    // Stopped first, so the footer indicator ends even when the page came back
                    // empty.
                    listviewLiker.stopLoadMore();
                    if (listBean != null && listBean.size() > 0) {
                        // Appends instead of replacing; an empty page leaves the shown rows
                        // unchanged.
                        likerListBeans.addAll(listBean);
                        allLikerListAdapter.notifyDataSetChanged();
                        if (listBean != null && listBean.size() < 10) {
                            listviewLiker.setPullLoadEnable(false);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liker_list);
        ButterKnife.bind(this);
        context = this;
        setupNaviBar();
        // initlistview runs before any request because the handler uses the adapter and the list
        // view.
        initlistview();
        // getData must set innId before requestData sends it.
        getData();
        requestData(WHAT_DID_LOAD_DATA);
    }

    private void getData() {
        String id = getIntent().getStringExtra("innId");
        // A non-empty "innId" extra wins; otherwise the static DetailActivity.innId is used.
        if (OtherUtils.stringIsNotEmpty(id)) {
            innId = id;
        } else {
            innId = DetailActivity.innId;
        }
        LogUtil.log("innid", innId);
        listNullTip.setText("还没人收藏哦");
    }

    private void initlistview() {
        allLikerListAdapter = new AllLikerListAdapter(context, likerListBeans);
        listviewLiker.setAdapter(allLikerListAdapter);
        listviewLiker.setXListViewListener(this);
        listviewLiker.setPullRefreshEnable(true);
        listviewLiker.setPullLoadEnable(true);
    }

    private void requestData(final int what) {
        // First load and refresh always restart from page 1 behind the loading dialog.
        if (what == WHAT_DID_LOAD_DATA || what == WHAT_DID_REFRESH) {
            loadingDialog.show();
            pageindex = 1;
        } else {
            // Example: with maxpage 2, a load-more from page 1 asks for page 2; the next one finds
            // 2 >= 2, shows a toast and disables load-more without a request.
            if (pageindex >= maxpage) {
                Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                listviewLiker.setPullLoadEnable(false);
                return;
            }
            // Incremented before sending; the failure branches below step it back so a retry asks
            // for the same page.
            pageindex++;
        }
        LogUtil.log("pageindex", pageindex);
        MiotRequest miotRequest = new MiotRequest();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageindex", String.valueOf(pageindex));
        params.addBodyParameter("id", innId);
        LogUtil.log("id", innId);
        miotRequest.sendPostRequest(this, "Hotel/likelist", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                // The dialog is shown only for these two kinds, so only they dismiss it.
                if (what == WHAT_DID_REFRESH || what == WHAT_DID_LOAD_DATA) {
                    loadingDialog.dismiss();
                }
                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<LikerListRes>() {
                    }.getType();
                    likerListRes = gson.fromJson(result, type);
                    // Only status "success" reaches the handler; any other status shows the
                    // server's msg text.
                    if (likerListRes.status.equals("success")) {
                        Message msg = handler.obtainMessage();
                        msg.what = what;
                        msg.obj = likerListRes.data.userlist;
                        handler.sendMessage(msg);
                        // The latest maxpage from each successful reply bounds later load-more
                        // requests.
                        maxpage = likerListRes.data.maxpage;
                    } else {
                        // Same rollback as in the network-failure branch, but the toast shows the
                        // server's message.
                        if (what == WHAT_DID_MORE) {
                            pageindex--;
                        }
                        listviewLiker.stopLoadMore();
                        listviewLiker.stopRefresh();
                        Toast.makeText(context, likerListRes.msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Both indicators are stopped whatever the kind of request; a failed load-more
                    // also steps pageindex back.
                    if (what == WHAT_DID_MORE) {
                        pageindex--;
                    }
                    listviewLiker.stopLoadMore();
                    listviewLiker.stopRefresh();
                    Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setupNaviBar() {
        mnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mnNaviBar.hideButton(1);
        mnNaviBar.setNaviTitle("收藏过的人");
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {

            @Override
            public void onClickedRightBtn() {
            }

            @Override
            public void onClickedLeftBtn() {
                LikerListActivity.this.finish();
            }
        };
        mnNaviBar.setNaviOnClickedListener(listener);
    }

    @Override
    public void onXListViewRefresh() {
        // Load-more is enabled again because a short last page may have turned it off; the refresh
        // restarts at page 1.
        requestData(WHAT_DID_REFRESH);
        listviewLiker.setPullLoadEnable(true);
    }

    @Override
    public void onXListViewLoadMore() {
        // Called by XListView when the user pulls past the end; requestData checks maxpage before
        // sending.
        requestData(WHAT_DID_MORE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page names must match between onPageStart here and onPageEnd in onPause.
        MobclickAgent.onPageStart("LikerListActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LikerListActivity");
        MobclickAgent.onPause(this);
    }
}
