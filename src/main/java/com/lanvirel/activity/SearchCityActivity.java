/*
 * Lets the user pick a destination city, region or inn by keyword, hot-city tag, past choice or
 * device location. onCreate opens the local city database, shows saved history, starts an AMap
 * location request with a 12-second timeout, fetches the server city list (rebuilding the database
 * when its version changed) and attaches listeners. Typing schedules a debounced inn suggestion
 * request, and its callback then runs the local city query, so both result lists refresh together.
 * Choices are stored in the 'searchHistory' preference and are either returned to the caller with
 * result code 100 or, in discovery mode, opened in a hotel list or inn detail screen.
 */
package com.lanvirel.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.CityListAdapter;
import com.lanvirel.adapter.InnSerchAdapter;
import com.lanvirel.adapter.SeachHistotyAdapter;
import com.lanvirel.db.CityAndRegionDbHelper;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CityBean;
import com.lanvirel.model.bean.CityHot;
import com.lanvirel.model.bean.CityRes;
import com.lanvirel.model.bean.InnNameSerch;
import com.lanvirel.model.bean.InnNameSerchRes;
import com.lanvirel.model.bean.SearchHistoryBean;
import com.lanvirel.model.bean.TagCity;
import com.lanvirel.model.condition.SearchCondition;
import com.lanvirel.utils.CheckPermission;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.DateTimeUtils;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotListView;
import com.lanvirel.widget.TagListView;
import com.lanvirel.widget.TagView;
import com.lanvirel.widget.TipDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own location listener, timeout Runnable, click listener and dialog-button listener,
 * so all of these callbacks share the fields below.
 */
