/*
 * Drives the inn search screen, where the user picks a destination, an optional inn name and a
 * stay range. Each search opens a result list, a name search or a special search, carrying a
 * SearchCondition built from those choices. On creation it binds views, restores dates, city and
 * name from shared Constant and static fields, and loads recommended cities. The first city's
 * recommended inns then fill the list, and tapping another city reloads it. When cityBean is null
 * a search can fall back to a one-shot AMap location request with a 12-second timeout (run), whose
 * fix drives secrchByLaocation.
 */
package com.lanvirel.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.activity.DetailActivity;
import com.lanvirel.activity.HotelListActivity;
import com.lanvirel.activity.SeachInnnameActivity;
import com.lanvirel.activity.SearchCityActivity;
import com.lanvirel.activity.SpecialSearchActivity;
import com.lanvirel.adapter.HotelListAdapter;
import com.lanvirel.adapter.RecommendCityAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CityBean;
import com.lanvirel.model.bean.CityHot;
import com.lanvirel.model.bean.InnBean;
import com.lanvirel.model.bean.RecommendCityRes;
import com.lanvirel.model.bean.RecommengInnListRes;
import com.lanvirel.model.condition.SearchCondition;
import com.lanvirel.utils.CalendarCallback;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.DateTimeUtils;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.LoadingDialog;
import com.lanvirel.widget.MiotGridView;
import com.lanvirel.widget.MiotInnItem;
import com.lanvirel.widget.MiotListView;
import com.lanvirel.widget.PopupCalendar;
import com.lanvirel.widget.TipDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class Search extends Fragment implements View.OnClickListener, AMapLocationListener, Runnable, MiotInnItem.InnItemActionListener {

    /**
     * Non-null only between initMyLaocation and stopLocation. onLocationChanged and run test it to
     * tell whether a request is still live.
     */
    private LocationManagerProxy aMapLocManager = null;
    /**
     * Holds the last fix. run() treats null as "no fix within the timeout". It is cleared when
     * each location search starts.
     */
    private AMapLocation aMapLocation;// 用于判断定位超时
    /**
     * Carries the location timeout, which posts this fragment's own run().
     */
    private Handler handler = new Handler();

    private Context context;

    // 是否已在页面中点击了查询按钮
    public boolean isSearch = false;
    /**
     * Set when the inn-name row starts a location request. Together with isSearch it picks the
     * screen secrchByLaocation opens, and both flags are reset there.
     */
    public boolean isInnSearch = false;

    /**
     * Local copies of the stay dates in the string form DateTimeUtils reads. The calendar callback
     * also mirrors them into Constant.
     */
    private String checkinDate;
    private String checkoutDate;

    public CityBean cityBean;
    /**
     * static, so the chosen name survives the fragment being recreated. An empty string means no
     * keyword filter.
     */
    private static String innName = "";
    private HotelListAdapter hotelListAdapter;
    /**
     * static and flipped only by debug().
     */
    public static boolean isBugTagsOpen = false;
    // debug切换计数，累计10次切换一次
    public int countDebug = 0;

    /**
     * Filled by the generated binder in onCreateView and nulled again in onDestroyView.
     */
    @BindView(R.id.ivLogo) ImageView ivLogo;// logo
    @BindView(R.id.tvWhere) TextView tvWhere;// 目的地搜索
    @BindView(R.id.rlWhere) RelativeLayout rlWhere;
    @BindView(R.id.tvInnName) TextView tvInnName;// 客栈名称搜索
    @BindView(R.id.rlInnName) RelativeLayout rlInnName;
    @BindView(R.id.search_date) ImageView searchDate;// 时间搜索
    @BindView(R.id.tvCheckinDate) TextView tvCheckinDate;
    @BindView(R.id.tvCheckoutDate) TextView tvCheckoutDate;
    @BindView(R.id.tvDateCount) TextView tvDateCount;
    @BindView(R.id.rlCheckin) RelativeLayout rlCheckin;
    @BindView(R.id.btSearch) Button btSearch;// 搜索按钮
    @BindView(R.id.gvCity) MiotGridView gvCity;// 热门城市
    @BindView(R.id.lvList) MiotListView mLvList;// 推荐酒店
    @BindView(R.id.rlSpecial) RelativeLayout rlSpecial;// 特殊搜索
    public LoadingDialog loadingDialog;
    TipDialog mTipDialog;

    /**
     * Handed to HotelListAdapter once and never reassigned. It is only cleared and refilled in
     * place, each time followed by notifyDataSetChanged.
     */
    private ArrayList<InnBean> innLists = new ArrayList<InnBean>();

    /**
     * Replaced by the server's list. Grid position i maps to cityList.get(i), the same list given
     * to RecommendCityAdapter.
     */
    List<CityHot> cityList = new ArrayList<CityHot>();

    RecommendCityAdapter recommendCityAdapter;

    /**
     * Rebuilt from scratch before each navigation, so no values leak from an earlier search.
     */
    private SearchCondition searchCondition;

    /**
     * City and dates sent with each hotel/recommendhotel request.
     */
    SearchCondition recommendCondition;

    private RecommengInnListRes innListRes;

    /**
     * Ignored when aMapLocManager is null, that is after stopLocation, so a fix arriving after the
     * timeout or onPause does nothing. A latitude of exactly 0 counts as a failed fix: updates
     * stop and handlerResult shows the location settings prompt.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        if (location != null && aMapLocManager != null) {
            Constant.locationResult = true;// 返回定位是否成功
            // A stored fix makes the pending timeout in run() do nothing.
            aMapLocation = location;
            Constant.geoLat = location.getLatitude();// 获取纬度
            Constant.geoLng = location.getLongitude();// 获取经度
            LogUtil.log("geoLat", "" + Constant.geoLat);
            LogUtil.log("geoLng", "" + Constant.geoLng);
            if (Constant.geoLat != 0) {
                String cityCode = "";// 城市编码
                String desc = "";// 地址信息
                Bundle locBundle = location.getExtras();
                if (locBundle != null) {
                    cityCode = locBundle.getString("citycode");
                    desc = locBundle.getString("desc");
                }
                String str = ("我的位置:" + desc);// 显示地址
                // A chosen city takes priority over the fix. In that case locationResult is turned
                // back off, and only a null cityBean switches the label to "附近".
                if (cityBean == null) {// 如果城市搜索无结果，则使用定位
                    tvWhere.setText("附近");
                } else {
                    Constant.locationResult = false;// 城市搜索有结果，则使用搜索
                }
                // Navigates only when a search tap asked for the fix. Otherwise the fix is just
                // stored in Constant.
                if (isSearch || isInnSearch) {// 如果目前是在搜索状态中，直接跳转到结果页
                    secrchByLaocation();
                }
            } else {
                Constant.locationResult = false;// 返回定位是否成功
                stopLocation();
                handlerResult.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Receives the PopupCalendar choice and keeps the fields, Constant and labels in step.
     */
    CalendarCallback checkinCallback = new CalendarCallback() {

        @Override
        public void callback(String result) {
            checkinDate = result;
            Constant.checkinDate = checkinDate;
            // The >= also catches equal dates, so the stay never drops to zero nights. For
            // example, check-in moved to the 10th while check-out is the 8th gives check-out on
            // the 11th and "共1晚".
            if (DateTimeUtils.Date1CompareToDate2(checkinDate, checkoutDate) >= 0) {// 如果入住时间大于之前的离店时间
                checkoutDate = DateTimeUtils.addDays(checkinDate, 1);
                Constant.checkoutDate = checkoutDate;
                initCheckoutDate(checkoutDate);
            }
            String _checkinDate = DateTimeUtils.getMonthAndDay(result);
            Constant.checkinDateTip = _checkinDate;
            tvCheckinDate.setText(_checkinDate);
            tvDateCount.setText("共" + DateTimeUtils.daysBetween(checkinDate, checkoutDate) + "晚");
        }

        // Takes both dates as given, with no ordering check here.
        @Override
        public void callback(String startDate, String endDate) {

            LogUtil.log("startDate", startDate + "-" + endDate);
            checkinDate = startDate;
            checkoutDate = endDate;

            Constant.checkinDate = checkinDate;
            String _checkinDate = DateTimeUtils.getMonthAndDay(startDate);
            // initCheckoutDate counts nights from the fields, so checkoutDate must already be
            // assigned, as it is just above.
            initCheckoutDate(checkoutDate);
            Constant.checkinDateTip = _checkinDate;
            Constant.checkoutDate = endDate;
            tvCheckinDate.setText(_checkinDate);// 直接修改入住时间

        }
    };

    /**
     * Any message shows the same prompt, and msg.what is ignored. It is sent from
     * onLocationChanged on a zero latitude and from run on timeout. The left button opens the
     * system GPS settings, and the right one only closes the dialog.
     */
    Handler handlerResult = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mTipDialog = new TipDialog(context, false, new TipDialog.TipDialogButtonListener() {
                @Override
                public void onLeftBtnClicked() {
                    mTipDialog.dismiss();
                    OtherUtils.gotoGpsSystemSetting(getActivity());
                }

                @Override
                public void onRightBtnClicked() {
                    mTipDialog.dismiss();
                }

                @Override
                public void onCenterBtnClicked() {

                }
            });
            mTipDialog.show();
            mTipDialog.setMsg("打开\"定位服务\"允许\"米途\"确定您的位置，以查找附近住处");
            mTipDialog.setLeftButtonText("设置");
            mTipDialog.setRightButtonText("取消");
            mTipDialog.setCenterButtonVisibility(false);
        }
    };


    /**
     * Order matters. Binding comes first so the view fields are set, and context is read before
     * initListView passes it to the adapter. initListView runs before initListener, which
     * registers on hotelListAdapter, and before the network load that fills both.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.fragment_search, container, false);
        unbinder = ButterKnife.bind(this, parent);
        context = getActivity();
        initListView();
        initListener();
        initContent();
        getRecommendCity();
        return parent;
    }

    private void initListView() {
        hotelListAdapter = new HotelListAdapter(context, innLists);
        mLvList.setAdapter(hotelListAdapter);

    }

    /**
     * Shows a blocking loading dialog, then posts city/recommendcity. On a "success" status it
     * fills the city grid and chains searchHotel for the first city. The dialog is dismissed in
     * the callback before parsing, whatever the outcome.
     */
    private void getRecommendCity() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        RequestParams params = new RequestParams();
        MiotRequest request = new MiotRequest();
        request.sendPostRequest(getActivity(), "city/recommendcity", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                loadingDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<RecommendCityRes>() {
                    }.getType();
                    RecommendCityRes cityRes = gson.fromJson(result, type);
                    // Any other status leaves the grid empty. A parse failure, including a null
                    // result, is caught and ignored below.
                    if (cityRes.status.equals("success")) {
                        cityList = cityRes.data.citylist;

                        recommendCityAdapter = new RecommendCityAdapter(cityList, context);
                        gvCity.setAdapter(recommendCityAdapter);

                        // Replaces the condition created in initListener. The dates are read from
                        // Constant at the moment the reply arrives.
                        recommendCondition = new SearchCondition();
                        recommendCondition.fromdate = Constant.checkinDate;
                        recommendCondition.enddate = Constant.checkoutDate;

                        // The first city becomes the default list. An empty city list throws here
                        // and ends in the catch below, so no inns load.
                        recommendCondition.cityid = cityList.get(0).cityid;
                        recommendCondition.cityname = cityList.get(0).cityname;

                        searchHotel();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 初始化组件内容
     */
    private void initContent() {
        // Values in Constant win, so earlier choices persist across recreation. Without them the
        // range is today to tomorrow, shown as "共1晚".
        if (OtherUtils.stringIsNotEmpty(Constant.checkinDate))
            checkinDate = Constant.checkinDate;
        else
            checkinDate = DateTimeUtils.generateCurrentDateString();
        tvCheckinDate.setText(DateTimeUtils.getMonthAndDay(checkinDate));

        if (OtherUtils.stringIsNotEmpty(Constant.checkoutDate))
            checkoutDate = Constant.checkoutDate;
        else
            checkoutDate = DateTimeUtils.generateTomorrowString();
        tvCheckoutDate.setText(DateTimeUtils.getMonthAndDay(checkoutDate));

        tvDateCount.setText("共" + DateTimeUtils.daysBetween(checkinDate, checkoutDate) + "晚");

        // A type of null or "2" shows the city name alone. Any other type shows "region(city)".
        cityBean = Constant.cityBean;
        if (Constant.locationResult) tvWhere.setText("附近");
        if (cityBean != null) {
            if (cityBean.type == null || cityBean.type.equals("2")) {
                tvWhere.setText(cityBean.cityname);
            } else {
                tvWhere.setText(cityBean.regionname + "(" + cityBean.cityname + ")");
            }
        } else {
            // This fallback city is local only and is not written to Constant.cityBean.
            cityBean = new CityBean();
            cityBean.cityid = "63";
            cityBean.cityname = "大理";
            tvWhere.setText(cityBean.cityname);
        }

        // Otherwise the layout's placeholder text stays.
        if (OtherUtils.stringIsNotEmpty(innName)) tvInnName.setText(innName);

    }

    /**
     * 初始化定位方式
     */
    private void initMyLaocation() {
        // Starts one location attempt. Clearing aMapLocation lets run() detect that no fix came,
        // and removing any pending timeout stops an earlier attempt's timer from ending this one.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        aMapLocation = null;
        handler.removeCallbacks(this);
        aMapLocManager = LocationManagerProxy.getInstance(getActivity());
        aMapLocManager.requestLocationData("lbs", 2000, 10, this);
        handler.postDelayed(this, 12000);// 设置超过12秒还没有定位到就停止定位
    }

    /**
     * 注册事件
     */
    private void initListener() {
        tvCheckinDate.setOnClickListener(this);
        rlCheckin.setOnClickListener(this);
        tvCheckoutDate.setOnClickListener(this);
        rlWhere.setOnClickListener(this);
        tvWhere.setOnClickListener(this);
        btSearch.setOnClickListener(this);
        rlInnName.setOnClickListener(this);
        rlSpecial.setOnClickListener(this);
        mLvList.setOnItemClickListener(itemClickListener);
        hotelListAdapter.setOnInnItemActionListener(this);

        // getRecommendCity replaces this instance with a new one once cities arrive.
        recommendCondition = new SearchCondition();
        recommendCondition.fromdate = Constant.checkinDate;
        recommendCondition.enddate = Constant.checkoutDate;

        gvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clear first, so the previous city's inns are not shown while the reply is
                // pending.
                innLists.clear();
                hotelListAdapter.notifyDataSetChanged();
                // i indexes cityList, the same list the grid adapter shows.
                recommendCondition.cityid = cityList.get(i).cityid;
                recommendCondition.cityname = cityList.get(i).cityname;
                searchHotel();
                // Marks the tapped city so the adapter can highlight it on redraw.
                recommendCityAdapter.selectedIndex = i;
                recommendCityAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Posts recommendCondition to hotel/recommendhotel. The status field of the reply is not
     * checked, only the size of its data.
     */
    private void searchHotel() {
        MiotRequest request = new MiotRequest();
        // Results arrive asynchronously. Each reply replaces the contents of innLists.
        request.sendPostRequest(context, "hotel/recommendhotel", recommendCondition.combineCondition(), new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                // Also closes the dialog left open by any other caller, if it is still showing.
                if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<RecommengInnListRes>() {
                    }.getType();
                    innListRes = gson.fromJson(result, type);
                    System.out.println("inn size" + innListRes);
                    // Non-empty data replaces the list, and empty data or a parse failure clears
                    // it. If two requests overlap, the reply that arrives last decides what is
                    // shown.
                    if (innListRes.data.size() > 0) {
                        innLists.clear();
                        innLists.addAll(innListRes.data);
                        hotelListAdapter.notifyDataSetChanged();
                    } else {
                        innLists.clear();
                        hotelListAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    LogUtil.log(e.toString());
                    innLists.clear();
                    hotelListAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Root view from onCreateView.
     */
    private View parent;
    /**
     * From onCreateView. Its unbind may run only once.
     */
    private Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field. A second unbind on the same object throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Request code 100 returns from the city picker and 200 from the inn-name search. Both are
        // handled in onActivityResult.
        switch (v.getId()) {
            case R.id.rlWhere:
                Intent intent2 = new Intent(getActivity(), SearchCityActivity.class);
                if (cityBean != null) intent2.putExtra("cityBean", cityBean);
                startActivityForResult(intent2, 100);
                getActivity().overridePendingTransition(R.anim.hx_push_bottom_in, 0);
                break;
            case R.id.tvWhere:
                Intent intent = new Intent(getActivity(), SearchCityActivity.class);
                if (cityBean != null) intent.putExtra("cityBean", cityBean);
                startActivityForResult(intent, 100);
                getActivity().overridePendingTransition(R.anim.hx_push_bottom_in, 0);
                break;
            // With a city chosen, this opens the name search for a result. Without one it shows a
            // toast, or it starts location and sets isInnSearch.
            case R.id.rlInnName: {
                if (cityBean != null) {
                    Intent intent3 = new Intent(getActivity(), SeachInnnameActivity.class);
                    Constant.payedFinishlist.clear();
                    setupSearchCondition();
                    intent3.putExtra("innName", innName);
                    intent3.putExtra("searchCondition", searchCondition);
                    startActivityForResult(intent3, 200);
                    getActivity().overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
                } else {
                    // Location starts if the last fix succeeded, the label reads "附近" or the label
                    // is empty. For example, with locationResult false and the label "大理", only
                    // the toast appears.
                    if (!Constant.locationResult && !"附近".equals(tvWhere.getText().toString())
                            && !OtherUtils.stringIsEmpty(tvWhere.getText().toString())) {
                        Toast.makeText(getActivity(), "请选择城市", Toast.LENGTH_SHORT).show();
                    } else {
                        isInnSearch = true;
                        initMyLaocation();
                    }
                }
            }
            break;
            // All three date views open the same calendar with the same callback, anchored to the
            // tapped view. Both dates are set before show either way.
            case R.id.rlCheckin: {
                PopupCalendar pc1 = new PopupCalendar(getActivity());
                pc1.setCheckinDate(checkinDate);
                pc1.setCheckoutDate(checkoutDate);
                pc1.show(rlCheckin, checkinCallback);
            }
            break;
            case R.id.tvCheckinDate: {
                PopupCalendar pc = new PopupCalendar(getActivity());
                pc.setCheckinDate(checkinDate);
                pc.setCheckoutDate(checkoutDate);
                pc.show(tvCheckinDate, checkinCallback);
            }

            break;
            case R.id.tvCheckoutDate: {
                PopupCalendar pc = new PopupCalendar(getActivity());
                pc.setCheckoutDate(checkoutDate);
                pc.setCheckinDate(checkinDate);
                pc.show(tvCheckoutDate, checkinCallback);
            }
            break;
            // Opened without a request code, so nothing returns to onActivityResult. Unlike the
            // other searches, this branch does not clear payedFinishlist.
            case R.id.rlSpecial:
                if (cityBean == null) {
                    Toast.makeText(getActivity(), "请选择城市", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intentSS = new Intent(context, SpecialSearchActivity.class);
                setupSearchCondition();
                intentSS.putExtra("searchCondition", searchCondition);
                startActivity(intentSS);
                break;
            case R.id.btSearch:
                if (cityBean != null) {
                    Constant.payedFinishlist.clear();
                    setupSearchCondition();
                    Intent intent3 = new Intent(getActivity(), HotelListActivity.class);
                    intent3.putExtra("searchCondition", searchCondition);
                    startActivity(intent3);
                    getActivity().overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
                } else {
                    // Unlike the inn-name branch, an empty label does not allow location here.
                    if (!Constant.locationResult && !"附近".equals(tvWhere.getText().toString())) {
                        Toast.makeText(getActivity(), "请选择城市", Toast.LENGTH_SHORT).show();
                    } else {
                        isSearch = true;
                        initMyLaocation();
                    }
                }
                break;
        }
    }

    /**
     * 设置查询条件
     * 条件包含fromdate enddate cityid cityname regionid regionname keyword
     */
    private void setupSearchCondition() {
        // regionname falls back to the city name when empty. keyword is set only for a non-empty
        // innName.
        searchCondition = new SearchCondition();
        // Requires a non-null cityBean. Every caller checks for that.
        searchCondition.cityid = cityBean.cityid;
        searchCondition.cityname = cityBean.cityname;
        searchCondition.fromdate = checkinDate;
        searchCondition.enddate = checkoutDate;
        searchCondition.regionid = cityBean.regionid;
        if (OtherUtils.stringIsNotEmpty(cityBean.regionname))
            searchCondition.regionname = cityBean.regionname;
        else searchCondition.regionname = cityBean.cityname;
        if (OtherUtils.stringIsNotEmpty(innName)) searchCondition.keyword = innName;// 保存需要查找的客栈名称

    }

    /**
     * 使用定位查询
     */
    private void secrchByLaocation() {
        // The location variant sends lat and lng instead of a city id.
        searchCondition = new SearchCondition();
        searchCondition.fromdate = checkinDate;
        searchCondition.enddate = checkoutDate;
        // The coordinates are sent as decimal strings.
        searchCondition.lat = String.valueOf(Constant.geoLat);
        searchCondition.lng = String.valueOf(Constant.geoLng);
        searchCondition.regionname = "当前位置";
        Constant.payedFinishlist.clear();
        if (OtherUtils.stringIsNotEmpty(innName)) searchCondition.keyword = innName;

        Intent intent3 = null;
        // isSearch wins when both flags are set. The list screen is started plainly, while the
        // name search is started with code 200 so a returned name reaches onActivityResult.
        if (isSearch) {
            intent3 = new Intent(getActivity(), HotelListActivity.class);
        } else if (isInnSearch) {
            intent3 = new Intent(getActivity(), SeachInnnameActivity.class);
        }
        intent3.putExtra("searchCondition", searchCondition);
        intent3.putExtra("innName", innName);
        if (isSearch) {
            startActivity(intent3);
        } else if (isInnSearch) {
            startActivityForResult(intent3, 200);
        }
        // Location updates keep running after a fix. Resetting the flags stops later fixes from
        // navigating again.
        isSearch = false;
        isInnSearch = false;
        getActivity().overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
    }

    /**
     * 界面跳转数据回来
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {

        // A null data Intent, such as after backing out, changes nothing. resultCode is not
        // checked.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 100) {// 从目的地返回
                // A null cityBean with islocation set switches to "附近", and cityBean stays null so
                // the next search uses location. Picking a city also drops innName so the keyword
                // does not carry over to the new city.
                cityBean = (CityBean) data.getSerializableExtra("cityBean");
                boolean islocation = data.getBooleanExtra("islocation", false);
                Constant.cityBean = cityBean;
                if (cityBean != null) {
                    if (cityBean.type == null || cityBean.type.equals("2")) {
                        tvWhere.setText(cityBean.cityname);
                    } else {
                        tvWhere.setText(cityBean.regionname + "(" + cityBean.cityname + ")");
                    }
                    innName = "";
                    tvInnName.setText("客栈名称");
                } else if (islocation) {
                    tvWhere.setText("附近");
                }
            }
            if (requestCode == 200) {// 从客栈名称返回
                // A null or empty name restores the "客栈名称" placeholder and stores "".
                innName = data.getStringExtra("innName");
                if (OtherUtils.stringIsNotEmpty(innName)) {
                    tvInnName.setText(innName);
                } else {
                    innName = "";
                    tvInnName.setText("客栈名称");
                }
            }
        }
    }

    /**
     * 显示离店日期并更新入住晚数
     */
    public void initCheckoutDate(String result) {
        // The label comes from the argument, but the night count uses the fields. Callers must
        // therefore assign checkoutDate first, and both callers do.
        String _checkoutDate = DateTimeUtils.getMonthAndDay(result);
        LogUtil.log("checkoutDate", checkoutDate);
        Constant.checkoutDateTip = _checkoutDate;
        tvCheckoutDate.setText(_checkoutDate);
        tvDateCount.setText("共" + DateTimeUtils.daysBetween(checkinDate, checkoutDate) + "晚");

    }

    /**
     * 定位超时
     */
    @Override
    public void run() {
        // Only acts when no fix arrived for this search. The dialog is skipped if updates were already
        // stopped, for example by onPause.
        if (aMapLocation == null) {
            // With locationResult false, a later search tap without a city shows a toast unless
            // the label reads "附近".
            Constant.locationResult = false;
            if (aMapLocManager != null) {
                handlerResult.sendEmptyMessage(0);
            }
            // Also dismisses the loading dialog and nulls the manager, so a late fix is ignored.
            stopLocation();// 销毁掉定位
        }
    }

    /**
     * 进入后台时调用
     */
    @Override
    public void onPause() {
        // Stops location in the background. Because the manager is then null, a still-pending
        // timeout skips the settings prompt.
        super.onPause();
        MobclickAgent.onPageEnd("Search");
        stopLocation();
    }

    /**
     * 销毁定位
     */
    private void stopLocation() {
        // A repeat call after the manager is released only dismisses the dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        if (aMapLocManager != null) {
            aMapLocManager.removeUpdates(this);
            aMapLocManager.destory();
        }
        aMapLocManager = null;
    }

    /**
     * ListView Item点击事件,进入详情页
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes innLists directly. The dates come from Constant, not from the local
            // fields.
            Intent it = new Intent(context, DetailActivity.class);
            it.putExtra("innid", innLists.get(position).id);
            it.putExtra("fromdate", Constant.checkinDate);
            it.putExtra("enddate", Constant.checkoutDate);
            it.putExtra("innBean", (Serializable) innLists.get(position));
            it.putExtra("from", "HotelListActivity");
            startActivity(it);
        }
    };

    /**
     * These framework callbacks are required by the listener interface. Only the AMapLocation
     * overload does any work.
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
     * 回到前台时调用
     */
    @Override
    public void onResume() {
        // Pairs with onPageEnd in onPause to mark this page for MobclickAgent.
        super.onResume();
        MobclickAgent.onPageStart("Search");
    }

    /**
     * 计数达到10次时切换内测模式
     */
    private void debug() {
        // Every tenth call flips isBugTagsOpen and resets the count. Calls 1 to 9 do nothing, call
        // 10 turns it on and call 20 turns it off.
        countDebug++;
        if (countDebug == 10) {
            if (!isBugTagsOpen) {
                isBugTagsOpen = true;
                countDebug = 0;
            } else {
                isBugTagsOpen = false;
                countDebug = 0;
            }
        }
    }

    @Override
    public void onSucceedAddToCollection(String innid, int pos, String count, String msg) {
        System.out.println("SuccessCollection");
        System.out.println("pos" + pos);
        // count is parsed with Integer.valueOf, so a non-numeric string throws
        // NumberFormatException before the toast.
        syncInnCollection(innid, pos, true, Integer.valueOf(count));
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailedAddToCollection(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSucceedCancel(String innid, int pos, String count, String msg) {
        System.out.println("SuccessCancel");
        System.out.println("pos" + pos);
        // Same flow as a successful add, with the flag cleared instead of set.
        syncInnCollection(innid, pos, false, Integer.valueOf(count));
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailedCancel(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Matches entries by id rather than by position, so every entry with that id is updated.
     * favorate becomes 1 or 0, and the adapter refreshes once after the loop.
     */
    public void syncInnCollection(String innid, int pos, boolean isCollected, int favcount) {
        if (innLists != null) {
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
            hotelListAdapter.notifyDataSetChanged();
        }

    }
}
