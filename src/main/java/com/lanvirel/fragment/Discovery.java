/*
 * Builds the discovery screen: a pull-to-refresh theme list headed by an auto-scrolling ad pager
 * and four shortcut buttons, plus an overlay that shows inn and city search results. onCreateView
 * binds the views, opens the city database, wires the listeners and the list, and then requests
 * the ads. The ad callback ends by requesting the first theme page whatever the ad result, so
 * themes always load after ads. Theme responses reach handler, which replaces or extends list
 * according to the message code, while pageindex and maxpage track paging. A message to
 * handlerSearchInn runs searchInn, whose callback then matches the same keyword against the local
 * city database in showCityList.
 */
package com.lanvirel.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.activity.DetailActivity;
import com.lanvirel.activity.DiscoveryH5Activity;
import com.lanvirel.activity.FriendInnActivity;
import com.lanvirel.activity.HotelListActivity;
import com.lanvirel.activity.LoginActivity;
import com.lanvirel.activity.SearchCityActivity;
import com.lanvirel.adapter.AdvertisementAdapter;
import com.lanvirel.adapter.CityListAdapter;
import com.lanvirel.adapter.DiscoveryAdapter;
import com.lanvirel.adapter.InnSerchAdapter;
import com.lanvirel.db.CityAndRegionDbHelper;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.AdvertiseRes;
import com.lanvirel.model.bean.CityBean;
import com.lanvirel.model.bean.DiscoveryBean;
import com.lanvirel.model.bean.DiscoveryRes;
import com.lanvirel.model.bean.InnNameSerch;
import com.lanvirel.model.bean.InnNameSerchRes;
import com.lanvirel.model.condition.SearchCondition;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.DateTimeUtils;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.utils.PreferenceManager;
import com.lanvirel.widget.AutoScrollViewPager;
import com.lanvirel.widget.MiotListView;
import com.lanvirel.widget.TipDialog;
import com.lanvirel.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

//发现
public class Discovery extends BaseFragment implements XListView.IXListViewListener, View.OnClickListener {

    /**
     * Root view inflated in onCreateView; reInitListview looks the theme list up in it again.
     */
    private View parent;
    XListView listviewDiscovery;
    FrameLayout flAdv;
    private EditText etSearchContent1;
    LinearLayout finder_discount, finder_friendinn, finder_weekendgo, finder_superiorinn;
    DiscoveryAdapter discoveryAdapter;
    /**
     * Shared with discoveryAdapter and changed in place by handler, so the adapter keeps showing
     * the current contents.
     */
    public ArrayList<DiscoveryBean> list = new ArrayList<>();
    /**
     * Page last requested; it is set to 1 by every first load or refresh.
     */
    private int pageindex = 0;
    /**
     * Replaced by the server's maxpage on each successful theme response; load-more only advances
     * while pageindex is below it.
     */
    int maxpage = 1;
    int themescount = 0;
    DiscoveryRes discoveryRes;
    /**
     * Header inflated from its own layout; it holds the ad pager, the page dots, the header search
     * box and the four shortcut buttons.
     */
    private View adView;
    TipDialog tipDialogGetContacts;
    LinearLayout llImageCount;
    AutoScrollViewPager vpImage;
    public AdvertisementAdapter advertisementAdapter;
    private AdvertiseRes advertiseRes;
    int screenWidth;