public class SearchCityActivity extends BaseActivity implements AMapLocationListener, Runnable, View.OnClickListener, TipDialog.TipDialogButtonListener {
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.myLocation)
    TextView myLocation;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.etSearchContent)
    EditText etSearchContent;
    @BindView(R.id.mTagListView)
    TagListView mTagListView;
    @BindView(R.id.topnum)
    TextView topnum;
    @BindView(R.id.historyTitle)
    TextView historyTitle;
    @BindView(R.id.historyList)
    MiotListView historyList;
    @BindView(R.id.clearHistoryList)
    TextView clearHistoryList;
    @BindView(R.id.historyLine1)
    View historyLine1;
    @BindView(R.id.historyLine2)
    View historyLine2;
    @BindView(R.id.searchCityTitle)
    TextView searchCityTitle;
    @BindView(R.id.listviewCity)
    MiotListView listviewCity;
    @BindView(R.id.searchInnTitle)
    TextView searchInnTitle;
    @BindView(R.id.innListview)
    MiotListView listviewInn;
    @BindView(R.id.llSearch)
    ScrollView scrollSearch;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.list_null_tip)
    TextView list_null_tip;

    /**
     * Non-null only while a location request is running; stopLocation sets it back to null.
     */
    private LocationManagerProxy aMapLocManager = null;
    private AMapLocation aMapLocation;// 用于判断定位超时
    private Handler handler = new Handler();
    /**
     * Default screen size, replaced by the real display size in onCreate.
     */
    int Width = 480;
    int Height = 800;
    /**
     * Reused holder for showCityList's matches. It is cleared before each query so item click
     * positions match the adapter.
     */
    private List<CityBean> cityBeanList = new ArrayList<CityBean>();
    private Double geoLat;
    private Double geoLng;
    /**
     * True only after a fix with a non-zero latitude. It decides whether tapping myLocation opens
     * nearby hotels or retries locating.
     */
    private boolean locationResult = false;
    SharedPreferences sharedPreferences;
    /**
     * Version of the locally stored city list, empty on first run. It is sent to the server so the
     * response can tell whether the database is stale.
     */
    String citylistVersion = "";
    CityAndRegionDbHelper dbHelper;
    public CityBean cityBean;
    public List<CityHot> cityHotList;

    /**
     * Shared keyword holder: the debounce timer writes keyword into it, and searchInn sends its
     * combined conditions.
     */
    SearchCondition searchCondition;
    Drawable drawableLeft;
    Drawable drawableRight;
    ArrayList<CityBean> cityBeanListHistory = new ArrayList<CityBean>();
    public InnNameSerchRes innNameSerchRes;
    public ArrayList<InnNameSerch> innNameSerchList = new ArrayList<InnNameSerch>();
    public ArrayList<InnNameSerch> innNameSerchHistoryList = new ArrayList<InnNameSerch>();
    /**
     * Rows behind the history list, rebuilt from the preference by initSearchListView. Click
     * positions index into it.
     */
    ArrayList<SearchHistoryBean> searchHistoryBeans = new ArrayList<SearchHistoryBean>();
    private InnSerchAdapter serchAdapter;
    /**
     * Pending debounce timer for the inn search; it is replaced on every edit.
     */
    private Timer searchTimer;
    /**
     * Whether the last inn suggestion returned rows. showCityList uses it to decide whether the
     * empty-result tip appears.
     */
    boolean haveValue = false;
    /**
     * Set from the DiscoveryIn extra. When true, choosing a city opens hotels instead of returning
     * a result.
     */
    boolean isDiscoveryIn = false;
    TipDialog mTipDialog;
    private Context context;

    /**
     * Hot-city tags collected by initHotCity and handed to mTagListView.
     */
    private final List<TagCity> mTags = new ArrayList<TagCity>();

    /**
     * Receives message 0 from onLocationChanged and run() when locating fails, and shows a
     * two-button dialog. The left button opens location settings through onLeftBtnClicked; the
     * right button only closes the dialog. Any exception while showing the dialog is swallowed.
     */
    Handler handlerResult = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            try {
                LogUtil.log("handleMessage", "请打开GPS并允许米途获取位置信息\n否则无法获取您所在位置");
                mTipDialog = new TipDialog(context, false, SearchCityActivity.this);
                mTipDialog.show();
                mTipDialog.setMsg(" 打开\"定位服务\"允许\"米途\"确定您的位置，以查找附近住处");
                mTipDialog.setLeftButtonText("设置");
                mTipDialog.setRightButtonText("取消");
                mTipDialog.setCenterButtonVisibility(false);
            } catch (Exception e) {
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_city);
        ButterKnife.bind(this);
        context = this;
        // The local city database opened here backs history lookups, keyword matching and the
        // hot-city tags.
        dbHelper = new CityAndRegionDbHelper(this, "city.db", null, 1);
        Display display = this.getWindowManager().getDefaultDisplay();
        Width = display.getWidth();
        Height = display.getHeight();

        // The 'citylist' preferences hold both the list version and the search history. They must
        // be loaded before initUI, because initSearchListView reads them.
        sharedPreferences = getSharedPreferences("citylist", MODE_PRIVATE);
        citylistVersion = sharedPreferences.getString("version", "");

        searchCondition = new SearchCondition();
        // Order matters: history is drawn first, then intent extras are read and locating starts,
        // then the city list request is sent, and listeners are attached last.
        initUI();
        getIntentData();
        requestData();
        initListener();
    }

    private void initUI() {
        // Underlines the location label so it reads as tappable. The location callbacks set the
        // same flag again after they change its text.
        myLocation.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        initSearchListView();
    }

    private void getIntentData() {
        // cityBean stays null when the caller sends none. It is replaced by whatever the user
        // picks.
        cityBean = (CityBean) getIntent().getSerializableExtra("cityBean");
        isDiscoveryIn = getIntent().getBooleanExtra("DiscoveryIn", false);

        initMyLaocation();
    }

    private void initListener() {
        ivSearch.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        myLocation.setOnClickListener(this);

        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Each edit cancels the pending timer, so a search starts only once typing pauses
                // for 500 ms. For example, three letters typed 200 ms apart send one request, with
                // the full keyword.
                final String key = s.toString();
                if (searchTimer != null)
                    searchTimer.cancel();

                if (OtherUtils.stringIsNotEmpty(key)) {
                    searchTimer = new Timer();
                    // The TimerTask runs on the timer's own thread, so it only stores the keyword
                    // and posts to handlerSearchInn, which does the request and view updates on
                    // the main thread.
                    searchTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            searchCondition.keyword = key;
                            handlerSearchInn.sendEmptyMessage(1);
                        }
                    }, 500);
                } else {
                    // An emptied search box hides the city results and brings back the history
                    // list.
                    scrollSearch.setVisibility(View.GONE);
                    searchCityTitle.setVisibility(View.GONE);
                    listviewCity.setVisibility(View.GONE);
                    initSearchListView();
                }
            }
        });

        mTagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tag, TagCity tagItem) {
                // A tag carries only an id and a title, so a fresh CityBean with no region is
                // built. The history entry gets region 0; for example, tag id 12 is stored as
                // '12-0'.
                cityBean = new CityBean();
                cityBean.cityid = String.valueOf(tagItem.getId());
                cityBean.cityname = tagItem.getTitle();
                saveHistorySearch(cityBean.cityid + "-0");
                clickCity();
                // In discovery mode this screen stays open under the hotel list, so the tag
                // highlight is cleared for the next visit.
                if (isDiscoveryIn) {
                    mTagListView.resetLastSelected();
                }
            }
        });
    }

    /**
     * Matches the keyword against the local database and shows the city results. haveValue tells
     * whether the inn search found anything, so the empty tip appears only when both the inn and
     * city searches come back empty.
     */
    private void showCityList(String s, boolean haveValue) {
        scrollSearch.setVisibility(View.VISIBLE);
        // single quotes are doubled so the keyword stays inside the SQL string literal
        String where = s.toUpperCase().replace("'", "''");
        LogUtil.log("where", where);
        try {
            list_null_tip.setVisibility(View.GONE);
            cityBeanList.clear();
            // City rows (type 2) are matched on the four city columns first, then region rows
            // (type 1) on the four region columns, so cities come first in the list. The keyword
            // is upper-cased before matching; for example, 'bj' is matched as 'BJ'.
            ArrayList<CityBean> cityBeanList1 = dbHelper.queryCityListBySql("(cityname LIKE '%" + where + "%' OR cityletter LIKE '%" + where + "%' OR  citypy LIKE '%" + where + "%'OR  citycharacter LIKE '%" + where + "%')AND type = 2");
            if (cityBeanList1 != null) {
                cityBeanList.addAll(cityBeanList1);
            }
            ArrayList<CityBean> cityBeanList2 = dbHelper.queryCityListBySql("(regionname LIKE '%" + where + "%' OR regionletter LIKE '%" + where + "%' OR  regionpy LIKE '%" + where + "%'OR  regioncharacter LIKE '%" + where + "%')AND type = 1");
            if (cityBeanList2 != null) {
                cityBeanList.addAll(cityBeanList2);
            }

            // A new adapter and click listener are set on every search, so positions map to the
            // current cityBeanList.
            if (cityBeanList != null && cityBeanList.size() > 0) {
                searchCityTitle.setVisibility(View.VISIBLE);
                listviewCity.setVisibility(View.VISIBLE);
                CityListAdapter cityListAdapter = new CityListAdapter(context, cityBeanList);
                listviewCity.setAdapter(cityListAdapter);
                listviewCity.setOnItemClickListener((l, v, position, id) -> {
                    cityBean = cityBeanList.get(position);
                    // City picks are stored as cityid-regionid, for example '5-31'.
                    saveHistorySearch(cityBean.cityid + "-" + cityBean.regionid);
                    clickCity();
                });
            } else {
                if (haveValue) {
                    list_null_tip.setVisibility(View.GONE);
                } else {
                    list_null_tip.setVisibility(View.VISIBLE);
                }

                searchCityTitle.setVisibility(View.GONE);
                listviewCity.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // On a database error the list views keep whatever they showed before.
            e.printStackTrace();
        }
    }

    /**
     * Delivers the chosen cityBean. Normally it goes back as result code 100 in the 'cityBean'
     * extra and the screen closes. In discovery mode it opens HotelListActivity for today to
     * tomorrow, and this screen stays open.
     */
    private void clickCity() {
        if (!isDiscoveryIn) {
            Intent intent = new Intent();
            intent.putExtra("cityBean", cityBean);
            setResult(100, intent);
            finish();
        } else {

            // This is a local SearchCondition, separate from the field of the same name, so the
            // keyword search state is left untouched.
            SearchCondition searchCondition = new SearchCondition();
            searchCondition.cityid = cityBean.cityid;
            searchCondition.cityname = cityBean.cityname;
            searchCondition.fromdate = DateTimeUtils.generateCurrentDateString();
            searchCondition.enddate = DateTimeUtils.generateTomorrowString();
            searchCondition.regionid = cityBean.regionid;
            // A city with no region name uses the city name as the region label.
            if (OtherUtils.stringIsNotEmpty(cityBean.regionname))
                searchCondition.regionname = cityBean.regionname;
            else
                searchCondition.regionname = cityBean.cityname;
            Intent intent = new Intent(context, HotelListActivity.class);
            intent.putExtra("searchCondition", searchCondition);
            startActivity(intent);
            overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
        }
    }

    private void moveToFirst(String histotyList, String s) {
        if (histotyList.contains("|")) {
            String last = "";
            String first = "";
            String[] names = histotyList.split("\\|");
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(s)) {
                    first = s;
                } else {
                    if (last.equals("")) {
                        last = names[i];
                    } else {
                        last += "|" + names[i];
                    }
                }
            }
            last = first + "|" + last;
            sharedPreferences.edit().putString("cityNameListNew", last).commit();
        }
    }

    /**
     * 初始化定位
     */
    private void initMyLaocation() {
        // Registers this activity for AMap updates until stopLocation removes it. The delayed
        // run() serves as the timeout.
        aMapLocManager = LocationManagerProxy.getInstance(this);
        aMapLocManager.requestLocationData("lbs", 2000, 10, this);
        handler.postDelayed(this, 12000);// 设置超过12秒还没有定位到就停止定位

        // The right-hand progress drawable marks locating in progress; the callbacks keep only the
        // left icon once locating ends. This method is also the retry path taken from the
        // myLocation click.
        drawableLeft = getResources().getDrawable(R.drawable.current_position);
        drawableRight = getResources().getDrawable(R.drawable.custom_progress_bar);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        myLocation.setCompoundDrawables(drawableLeft, null, drawableRight, null);
        // onClick compares against this exact label to detect a request that is still running.
        myLocation.setText("正在定位");
    }

    /**
     * Asks the server for the city list, sending the stored version. The loading dialog stays up
     * until the hot cities have been read.
     */
    private void requestData() {
        loadingDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("version", citylistVersion);
        LogUtil.log("citylistVersion", citylistVersion);

        MiotRequest request = new MiotRequest();
        request.sendPostRequest(this, "City/getcitylist", params, new RequestCallback() {

            // isSucceed is not checked. A result that fails to parse, or any error during the
            // rebuild, falls to the catch block, which reads hot cities from the existing
            // database.
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                try {
                    CityRes cityRes;
                    Gson gson = new Gson();
                    Type type = new TypeToken<CityRes>() {}.getType();
                    cityRes = gson.fromJson(result, type);
                    if (cityRes != null) {
                        LogUtil.log("cityRes.version ", cityRes.version + "   cityRes status==" + cityRes.status);
                    }
                    // A different version means the local tables are stale: both are cleared and
                    // refilled from the response. The dialog is dismissed in onFinishedInitDB once
                    // the helper reports it is done.
                    if (!cityRes.version.equals(citylistVersion)) {
                        dbHelper.getWritableDatabase();
                        dbHelper.deleteTable("CityHot");
                        dbHelper.deleteTable("CityInfo");
                        dbHelper.setDbActionListener(new CityAndRegionDbHelper.DBActionListener() {
                            @Override
                            public void onFinishedInitDB() {
                                cityHotList = dbHelper.queryCityHot();
                                loadingDialog.dismiss();
                            }
                        });
                        dbHelper.initCityDb(cityRes.data.citylist);
                        dbHelper.initCityHotDb(cityRes.data.hot);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // The new version is stored once the rebuild has been started.
                        editor.putString("version", cityRes.version);
                        editor.commit();
                    } else {
                        cityHotList = dbHelper.queryCityHot();
                        loadingDialog.dismiss();
                    }
                    // Runs right after the rebuild is started, with whatever cityHotList holds at
                    // that moment.
                    initHotCity();
                } catch (Exception e) {
                    LogUtil.log(e.toString());
                    cityHotList = dbHelper.queryCityHot();
                    loadingDialog.dismiss();
                    initHotCity();
                }

            }
        });
    }

    /**
     * Turns each hot city into a tag with a numeric id (cityid '10' becomes tag id 10) and sets
     * the tags on mTagListView. A null or empty list leaves the tags untouched. Tags are appended
     * to mTags, which is not cleared here.
     */
    private void initHotCity() {
        if (cityBean != null)
            Integer.parseInt(cityBean.cityid);
        if (cityHotList != null && cityHotList.size() > 0) {
            for (int i = 0; i < cityHotList.size(); i++) {
                LogUtil.log("hot " + i, cityHotList.get(i).cityname);
                TagCity tag = new TagCity();
                tag.setId(Integer.parseInt(cityHotList.get(i).cityid));
                tag.setTitle(cityHotList.get(i).cityname);
                mTags.add(tag);
            }

            mTagListView.setTags(mTags, true);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search_city, menu);
        return true;
    }

    /**
     * action_settings is consumed with no action; other items fall through to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Locating stops whenever the screen leaves the foreground. After that it restarts only
     * through the myLocation retry tap.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // MobclickAgent page and session tracking, paired with the calls in onResume.
        MobclickAgent.onPageEnd("SearchCityActivity");
        MobclickAgent.onPause(this);
        stopLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchCityActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * Cancels a pending debounce and drops queued search messages, so no request starts after the
     * views are gone.
     */
    @Override
    protected void onDestroy() {
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        handlerSearchInn.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 销毁定位
     */
    private void stopLocation() {
        // The null check lets this run more than once; later calls skip the proxy.
        if (aMapLocManager != null) {
            aMapLocManager.removeUpdates(this);
            aMapLocManager.destory();
        }
        aMapLocManager = null;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A non-zero latitude counts as a successful fix. A zero latitude is treated as a failure
        // and ends locating the same way the timeout does.
        if (location != null) {
            locationResult = true;
            this.aMapLocation = location;
            geoLat = location.getLatitude();
            geoLng = location.getLongitude();
            LogUtil.log("geoLat", geoLat + "");
            LogUtil.log("geoLng", geoLng + "");
            if (geoLat != 0) {
                String desc = "";
                Bundle locBundle = location.getExtras();
                if (locBundle != null) {
                    locBundle.getString("citycode");
                    desc = locBundle.getString("desc");
                }
                String str = "我的位置:" + desc;
                // Dropping the right drawable removes the progress indicator. The new label also
                // stops onClick from treating locating as still running.
                myLocation.setCompoundDrawables(drawableLeft, null, null, null);
                myLocation.setText("使用当前位置");
                myLocation.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            } else {
                // On failure locationResult is cleared so that tapping myLocation retries,
                // locating stops, and handlerResult shows the settings dialog.
                locationResult = false;
                myLocation.setCompoundDrawables(drawableLeft, null, null, null);
                myLocation.setText("定位失败，请点击重试");
                myLocation.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                stopLocation();
                handlerResult.sendEmptyMessage(0);
                LogUtil.log("onLocationChanged", "请打开GPS并允许米途获取位置信息\n否则无法获取您所在位置");
            }
        }
    }

    /**
     * The plain Android location callbacks do nothing; results arrive through the AMapLocation
     * overload.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Timeout posted by initMyLaocation 12 s after the request. It acts only when no fix has been
     * stored, and then takes the same failure steps as a zero-latitude fix.
     */
    @Override
    public void run() {
        if (aMapLocation == null) {
            locationResult = false;
            myLocation.setCompoundDrawables(drawableLeft, null, null, null);
            myLocation.setText("定位失败，请点击重试");
            myLocation.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            stopLocation();// 销毁掉定位
            handlerResult.sendEmptyMessage(0);
        }
    }

    @Override
    public void onClick(View v) {
        // tvCancel first clears a non-empty search, which the text watcher turns back into the
        // history view. It closes the screen only when the box is already empty.
        switch (v.getId()) {
            case R.id.tvCancel:
                if (OtherUtils.stringIsNotEmpty(etSearchContent.getText().toString())) {
                    etSearchContent.setText("");
                } else
                    finish();
                break;
            // Hides the history views and empties the stored 'searchHistory'. searchHistoryBeans
            // itself is left as is until the next initSearchListView.
            case R.id.clearHistoryList:
                historyList.setVisibility(View.GONE);
                historyTitle.setVisibility(View.GONE);
                clearHistoryList.setVisibility(View.GONE);
                historyLine1.setVisibility(View.GONE);
                historyLine2.setVisibility(View.GONE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("searchHistory", "");
                editor.commit();
                break;
            case R.id.myLocation:
                // Nothing happens unless CheckPermission.check returns true for coarse location.
                if (CheckPermission.check(this, Manifest.permission.ACCESS_COARSE_LOCATION, getString(R.string.tip_permission_location))) {
                    if (myLocation.getText().toString().equals("正在定位")) {
                        Toast.makeText(context, "客官请稍等，人家正在获取位置信息呢", Toast.LENGTH_SHORT).show();
                    } else if (locationResult) {
                        SearchCondition searchCondition = new SearchCondition();
                        searchCondition.fromdate = Constant.checkinDate;
                        searchCondition.enddate = Constant.checkoutDate;
                        searchCondition.lat = String.valueOf(geoLat);
                        searchCondition.lng = String.valueOf(geoLng);
                        searchCondition.regionname = "当前位置";
                        Intent intent = new Intent(this, HotelListActivity.class);
                        intent.putExtra("searchCondition", searchCondition);
                        startActivity(intent);
                        overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
                    } else {
                        initMyLaocation();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Left button: closes the dialog and opens the system GPS settings.
     */
    @Override
    public void onLeftBtnClicked() {
        super.onLeftBtnClicked();
        mTipDialog.dismiss();
        OtherUtils.gotoGpsSystemSetting(this);
    }

    @Override
    public void onRightBtnClicked() {
        super.onRightBtnClicked();
        mTipDialog.dismiss();
    }

    /**
     * Created on the main thread, so searchInn and its view changes run there even though the
     * debounce timer fires on its own thread.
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
     * Requests inn name suggestions for searchCondition, then runs the local city match with the
     * same keyword. It passes haveValue so the empty tip reflects both searches: 3 inn hits and no
     * city hits hide the tip, while 0 and 0 show it.
     */
    private void searchInn() {
        System.out
                .println("搜索了");
        MiotRequest request = new MiotRequest();
        request.sendPostRequest(this, "Hotel/suggest", searchCondition.combineCondition(), new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<InnNameSerchRes>() {
                    }.getType();
                    innNameSerchRes = gson.fromJson(result, type);

                    // A result counts only if parsing gave an object with status 'success' and a
                    // non-empty list. Anything else, including a failed request, clears the inn
                    // list.
                    if (innNameSerchRes != null && innNameSerchRes.status.equals("success") && innNameSerchRes.data != null && innNameSerchRes.data.list != null && innNameSerchRes.data.list.size() > 0) {
                        innNameSerchList = innNameSerchRes.data.list;
                        serchAdapter = new InnSerchAdapter(context, innNameSerchList, getResources().getColor(R.color.text_red));
                        listviewInn.setAdapter(serchAdapter);
                        listviewInn.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        clearHistoryList.setVisibility(View.GONE);
                        scrollSearch.setVisibility(View.VISIBLE);
                        searchInnTitle.setVisibility(View.VISIBLE);

                        haveValue = true;
                    } else {
                        haveValue = false;

                        initSearchInnListView();
                    }
                } else {
                    haveValue = false;
                    initSearchInnListView();
                }
                showCityList(searchCondition.keyword, haveValue);
            }
        });
        // The click listener reads innNameSerchList at click time, so it follows the latest
        // results.
        listviewInn.setOnItemClickListener((l, v, position, id) -> {
            Intent it = new Intent(context, DetailActivity.class);
            // '<' and '$' are stripped from the inn name because they separate the id from the
            // name and the entries in the history string. For example, id 7 named 'A$B' is stored
            // as '7<AB'.
            String temp = innNameSerchList.get(position).innname.replace("<", "").replace("$", "");
            saveHistorySearch(innNameSerchList.get(position).id + "<" + temp);
            it.putExtra("innid", innNameSerchList.get(position).id);
            it.putExtra("fromdate", DateTimeUtils.generateCurrentDateString());
            it.putExtra("enddate", DateTimeUtils.generateTomorrowString());
            context.startActivity(it);
        });
    }

    /**
     * Empties the inn results with a fresh adapter and hides the inn list, its title, the progress
     * bar and the clear-history button.
     */
    private void initSearchInnListView() {
        innNameSerchList.clear();
        serchAdapter = new InnSerchAdapter(this, innNameSerchList, getResources().getColor(R.color.text_grey));
        listviewInn.setAdapter(serchAdapter);
        listviewInn.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        searchInnTitle.setVisibility(View.GONE);
        clearHistoryList.setVisibility(View.GONE);

    }

    /**
     * Records a pick at the front of the '$'-separated 'searchHistory' preference, then redraws
     * the history list. City entries look like 'cityid-regionid' and inn entries like 'id<name'.
     */
    private void saveHistorySearch(String s) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String histotyList = sharedPreferences.getString("searchHistory", "");
        LogUtil.log("searchHistory", histotyList);
        // Wrapping both sides in '$' makes the test match whole entries only. For example, '1-0'
        // is not found in '11-0$2-3', because '$11-0$2-3$' does not contain '$1-0$'.
        if (!("$" + histotyList + "$").contains("$" + s + "$")) {
            if (OtherUtils.stringIsEmpty(histotyList)) {
                histotyList = s;
            } else {
                histotyList = s + "$" + histotyList;
            }
            // Keeps at most five entries by cutting at the last '$' once more than four are
            // counted. For example, adding f to 'a$b$c$d$e' gives 'f$a$b$c$d$e', which is trimmed
            // to 'f$a$b$c$d'.
            if (OtherUtils.getCharNumAtStr(histotyList, "$") > 4) {
                histotyList = histotyList.substring(0, histotyList.lastIndexOf("$"));
            }
            LogUtil.log("searchHistory", histotyList);
            editor.putString("searchHistory", histotyList);
            editor.commit();
        } else {
            // An entry that already exists is not duplicated, only moved to the front.
            moveSearchToFirst(histotyList, s);
        }
        initSearchListView();
    }

    /**
     * Rebuilds searchHistoryBeans from the preference in stored order, newest first, and shows or
     * hides the history views. Inn entries become type '1' beans directly. City entries become
     * type '0' beans only if the database still has a matching row; otherwise they are skipped
     * silently.
     */
    private void initSearchListView() {
        String histotyList = sharedPreferences.getString("searchHistory", "");
        searchHistoryBeans.clear();
        LogUtil.log("initSearchListView  searchHistory", histotyList);
        if (OtherUtils.stringIsNotEmpty(histotyList)) {
            if (histotyList.contains("$")) {
                String[] temp;
                String[] names = histotyList.split("\\$");
                for (int i = 0; i < names.length; i++) {
                    if (names[i].contains("<")) {
                        InnNameSerch innNameSerch = new InnNameSerch();
                        temp = names[i].split("<");
                        innNameSerch.id = temp[0];
                        innNameSerch.innname = temp[1];
                        SearchHistoryBean bean = new SearchHistoryBean();
                        bean.innNameSerch = innNameSerch;
                        bean.type = "1";
                        searchHistoryBeans.add(bean);
                    } else {
                        String cityid = names[i].split("-")[0];
                        // The -1 limit keeps an empty region part, so '5-31' yields region '31',
                        // while '5' yields '' and a lookup by city alone.
                        String regionid = names[i].split("-", -1).length > 1 ? names[i].split("-", -1)[1] : "";
                        String sql = "";
                        if (OtherUtils.stringIsNotEmpty(regionid)) {
                            sql = "cityid = '" + cityid + "' and regionid = '" + regionid + "'";
                        } else {
                            // With no region id the lookup takes the type 2 row, the kind that
                            // showCityList matches on city columns.
                            sql = "cityid = '" + cityid + "' and type = 2";
                        }
                        ArrayList<CityBean> cityBeanList1 = dbHelper.queryCityListBySql(sql);
                        if (cityBeanList1 != null && cityBeanList1.size() > 0) {
                            SearchHistoryBean bean = new SearchHistoryBean();
                            bean.cityBean = cityBeanList1.get(0);
                            bean.type = "0";
                            searchHistoryBeans.add(bean);
                        }
                    }
                }
            } else {
                // A single stored entry has no '$' and is parsed the same way without splitting.
                if (histotyList.contains("<")) {
                    String[] temp;
                    InnNameSerch innNameSerch = new InnNameSerch();
                    temp = histotyList.split("<");

                    innNameSerch.id = temp[0];
                    innNameSerch.innname = temp[1];
                    SearchHistoryBean bean = new SearchHistoryBean();
                    bean.innNameSerch = innNameSerch;
                    bean.type = "1";
                    searchHistoryBeans.add(bean);
                } else {
                    String cityid = histotyList.split("-")[0];
                    String regionid = histotyList.split("-", -1)[1];
                    String sql = "";
                    if (OtherUtils.stringIsNotEmpty(regionid)) {
                        sql = "cityid = '" + cityid + "' and regionid = '" + regionid + "'";
                    } else {
                        sql = "cityid = '" + cityid + "' and type = 2";
                    }
                    ArrayList<CityBean> cityBeanList1 = dbHelper.queryCityListBySql(sql);
                    if (cityBeanList1 != null && cityBeanList1.size() > 0) {
                        SearchHistoryBean bean = new SearchHistoryBean();
                        bean.cityBean = cityBeanList1.get(0);
                        bean.type = "0";
                        searchHistoryBeans.add(bean);
                    }
                }
            }
            // The adapter and click listener are replaced on every rebuild, so positions index the
            // current searchHistoryBeans.
            historyList.setAdapter(new SeachHistotyAdapter(context, searchHistoryBeans));
            historyList.setOnItemClickListener((l, v, position, id) -> {
                String histotyList1 = sharedPreferences.getString("searchHistory", "");
                SearchHistoryBean historyBean = searchHistoryBeans.get(position);
                LogUtil.log("searchHistory", histotyList1);
                if (historyBean.type.equals("0")) {
                    cityBean = historyBean.cityBean;
                    // The stored history string is read again at click time. The entry moves to
                    // the front only if its exact cityid-regionid text is present.
                    if (("$" + histotyList1 + "$").contains("$" + cityBean.cityid + "-" + cityBean.regionid + "$")) {
                        moveSearchToFirst(histotyList1, cityBean.cityid + "-" + cityBean.regionid);
                    }
                    clickCity();
                } else {
                    moveSearchToFirst(histotyList1, historyBean.innNameSerch.id + "<" + historyBean.innNameSerch.innname);
                    Intent it = new Intent(context, DetailActivity.class);
                    it.putExtra("innid", historyBean.innNameSerch.id);
                    it.putExtra("fromdate", DateTimeUtils.generateCurrentDateString());
                    it.putExtra("enddate", DateTimeUtils.generateTomorrowString());
                    context.startActivity(it);
                }
            });
            // The clear button gets its listener only here, when there is history to clear.
            clearHistoryList.setOnClickListener(this);
            clearHistoryList.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.VISIBLE);
            historyTitle.setVisibility(View.VISIBLE);
            historyLine1.setVisibility(View.VISIBLE);
            historyLine2.setVisibility(View.VISIBLE);
        } else {
            historyList.setVisibility(View.GONE);
            historyTitle.setVisibility(View.GONE);
            clearHistoryList.setVisibility(View.GONE);
            historyLine1.setVisibility(View.GONE);
            historyLine2.setVisibility(View.GONE);
        }
    }

    /**
     * Moves entry s to the front of the history string and stores the result; a single entry needs
     * no move. For example, 'a$b$c' with s = 'b' becomes 'b$a$c'. The visible list is not rebuilt
     * here.
     */
    private void moveSearchToFirst(String histotyList, String s) {
        if (histotyList.contains("$")) {
            String last = "";
            String first = "";
            String[] names = histotyList.split("\\$");
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(s)) {
                    first = s;
                } else {
                    if (last.equals("")) {
                        last = names[i];
                    } else {
                        last += "$" + names[i];
                    }
                }
            }
            last = first + "$" + last;
            sharedPreferences.edit().putString("searchHistory", last).commit();
        }
    }

    /**
     * Back mirrors tvCancel: it clears a non-empty search before leaving. The method returns false
     * for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (OtherUtils.stringIsNotEmpty(etSearchContent.getText().toString())) {
                etSearchContent.setText("");
            } else
                finish();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // When the request with REQUEST_CODE_ASK_PERMISSIONS is granted, the screen closes
            // with result code 100 and the 'islocation' extra instead of a city.
            case Constant.REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    intent.putExtra("islocation", true);
                    setResult(100, intent);
                    finish();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
