/*
 * Shows a filter screen that edits a search condition and returns it as the activity result. It
 * reads a SearchCondition from the launching intent and lets the user change check-in and
 * check-out dates, a region tag and a price range. onCreate runs initParams, getCityAndRegion,
 * setupNavibar and setupUI in that order, because each later step reads what an earlier one set.
 * User choices live in the fields checkInDate, checkOutDate, rangeId, rangeName, minPrice and
 * maxPrice, and are written back into the condition only when the OK button reaches
 * resyncSearchCondition. The navigation bar's right button resets those fields, and its left
 * button finishes without setting a result.
 */
package com.lanvirel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appyvet.rangebar.RangeBar;
import com.lanvirel.db.CityAndRegionDbHelper;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CityBean;
import com.lanvirel.model.bean.TagCity;
import com.lanvirel.model.condition.SearchCondition;
import com.lanvirel.utils.CalendarCallback;
import com.lanvirel.utils.DateTimeUtils;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.PopupCalendar;
import com.lanvirel.widget.TagListView;
import com.lanvirel.widget.TagView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FilterActivity extends Activity {

    @BindView(R.id.mnNaviBar)
    MiotNaviBar mMnNaviBar;
    @BindView(R.id.btnOk)
    Button mBtnOk;
    @BindView(R.id.tvCheckInTip)
    TextView mTvCheckInTip;
    @BindView(R.id.tvCheckInDate)
    TextView mTvCheckInDate;
    @BindView(R.id.tvCheckOutTip)
    TextView mTvCheckOutTip;
    @BindView(R.id.tvCheckOutDate)
    TextView mTvCheckOutDate;
    @BindView(R.id.llSelectDate)
    LinearLayout mLlSelectDate;
    @BindView(R.id.llSelectPlace)
    LinearLayout mLlSelectPlace;
    @BindView(R.id.llSelectPrice)
    LinearLayout mLlSelectPrice;
    @BindView(R.id.svAll)
    ScrollView mSvAll;
    @BindView(R.id.rlFlCheckIn)
    RelativeLayout mRlFlCheckIn;
    @BindView(R.id.rlFlCheckOut)
    RelativeLayout mRlFLCheckOut;
    @BindView(R.id.tlPlace)
    TagListView mTlPlace;
    @BindView(R.id.rangebar)
    RangeBar mRbPrice;
    @BindView(R.id.tvCurrentPrice)
    TextView mTvCurrentPrice;

    /**
     * Working copies of the condition's dates. initSearchCondation loads them, the calendar
     * callback and resetFilters change them, and resyncSearchCondition writes them back.
     */
    private String checkInDate = "";
    private String checkOutDate = "";
    /**
     * The condition passed in under the intent extra "sc". onCreate dereferences it right away, so
     * the extra must be present.
     */
    private SearchCondition searchCondition = null;
    /**
     * Set only in resyncSearchCondition, where it refers to the same object as searchCondition.
     */
    private SearchCondition newSearchCondition = null;
    /**
     * Price bounds are strings taken from priceList. generatePriceRangeString shows an empty bound
     * as 不限.
     */
    private String minPrice = "0";
    private String maxPrice = "";
    private String rangeId = "";// 选择的地址id
    private String rangeName = "";// 选择的地址名称

    /**
     * Regions of the current city used for the place tags. It stays null when getCityAndRegion
     * skips the lookup, and setupUI then hides the place section.
     */
    private ArrayList<CityBean> cityList;
    private ArrayList<String> priceList;
    private ArrayList<ImageView> dotArray = new ArrayList<ImageView>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ButterKnife.bind(this);

        // initParams must come first because getCityAndRegion and setupUI dereference
        // searchCondition. getCityAndRegion must precede setupUI, which builds the tags from
        // cityList.
        initParams();// 初始化参数
        getCityAndRegion(searchCondition.cityid);
        setupNavibar();
        setupUI();
    }

    private void initParams() {
        // No null check here: a missing "sc" extra makes the next step in onCreate throw.
        searchCondition = (SearchCondition) getIntent().getSerializableExtra("sc");

        //初始化价格
        priceList = new ArrayList<String>();
        // One price per range-bar index. The change listener indexes this list with the pin
        // indices, so the bar must not offer more than these six positions.
        priceList.add("0");
        priceList.add("100");
        priceList.add("200");
        priceList.add("300");
        priceList.add("400");
        priceList.add("");
    }

    private void setupUI() {
        mRlFlCheckIn.setOnClickListener(mDatePickerClickedListener);
        mRlFLCheckOut.setOnClickListener(mDatePickerClickedListener);
        mBtnOk.setOnClickListener(mClickListener);
        mTlPlace.setOnTagClickListener(tagClickListener);
        // Default pins at indices 1 and 4, that is 100 to 400. initSearchCondation, called next,
        // sets them again.
        mRbPrice.setRangePinsByIndices(1, 4);


        // Runs before the change listener is attached. Pin moves made here therefore cannot reach
        // the listener, so minPrice and maxPrice are set directly instead.
        initSearchCondation();

        if (cityList != null && cityList.size() > 0) {
            // Created only when regions exist; otherwise it stays null.
            tagCityArrayList = new ArrayList<>();
            // 初始化地址标签
            for (int i = 0; i < cityList.size(); i++) {
                CityBean cityBean = cityList.get(i);
                TagCity tagCity = new TagCity();
                tagCity.setTitle(cityBean.regionname);
                tagCity.setRegionId(cityBean.regionid);
                tagCity.setRegionName(cityBean.regionname);
                // 初始化选中的地址
                if (searchCondition != null && searchCondition.regionid != null) {
                    if (searchCondition.regionid.equals(cityBean.regionid)) {
                        tagCity.setChecked(true);
                    }
                }
                tagCityArrayList.add(tagCity);
            }

            mTlPlace.setTags(tagCityArrayList, true, false);

        } else {
            // Hidden both when the lookup was skipped and cityList is null, and when the lookup
            // returned no regions.
            mLlSelectPlace.setVisibility(View.GONE);
        }

        //初始化价格滑动条
        mRbPrice.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar,
                                              int leftPinIndex,
                                              int rightPinIndex,
                                              String leftPinValue,
                                              String rightPinValue) {

                // Pin indices map straight into priceList. Pins at 1 and 4 give "100" and "400",
                // shown as "100元 - 400元". Pins at 0 and 5 give "0" and "", shown as "0元 - 不限".
                minPrice = priceList.get(leftPinIndex);
                maxPrice = priceList.get(rightPinIndex);
                mTvCurrentPrice.setText(generatePriceRangeString(minPrice,maxPrice));

            }
        });
    }

    /**
     * Appends 元 to a non-empty bound and uses 不限 for an empty one. The parameters are reassigned
     * only locally, so the fields keep their raw values.
     */
    private String generatePriceRangeString(String minPrice,String maxPrice){
        if(minPrice.equals("")){
            minPrice = "不限";
        } else{
            minPrice = minPrice + "元";
        }

        if(maxPrice.equals("")){
            maxPrice = "不限";
        } else{
            maxPrice = maxPrice + "元";
        }

        return minPrice + " - " + maxPrice;
    }


    private void initSearchCondation() {
        checkInDate = searchCondition.fromdate;
        checkOutDate = searchCondition.enddate;
        //初始化日期日历
        mTvCheckInDate.setText(DateTimeUtils.calulateTimeStr(checkInDate));
        mTvCheckOutDate.setText(DateTimeUtils.calulateTimeStr(checkOutDate));

        //初始化标签
        mTlPlace.resetLastSelected();

        //初始化地址条件
        if (searchCondition != null && searchCondition.regionid != null && !searchCondition.regionid.equals("")) {
            // A non-empty incoming region id takes precedence. Otherwise rangeId is cleared, and
            // rangeName comes from regionname when a hotel tag is set, when regionname contains
            // 附近的客栈 or equals 当前位置, and from cityname in every other case.
            rangeName = searchCondition.regionname;
            rangeId = searchCondition.regionid;

        } else if (OtherUtils.stringIsNotEmpty(searchCondition.hoteltag)
                || (searchCondition.regionname != null && searchCondition.regionname.contains("附近的客栈"))) {
            // 初始化地址全部
            rangeName = searchCondition.regionname;
            rangeId = "";

        } else if ("当前位置".equals(searchCondition.regionname)) {
            rangeName = searchCondition.regionname;
            rangeId = "";
        } else {
            rangeName = searchCondition.cityname;
            rangeId = "";
        }

        //初始化价格滑块
        if (searchCondition.fromprice != null && searchCondition.endprice != null) {
            // Prices not in the list fall back to the ends. For example, fromprice "150" leaves
            // the left pin at index 0, while minPrice below still takes "150".
            int left = 0;
            int right = priceList.size() - 1;
            if (priceList.indexOf(searchCondition.fromprice) != -1) {
                left = priceList.indexOf(searchCondition.fromprice);
            }

            if (priceList.indexOf(searchCondition.endprice) != -1) {
                right = priceList.indexOf(searchCondition.endprice);
            }

            mRbPrice.setRangePinsByIndices(left, right);

            minPrice = searchCondition.fromprice;
            maxPrice = searchCondition.endprice;

        } else {
            // With no saved prices the pins span the whole list, 0 to 5, and the label reads "0元 -
            // 不限".
            mRbPrice.setRangePinsByIndices(0, priceList.size() - 1);
            minPrice = "0";
            maxPrice = "";
        }

        mTvCurrentPrice.setText(generatePriceRangeString(minPrice,maxPrice));


    }

    private void cofirmFilter() {
        resyncSearchCondition();
    }

    private void resyncSearchCondition() {
        // This assigns rather than copies, so the edits below also change searchCondition itself.
        newSearchCondition = searchCondition;
        newSearchCondition.fromdate = checkInDate;
        newSearchCondition.enddate = checkOutDate;
        newSearchCondition.fromprice = String.valueOf(minPrice);
        newSearchCondition.endprice = String.valueOf(maxPrice);
        newSearchCondition.regionid = rangeId;
        newSearchCondition.regionname = rangeName;

        Intent result = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("sc", newSearchCondition);
        result.putExtras(bundle);
        // The launching screen reads the edited condition by checking result code 100 and the
        // extra key "sc".
        this.setResult(100, result);

        finish();
    }

    private ArrayList<TagCity> tagCityArrayList;
    /**
     * A tag click only records the region id and name. The condition itself is not changed until
     * OK.
     */
    private TagListView.OnTagClickListener tagClickListener = new TagListView.OnTagClickListener() {
        @Override
        public void onTagClick(TagView tag, TagCity data) {

            rangeId = data.getRegionId();
            rangeName = data.getRegionName();

        }
    };


    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only btnOk is wired to this listener in setupUI; any other id falls through.
            switch (v.getId()) {
                case R.id.btnOk:
                    cofirmFilter();
                    break;
                default:
                    break;
            }

        }
    };


    private View.OnClickListener mDatePickerClickedListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both rows hand the current check-in and check-out dates to the calendar and receive
            // the choice through checkInCallback.
            switch (v.getId()) {
                case R.id.rlFlCheckIn:
                    showCheckOutDatePicker(v, checkInDate, checkOutDate, checkInCallback);
                    break;
                case R.id.rlFlCheckOut:
                    showCheckOutDatePicker(v, checkInDate, checkOutDate, checkInCallback);
                    break;
                default:
                    break;


            }
        }
    };

    private CalendarCallback checkInCallback = new CalendarCallback() {
        @Override
        public void callback(String result) {
            // A single-date result is treated as check-in. If it is on or after the current
            // check-out (comparison >= 0), check-out moves to one day after it, so the stay keeps
            // at least one night.
            checkInDate = result;
            mTvCheckInDate.setText(DateTimeUtils.calulateTimeStr(result));
            if (DateTimeUtils.Date1CompareToDate2(checkInDate, checkOutDate) >= 0) {
                checkOutDate = DateTimeUtils.addDays(checkInDate, 1);
                mTvCheckOutDate.setText(DateTimeUtils.calulateTimeStr(checkOutDate));
            }
            // Both check-in texts return to text_grey after a pick.
            mTvCheckInTip.setTextColor(getResources().getColor(R.color.text_grey));
            mTvCheckInDate.setTextColor(getResources().getColor(R.color.text_grey));

        }

        @Override
        public void callback(String checkin, String checkout) {
            // A two-date result replaces both dates exactly as given, with no ordering check here.
            checkInDate = checkin;
            mTvCheckInDate.setText(DateTimeUtils.calulateTimeStr(checkInDate));
            checkOutDate = checkout;
            mTvCheckOutDate.setText(DateTimeUtils.calulateTimeStr(checkOutDate));
            mTvCheckInTip.setTextColor(getResources().getColor(R.color.text_grey));
            mTvCheckInDate.setTextColor(getResources().getColor(R.color.text_grey));
        }
    };

    private void showCheckInDatePicker(View v, String checkInDate, CalendarCallback callback) {
        PopupCalendar pc1 = new PopupCalendar(this);
        pc1.setCheckinDate(checkInDate);
        pc1.show(v, callback);
        pc1.setTextview(mTvCheckInTip, mTvCheckInDate);
        mTvCheckInTip.setTextColor(getResources().getColor(R.color.text_red));
        mTvCheckInDate.setTextColor(getResources().getColor(R.color.text_red));

    }

    private void showCheckOutDatePicker(View v, String fromDate, String endDate,
                                        CalendarCallback callback) {
        // Both dates are set on the calendar before show, then the check-out views are handed to
        // it through setTextview.
        PopupCalendar pc1 = new PopupCalendar(this);
        pc1.setCheckinDate(fromDate);
        pc1.setCheckoutDate(endDate);
        pc1.show(v, callback);
        pc1.setTextview(mTvCheckOutTip, mTvCheckOutDate);
    }

    private void setupNavibar() {
        mMnNaviBar.setLeftBtnImage(R.drawable.ic_close);
        // The 重设 right button triggers resetFilters below.
        mMnNaviBar.setRightBtnTextAndColor("重设", getResources().getColor(R.color.text_red), 16);
        mMnNaviBar.setNaviTitle("筛选");

        MiotNaviBar.NaviBarClickedListener naviListener = new MiotNaviBar.NaviBarClickedListener() {

            @Override
            public void onClickedLeftBtn() {
                finish();
            }

            @Override
            public void onClickedRightBtn() {
                resetFilters();
            }
        };

        mMnNaviBar.setNaviOnClickedListener(naviListener);
    }

    /**
     * Only the working fields and the views change; searchCondition stays untouched until OK.
     */
    private void resetFilters() {
        //初始化日期
        checkInDate = DateTimeUtils.generateCurrentDateString();
        checkOutDate = DateTimeUtils.generateTomorrowString();
        //初始化日期日历
        mTvCheckInDate.setText(DateTimeUtils.calulateTimeStr(checkInDate));
        mTvCheckOutDate.setText(DateTimeUtils.calulateTimeStr(checkOutDate));

        //初始化标签
        mTlPlace.resetLastSelected();

        //初始化地址条件
        rangeId = "";
        // Same hotel-tag and 附近的客栈 test as in initSearchCondation, but an incoming region id is
        // not restored: rangeId ends empty in both branches.
        if (OtherUtils.stringIsNotEmpty(searchCondition.hoteltag)
                || (searchCondition.regionname != null && searchCondition.regionname.contains("附近的客栈"))) {
            // 初始化地址全部
            rangeName = searchCondition.regionname;
            rangeId = "";
        } else {
            rangeName = searchCondition.cityname;
        }

        //初始化价格滑块
        mRbPrice.setRangePinsByIndices(0, priceList.size() - 1);
        minPrice = "0";
        maxPrice = "";
    }


    private void getCityAndRegion(String cityid) {
        // Regions are looked up only when there is no hotel tag and the region name does not
        // contain 附近的客栈. Otherwise cityList stays null.
        if (!OtherUtils.stringIsNotEmpty(searchCondition.hoteltag)
                && !(searchCondition.regionname != null && searchCondition.regionname.contains("附近的客栈"))) {
            // Opens "city.db" at version 1 through the helper. The query is keyed by the city id
            // taken from the condition.
            CityAndRegionDbHelper cityAndRegionDbHelper = new CityAndRegionDbHelper(this, "city.db", null, 1);
            cityAndRegionDbHelper.getWritableDatabase();
            cityList = new ArrayList<CityBean>();
            cityList = cityAndRegionDbHelper.queryPhoneTipInfoByPhoneNumber(cityid);
            System.out.println("result size " + cityList);
            System.out.println("success");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name "FilterActivity" pairs with onPageEnd in onPause, so both calls must use
        // the same string.
        MobclickAgent.onPageStart("FilterActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FilterActivity"); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }
}
