/*
 * Shows a theme's content, fetched page by page from "Themes/getDetailThemes", in one of two
 * lists. onCreate binds the views, builds the shared lists and adapters, reads the theme id and
 * title from the intent, and requests page 1. The callback picks a grouped PinnedHeaderListView
 * when the first entry has a subtheme name, or otherwise a flat XListView of that entry's inns.
 * Pull-to-refresh resets paging and refetches, load-more asks for the next page while pages
 * remain, and a failure rolls pageindex back. Tapping an inn opens DetailActivity, and the navi
 * bar's share button opens ShareActivity.
 */
package com.lanvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.HotelListAdapter;
import com.lanvirel.adapter.SubThemesAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.DetailThemesBean;
import com.lanvirel.model.bean.DetailThemesRes;
import com.lanvirel.model.bean.InnBean;
import com.lanvirel.utils.DateTimeUtils;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotInnItem;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.PinnedHeaderListView;
import com.lanvirel.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SubthemeActivity extends BaseActivity implements MiotInnItem.InnItemActionListener, XListView.IXListViewListener {
    private static final int THUMB_SIZE = 32;
    /**
     * Public and static, so it is readable without an instance and keeps its value after this
     * activity finishes.
     */
    public static int currentIndex; // 当前点击的inn位置

    Context context;

    String title, themeid;

    DetailThemesRes detailThemesRes;

    /**
     * Static and recreated by initUI; titledListAdapter holds this list object, so later code
     * clears and appends to it in place rather than reassigning it.
     */
    public static List<DetailThemesBean> detailThemesBeans;

    @BindView(R.id.mtNaviBar)
    MiotNaviBar mtNaviBar;
    @BindView(R.id.listview)
    PinnedHeaderListView listview;
    @BindView(R.id.listviewMain)
    XListView listviewMain;

    SubThemesAdapter titledListAdapter;
    HotelListAdapter hotelListAdapter;
    /**
     * Backs hotelListAdapter; its indices are what itemClickListener and the collection callbacks
     * use.
     */
    public ArrayList<InnBean> innlist;
    public int maxpage = 0;

    /**
     * The last page requested; requestData increments it before sending and onRequestFailed
     * decrements it, so a failed page is asked for again next time.
     */
    public int pageindex = 0;
    /**
     * Stops onXListViewRefresh from starting a second refresh while one is pending; every response
     * clears it.
     */
    public boolean isRefreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtheme);
        ButterKnife.bind(this);
        this.context = this;
        // initUI must run after ButterKnife.bind so the list fields are set, and setupNaviBar
        // after getIntentData because it shows the title.
        initUI();
        getIntentData();
        setupNaviBar();
        loadingDialog.show();

        requestData();
        // Left false, so the first load does not block a pull-to-refresh.
        isRefreshing = false;
    }

    private void initUI() {
        detailThemesBeans = new ArrayList<DetailThemesBean>();
        innlist = new ArrayList<>();

        // 设置单击监听
        listviewMain.setOnItemClickListener(itemClickListener);

        // The lists exist before the adapters that wrap them are built.
        hotelListAdapter = new HotelListAdapter(this, innlist);
        hotelListAdapter.setOnInnItemActionListener(this);
        listviewMain.setAdapter(hotelListAdapter);
        listviewMain.setPullRefreshEnable(true);
        // Load-more starts disabled on both lists; a response enables it when more pages remain.
        listviewMain.setPullLoadEnable(false);
        listviewMain.setXListViewListener(this);

        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        titledListAdapter = new SubThemesAdapter(context, detailThemesBeans);
        listview.setAdapter(titledListAdapter);
        listview.setOnScrollListener(titledListAdapter);
    }

    private void getIntentData() {
        title = getIntent().getStringExtra("title");
        themeid = getIntent().getStringExtra("themeid");
    }

    private void setupNaviBar() {
        mtNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mtNaviBar.setRightBtnImage(R.drawable.ic_share);
        mtNaviBar.setNaviTitle(title);
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                SubthemeActivity.this.finish();
                SubthemeActivity.this.overridePendingTransition(R.anim.hx_slide_in_from_left, R.anim.hx_slide_out_to_right);
            }

            @Override
            public void onClickedRightBtn() {
                // Nothing to share until a response has been parsed; detailThemesRes holds the
                // latest response, or null after a parse error.
                if (detailThemesRes == null || detailThemesRes.data == null) {
                    return;
                }
                Intent intent = new Intent(SubthemeActivity.this, ShareActivity.class);
                intent.putExtra("shareBean", detailThemesRes.data.share);
                startActivity(intent);
            }
        };

        mtNaviBar.setNaviOnClickedListener(listener);
    }

    private void requestData() {
        // Incremented before sending, so pageindex 0 requests page 1.
        pageindex++;
        MiotRequest request = new MiotRequest();

        RequestParams params = new RequestParams();

        params.addBodyParameter("themesid", themeid);
        params.addBodyParameter("pageindex", "" + pageindex);

        request.sendPostRequest(this, "Themes/getDetailThemes", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                isRefreshing = false;
                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<DetailThemesRes>() {
                    }.getType();
                    try {
                        detailThemesRes = gson.fromJson(result, type);
                        LogUtil.log("requestData ", "callback");
                    } catch (Exception e) {
                        LogUtil.log("requestData Exception", e.toString());
                        detailThemesRes = null;
                    }
                    // Any other status, or a parse error, shows the server's msg or a fallback
                    // text and rolls the page back.
                    if (detailThemesRes != null && detailThemesRes.status.equals("success")) {
                        // A subtheme name on the first entry selects grouped mode: entries are
                        // appended, so successive pages accumulate, and the flat list is hidden.
                        if (detailThemesRes.data.info.size() >= 1 && OtherUtils.stringIsNotEmpty(detailThemesRes.data.info.get(0).subthemes.name)) {
                            detailThemesBeans.addAll(detailThemesRes.data.info);
                            titledListAdapter.notifyDataSetChanged();
                            listviewMain.setVisibility(View.GONE);
                            maxpage = detailThemesRes.data.maxpage;
                            listview.stopRefresh();
                            listview.stopLoadMore();
                            maxpage = detailThemesRes.data.maxpage;
                            // Example: with maxpage 3, after page 2 load-more stays enabled; after
                            // page 3 pageindex is 3 and it is disabled.
                            if (pageindex >= maxpage) {
                                listview.setPullLoadEnable(false);
                            } else {
                                listview.setPullLoadEnable(true);
                            }

                        } else if (detailThemesRes.data.info.size() > 0) {
                            // Flat mode: the grouped list is hidden, its entries are replaced, and
                            // only the first entry's inns are appended to innlist.
                            listview.setVisibility(View.GONE);
                            detailThemesBeans.clear();
                            detailThemesBeans.addAll(detailThemesRes.data.info);
                            titledListAdapter.notifyDataSetChanged();
                            innlist.addAll(detailThemesBeans.get(0).innlist);
                            hotelListAdapter.notifyDataSetChanged();
                            listviewMain.setVisibility(View.VISIBLE);
                            listviewMain.stopRefresh();
                            listviewMain.stopLoadMore();
                            maxpage = detailThemesRes.data.maxpage;
                            if (pageindex >= maxpage) {
                                listviewMain.setPullLoadEnable(false);
                            } else {
                                listviewMain.setPullLoadEnable(true);
                            }
                        }

                    } else {
                        Toast.makeText(context, detailThemesRes != null ? detailThemesRes.msg : "数据获取失败", Toast.LENGTH_SHORT).show();
                        onRequestFailed();
                    }
                } else {
                    Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                    onRequestFailed();
                }
            }
        });
    }


    /**
     * Both lists' indicators are stopped because either may be the one showing.
     */
    private void onRequestFailed() {
        pageindex--;
        listview.stopRefresh();
        listview.stopLoadMore();
        listviewMain.stopRefresh();
        listviewMain.stopLoadMore();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent it = new Intent(SubthemeActivity.this, DetailActivity.class);
            // The position is shifted by one, so position 1 maps to innlist index 0.
            currentIndex = position - 1;
            it.putExtra("innid", innlist.get(currentIndex).id);
            it.putExtra("fromdate", DateTimeUtils.generateCurrentDateString());
            it.putExtra("enddate", DateTimeUtils.generateTomorrowString());
            it.putExtra("innBean", innlist.get(currentIndex));
            it.putExtra("from", "SubthemeActivity");
            // Request code 100; onActivityResult ignores the result.
            startActivityForResult(it, 100);
            overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
        }
    };


