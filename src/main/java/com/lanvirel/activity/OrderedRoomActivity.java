/*
 * Runs the room booking screen. It reads the chosen room and stay dates, lets the guest pick a
 * room count and a coupon, and shows the resulting prices. It then posts a booking to Pay/bookroom
 * and hands the returned payment data to the WeChat or Alipay SDK. The dates, pay type, cancel
 * rules and inn id come from static fields of InnRooms and DetailActivity. The price fields are
 * recomputed by initMoney each time the room count or coupon changes. AMap location fixes supply
 * the lat and lng sent with the booking, and onCreate must bind views and read the intent before
 * any price or coupon work.
 */
package com.lanvirel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lanvirel.adapter.DaysAdapter;
import com.lanvirel.fragment.InnRooms;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CouponRes;
import com.lanvirel.model.bean.OrderedRoomAlipayRes;
import com.lanvirel.model.bean.OrderedRoomRes;
import com.lanvirel.model.bean.RoomBean;
import com.lanvirel.model.bean.UseableCouponCodeBean;
import com.lanvirel.model.bean.UseableCouponCodeRes;
import com.lanvirel.utils.AlipayResult;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.DateTimeUtils;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.utils.SingPickerCallback;
import com.lanvirel.wechat.WXUtil;
import com.lanvirel.widget.ActionSheet;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.SinglePicker;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the form views and its own AMap listener, so location
 * fixes arrive in onLocationChanged below.
 */