    /**
     * These fields are assigned by the binder during ButterKnife.bind and nulled by unbind, so
     * they hold views only between onCreateView and onDestroyView.
     */
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.etSearchContent)
    EditText etSearchContent;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.seachll)
    LinearLayout seachll;
    @BindView(R.id.searchCityTitle)
    TextView searchCityTitle;
    @BindView(R.id.listviewCity)
    MiotListView listviewCity;
    @BindView(R.id.searchInnTitle)
    TextView searchInnTitle;
    @BindView(R.id.innListview)
    MiotListView innListview;
    @BindView(R.id.list_null_tip)
    TextView listNullTip;
    @BindView(R.id.llSearch)
    ScrollView llSearchScroll;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    private Unbinder unbinder;


    private ImageView ivCleartext;
    public InnNameSerchRes innNameSerchRes;
    private InnSerchAdapter serchAdapter;
    /**
     * Replaced by the server list when a suggestion search succeeds and cleared in
     * initSearchInnListView; the inn click handler indexes it by row position.
     */
    public ArrayList<InnNameSerch> innNameSerchList = new ArrayList<>();
    /**
     * Reused for every search and cleared before each query; the city click handler indexes it by
     * row position, so it must match the adapter's rows.
     */
    private List<CityBean> cityBeanList = new ArrayList<>();
    CityAndRegionDbHelper dbHelper;
    private Timer searchTimer;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view for the framework to attach.
        parent = inflater.inflate(R.layout.fragment_discovery, container, false);
        // Binding must come before initUI, because initListener attaches listeners to the bound
        // tvCancel and seachll.
        unbinder = ButterKnife.bind(this, parent);
        // imm is later used by the cancel button and both result lists to hide the soft keyboard.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);//获取软键盘输入管理类
        initData();
        initUI();
        initlistview();
        // Requesting the ads also starts the first theme load from inside its callback.
        getAdvList();
        return parent;
    }




    private void initData() {
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels; // 屏幕宽度（像素）
        LogUtil.log("initData screenWidth",screenWidth);

        // The city and region rows that showCityList searches come from this database helper.
        dbHelper = new CityAndRegionDbHelper(getActivity(), "city.db", null, 1);
    }

    private void initUI() {
        listviewDiscovery = (XListView) parent.findViewById(R.id.listview_discovery);

        // Inflated with no parent because XListView takes it as a header in initlistview; its
        // children are therefore found on adView, not on parent.
        adView = LayoutInflater.from(context).inflate(R.layout.discovery_ad_view, null);
        llImageCount = (LinearLayout) adView.findViewById(R.id.llImageCount);
        vpImage = (AutoScrollViewPager) adView.findViewById(R.id.vpImage);
        etSearchContent1 = (EditText) adView.findViewById(R.id.etSearchContent1);
        finder_discount = (LinearLayout) adView.findViewById(R.id.finder_discount);
        finder_friendinn = (LinearLayout) adView.findViewById(R.id.finder_friendinn);
        finder_weekendgo = (LinearLayout) adView.findViewById(R.id.finder_weekendgo);
        finder_superiorinn = (LinearLayout) adView.findViewById(R.id.finder_superiorinn);

        // Called last because it registers listeners on the views looked up above.
        initListener();
    }

    @Override
    public void onClick(View view) {
        // The network check runs before the switch, so every button, including cancel, does
        // nothing but show a toast while offline.
        if (!Constant.netWorkIsOK) {
            Toast.makeText(context, "请检查您的网络是否连接", Toast.LENGTH_SHORT).show();
            return;
        }

        switch (view.getId()) {
            // The header search box does not take input here; it opens SearchCityActivity with the
            // DiscoveryIn flag set to true.
            case R.id.etSearchContent1:
                Intent intent = new Intent(getActivity(), SearchCityActivity.class);
                intent.putExtra("DiscoveryIn", true);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.hx_push_bottom_in, 0);

                break;
            case R.id.finder_friendinn: {
                // The friend-inn entry requires a logged-in user; otherwise the login screen opens
                // instead.
                if (Constant.isLogin()) {
                    enterFriendInn();
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }
                break;
            }
            case R.id.finder_weekendgo: {
                enterH5("http://m.travel.example/weekend/index");
                break;
            }
            case R.id.finder_discount: {
                enterH5("http://m.travel.example/bigsale");
                break;
            }
            case R.id.finder_superiorinn: {
                enterH5("http://m.travel.example/bestinn");
                break;

            }

            // Cancel hides the search overlay, shows the header search box again, clears the
            // keyword and empties the inn results; the keyboard is hidden using the clicked view's
            // window token.
            case R.id.tvCancel:
                seachll.setVisibility(View.GONE);
                llSearchScroll.setVisibility(View.GONE);
                etSearchContent.requestFocus();
                etSearchContent1.setVisibility(View.VISIBLE);
                etSearchContent.setText("");
                initSearchInnListView();
                searchCityTitle.setVisibility(View.GONE);
                listviewCity.setVisibility(View.GONE);
                listNullTip.setVisibility(View.GONE);//无效的搜索词,城市和酒店都没有
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
        }
    }

    /**
     * The target page is passed to DiscoveryH5Activity in the url extra.
     */
    private void enterH5(String url) {
        Intent intent = new Intent(getActivity(), DiscoveryH5Activity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * On the first call only, a two-button dialog asks for contact access before FriendInnActivity
     * opens. The flag is saved as false before the dialog shows, so the dialog never appears again
     * even if the user cancels. Later calls open FriendInnActivity directly.
     */
    private void enterFriendInn() {
        PreferenceManager pm = new PreferenceManager(context, "miot");
        if (pm.getBooleanValue("isFirstGetContacts", true)) {
            pm.saveValue("isFirstGetContacts", false);

            tipDialogGetContacts = new TipDialog(context, false, new TipDialog.TipDialogButtonListener() {
                @Override
                public void onLeftBtnClicked() {
                    tipDialogGetContacts.dismiss();
                }

                @Override
                public void onRightBtnClicked() {
                    tipDialogGetContacts.dismiss();
                    startActivity(new Intent(getActivity(), FriendInnActivity.class));
                }

                @Override
                public void onCenterBtnClicked() {
                }
            });
            tipDialogGetContacts.show();

            tipDialogGetContacts.setMsg("是否允许“云宿”访问您的通讯录？");
            tipDialogGetContacts.setLeftButtonText("取消");
            tipDialogGetContacts.setRightButtonText("允许");


            // With the center button hidden, only the cancel and allow buttons remain.
            tipDialogGetContacts.setCenterButtonVisibility(false);
        } else {
            startActivity(new Intent(getActivity(), FriendInnActivity.class));
        }
    }

    private void initListener() {
        // The shared search condition is created here, before any search can run.
        searchCondition = new SearchCondition();
        // seachll has no case in onClick, so its clicks run only the network check.
        seachll.setOnClickListener(this);
        finder_discount.setOnClickListener(this);
        finder_friendinn.setOnClickListener(this);
        finder_weekendgo.setOnClickListener(this);
        finder_superiorinn.setOnClickListener(this);
        etSearchContent1.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }


    /**
     * searchInn posts this condition's combineCondition() and passes its keyword on to
     * showCityList.
     */
    SearchCondition searchCondition;
    InputMethodManager imm = null;

    /**
     * Each message shows the progress bar and starts a new suggestion request; the message
     * contents are ignored.
     */
    Handler handlerSearchInn = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressBar.setVisibility(View.VISIBLE);
            searchInn();
        }
    };
    /**
     * True when the last suggestion request returned at least one inn; showCityList uses it to
     * decide whether the empty-result tip appears.
     */
    boolean haveValue = false;

    private void searchInn() {
        System.out.println("搜索了");
        // The overlay is shown before the request, so it is visible while the progress bar runs.
        seachll.setVisibility(View.VISIBLE);
        llSearchScroll.setVisibility(View.VISIBLE);
        MiotRequest request = new MiotRequest();
        request.sendPostRequest(context, "Hotel/suggest", searchCondition.combineCondition(), new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<InnNameSerchRes>() {
                    }.getType();
                    innNameSerchRes = (InnNameSerchRes) gson.fromJson(result, type);
                    // Every check must pass; a parse result missing its status, data or list, or
                    // an empty list, takes the else branch and clears the inn results.
                    if (innNameSerchRes != null && innNameSerchRes.status.equals("success") && innNameSerchRes.data != null && innNameSerchRes.data.list != null && innNameSerchRes.data.list.size() > 0) {
                        innNameSerchList = innNameSerchRes.data.list;
                        // Matches are coloured with text_red here, while the empty adapter in
                        // initSearchInnListView uses text_grey.
                        serchAdapter = new InnSerchAdapter(context, innNameSerchList, getResources().getColor(R.color.text_red));
                        innListview.setAdapter(serchAdapter);
                        innListview.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        searchInnTitle.setVisibility(View.VISIBLE);
                        haveValue = true;
                        innListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (imm.isActive()) {
                                    imm.hideSoftInputFromWindow(innListview.getApplicationWindowToken(), 0);
                                }

                                Intent it = new Intent(context, DetailActivity.class);
                                // The clicked row's position indexes innNameSerchList; the detail
                                // screen opens with today as the check-in date and tomorrow as the
                                // check-out date.
                                it.putExtra("innid", innNameSerchList.get(position).id);
                                it.putExtra("fromdate", DateTimeUtils.generateCurrentDateString());
                                it.putExtra("enddate", DateTimeUtils.generateTomorrowString());
                                context.startActivity(it);

                                getActivity().overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
                            }
                        });
                    } else {
                        haveValue = false;
                        initSearchInnListView();
                    }
                } else {
                    haveValue = false;
                    initSearchInnListView();
                }

                // Runs after every outcome, once haveValue has been set, so the city list and the
                // empty tip always follow the inn result.
                showCityList(searchCondition.keyword,haveValue);
            }
        });
    }

    /**
     * Clears the shared inn list in place, installs a new empty adapter and hides the inn section
     * and the progress bar.
     */
    private void initSearchInnListView() {
        progressBar.setVisibility(View.GONE);
        searchInnTitle.setVisibility(View.GONE);
        innNameSerchList.clear();
        serchAdapter = new InnSerchAdapter(context, innNameSerchList, getResources().getColor(R.color.text_grey));
        innListview.setAdapter(serchAdapter);
        innListview.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

    }

    /**
     * 1 2 都是搜索城市。1:区县 2:城市(目的地)
     */
    private void showCityList(String s, boolean haveValue) {

        // 转义单引号,避免关键字破坏SQL语句
        String where = s.toUpperCase().replace("'", "''");
        // For example, the keyword o'b becomes O''B before it is placed inside the LIKE patterns.
        LogUtil.log("where",where);
        try {
            cityBeanList.clear();
            // Cities (type 2) are queried first and regions (type 1) second, so city rows come
            // before region rows. Each query matches the keyword as a substring of four columns;
            // for example, BJ matches any row whose name, letter, py or character column contains
            // BJ.
            ArrayList<CityBean> cityBeanList1 = dbHelper.queryCityListBySql("(cityname LIKE '%" + where
                    + "%' OR cityletter LIKE '%" + where + "%' OR  citypy LIKE '%" + where
                    + "%'OR  citycharacter LIKE '%" + where + "%')AND type = 2");

            // A null query result adds nothing to the list.
            if (cityBeanList1 != null) {
                cityBeanList.addAll(cityBeanList1);
            }
            ArrayList<CityBean> cityBeanList2 = dbHelper.queryCityListBySql("(regionname LIKE '%" + where
                    + "%' OR regionletter LIKE '%" + where + "%' OR  regionpy LIKE '%" + where
                    + "%'OR  regioncharacter LIKE '%" + where + "%')AND type = 1");
            if (cityBeanList2 != null) {
                cityBeanList.addAll(cityBeanList2);
            }


            // cityBeanList is a field initialised at construction, so in practice the size test
            // decides this branch.
            if (cityBeanList != null && cityBeanList.size() > 0) {

                searchCityTitle.setVisibility(View.VISIBLE);
                listviewCity.setVisibility(View.VISIBLE);
                CityListAdapter cityListAdapter = new CityListAdapter(context, cityBeanList);
                listviewCity.setAdapter(cityListAdapter);
                listviewCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(
                            AdapterView<?> parent, View view, int position,
                            long id) {
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(listviewCity.getApplicationWindowToken(), 0);
                        }

                        // This local condition hides the field, so the keyword used by the running
                        // search is left unchanged.
                        SearchCondition searchCondition = new SearchCondition();

                        CityBean cityBean = cityBeanList.get(position);

                        searchCondition.cityid = cityBean.cityid;
                        searchCondition.cityname = cityBean.cityname;
                        searchCondition.fromdate = DateTimeUtils.generateCurrentDateString();
                        searchCondition.enddate = DateTimeUtils.generateTomorrowString();
                        searchCondition.regionid = cityBean.regionid;

                        // Rows without a region name reuse the city name, so the hotel list always
                        // receives a region label.
                        if (OtherUtils.stringIsNotEmpty(cityBean.regionname)) {
                            searchCondition.regionname = cityBean.regionname;
                        } else {
                            searchCondition.regionname = cityBean.cityname;
                        }
                        Intent intent = new Intent(getActivity(), HotelListActivity.class);
                        intent.putExtra("searchCondition", searchCondition);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
                    }
                });
            } else {
                // The tip appears only when neither inns nor cities matched.
                if (haveValue) {
                    listNullTip.setVisibility(View.GONE);
                } else {
                    listNullTip.setVisibility(View.VISIBLE);
                }
                searchCityTitle.setVisibility(View.GONE);
                listviewCity.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pull-to-refresh is enabled, while load-more stays off until a theme response shows that more
     * pages exist; the ad header is added and auto-scroll starts.
     */
    private void initlistview() {
        discoveryAdapter = new DiscoveryAdapter(getActivity(), list);
        listviewDiscovery.setAdapter(discoveryAdapter);
        listviewDiscovery.setXListViewListener(this);
        listviewDiscovery.setPullRefreshEnable(true);
        listviewDiscovery.setPullLoadEnable(false);
        listviewDiscovery.addHeaderView(adView);
        vpImage.setOffscreenPageLimit(0);
        vpImage.setStopScrollWhenTouch(true);
        vpImage.startAutoScroll();
        vpImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Dots are updated only when the pager holds more than one ad; onPageScrolled
                // reports the index of the leftmost visible page.
                if(vpImage != null && vpImage.getAdapter() != null && vpImage.getAdapter().getCount() > 1)
                {
                    setupCurrentPage(position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Logs an ad_click analytics event each time the selected page changes.
                MobclickAgent.onEvent(context, "ad_click");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Used by handler when listviewDiscovery is null; it finds the list in parent again and
     * repeats the full list setup.
     */
    private void reInitListview() {
        listviewDiscovery = (XListView) parent.findViewById(R.id.listview_discovery);
        initlistview();
    }


    /**
     * Message codes for handler; LOAD_DATA and REFRESH replace list, and MORE appends to it.
     */
    private static final int WHAT_DID_LOAD_DATA = 0;
    private static final int WHAT_DID_REFRESH = 1;
    private static final int WHAT_DID_MORE = 2;

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            // Restores the list reference before any branch uses it.
            if (listviewDiscovery == null) {
                reInitListview();
            }

            // The payload is discoveryRes.data.list from reqeustData's callback.
            ArrayList<DiscoveryBean> result = (ArrayList<DiscoveryBean>) msg.obj;

            switch (msg.what) {
                case WHAT_DID_LOAD_DATA:
                    list.clear();
                    list.addAll(result);
                    listviewDiscovery.stopRefresh();
                    // A page with fewer than 10 items is treated as the last one; for example, 7
                    // items turn load-more off.
                    if (result != null && result.size() < 10) {
                        listviewDiscovery.setPullLoadEnable(false);
                    }
                    break;

                case WHAT_DID_REFRESH:
                    list.clear();
                    list.addAll(result);
                    discoveryAdapter.notifyDataSetChanged();
                    listviewDiscovery.stopRefresh();
                    if (result != null && result.size() < 10) {
                        listviewDiscovery.setPullLoadEnable(false);
                    }
                    break;

                case WHAT_DID_MORE:
                    // Load-more appends without clearing, so earlier pages stay in the list.
                    list.addAll(result);
                    discoveryAdapter.notifyDataSetChanged();
                    listviewDiscovery.stopLoadMore();
                    if (result != null && result.size() < 10) {
                        listviewDiscovery.setPullLoadEnable(false);
                    }
                    break;
            }
        }
    };

    /**
     * A first load or refresh resets to page 1. Load-more advances only while pageindex is below
     * maxpage: with pageindex 2 and maxpage 3 it requests page 3, while with both at 3 it shows a
     * toast and turns load-more off without a request.
     */
    private void reqeustData(final int what) {
        if (what == WHAT_DID_LOAD_DATA || what == WHAT_DID_REFRESH) {
            // 刷新
            pageindex = 1;
        } else {
            // 更多
            if (pageindex < maxpage) {
                pageindex++;
            } else {
                Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                listviewDiscovery.setPullLoadEnable(false);
                return;
            }
        }

        LogUtil.log("pageindex", pageindex);
        MiotRequest miotRequest = new MiotRequest();
        RequestParams params = new RequestParams();
        // The page number is sent as a string body parameter.
        params.addBodyParameter("pageindex", String.valueOf(pageindex));
        miotRequest.sendPostRequest(getActivity(), "Themes/getIndexThemes", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                // The loading dialog is dismissed only for first loads and refreshes, not for
                // load-more.
                if (what == WHAT_DID_REFRESH || what == WHAT_DID_LOAD_DATA) {
                    loadingDialog.dismiss();
                }
                if (isSucceed) {

                    Gson gson = new Gson();
                    Type type = new TypeToken<DiscoveryRes>() {
                    }.getType();

                    discoveryRes = (DiscoveryRes) gson.fromJson(result, type);
                    // maxpage and themescount are taken from the same response whose list is
                    // handed to handler.
                    if (discoveryRes.status.equals("success")) {
                        Message msg = handler.obtainMessage();
                        msg.what = what;
                        msg.obj = discoveryRes.data.list;
                        handler.sendMessage(msg);
                        maxpage = discoveryRes.data.maxpage;
                        themescount = discoveryRes.data.themescount;
                        // For example, pageindex 3 with maxpage 3 turns load-more off, and
                        // pageindex 1 with maxpage 3 turns it on.
                        if (pageindex >= maxpage) {
                            if (listviewDiscovery != null) {
                                listviewDiscovery.setPullLoadEnable(false);
                            }
                        } else {
                            if (listviewDiscovery != null) {
                                listviewDiscovery.setPullLoadEnable(true);
                            }
                        }
                    } else {
                        // A non-success status stops both indicators; a failed load-more steps
                        // pageindex back, so the next pull asks for the same page again.
                        listviewDiscovery.stopLoadMore();
                        listviewDiscovery.stopRefresh();
                        if (what == WHAT_DID_MORE) {
                            pageindex--;
                        }
                        Toast.makeText(getActivity(), discoveryRes.msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Both indicators are stopped whatever the request; a failed load-more also
                    // steps pageindex back.
                    listviewDiscovery.stopLoadMore();
                    listviewDiscovery.stopRefresh();
                    if (what == WHAT_DID_MORE) {
                        pageindex--;
                    }
                    Toast.makeText(getActivity(), "数据获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * After this call the bound fields are null until onCreateView runs again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Auto-scroll is started again in onResume.
        vpImage.stopAutoScroll();
    }

    /**
     * Load-more is turned on at once, and the refresh response may turn it off again.
     */
    @Override
    public void onXListViewRefresh() {
        reqeustData(WHAT_DID_REFRESH);
        listviewDiscovery.setPullLoadEnable(true);
    }

    @Override
    public void onXListViewLoadMore() {
        reqeustData(WHAT_DID_MORE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause to time this page in the analytics.
        MobclickAgent.onPageStart("Discovery");
        vpImage.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Discovery");
    }

    // 加载幻灯广告位
    private void getAdvList() {
        MiotRequest miotRequest = new MiotRequest();
        RequestParams params = new RequestParams();
        miotRequest.sendPostRequest(getActivity(), "advert/getlist", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AdvertiseRes>() {
                    }.getType();

                    advertiseRes = (AdvertiseRes) gson.fromJson(result, type);
                    if (advertiseRes.status.equals("success")) {
                        if (advertiseRes.data != null && advertiseRes.data.size() > 0) {
                            if (listviewDiscovery.getHeaderViewsCount() == 0) {
                                listviewDiscovery.addHeaderView(adView);
                            }
                            advertisementAdapter = new AdvertisementAdapter(getActivity(), advertiseRes.data);
                            vpImage.setAdapter(advertisementAdapter);
                            vpImage.setPageMargin(0);
                            // The page dots appear only when there are at least two ads; for three
                            // ads, initPageControl adds three dots.
                            if (advertiseRes.data.size() > 1) {
                                llImageCount.setVisibility(View.VISIBLE);
                                initPageControl(advertiseRes.data.size());
                            } else {
                                llImageCount.setVisibility(View.GONE);
                            }
                        } else {
                            listviewDiscovery.removeHeaderView(adView);
                        }
                    } else {
                        Toast.makeText(getActivity(), advertiseRes.msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "数据获取失败", Toast.LENGTH_SHORT).show();
                }
                // The first theme page is requested after the ad response is handled, whether it
                // succeeded or not.
                reqeustData(WHAT_DID_REFRESH);
            }
        });
    }


    // 初始化页码指示点
    private void initPageControl(int number) {
        for (int i = 0; i < number; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.image_cycle_unselected));
            if (i > 0) {
                // 前景图片的布局参数
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 0, 0, 0);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            llImageCount.addView(imageView);
        }
    }

    // 设置进度索引
    private void setupCurrentPage(int position) {
        for (int i = 0; i < llImageCount.getChildCount(); i++) {
            ImageView imageView = (ImageView) llImageCount.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20, 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.image_cycle_unselected));

            if (i == position) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.image_cycle_selected));
            }
        }
    }
}