// 接口 实现

    /**
     * 接口回调，添加收藏
     */
    @Override
    public void onSucceedAddToCollection(String innid, int pos, String count, String msg) {
        System.out.println("SuccessCollection");
        System.out.println("pos" + pos);
        // pos is used directly as an innlist index; favorate 1 marks the inn as collected and the
        // redraw shows it.
        innlist.get(pos).favorate = 1;
        hotelListAdapter.notifyDataSetChanged();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailedAddToCollection(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSucceedCancel(String innid, int pos, String count, String msg) {
        System.out.println("SuccessCollection");
        System.out.println("pos" + pos);
        // Setting favorate to 0 undoes the mark set in onSucceedAddToCollection.
        innlist.get(pos).favorate = 0;
        hotelListAdapter.notifyDataSetChanged();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailedCancel(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public void onXListViewRefresh() {
        if (!isRefreshing) {
            isRefreshing = true;
            // 清空数据
            detailThemesBeans.clear();
            innlist.clear();
            titledListAdapter.notifyDataSetChanged();
            hotelListAdapter.notifyDataSetChanged();
            maxpage = 0;
            pageindex = 0;

            loadingDialog.show();
            requestData();
        }
    }

    @Override
    public void onXListViewLoadMore() {
        // Example: after page 2 of 3, pageindex 2 is below maxpage 3, so page 3 is requested;
        // otherwise a toast shows and only the flat list's load-more is disabled.
        if (pageindex < maxpage) {
            requestData();
        } else {
            Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
            listviewMain.setPullLoadEnable(false);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking; onPause ends the page that starts here.
        MobclickAgent.onPageStart("SubthemeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SubthemeActivity");
        MobclickAgent.onPause(this);
    }
}
