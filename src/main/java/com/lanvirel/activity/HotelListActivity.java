/*
 * Shows a paged list of inns for a search condition and lets the user refine that condition.
 * onCreate binds the views and takes the SearchCondition from the intent, either directly or
 * rebuilt from a string map through JSON. It then sets the title and filter bar and sends the
 * first search. searchHotel posts the condition plus a page number; its callback appends to or
 * replaces the shared static innLists, updates the counts, title and paging state, and refreshes
 * the adapter. Pull-to-refresh, load-more, the keyboard search action and a FilterActivity result
 * each reset or advance the page and search again, while collection callbacks from list items
 * update favourite flags in place.
 */
package com.lanvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.HotelListAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.MiotApplication;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.InfoShareBean;
import com.lanvirel.model.bean.InnBean;
import com.lanvirel.model.bean.InnListRes;
import com.lanvirel.model.condition.SearchCondition;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.DateTimeUtils;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.wechat.WXUtil;
import com.lanvirel.widget.MiotErrorTip;
import com.lanvirel.widget.MiotInnItem;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Serves as the listener for both item collection actions and XListView pull gestures, so the
 * adapter and the list call back into this activity.
 */
public class HotelListActivity extends BaseActivity implements MiotInnItem.InnItemActionListener, XListView.IXListViewListener {
    @BindView(R.id.lvList)
    XListView mLvList;
    @BindView(R.id.tvCollectNum)
    TextView mTvCollectNum;
    @BindView(R.id.llCollect)
    RelativeLayout mLlCollect;
    @BindView(R.id.llfilter)
    LinearLayout mLlfilter;
    @BindView(R.id.mtNaviBar)
    MiotNaviBar mMtNaviBar;
    @BindView(R.id.etSearchContent)
    EditText mEtSearchContent;
    @BindView(R.id.llTopSearch)
    LinearLayout mLlTopSearch;
    @BindView(R.id.tvDate)
    TextView mTvDate;
    @BindView(R.id.tvPlace)
    TextView mTvPlace;
    @BindView(R.id.tvPrice)
    TextView mTvPrice;
    @BindView(R.id.llTopFilter)
    LinearLayout mLlTopFilter;
    @BindView(R.id.llBottom)
    LinearLayout mLlBottom;
    @BindView(R.id.metError)
    MiotErrorTip mMetError;
    @BindView(R.id.tvFilter)
    TextView tvFilter;

    /**
     * Holds the last parsed response. It stays null until a callback parses one, and load-more
     * will not page while it is null.
     */
    private InnListRes innListRes;
    private final String TAG = "LIST";
    /**
     * Static, so taps on the navigation bar are counted across instances; every second tap scrolls
     * the list to the top.
     */
    private static int titleClickCount = 0;

    private float mLastDeltaY;
    private float mLastY;
    private float mStartY;

    /**
     * 1-based page sent as pageindex. Load-more advances it; refresh, keyboard search and filter
     * results reset it to 1; a failed load-more steps it back.
     */
    private int page = 1;

    public HotelListAdapter hotelListAdapter;
    /**
     * Static and public, so its contents outlive this instance. The adapter reads it directly, and
     * initParams clears it on each create.
     */
    public static ArrayList <InnBean>  innLists = new ArrayList <>(); // 酒店列表

    private boolean isFirstSearch = true;
    /**
     * Page count from the last non-empty response. It is set to 1 for an empty result or on
     * refresh, and it bounds onXListViewLoadMore.
     */
    private int maxpage = 1;
    private EditText etSearch;