public class OrderedRoomActivity extends BaseActivity implements View.OnClickListener ,
        AMapLocationListener {

    @BindView(R.id.mnNaviBar)
    MiotNaviBar mMnNaviBar;

    /**
     * These fields are not bound by ButterKnife; only initUI fills them, from a view passed to it.
     */
    MiotNaviBar mMnNaviBar2;
    TextView tvPaySuccessTip;
    Button btMyOrdered, btHome;
    LinearLayout llPaySuccess, llPayFail;

    /**
     * Because this field is public and static, its value outlives the screen, and every instance's
     * initMoney overwrites it with roomNum times roomBean.totalprice.
     */
    public static  Double totalMoney = 0.0;     //优惠后房间的总价

    @BindView(R.id.tvCheckInData)
    TextView tvCheckInData;

    @BindView(R.id.tvRoomNum)
    TextView tvRoomNum;

    @BindView(R.id.etPhone)
    EditText etPhone;

    @BindView(R.id.etName)
    EditText etName;

    @BindView(R.id.tvUseTicket)
    TextView tvUseTicket;

    @BindView(R.id.tvCancelRule)
    TextView tvCancelRule;

    @BindView(R.id.tvRoomMoney)
    TextView tvRoomMoney;

    @BindView(R.id.tvCouponMoney)
    TextView tvCouponMoney;

    @BindView(R.id.tvPayMoney)
    TextView tvPayMoney;

    @BindView(R.id.wxPay)
    TextView wxPay;

    @BindView(R.id.aliPay)
    TextView aliPay;

    private IWXAPI api;

    private Context context;
    /**
     * Replaced in initData from roomBean.roomnum; the picker index in onClick is used directly as
     * an index into this array.
     */
    private String[] roomNums = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    private int roomNum = 1;            //默认为1间房间
    /**
     * Set from a default coupon in getUseableCouponCodeList or from the coupon screen result; a
     * positive value also switches the cancel text to InnRooms.cannotcancel.
     */
    public Double couponMoney = 0.0;             //默认优惠券为0

    private Double roomMoney = 0.0;             //扣除优惠后需要支付的价格

    /**
     * roomNum times roomBean.orgtotalprice, sent unchanged as orgtotalprice in Pay.
     */
    private Double orgtotalMoney = 0.0;
    private Double needMoney = 0.0;             //需要支付的房间总价

    /**
     * Number of nights between check-in and check-out; stays 1 if either date fails to parse in
     * initData.
     */
    private int dayNum = 1;

    DecimalFormat df = new DecimalFormat("#");

    RoomBean roomBean;
    CouponRes couponRes;
    String innId, innFrom;

    OrderedRoomRes orderedRoomRes;
    OrderedRoomAlipayRes orderedRoomAlipayRes;

    /**
     * Message code that the payment thread in aliPay uses when posting the SDK result to
     * alipayHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    @BindView(R.id.tvMoneyTip)
    TextView tvMoneyTip;
    @BindView(R.id.llCoupon)
    LinearLayout llCoupon;
    @BindView(R.id.llCouponMoney)
    LinearLayout llCouponMoney;
    @BindView(R.id.tvCouponTip)
    TextView tvCouponTip;

    @BindView(R.id.line_dj)
    View lineDj;
    @BindView(R.id.llDj)
    LinearLayout llDj;
    @BindView(R.id.tvMoneyTipDj)
    TextView tvMoneyTipDj;
    @BindView(R.id.tvRoomMoneyDj)
    TextView tvRoomMoneyDj;

    @BindView(R.id.truePayTip)
    TextView truePayTip;
    @BindView(R.id.tvCancelText)
    TextView tvCancelText;

    /**
     * Holds the last guest phone and name, under keys suffixed with the user uid, written by Pay
     * and read back by initData.
     */
    SharedPreferences mySharedPreferences;

    /**
     * The steps must run in this order: views are bound before anything touches them, getData
     * loads roomBean before setupNaviBar and initData read it, and initData computes needMoney
     * before the coupon request sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordered_room);
        ButterKnife.bind(this);
        // Coupon state starts empty with type discount, so the first initMoney, with couponMoney
        // 0, shows the coupon row as unused.
        counum="";
        amounttype="discount";

        context = this;
        mySharedPreferences = getSharedPreferences("miot", Activity.MODE_PRIVATE);

        initLocation();
        getData();
        setupNaviBar();
        initListener();

        initData();
        // The app id must be registered here before wxPay sends a PayReq through api.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        // Registering the activity in this shared list lets finishAll close it together with the
        // other screens of the booking flow.
        Constant.payedFinishlist.add(this);

        // Runs after initData so that the price sent to the server is the already computed
        // needMoney.
        getUseableCouponCodeList();
    }

    /**
     * roomBean must be present in the intent, because its cancel description is copied into
     * InnRooms.cancelrule, which initData and the rule popups read.
     */
    private void getData() {
        roomBean = (RoomBean) getIntent().getSerializableExtra("roomBean");
        InnRooms.cancelrule=roomBean.canceldesc;
        innId = DetailActivity.innId;
        innFrom = DetailActivity.innFrom;
    }

    /**
     * Replaced as a whole by the server list when the request returns a non-empty one.
     */
    private ArrayList<UseableCouponCodeBean> useableCouponCodeBeanList = new ArrayList<>();
    private UseableCouponCodeRes useableCouponCodeRes;

    /**
     * Asks the server which coupon codes apply to the current stay and price, then picks the
     * server's default one. Any failure or empty answer resets the coupon to none. In every case
     * the callback ends with initMoney, so the displayed amounts follow the new coupon state.
     */
    private void getUseableCouponCodeList() {

        MiotRequest miotRequest = new MiotRequest();
        RequestParams params = new RequestParams();

        // The server judges coupon validity from the arrival date, the room total before coupon,
        // the inn id and the number of nights.
        params.addBodyParameter("arrivedate", InnRooms.checkInDate);
        params.addBodyParameter("price", String.valueOf(needMoney));
        params.addBodyParameter("id", innId);
        params.addBodyParameter("nights", String.valueOf(dayNum));
        Log.i("dayang", "arrivedate: " + InnRooms.checkInDate+ "price:" + needMoney+ "id:" + innId+"  \n nights = " + dayNum);
        miotRequest.sendPostRequest(this, "couponcode/getuseablelist", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {

                Log.i("dayang", "可用优惠码列表： "+ result);

                if (isSucceed) {
                    Gson gson = new Gson();
                    // A TypeToken gives Gson the full target type; here it is the plain
                    // UseableCouponCodeRes.
                    Type type = new TypeToken<UseableCouponCodeRes>() {
                    }.getType();
                    useableCouponCodeRes = gson.fromJson(result, type);
                    // A null parse result or a status other than success is handled like a failed
                    // request.
                    if (useableCouponCodeRes != null && useableCouponCodeRes.status.equals("success")) {
                        if (useableCouponCodeRes.data!=null&& useableCouponCodeRes.data.size()>0) {
                            loadingDialog.dismiss();
                            Log.i("dayang", "可用优惠码列表请求的数据  getCouponCodeRes："+ useableCouponCodeRes.toString());
                            useableCouponCodeBeanList = useableCouponCodeRes.data;
                            // Takes the first entry with defuse equal to 1 and stops there. If no
                            // entry has that flag, the earlier coupon values are kept unchanged.
                            for(UseableCouponCodeBean b:useableCouponCodeBeanList){
                                if(b.defuse==1){
                                    couponMoney=Double.parseDouble(b.saveamount);
                                    amount=b.amount;
                                    couponcodeId = b.id;
                                    amounttype=b.amounttype;
                                    break;//如果是默认使用列表的第一个优惠码
                                }
                            }
                        } else {
                            // Clearing these three fields makes initMoney show the coupon as
                            // unused and sends an empty coupon id with the booking.
                            couponMoney = 0.0;
                            couponcodeId = "";
                            amounttype="";
                        }
                    } else {
                        couponMoney = 0.0;
                        couponcodeId = "";
                        amounttype="";
                    }
                } else {
                    couponMoney = 0.0;
                    couponcodeId = "";
                    amounttype="";
                }
                // Called on every path, so the totals are redrawn even when the request failed.
                initMoney();
            }
        });
    }

    /**
     * Kept so stopLocation can remove the updates that initLocation registered.
     */
    private LocationManagerProxy mlocationManagerProxy;

    /**
     * Asks AMap for fixes from the lbs source at most every 2000 ms or every 10 m of movement;
     * each fix is delivered to onLocationChanged(AMapLocation).
     */
    private void initLocation() {
        // 初始化amap定位
        mlocationManagerProxy = LocationManagerProxy.getInstance(this);
        mlocationManagerProxy.requestLocationData(
                "lbs", 2000L, 10.0F, this);
    }

    /**
     * Longitude and latitude joined as "lng,lat", or null when the last fix had a zero coordinate.
     */
    private String locations;
    // 定位返回经纬度
    private Double latitude = 0.0, longitude = 0.0;
    /**
     * AMap coordinate conversion service that sendPost calls.
     */
    private String convert_url = "http://restapi.amap.com/v3/assistant/coordinate/convert";
    // 将定位的经纬度发给坐标转换接口
    private void sendPost() {
        // Posts the last fix to the conversion service with coordsys mapbar and JSON output. On
        // success the converted values overwrite latitude and longitude, which Pay later sends.
        String key = "YOUR_AMAP_KEY";
        String coordsys = "mapbar";
        String output = "json";

        RequestParams requestParams = new RequestParams();
        // When no usable fix exists the request is still sent, only without parameters.
        if (locations != null) {
            requestParams.addBodyParameter("locations", locations);
            requestParams.addBodyParameter("coordsys", coordsys);
            requestParams.addBodyParameter("output", output);
            requestParams.addBodyParameter("key", key);
        }
        HttpUtils httpUtils = new HttpUtils();
        // HttpUtils sends the request asynchronously, so latitude and longitude change later,
        // whenever the response arrives.
        httpUtils.send(HttpRequest.HttpMethod.POST, convert_url, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The reply holds "lng,lat"; for "120.15,30.28" the split gives
                            // longitude 120.15 and latitude 30.28.
                            String locations = (String) jsonObject.get("locations");
                            String[] strings = locations.split(",");
                            latitude = Double.parseDouble(strings[1]);
                            longitude = Double.parseDouble(strings[0]);

                        } catch (Exception e) {
                            // Any parse error leaves the previous coordinates in place.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }



    // 销毁定位
    private void stopLocation() {
        // Removing updates before destroy ends the callbacks into this activity; nulling the proxy
        // afterwards makes a second call skip both steps.
        if (mlocationManagerProxy != null) {
            mlocationManagerProxy.removeUpdates(this);
            mlocationManagerProxy.destroy();
        }
        // Also cleared when the proxy was already null, so later calls see a consistent state.
        mlocationManagerProxy = null;
    }




    /**
     * Fills the form from the stay data and roomBean, sets which coupon and deposit rows are
     * visible, prefills the guest fields, and ends with a first price calculation.
     */
    private void initData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式

        try {
            // Both dates must be in yyyy-MM-dd form; on a ParseException dayNum keeps its previous
            // value and the date label is not set.
            dayNum = DateTimeUtils.daysBetween(sdf.parse(InnRooms.checkInDate),
                    sdf.parse(InnRooms.checkOutDate));
            // substring(5) drops the year and its dash, leaving month and day.
            tvCheckInData.setText(InnRooms.checkInDate.substring(5) + "入住，" + InnRooms.checkOutDate.substring(5) + "退房，共" + dayNum + "晚");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Room choices shown by the picker, built from roomBean.roomnum.
        roomNums = OtherUtils.ArrayPackage(roomBean.roomnum);

        // A canusecoupon value of "0" hides the whole coupon row; any other value shows it.
        if (roomBean.canusecoupon.equals("0")) {

            llCouponMoney.setVisibility(View.GONE);
        } else {

            llCouponMoney.setVisibility(View.VISIBLE);
        }

        // The label beside the amount due comes from the room data.
        tvMoneyTip.setText(roomBean.needpaykey);

        // Keys include the user uid, so each account gets its own saved guest; an empty value
        // leaves the field as it is.
        String guestphone = mySharedPreferences.getString("guestphone" + Constant.user.uid, "");
        String guestname = mySharedPreferences.getString("guestname" + Constant.user.uid, "");

        if (OtherUtils.stringIsNotEmpty(guestphone)) {
            etPhone.setText(guestphone);
        }
        if (OtherUtils.stringIsNotEmpty(guestname)) {
            etName.setText(guestname);
        }

        // Pay type "1" shows one amount due; any other value shows the deposit rows and labels the
        // payment as a deposit.
        if (InnRooms.paytype.equals("1")) {
            lineDj.setVisibility(View.GONE);
            llDj.setVisibility(View.GONE);
            truePayTip.setText("应付");
        } else {
            lineDj.setVisibility(View.VISIBLE);
            llDj.setVisibility(View.VISIBLE);
            truePayTip.setText("支付定金");

        }

        // The rule link is hidden when the rule is null, empty or only whitespace.
        if (OtherUtils.stringIsEmpty(InnRooms.cancelrule) || InnRooms.cancelrule.trim().length() == 0) {
            tvCancelRule.setVisibility(View.GONE);
        }

        // First calculation with roomNum 1 and whatever coupon state exists at this point.
        initMoney();
    }

    /**
     * Derives every amount from roomNum, the per-room prices in roomBean and couponMoney. With 2
     * rooms, needprice 150.0, totalprice 300.0 and couponMoney 20.0, needMoney is 300.0,
     * totalMoney 600.0 and roomMoney 280.0, the amount shown as due.
     */
    public void initMoney() {
        totalMoney = roomNum * roomBean.totalprice;
        orgtotalMoney = roomNum * roomBean.orgtotalprice;
        needMoney = roomNum * roomBean.needprice;
        roomMoney = needMoney - couponMoney;
        // The && stops the equals calls when couponMoney is not positive, so amounttype only needs
        // to be non-null when a coupon applies. A reduce coupon shows the saved amount and a
        // discount coupon shows amount followed by 折.
        if (couponMoney > 0&&amounttype.equals("reduce")) {
            tvCouponMoney.setText(String.valueOf("￥-" + OtherUtils.formatTwoDecimal(couponMoney)));
        }else if(couponMoney > 0&&amounttype.equals("discount")){
            tvCouponMoney.setText(String.valueOf(amount+"折"));
        } else {
            tvCouponMoney.setText("未使用");
        }
        tvPayMoney.setText("￥" + OtherUtils.formatTwoDecimal(roomMoney));

        tvRoomMoney.setText("￥" + OtherUtils.formatTwoDecimal(needMoney));
        tvRoomMoneyDj.setText("￥" + OtherUtils.formatTwoDecimal(totalMoney));
        // The formatted amount due is also published through Constant for other screens.
        Constant.payMoney = OtherUtils.formatTwoDecimal(roomMoney);
    }

    /**
     * The title comes from roomBean, so getData must run first; hideButton(1) removes one
     * navigation bar button.
     */
    private void setupNaviBar() {
        mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mMnNaviBar.hideButton(1);
        mMnNaviBar.setNaviTitle(roomBean.roomtypename);

        MiotNaviBar.NaviBarClickedListener mNaviBarClickedListener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                // The override applies the slide animation to this finish.
                finish();
                overridePendingTransition(R.anim.hx_slide_in_from_left, R.anim.hx_slide_out_to_right);
            }

            @Override
            public void onClickedRightBtn() {
            }
        };
        mMnNaviBar.setNaviOnClickedListener(mNaviBarClickedListener);
    }

    /**
     * Routes taps on these views to onClick below.
     */
    private void initListener() {
        tvRoomNum.setOnClickListener(this);
        wxPay.setOnClickListener(this);
        aliPay.setOnClickListener(this);
        tvUseTicket.setOnClickListener(this);
        tvCancelRule.setOnClickListener(this);
        llCouponMoney.setOnClickListener(this);
        tvCouponMoney.setOnClickListener(this);
        tvCouponTip.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id.
        switch (v.getId()) {
            case R.id.tvCancelRule:
                showRule();
                break;
            case R.id.tvRoomNum:
                // The picker shows roomNums, and the callback's index points into that array.
                DaysAdapter da = new DaysAdapter(roomNums);
                SinglePicker sp = new SinglePicker(context, "入住间数", tvRoomNum.getRootView());
                sp.show(da, new SingPickerCallback() {
                    @Override
                    public void callback(int index) {

                        tvRoomNum.setText(roomNums[index] + "间");
                        // A new room count changes needMoney, so prices are recomputed and the
                        // coupon list is fetched again for the new amount.
                        roomNum = Integer.parseInt(roomNums[index]);
                        initMoney();
                        getUseableCouponCodeList();
                    }
                });
                break;
            case R.id.wxPay:
                // checkParam returns true when a field is missing, so the negation means the form
                // is complete.
                if (!checkParam()) {
                    // A logged-out user gets the WeChat login popup, anchored at the WeChat pay
                    // view, instead of the payment choice.
                    if(Constant.isLogin()){
                        showPayPopup();
                    }else{
                        WXUtil.InitWXAPI(this);
                        WXUtil.showLoginPopup(this,wxPay);
                    }
                }
                break;
            // The coupon row, its amount and its tip all open the coupon screen, each behind the
            // same login check.
            case R.id.llCouponMoney:
                if(Constant.isLogin()){
                    useTicket();
                }else{
                    WXUtil.InitWXAPI(this);
                    WXUtil.showLoginPopup(this,wxPay);
                }
                break;
            case R.id.tvCouponTip:
                if(Constant.isLogin()){
                    useTicket();
                }else{
                    WXUtil.InitWXAPI(this);
                    WXUtil.showLoginPopup(this,wxPay);
                }
                break;
            case R.id.tvCouponMoney:
                if(Constant.isLogin()){
                    useTicket();
                }else{
                    WXUtil.InitWXAPI(this);
                    WXUtil.showLoginPopup(this,wxPay);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when validation fails, after showing a toast and focusing the first empty
     * field; phone is checked before name.
     */
    private boolean checkParam() {

        if (OtherUtils.stringIsEmpty(etPhone.getText().toString())) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
            etPhone.requestFocus();
            return true;
        }
        if (OtherUtils.stringIsEmpty(etName.getText().toString())) {
            Toast.makeText(context, "请输入入住人姓名", Toast.LENGTH_SHORT).show();
            etName.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Shows the cancel rule in a bottom popup with the inn phone number and dims the window until
     * the popup closes.
     */
    private void showRule() {
        View popLayout = LayoutInflater.from(this).inflate(R.layout.popup_cancelrule,
                null);
        ImageView ivClose = (ImageView) popLayout.findViewById(R.id.popup_cancelrule_close);

        TextView tvCallPhone = (TextView) popLayout.findViewById(R.id.popup_cancelrule_tell);
        tvCallPhone.setText(Constant.innPhoneNum);
        TextView popup_cancelrule_content = (TextView) popLayout.findViewById(R.id.popup_cancelrule_content);
        // With a coupon applied the cannot-cancel text is shown instead of the normal rule.
        if (couponMoney > 0) {
            popup_cancelrule_content.setText(InnRooms.cannotcancel.trim());
        } else {
            popup_cancelrule_content.setText(InnRooms.cancelrule.trim());
        }

        // The popup is focusable and is stored in pwCoupon, which the other popups also use, so
        // the close button always acts on the most recently created one.
        pwCoupon = new PopupWindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pwCoupon.setTouchable(true);
        pwCoupon.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can close the popup.
        pwCoupon.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        pwCoupon.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pwCoupon.showAtLocation(tvUseTicket.getRootView(), Gravity.BOTTOM, 0, 0);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwCoupon.dismiss();
            }
        });
        // Restores full window brightness however the popup is closed.
        pwCoupon.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // Dims the activity behind the popup; the dismiss listener above undoes this.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);


    }

    /**
     * The index is not checked, because the sheet has a single extra button, the inn phone number.
     */
    private ActionSheet.ActionSheetListener actionPhoneSheetListener = new ActionSheet.ActionSheetListener() {

        @Override
        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
        }

        @Override
        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
            // Dials the number kept in Constant, the same one the rule popup shows.
            OtherUtils.DialPhone(context, Constant.innPhoneNum);

        }
    };

    /**
     * Presents the inn phone number as an action sheet with a cancel button.
     */
    private void showPhoneActionSheet() {
        ActionSheet.createBuilder(context, getSupportFragmentManager())
                .setCancelButtonTitle("取消").setOtherButtonTitles(Constant.innPhoneNum)
                .setCancelableOnTouchOutside(true).setListener(actionPhoneSheetListener).show();

    }

    /**
     * pwCoupon is shared by the rule popup, the payment popup and the rule-then-pay popup; each
     * new popup replaces the stored reference.
     */
    PopupWindow pwAlipayResult;
    PopupWindow pwCoupon;

    /**
     * Bottom popup offering WeChat or Alipay; both choices close it and then start Pay with the
     * chosen gateway.
     */
    private void showPayPopup() {
        View popLayout = LayoutInflater.from(this).inflate(R.layout.popup_pay_type,
                null);
        ImageView ivClose = (ImageView) popLayout.findViewById(R.id.popup_cancelrule_close);
        TextView tvWXpay = (TextView) popLayout.findViewById(R.id.tvWXpay);
        TextView tvAliPay = (TextView) popLayout.findViewById(R.id.tvAliPay);

        pwCoupon = new PopupWindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pwCoupon.setTouchable(true);
        // Outside touches do not close this popup, so it ends only by the close button or a
        // payment choice.
        pwCoupon.setOutsideTouchable(false);
        pwCoupon.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        pwCoupon.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pwCoupon.showAtLocation(tvUseTicket.getRootView(), Gravity.BOTTOM, 0, 0);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwCoupon.dismiss();
            }
        });
        pwCoupon.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        tvWXpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first restores window brightness before the booking request starts.
                pwCoupon.dismiss();
                if (OtherUtils.stringIsEmpty(InnRooms.cancelrule) || InnRooms.cancelrule.trim().length() == 0) {
                    Pay("wxpay");
                } else {
                    if (couponMoney > 0) {
                        if (OtherUtils.stringIsEmpty(InnRooms.cannotcancel) || InnRooms.cannotcancel.trim().length() == 0) {
                            Pay("wxpay");
                        } else {
                            Pay("wxpay");
                        }
                    } else {
                        Pay("wxpay");
                    }
                }
            }
        });
        tvAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwCoupon.dismiss();
                if (OtherUtils.stringIsEmpty(InnRooms.cancelrule) || InnRooms.cancelrule.trim().length() == 0) {
                    Pay("alipay");
                } else {
                    if (couponMoney > 0) {
                        if (OtherUtils.stringIsEmpty(InnRooms.cannotcancel) || InnRooms.cannotcancel.trim().length() == 0) {
                            Pay("alipay");
                        } else {
                            Pay("alipay");
                        }
                    } else {
                        Pay("alipay");
                    }
                }
            }
        });

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    /**
     * Centered popup that shows the applicable cancel rule with a single pay button. The button
     * calls Pay for alipay or wxpay, shows a toast for any other payType, and then closes the
     * popup.
     */
    private void showRulePay(final String payType) {
        View popLayout = LayoutInflater.from(this).inflate(R.layout.popup_cancelrule_pay,
                null);
        ImageView ivClose = (ImageView) popLayout.findViewById(R.id.popup_cancelrule_close);
        TextView tvWXpay = (TextView) popLayout.findViewById(R.id.popup_cancelrule_pay);
        TextView popup_cancelrule_content = (TextView) popLayout.findViewById(R.id.popup_cancelrule_content);

        if (couponMoney > 0) {
            popup_cancelrule_content.setText(InnRooms.cannotcancel.trim());
        } else {
            popup_cancelrule_content.setText(InnRooms.cancelrule.trim());
        }

        pwCoupon = new PopupWindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pwCoupon.setTouchable(true);
        pwCoupon.setOutsideTouchable(false);
        pwCoupon.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        pwCoupon.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Unlike the other popups, this one is placed in the middle of the screen.
        pwCoupon.showAtLocation(tvUseTicket.getRootView(), Gravity.CENTER, 0, 0);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwCoupon.dismiss();
            }
        });
        pwCoupon.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        tvWXpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payType is compared literally, so only the exact strings alipay and wxpay start
                // a payment.
                if (payType.equals("alipay")) {
                    Pay("alipay");
                } else if (payType.equals("wxpay")) {
                    Pay("wxpay");
                } else {
                    Toast.makeText(context, "请重新选择支付方式", Toast.LENGTH_SHORT).show();
                }
                pwCoupon.dismiss();
            }
        });

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    /**
     * Opens the coupon picker with the current price, stay and selected coupon; its result returns
     * to onActivityResult under request code 100.
     */
    private void useTicket() {

        LogUtil.log("useTicket", "useTicket");
        Intent intent = new Intent(this, UseCouponPopupActivity.class);
        intent.putExtra("needMoney", String.valueOf(needMoney));
        intent.putExtra("innId", innId);
        intent.putExtra("counum", counum);
        intent.putExtra("arrivedate", InnRooms.checkInDate);
        intent.putExtra("couponcodeId",couponcodeId);
        intent.putExtra("nights", dayNum);
        // Request code 100 is the only one onActivityResult handles.
        startActivityForResult(intent, 100);
    }
    /**
     * counum is sent as code and couponcodeId as couponcode when booking; both are empty until a
     * coupon is chosen.
     */
    private String counum = "",couponcodeId="";
    private String amount;
    /**
     * Either reduce or discount selects how initMoney shows the coupon; any other value falls
     * through to unused.
     */
    private String amounttype="";
    /**
     * Applies the coupon chosen in UseCouponPopupActivity and redraws the totals.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any returned intent for request 100 replaces the
        // coupon state.
        if (data != null && requestCode == 100) {
            // A missing couponMoney extra reads as 0, which initMoney shows as unused.
            couponMoney = data.getDoubleExtra("couponMoney", 0);
            amount = data.getStringExtra("amount");
            Log.i("dayang", "接收到的优惠money  :"+couponMoney);

            amounttype = data.getStringExtra("amounttype");
            counum = data.getStringExtra("counum");
            couponcodeId = data.getStringExtra("couponcodeId");

            initMoney();

        }
    }

    //就是一个大的预订
    private void Pay(final String payType) {

        // The loading dialog stays up until the booking callback dismisses it.
        loadingDialog.show();

        MiotRequest miotRequest = new MiotRequest();
        RequestParams params = new RequestParams();

        // The session cookiekey ties the booking to the logged-in user.
        params.addBodyParameter("cookiekey", Constant.user.cookiekey);
        params.addBodyParameter("id", innId);
        System.out.println("iddddddd" + innFrom + "-" + innId );
        params.addBodyParameter("guestphone", etPhone.getText().toString());
        params.addBodyParameter("guestname", etName.getText().toString());
        params.addBodyParameter("nights", String.valueOf(dayNum));
        params.addBodyParameter("roomtypeid", roomBean.roomtypeid);
        params.addBodyParameter("roomtypename", roomBean.roomtypename);
        params.addBodyParameter("arrivedate", InnRooms.checkInDate);
        params.addBodyParameter("roomnum", String.valueOf(roomNum));
        params.addBodyParameter("totalprice", String.valueOf(OtherUtils.formatTwoDecimal(totalMoney)));
        params.addBodyParameter("orgtotalprice", String.valueOf(OtherUtils.formatTwoDecimal(orgtotalMoney)));
        params.addBodyParameter("needprice", String.valueOf(OtherUtils.formatTwoDecimal(needMoney)));
        // payprice is the amount after the coupon, while needprice is the amount before it.
        params.addBodyParameter("payprice",  String.valueOf(OtherUtils.formatTwoDecimal(roomMoney)));
        Log.i("dayang", "提交预订订单的优惠券号:" + counum);


        // Empty strings here mean no coupon is used.
        params.addBodyParameter("code", counum);
        params.addBodyParameter("gateway", payType);
        // Sends 0.0 for both when no location fix or conversion has arrived yet.
        params.addBodyParameter("lat", latitude + "");
        params.addBodyParameter("lng", longitude + "");
        Log.i("dayang", "提交预订订单的优惠id:" + couponcodeId);

        params.addBodyParameter("couponcode",couponcodeId);

        // The guest details are saved before the request, so they are prefilled next time whatever
        // the booking outcome; commit writes them synchronously.
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("guestphone" + Constant.user.uid, etPhone.getText().toString());
        editor.putString("guestname" + Constant.user.uid, etName.getText().toString());
        editor.commit();

        LogUtil.log("String.valueOf(totalMoney)", String.valueOf(OtherUtils.formatTwoDecimal(totalMoney)));
        LogUtil.log("String.valueOforgtotalMoney))", String.valueOf(OtherUtils.formatTwoDecimal(orgtotalMoney)));
        LogUtil.log("String.valueOf(needMoney))", String.valueOf(OtherUtils.formatTwoDecimal(needMoney)));
        LogUtil.log("String.valueOf(roomMoney))", String.valueOf(OtherUtils.formatTwoDecimal(roomMoney)));
        LogUtil.log("couponMoney", couponMoney+"");

        // The response shape depends on the gateway, so payType chooses the class Gson parses
        // into.
        miotRequest.sendPostRequest(this, "Pay/bookroom", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                loadingDialog.dismiss();
                if (isSucceed) {
                    LogUtil.log("Succeed   result", result);
                    // Any payType other than wxpay is handled as Alipay.
                    if (payType.equals("wxpay")) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<OrderedRoomRes>() {
                        }.getType();
                        orderedRoomRes = gson.fromJson(result, type);
                        if (orderedRoomRes.status.equals("success")) {
                            // getpackage must run before wxPay because it fills raw.kage, which
                            // becomes the PayReq package value.
                            getpackage(result);
                            // The order id is published through Constant for the screens that show
                            // the payment result.
                            Constant.orderid = orderedRoomRes.data.orderid;
                            wxPay();
                        } else {
                            Toast.makeText(context, orderedRoomRes.msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        LogUtil.log("alipay", "alipay");
                        Gson gson = new Gson();
                        Type type = new TypeToken<OrderedRoomAlipayRes>() {
                        }.getType();
                        orderedRoomAlipayRes = gson.fromJson(result, type);
                        if (orderedRoomAlipayRes.status.equals("success")) {
                            Constant.orderid = orderedRoomAlipayRes.data.orderid;
                            aliPay();
                        } else {
                            Toast.makeText(context, orderedRoomAlipayRes.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // A failed request is only logged; the loading dialog was already dismissed
                    // above.
                    LogUtil.log("result", result);
                }
            }
        });

    }

    /**
     * PayTask.pay waits for the Alipay flow to finish, so it runs on its own thread and the result
     * string is posted to alipayHandler.
     */
    private void aliPay() {
        if (orderedRoomAlipayRes != null) {
            LogUtil.log("alipayStr", orderedRoomAlipayRes.data.raw);
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // The activity is passed as the context for the Alipay screens.
                    PayTask alipay = new PayTask(OrderedRoomActivity.this);
                    String result = alipay.pay(orderedRoomAlipayRes.data.raw);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // The message carries SDK_PAY_FLAG and the raw result string.
                    alipayHandler.sendMessage(msg);
                }
            };

            // 在子线程中调用支付
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Builds a WeChat PayReq from the signed fields the server returned; the app id must match the
     * one registered in onCreate.
     */
    private void wxPay() {
        LogUtil.log("wxpay", "_--------------------");
        LogUtil.log("orderedRoomRes.data.raw.partnerid", orderedRoomRes.data.raw.partnerid);
        LogUtil.log("orderedRoomRes.data.raw.prepayid", orderedRoomRes.data.raw.prepayid);
        LogUtil.log("orderedRoomRes.data.raw.kage", orderedRoomRes.data.raw.kage);
        LogUtil.log("orderedRoomRes.data.raw.noncestr", orderedRoomRes.data.raw.noncestr);
        LogUtil.log("orderedRoomRes.data.raw.timestamp", orderedRoomRes.data.raw.timestamp);
        LogUtil.log("orderedRoomRes.data.raw.sign", orderedRoomRes.data.raw.sign);
        PayReq request = new PayReq();
        // Same id as the one passed to createWXAPI and registerApp.
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = orderedRoomRes.data.raw.partnerid;
        request.prepayId = orderedRoomRes.data.raw.prepayid;
        request.packageValue = orderedRoomRes.data.raw.kage;
        request.nonceStr = orderedRoomRes.data.raw.noncestr;
        request.timeStamp = orderedRoomRes.data.raw.timestamp;
        request.sign = orderedRoomRes.data.raw.sign;
        api.sendReq(request);
    }

    /**
     * package is a Java keyword and cannot be a field name, so its value is read from the raw JSON
     * and copied into kage.
     */
    private void getpackage(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            JSONObject data = obj.getJSONObject("data");
            JSONObject raw = data.getJSONObject("raw");
            // Reads data.raw.package from the full booking response.
            orderedRoomRes.data.raw.kage = raw.getString("package");
            LogUtil.log("orderedRoomRes.data.raw.kage", orderedRoomRes.data.raw.kage);
        } catch (JSONException e) {
            e.printStackTrace();
            // On any JSON error the parsed booking response is discarded.
            orderedRoomRes = null;
        }
    }

    /**
     * Created while the activity is being built on the main thread, so handleMessage runs there
     * and can start activities.
     */
    private Handler alipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // AlipayResult parses the result string that the payment thread posted.
                    AlipayResult payResult = new AlipayResult((String) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LogUtil.log( "支付成功");
                        showAlipayResult(true, "支付成功");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 8000 is also passed on with true; only the tip text differs from
                        // success.
                        LogUtil.log( "支付结果确认中");
                        showAlipayResult(true, "支付结果确认中");

                    } else {
                        // Every other status, including a missing one, is reported as a failure.
                        LogUtil.log( "支付失败");
                        showAlipayResult(false, "支付失败");

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * check whether the device has authentication alipay account.
     **/
    public void check() {
        // Runs the Alipay account check on its own thread and posts the Boolean answer to
        // alipayHandler with SDK_CHECK_FLAG.
        Runnable checkRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask payTask = new PayTask(OrderedRoomActivity.this);
                // 调用查询接口，获取查询结果
                boolean isExist = payTask.checkAccountIfExist();

                Message msg = new Message();
                msg.what = SDK_CHECK_FLAG;
                // Autoboxed to Boolean so it fits in msg.obj.
                msg.obj = isExist;
                alipayHandler.sendMessage(msg);
            }
        };

        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();

    }

    /**
     * Opens the result screen with a success flag and tip, sliding in from the right.
     */
    private void showAlipayResult(boolean isShuccess, String tip) {
        Intent intent = new Intent(OrderedRoomActivity.this, AlipayResultActivity.class);
        intent.putExtra("result", isShuccess);
        intent.putExtra("tip", tip);
        startActivity(intent);
        overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
    }

    /**
     * Looks up the result views inside the given view v instead of the activity layout.
     */
    private void initUI(View v) {
        mMnNaviBar2 = (MiotNaviBar) v.findViewById(R.id.mnNaviBar);
        tvPaySuccessTip = (TextView) v.findViewById(R.id.tvPaySuccessTip);
        btMyOrdered = (Button) v.findViewById(R.id.btMyOrdered);
        btHome = (Button) v.findViewById(R.id.btHome);
        llPaySuccess = (LinearLayout) v.findViewById(R.id.llPaySuccess);
        llPayFail = (LinearLayout) v.findViewById(R.id.llPayFail);
    }

    /**
     * Same setup as setupNaviBar but on mMnNaviBar2, so initUI must run first; back closes the
     * whole booking flow.
     */
    private void setupNaviBar2() {
        mMnNaviBar2.setLeftBtnImage(R.drawable.ic_back);
        mMnNaviBar2.hideButton(1);
        mMnNaviBar2.setNaviTitle("支付结果");

        MiotNaviBar.NaviBarClickedListener mNaviBarClickedListener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                // Closes every activity in the shared list, not just this one.
                finishAll();
            }

            @Override
            public void onClickedRightBtn() {
            }
        };
        mMnNaviBar2.setNaviOnClickedListener(mNaviBarClickedListener);
    }

    /**
     * Calls finish on each registered activity. An exception from one is ignored so the rest still
     * close, and the list itself is not cleared here.
     */
    private void finishAll() {
        for (int i = 0; i < Constant.payedFinishlist.size(); i++) {
            try {
                // Index access in order of registration.
                Constant.payedFinishlist.get(i).finish();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Umeng page tracking is started here and ended in onPause, so the two calls stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderedRoomActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderedRoomActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Location is released whenever the screen stops; initLocation runs only from onCreate, so the
     * coordinates keep their last values afterwards.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopLocation();
    }

    /**
     * Accepts only fixes with error code 0, stores them and, when both coordinates are non-zero,
     * sends them for conversion.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // getAMapException is read only after the null check.
        if (aMapLocation != null
                && aMapLocation.getAMapException().getErrorCode() == 0) {
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            // A fix with a zero coordinate clears locations, so sendPost is not called and no
            // conversion request is made.
            if (longitude != 0 && latitude != 0) {
                StringBuffer sb = new StringBuffer();
                sb.append(longitude + ",");
                sb.append(latitude);
                locations = sb.toString();
                // The raw coordinates set above are used until the converted ones arrive.
                sendPost();
            } else {
                // A fix with a zero coordinate leaves no locations string.
                locations = null;
            }

            Log.i("dayang", "参数 locations："+locations);

        }
    }


    /**
     * Platform location callbacks are not used; fixes come through the AMapLocation overload.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