    /**
     * Static. Every search, the filter screen and the detail intent read it; intent extras or a
     * FilterActivity result replace it.
     */
    public static SearchCondition searchCondition; //查询条件对象
    /**
     * Index into innLists of the inn last opened in the detail screen.
     */
    public static int currentIndex = 0;
    /**
     * When true, the next non-empty response replaces innLists instead of appending to it; the
     * response handler then resets it to false.
     */
    public static boolean needClear=false;
    /**
     * Static copy of the collection count, taken from each non-empty response and from the
     * collection callbacks.
     */
    public static int favcount=0;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotellist);
        // Views must be bound before any setup step reads them.
        ButterKnife.bind(this);
        // Registered application-wide. onDestroy clears it only if it still points here, so a
        // newer instance is not unregistered.
        MiotApplication.hotelListActivity = this;
        // initParams must run first, because setupNaviBar, setupUI and searchOnOpen all
        // dereference searchCondition.
        initParams();
        setupNaviBar();
        setupUI();
        searchOnOpen();
    }

    private void initParams() {
        Intent intent = getIntent();
        // A SearchCondition extra takes priority. Otherwise a string map extra is turned into JSON
        // by OtherUtils and parsed by Gson into a SearchCondition. With neither extra, the static
        // searchCondition keeps whatever an earlier instance left.
        if (intent.getSerializableExtra("searchCondition") != null) {
            searchCondition = (SearchCondition) intent.getSerializableExtra("searchCondition");
        } else if (intent.getSerializableExtra("params") != null) {
            //将params转换为searchCondition对象
            HashMap <String, String> params = (HashMap <String, String>) intent.getSerializableExtra("params");
            String json = OtherUtils.hashMapToJson(params);
            Gson gson = new Gson();
            Type type = new TypeToken <SearchCondition>() {
            }.getType();
            searchCondition = (SearchCondition) gson.fromJson(json, type);
            System.out.println("done");
        }

        // Drops results left in the static list by an earlier instance before the first search
        // appends to it.
        innLists.clear();
    }

    private void searchOnOpen() {
        // combineCondition builds the request params, and the loading dialog is shown for this
        // first page.
        searchHotel(searchCondition.combineCondition(), true);
    }

    //设置UI样式及事件
    private void setupUI() {

        mLlCollect.setOnClickListener(clickListener);
        mLvList.setOnItemClickListener(itemClickListener);
        mEtSearchContent.setOnEditorActionListener(actionListener);
        mTvDate.setOnClickListener(clickListener);
        mTvPlace.setOnClickListener(clickListener);
        mTvPrice.setOnClickListener(clickListener);
        ivSearch.setOnClickListener(clickListener);
        mLlfilter.setOnClickListener(clickListener);

        setupTopFilterBar();

        // The adapter wraps the static list itself, so every clear or addAll on innLists shows up
        // after notifyDataSetChanged.
        hotelListAdapter = new HotelListAdapter(HotelListActivity.this, innLists);
        hotelListAdapter.setOnInnItemActionListener(this);
        View listHeadView = LayoutInflater.from(this).inflate(R.layout.list_headerview, null, false);
        // The editor action reads the keyword from the top search box; the header is never added to the list.
        etSearch = mEtSearchContent;
        etSearch.setOnEditorActionListener(actionListener);

        mLvList.setAdapter(hotelListAdapter);
        mLvList.setXListViewListener(this);
        mLvList.setPullLoadEnable(true);
        mLvList.setPullRefreshEnable(true);

        mMetError.setErrorClickedListener(errorClickedListener);
        // Prefills the search box only when the condition carries a non-empty keyword.
        if (searchCondition != null && OtherUtils.stringIsNotEmpty(searchCondition.keyword)) {
            etSearch.setText(searchCondition.keyword);
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView <?> adapterView, View view, int position, long id) {


            Intent it = new Intent(HotelListActivity.this, DetailActivity.class);
            // The adapter position is shifted down by one before indexing innLists. currentIndex
            // keeps that shifted index, so the id and the InnBean passed both come from the same
            // entry.
            HotelListActivity.currentIndex = position-1;
            it.putExtra("innid", innLists.get(position-1).id);
            // The detail screen gets the stay dates of the current search condition.
            it.putExtra("fromdate",searchCondition.fromdate);
            it.putExtra("enddate" ,searchCondition.enddate);
            it.putExtra("innBean", innLists.get(HotelListActivity.currentIndex));
            it.putExtra("from", "HotelListActivity");

            startActivity(it);
            HotelListActivity.this.overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
        }
    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        private int mLastFirstVisibleItem;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Compares the first visible row with the one from the previous callback. A decrease
            // means scrolling up and reveals the bottom bar; scrolling down only logs.
            if( mLastFirstVisibleItem < firstVisibleItem && firstVisibleItem != 1){
                Log.i( "SCROLLING DOWN","TRUE");
            }
            if( mLastFirstVisibleItem > firstVisibleItem){
                Log.i( "SCROLLING UP","TRUE");
                mLlBottom.setVisibility(View.VISIBLE);
                mLlBottom.invalidate();
            }
            mLastFirstVisibleItem = firstVisibleItem;
        }
    };

    private MiotErrorTip.ErrorClickedListener errorClickedListener = new MiotErrorTip.ErrorClickedListener() {
        @Override
        public void onClickedErrorBtn() {
            // The error tip's button appears only for an empty result, and it opens the filter
            // screen so the condition can be changed.
            enterFilterActivity();
        }
    };

    private TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            boolean handled = false;
            // Only the keyboard's search action is consumed; returning false for any other action
            // leaves it to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //搜搜酒店
                InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                }

                // Starts a fresh search. needClear makes the response replace the list, the page
                // restarts at 1, and both pull gestures are re-enabled, since an empty result or a
                // short page switches them off.
                searchCondition.keyword = etSearch.getText().toString();
                needClear = true;
                page = 1;
                mLvList.setPullRefreshEnable(true);
                mLvList.setPullLoadEnable(true);
                searchHotel(searchCondition.combineCondition(), true);
                handled = true;
            }
            return handled;
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Date, place, price and the filter bar all open FilterActivity; a click on any other
            // view does nothing.
            switch (view.getId()) {
                case R.id.ivSearch:
                    enterSeachInnnameActivity();
                    break;
                case R.id.tvDate:
                case R.id.tvPlace:
                case R.id.tvPrice:
                case R.id.llfilter:
                    enterFilterActivity();
                    break;

                case R.id.llCollect:
                    enterMyCollectionActivity();
                    break;
            }
        }
    };

    private void enterSeachInnnameActivity() {
        Intent intent = new Intent(HotelListActivity.this, SeachInnnameActivity.class);
        intent.putExtra("searchCondition",searchCondition );
        startActivity(intent);
        overridePendingTransition(R.anim.push_bottom_in,R.anim.push_bottom_out);
    }

    private void enterFilterActivity() {
        Intent it = new Intent(HotelListActivity.this, FilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("sc",searchCondition);
        it.putExtras(bundle);
        // Request code 100. onActivityResult reacts to result code 100, which FilterActivity must
        // return together with an sc extra.
        startActivityForResult(it, 100);
        overridePendingTransition(R.anim.hx_push_bottom_in, 0);
    }
    private void enterMyCollectionActivity() {
        //检查是否登录
        if (Constant.isLogin()) {
            //已登陆
            Intent itCollect = new Intent(HotelListActivity.this, FocusActivity.class);
            // Request code 200 has no handler in onActivityResult here unless the result code
            // happens to be 100.
            startActivityForResult(itCollect, 200);
            HotelListActivity.this.overridePendingTransition(R.anim.hx_push_bottom_in, 0);

        } else {
            //未登陆
            WXUtil.InitWXAPI(HotelListActivity.this);
            // When not logged in, WXUtil is initialised before its login popup is shown, anchored
            // to the collection button.
            WXUtil.showLoginPopup(HotelListActivity.this, mLlCollect);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log("onActivityResult  resultCode", resultCode);
        // Only result code 100 is acted on, and requestCode is not checked; data must then carry
        // an sc extra. The list is cleared directly and the page reset, so the new search starts
        // from page 1 on an empty list, after the filter bar labels are rebuilt.
        if (resultCode == 100) {
            searchCondition = (SearchCondition) data.getExtras().getSerializable("sc");
            setupTopFilterBar();
            innLists.clear();
            isFirstSearch = true;
            page = 1;
            mLvList.setPullRefreshEnable(true);
            mLvList.setPullLoadEnable(true);
            searchHotel(searchCondition.combineCondition(), true);
            if (searchCondition != null) {
                LogUtil.log("", searchCondition.regionid);
                LogUtil.log("searchCondition.regionname", searchCondition.regionname);
                LogUtil.log("searchCondition.fromdate", searchCondition.fromdate);
                LogUtil.log("enddate ", searchCondition.enddate);

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static flag, set when the title falls back to the 当前位置 label or the region name equals it.
     * onDestroy resets it.
     */
    public static boolean isCurrentLocation = false;

    //初始化导航栏
    private void setupNaviBar() {
        mMtNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mMtNaviBar.setRightBtnImage(R.drawable.list_map);
        // searchCondition must be non-null here. The title prefers regionname, then cityname, then
        // the 当前位置 label; in that last case the label is also written into regionname, so later
        // titles and the map screen use it.
        if (searchCondition.regionname != null && !searchCondition.regionname.equals("")) {
            mMtNaviBar.setNaviTitle(searchCondition.regionname);
            if (searchCondition.regionname.equals("当前位置")) {
                isCurrentLocation = true;
            }
        } else if (searchCondition.cityname!=null && !searchCondition.cityname.equals("")) {
            mMtNaviBar.setNaviTitle(searchCondition.cityname);
        } else {
            mMtNaviBar.setNaviTitle("当前位置");
            searchCondition.regionname="当前位置";
            isCurrentLocation = true;

        }
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                finish();
                HotelListActivity.this.overridePendingTransition(R.anim.hx_slide_in_from_left, R.anim.hx_slide_out_to_right);
            }

            @Override
            public void onClickedRightBtn() {
                // The map opens only when the list holds inns, and the right button image reflects
                // the same test after each response.
                if (innLists!=null&&innLists.size()>0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(HotelListActivity.this, InnMapActivity.class);
                            intent.putExtra("title", searchCondition.regionname);
                            startActivity(intent);
                        }
                    }).start();

                }

            }
        };
        mMtNaviBar.setNaviOnClickedListener(listener);
        mMtNaviBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The first tap sets the count to 1. The second tap reaches 2, resets it to 0 and
                // scrolls to row 0. There is no time limit, so any two taps trigger the scroll.
                titleClickCount++;
                if (2 == titleClickCount) {
                    titleClickCount = 0;
                    mLvList.setSelection(0);
                }

            }
        });
    }


    @NonNull

    private InfoShareBean getInfoShareBean() {
        InfoShareBean bean;
        // Any missing link in innListRes.data.share, including innListRes still being null before
        // the first response, is caught and yields null.
        try {
            bean = new InfoShareBean();
            bean.desc = innListRes.data.share.desc;
            bean.img = innListRes.data.share.img;
            bean.title = innListRes.data.share.title;
            bean.url= innListRes.data.share.url;
        } catch (Exception e) {
            bean = null;
        }
        return bean;
    }


    //搜索酒店列表
    private void searchHotel(RequestParams requestParams, final boolean needShowLoading) {
        if (needShowLoading) {
            loadingDialog.show();
        }

        // The current page is added on every call, so callers set page before calling.
        requestParams.addBodyParameter("pageindex", String.valueOf(page));
        MiotRequest miotRequest = new MiotRequest();

        miotRequest.sendPostRequest(HotelListActivity.this, "Hotel/SearchSPH", requestParams, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                // Dismisses the dialog whenever it is showing, including on load-more calls that
                // did not show it.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken <InnListRes>() {
                    }.getType();
                    // Parsing and every field access below sit inside the try, so a null result,
                    // malformed JSON or a missing data field all end in the catch. isSucceed is
                    // not consulted.
                    innListRes = gson.fromJson(result, type);
                    // The bottom bar is hidden while results are applied and shown again only for
                    // a non-empty page.
                    mLlBottom.setVisibility(View.GONE);
                    System.out.println("inn size" +String.valueOf(innListRes));
                    mLvList.stopLoadMore();
                    mLvList.stopRefresh();
                    if (innListRes.data.list.size() > 0) {
                        mLvList.setVisibility(View.VISIBLE);
                        mMetError.setVisibility(View.GONE);
                        // needClear chooses between replacing and appending: it is true after a
                        // refresh or keyword search and false for load-more, so page 2 is added
                        // after page 1.
                        if (needClear) {
                            innLists.clear();
                            needClear = false;
                        }
                        innLists.addAll(innListRes.data.list);
                        // favcount arrives as a string; a non-numeric value throws here and lands
                        // in the catch.
                        favcount = Integer.valueOf(innListRes.data.favcount);
                        mTvCollectNum.setText(String.valueOf(favcount));

                        // Same title order as setupNaviBar, with the inn count appended; for
                        // example, an inncount of 25 gives the region name followed by (25).
                        if (searchCondition.regionname != null && !searchCondition.regionname.equals("")) {
                            mMtNaviBar.setNaviTitle(searchCondition.regionname + "(" + innListRes.data.inncount + ")");
                        } else if (searchCondition.cityname!=null && !searchCondition.cityname.equals("")) {
                            mMtNaviBar.setNaviTitle(searchCondition.cityname + "(" + innListRes.data.inncount + ")");
                        } else {
                            mMtNaviBar.setNaviTitle("当前位置" + "(" + innListRes.data.inncount + ")");
                            isCurrentLocation = true;

                        }
                        hotelListAdapter.notifyDataSetChanged();


                        // The scroll listener is attached only after a non-empty response; each
                        // later response sets the same listener again.
                        mLvList.setOnScrollListener(scrollListener);

                        maxpage = Integer.parseInt(innListRes.data.maxpage);
                        // A page shorter than 10 items is taken as the last one, so load-more is
                        // switched off even when maxpage is larger.
                        if (innListRes.data.list.size() < 10) {
                            mLvList.setPullLoadEnable(false);
                        }
                        mLlBottom.setVisibility(View.VISIBLE);
                    } else {
                        // Empty result: the list is cleared regardless of needClear, and the error
                        // tip is shown. Both pull gestures are disabled until a keyword search or
                        // a filter result re-enables them.
                        innLists.clear();
                        hotelListAdapter.notifyDataSetChanged();
                        mLvList.setVisibility(View.VISIBLE);
                        mMetError.setVisibility(View.VISIBLE);
                        mLlBottom.setVisibility(View.GONE);
                        mLvList.setPullRefreshEnable(false);
                        mLvList.setPullLoadEnable(false);

                        if (searchCondition.regionname != null && !searchCondition.regionname.equals("")) {
                            mMtNaviBar.setNaviTitle(searchCondition.regionname + "(" + innListRes.data.inncount + ")");
                        } else if (searchCondition.cityname!=null && !searchCondition.cityname.equals("")) {
                            mMtNaviBar.setNaviTitle(searchCondition.cityname + "(" + innListRes.data.inncount + ")");
                        } else {
                            mMtNaviBar.setNaviTitle("当前位置" + "(" + innListRes.data.inncount + ")");
                            isCurrentLocation = true;
                        }
                        maxpage = 1;
                    }
                } catch (Exception e) {
                    // Any parse or missing-field error stops the indicators and is reported.
                    LogUtil.log(e.toString());
                    mLvList.stopLoadMore();
                    mLvList.stopRefresh();
                    hotelListAdapter.notifyDataSetChanged();
                    // Only load-more passes false for needShowLoading, so only a failed load-more
                    // above page 1 steps back. For example, if page 2 fails, page returns to 1 and
                    // the next load-more asks for page 2 again.
                    if (!needShowLoading && page > 1) {
                        page--;
                    }
                    Toast.makeText(HotelListActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                }
                // Runs after both success and failure, so the map button image always matches
                // whether the list holds inns.
                if (innLists != null && innLists.size() > 0) {
                    mMtNaviBar.setRightBtnImage(R.drawable.list_map);
                } else {
                    mMtNaviBar.setRightBtnImage(R.drawable.list_map_disable);
                }
            }
        });
    }


    //HotelListAdapter的回调函数
    @Override
    public void onSucceedAddToCollection(String innid, int pos, String count, String msg) {
        System.out.println("SuccessCollection");
        System.out.println("pos" + pos);
        // The server's count becomes the static favcount; a non-numeric count throws
        // NumberFormatException here, before the list is synced.
        favcount = Integer.valueOf(count);
        syncInnCollection(innid, pos, true, Integer.valueOf(count));
        Toast.makeText(HotelListActivity.this, msg, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onFailedAddToCollection(String msg) {
        Toast.makeText(HotelListActivity.this, msg, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onSucceedCancel(String innid, int pos, String count, String msg) {
        System.out.println("SuccessCancel");
        System.out.println("pos" + pos);
        favcount = Integer.valueOf(count);
        syncInnCollection(innid, pos, false, Integer.valueOf(count));
        Toast.makeText(HotelListActivity.this, msg, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onFailedCancel(String msg) {

        Toast.makeText(HotelListActivity.this, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Builds the date, place and price labels from searchCondition. When it is null, nothing is
     * set and the labels keep their existing text.
     */
    private void setupTopFilterBar() {
        String regionname = "当前位置";
        /*"三亚"	地点
        "12-24入住, 1晚"	入住日期
        "¥0-¥300"	   价格
        */
        String date = "           ";
        String price = "价格不限";
        if (searchCondition != null) {
            SimpleDateFormat sdfNew = new SimpleDateFormat("MM-dd");
            SimpleDateFormat sdfOld = new SimpleDateFormat("yyyy-MM-dd");
            Date dateOldCheckIn = null;
            Date dateOldCheckOut = null;
            try {
                // Both dates must parse as yyyy-MM-dd. If either is null or malformed, the
                // exception is caught and the date label stays as the blank placeholder.
                dateOldCheckIn = sdfOld.parse(searchCondition.fromdate);
                dateOldCheckOut = sdfOld.parse(searchCondition.enddate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dateOldCheckIn != null && dateOldCheckOut != null) {
                String checkin = sdfNew.format(dateOldCheckIn);
                String checkout = sdfNew.format(dateOldCheckOut);
                try {
                    // The check-in date is shown as MM-dd, followed by the night count from
                    // DateTimeUtils.daysBetween; dates one day apart give MM-dd入住, 1晚.
                    date = checkin + "入住, " + DateTimeUtils.daysBetween(dateOldCheckIn, dateOldCheckOut) + "晚";//12-04入住, 1晚
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }


            if (searchCondition.regionname != null && !searchCondition.regionname.equals("")) {
                regionname = searchCondition.regionname;
            } else if (searchCondition.cityname != null && !searchCondition.cityname.equals("")) {
                regionname = searchCondition.cityname;
            } else {
                // Falls back to the 当前位置 label and writes it into regionname, matching the title
                // fallback.
                searchCondition.regionname="当前位置";
                isCurrentLocation = true;
            }
            // The price label is set only when both bounds are non-null. fromprice 100 with
            // endprice 300 gives ¥100-300元; fromprice 100 with an empty endprice gives ¥100-不限;
            // fromprice 0 with an empty endprice keeps 价格不限.
            if (searchCondition.fromprice != null && searchCondition.endprice!= null) {

                //拼接价格
                if (searchCondition.endprice != null && !searchCondition.endprice.equals("")) {
                    price = "¥" + searchCondition.fromprice + "-" + searchCondition.endprice + "元";
                } else {
                    if(searchCondition.fromprice.equals("0")){
                        price = "价格不限";
                    }else{
                        price = "¥" + searchCondition.fromprice + "-不限";
                    }
                }
            }
            mTvDate.setText(date);
            mTvPlace.setText(regionname);
            mTvPrice.setText(price);
        }
    }

    //同步列表里的收藏状态
    public void syncInnCollection(String innid, int pos, boolean isCollected, int favcount) {
        if (innLists != null) {
            // Every inn with a matching id is updated, so entries for the same inn on different
            // pages all change. The favcount used below is the parameter, not the static field.
            for (int i = 0; i < innLists.size(); i++) {
                InnBean innBean = innLists.get(i);
                if (innBean.id.equals(innid)) {
                    if (isCollected) {
                        innLists.get(i).favorate = 1;
                    } else {
                        innLists.get(i).favorate = 0;
                    }
                }
            }
            //更新收藏数量及列表
            mTvCollectNum.setText(String.valueOf(favcount));
            hotelListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onXListViewRefresh() {
        // Refresh asks for page 1 with the dialog and resets maxpage. needClear makes the response
        // replace the list, and load-more is re-enabled.
        page = 1;
        maxpage=1;
        searchHotel(searchCondition.combineCondition(), true);
        needClear = true;
        mLvList.setPullLoadEnable(true);
    }
    @Override
    public void onXListViewLoadMore() {
        // Advances only while a response exists and the next page is within maxpage; for example,
        // at page 3 with maxpage 3 it shows the no-more toast and disables load-more.
        if (innListRes != null && (page + 1 <= maxpage)) {
            page++;
            searchHotel(searchCondition.combineCondition(), false);
        } else {
            Toast.makeText(HotelListActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
            mLvList.setPullLoadEnable(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page and session timing start here and are ended in onPause, so each resume is paired
        // with a pause.
        MobclickAgent.onPageStart("HotelListActivity"); //统计页面
        MobclickAgent.onResume(this); //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HotelListActivity");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static flag so the next instance re-derives it from its own condition.
        isCurrentLocation = false;
        if (MiotApplication.hotelListActivity == this) {
            MiotApplication.hotelListActivity = null;
        }

    }

}
