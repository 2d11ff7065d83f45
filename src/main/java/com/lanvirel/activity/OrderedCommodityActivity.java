/*
 * Lets the user order a chosen quantity of one goods item passed in by intent, then pay for it
 * through WeChat Pay or Alipay. onCreate binds the views first, because getData writes phone, name
 * and price into them and setupNaviBar reads the goodBean that getData loads. Picking a quantity
 * re-runs initMoney. A pay button runs checkParam and then Pay, which posts the order and hands
 * the server reply to wxPay or aliPay. aliPay's background thread reports through alipayHandler,
 * which opens AlipayResultActivity. State is shared with other screens through Constant and
 * DetailActivity's static fields.
 */
package com.lanvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.DaysAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.GoodBean;
import com.lanvirel.model.bean.InnInfoBean;
import com.lanvirel.model.bean.OrderedRoomAlipayRes;
import com.lanvirel.model.bean.OrderedRoomRes;
import com.lanvirel.utils.AlipayResult;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.utils.SingPickerCallback;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.SinglePicker;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderedCommodityActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.mnNaviBar)
    MiotNaviBar mMnNaviBar;
    @BindView(R.id.tvRoomNum)
    TextView tvRoomNum;//商品数量
    /**
     * Quantity choices for the picker; getData replaces them with OtherUtils.ArrayPackage(size).
     * onClick parses the chosen entry with Integer.parseInt, so every entry must be an integer
     * string.
     */
    private String[] days = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};//商品数量选项
    @BindView(R.id.etPhone)
    EditText etPhone;//手机号码
    @BindView(R.id.etName)
    EditText etName;//姓名
    @BindView(R.id.etRemark)
    EditText etRemark;//备注
    @BindView(R.id.tvPayMoney)
    TextView tvPayMoney;//支付金额
    @BindView(R.id.tell)
    TextView tell;//拨打电话
    @BindView(R.id.wxPay)
    TextView wxPay;//支付
    @BindView(R.id.aliPay)
    TextView aliPay;
    /**
     * 商品数量
     */
    int goodsnum = 1;
    /**
     * Copied from DetailActivity's static field in getData and stays null when that field is null.
     * The tell listener is only registered in that non-null case, so onClick never reaches it
     * while this is null.
     */
    private InnInfoBean innInfoBean;
    private Context context;

    /**
     * Parsed WeChat order reply set by Pay; getpackage resets it to null if the reply JSON cannot
     * be read.
     */
    OrderedRoomRes orderedRoomRes;
    private IWXAPI api;
    PopupWindow pwCoupon;
    PopupWindow pwAlipayResult;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the UI thread. This lets the worker threads in aliPay and check hand
     * their results back to the UI through sendMessage.
     */
    private Handler alipayHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the string returned by PayTask.pay in aliPay.
                    AlipayResult payResult = new AlipayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        LogUtil.log("支付成功");
                        // Both success and pending open the result screen with isSuccess true;
                        // only other codes pass false.
                        showAlipayResult(true, "支付成功");
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            LogUtil.log("支付结果确认中");
                            showAlipayResult(true, "支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            LogUtil.log("支付失败");
                            showAlipayResult(false, "支付失败");
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Posted by check() with the autoboxed result of checkAccountIfExist; when it
                    // is true, this places the order directly.
                    Boolean isExist = (Boolean) msg.obj;
                    if (isExist == true) {
                        Pay("alipay");
                    } else {
                        Toast.makeText(OrderedCommodityActivity.this, "请您安装支付宝客户端后支付", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    OrderedRoomAlipayRes orderedRoomAlipayRes;
    /**
     * Always goodsnum times saleprice after initMoney, and sent to the server as totalprice.
     */
    double totalPrice;
    /**
     * The two message codes let alipayHandler tell a payment result from an account check.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Private "miot" preferences holding the last guest phone and name per user uid, written by
     * Pay and read back by getData.
     */
    SharedPreferences mySharedPreferences;
    GoodBean goodBean;
    /**
     * Unit price parsed from goodBean.saleprice in getData; Double.parseDouble throws when that
     * string is not a number.
     */
    double saleprice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordered_commodity);
        ButterKnife.bind(this);
        context = this;
        // MODE_PRIVATE is a static constant reached through the context instance.
        mySharedPreferences = getSharedPreferences("miot", context.MODE_PRIVATE);
        getData();
        setupNaviBar();
        initListener();

        // The API is registered here, once, before any PayReq is sent from wxPay.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Registered in Constant.payedFinishlist so finishAll can close this screen along with the
        // others in the payment flow.
        Constant.payedFinishlist.add(this);

    }

    /**
     * @Description 获取前一页面传递过来的数据
     */
    private void getData() {
        // The caller must put a serializable "goodBean" extra; the next line dereferences it
        // without a null check.
        goodBean = (GoodBean) getIntent().getSerializableExtra("goodBean");
        saleprice = Double.parseDouble(goodBean.saleprice);
        totalPrice = saleprice;

        if (DetailActivity.innInfoBean != null) {
            innInfoBean = DetailActivity.innInfoBean;
        }
        // Quantity limit defaults to 1 when remain is empty; remain "3" gives size 3, which is
        // passed to ArrayPackage.
        int size=1;
        if(OtherUtils.stringIsNotEmpty(goodBean.remain)){
            size = Integer.parseInt(goodBean.remain);
        }
        days = OtherUtils.ArrayPackage(size);

        // Keys combine the field name with the current uid, so each user sees only their own saved
        // details; an empty default leaves the field blank.
        String guestphone = mySharedPreferences.getString("guestphone" + Constant.user.uid, "");
        String guestname = mySharedPreferences.getString("guestname" + Constant.user.uid, "");
        if (OtherUtils.stringIsNotEmpty(guestphone)) {
            etPhone.setText(guestphone);
        }
        if (OtherUtils.stringIsNotEmpty(guestname)) {
            etName.setText(guestname);
        }
        // With goodsnum still 1, this shows the total as one unit's saleprice.
        initMoney();
    }

    /**
     * @Description 顶部titlebar的创建
     */
    private void setupNaviBar() {

        mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mMnNaviBar.hideButton(1);
        mMnNaviBar.setNaviTitle(goodBean.goodsname);
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {

            @Override
            public void onClickedRightBtn() {

            }

            @Override
            public void onClickedLeftBtn() {
                // Closes the screen and plays the slide-back animation when the back button is
                // pressed.
                finish();
                overridePendingTransition(R.anim.hx_slide_in_from_left,
                        R.anim.hx_slide_out_to_right);
            }
        };
        mMnNaviBar.setNaviOnClickedListener(listener);
    }

    /**
     * @Description 设置按钮的监听
     */
    private void initListener() {
        tvRoomNum.setOnClickListener(this);
        wxPay.setOnClickListener(this);
        aliPay.setOnClickListener(this);
        // The phone link is shown only when the detail screen left an inn; otherwise it is hidden
        // and gets no listener.
        if (DetailActivity.innInfoBean != null) {
            tell.setOnClickListener(this);
            tell.setText(DetailActivity.innInfoBean.contactphone);
        } else {
            tell.setVisibility(View.GONE);
        }

    }

    /**
     * @Description 设置按钮的点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRoomNum:
                // Opens a picker over the days choices. Choosing index 2 of "1".."10" sets
                // goodsnum to 3, shows "3件" and makes initMoney total 3 × saleprice.
                DaysAdapter da = new DaysAdapter(days);
                SinglePicker sp = new SinglePicker(context, "", tvRoomNum.getRootView());
                sp.show(da, new SingPickerCallback() {
                    @Override
                    public void callback(int index) {
                        goodsnum = Integer.parseInt(days[index]);
                        tvRoomNum.setText(days[index] + "件");
                        initMoney();
                    }

                });

                break;
            case R.id.tell:
                OtherUtils.DialPhone(context, innInfoBean.contactphone);
                break;
            case R.id.wxPay:
                // checkParam returns true when a field is missing, so the negation continues only
                // with valid input. This button opens a gateway chooser rather than paying
                // directly.
                if (!checkParam()) {
                    showPayPopup();
                }
                break;
            // Places an Alipay order once phone and name pass the same check the wxPay button
            // uses. Execution then falls into default, which only breaks.
            case R.id.aliPay:
                if (!checkParam()) {
                    Pay("alipay");
                }
            default:
                break;
        }
    }

    private void initMoney() {
        // For saleprice 12.5 and goodsnum 3 the total is 37.5; the same two-decimal string is
        // shown here and stored in Constant.payMoney.
        totalPrice = goodsnum * saleprice;
        tvPayMoney.setText("￥" + OtherUtils.formatTwoDecimal(totalPrice));
        Constant.payMoney = String.valueOf(OtherUtils.formatTwoDecimal(totalPrice));
    }

    /**
     * Shows a bottom popup offering WeChat or Alipay and dims the window behind it until the popup
     * is dismissed.
     */
    private void showPayPopup() {

        View view = LayoutInflater.from(OrderedCommodityActivity.this).inflate(R.layout.popup_pay_type, null);

        ImageView ivClose = (ImageView) view.findViewById(R.id.popup_cancelrule_close);
        TextView wxpay = (TextView) view.findViewById(R.id.tvWXpay);
        TextView alipay = (TextView) view.findViewById(R.id.tvAliPay);

        //创建对象
        pwCoupon = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // The popup was built focusable, so it takes input while open; with outside touches off it
        // closes only through its own buttons or back.
        pwCoupon.setTouchable(true);

        pwCoupon.setOutsideTouchable(false);

        // 设置一个透明的背景
        pwCoupon.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        //设置软件盘弹出的模式
        pwCoupon.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //显示的位置
        pwCoupon.showAtLocation(wxPay.getRootView(), Gravity.BOTTOM, 0, 0);


        //点击关闭按钮时关闭弹框
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwCoupon.dismiss();
            }
        });

        // Every dismissal path (close icon, either pay choice, back) runs this, so the dimming is
        // always undone.
        pwCoupon.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        //微信支付
        wxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first restores the window alpha before the order request starts.
                pwCoupon.dismiss();
                Pay("wxpay");
            }
        });

        alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwCoupon.dismiss();
                Pay("alipay");
            }
        });

        //设置背景色
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 30% while the chooser is open.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    /**
     * Returns true when input is missing, the opposite of a validity flag. The phone is checked
     * before the name, and only the first empty field gets the toast and the focus.
     */
    private boolean checkParam() {
        if (OtherUtils.stringIsEmpty(etPhone.getText().toString())) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
            etPhone.requestFocus();
        } else if (OtherUtils.stringIsEmpty(etName.getText().toString())) {
            Toast.makeText(context, "请输入姓名", Toast.LENGTH_SHORT).show();
            etName.requestFocus();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Creates an order on the server for the current quantity and contact details, then continues
     * with the gateway named by payType ("wxpay" or anything else for Alipay).
     */
    private void Pay(final String payType) {
        MiotRequest miotRequest = new MiotRequest();
        RequestParams params = new RequestParams();
        params.addBodyParameter("cookiekey", Constant.user.cookiekey);
        // The inn id comes from DetailActivity's static field, not from this screen.
        params.addBodyParameter("id", DetailActivity.innId);
        params.addBodyParameter("guestphone", etPhone.getText().toString());
        params.addBodyParameter("guestname", etName.getText().toString());
        params.addBodyParameter("goodsnum", String.valueOf(goodsnum));
        params.addBodyParameter("goodsid", goodBean.goodsid);
        params.addBodyParameter("goodsname", goodBean.goodsname);
        params.addBodyParameter("goodsprice", goodBean.saleprice);
        // Sends the same two-decimal total the user sees in tvPayMoney.
        params.addBodyParameter("totalprice", String.valueOf(OtherUtils.formatTwoDecimal(totalPrice)));
        params.addBodyParameter("remark", etRemark.getText().toString());
        params.addBodyParameter("gateway", payType);
        // Contact details are saved with a synchronous commit before the request is sent, so they
        // are kept even if the order later fails.
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("guestphone" + Constant.user.uid,
                etPhone.getText().toString());
        editor.putString("guestname" + Constant.user.uid,
                etName.getText().toString());
        editor.commit();
        miotRequest.sendPostRequest(OrderedCommodityActivity.this, "Pay/buygoods", params, new RequestCallback() {

            @Override
            public void callback(boolean isSucceed, String result) {
                if (isSucceed) {
                    LogUtil.log("Succeed   result", result);

                    // The reply is parsed into a different type per gateway, because the WeChat
                    // reply carries signing fields while the Alipay one carries a raw order
                    // string.
                    if (payType.equals("wxpay")) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<OrderedRoomRes>() {
                        }.getType();
                        orderedRoomRes = gson.fromJson(result, type);
                        if (orderedRoomRes.status.equals("success")) {
                            // Copies data.raw.package into kage before wxPay reads it as
                            // packageValue.
                            getpackage(result);
                            // Constant.orderid keeps the new order's id for other screens in the
                            // flow.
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
                    // A failed request is only logged; the user sees no message.
                    LogUtil.log("result", result);
                }
            }
        });

    }

    /**
     * @Description 支付宝的实际操作
     */
    private void aliPay()

    {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and its result
        // comes back to alipayHandler as SDK_PAY_FLAG.
        LogUtil.log("alipayStr", orderedRoomAlipayRes.data.raw);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OrderedCommodityActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderedRoomAlipayRes.data.raw);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                alipayHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void wxPay() {
        LogUtil.log("wxpay", "_--------------------");
        LogUtil.log("orderedRoomRes.data.raw.partnerid", orderedRoomRes.data.raw.partnerid);
        LogUtil.log("orderedRoomRes.data.raw.prepayid", orderedRoomRes.data.raw.prepayid);
        LogUtil.log("orderedRoomRes.data.raw.kage", orderedRoomRes.data.raw.kage);
        LogUtil.log("orderedRoomRes.data.raw.noncestr", orderedRoomRes.data.raw.noncestr);
        LogUtil.log("orderedRoomRes.data.raw.timestamp", orderedRoomRes.data.raw.timestamp);
        LogUtil.log("orderedRoomRes.data.raw.sign", orderedRoomRes.data.raw.sign);
        // Each PayReq field is copied from the server's signed reply; the appId here must be the
        // one registered in onCreate.
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = orderedRoomRes.data.raw.partnerid;
        request.prepayId = orderedRoomRes.data.raw.prepayid;
        request.packageValue = orderedRoomRes.data.raw.kage;
        request.nonceStr = orderedRoomRes.data.raw.noncestr;
        request.timeStamp = orderedRoomRes.data.raw.timestamp;
        request.sign = orderedRoomRes.data.raw.sign;
        // Hands the request to the WeChat client; its outcome is not handled in this class.
        api.sendReq(request);

    }

    /**
     * Reads data.raw.package from the raw reply JSON and stores it in
     * orderedRoomRes.data.raw.kage.
     */
    private void getpackage(String result) {
        JSONObject jsonData;
        String raw;

        try {
            jsonData = new JSONObject(result);
            raw = jsonData.getJSONObject("data").getJSONObject("raw").getString("package");
            orderedRoomRes.data.raw.kage = raw;
            LogUtil.log("orderedRoomRes.data.raw.kage", orderedRoomRes.data.raw.kage);
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply without that path leaves orderedRoomRes null.
            orderedRoomRes = null;
        }
    }

    /**
     * @Description 检测是否存在支付宝账户
     */
    public void check() {
        // Runs checkAccountIfExist on a worker thread and posts the boolean as SDK_CHECK_FLAG; the
        // handler then pays by Alipay or asks the user to install the client.
        Runnable checkRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask payTask = new PayTask(OrderedCommodityActivity.this);
                // 调用查询接口，获取查询结果
                boolean isExist = payTask.checkAccountIfExist();

                Message msg = new Message();
                msg.what = SDK_CHECK_FLAG;
                msg.obj = isExist;
                alipayHandler.sendMessage(msg);
            }
        };

        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();

    }

    /**
     * Opens AlipayResultActivity with the success flag under "result" and the message under "tip",
     * sliding in from the right.
     */
    private void showAlipayResult(boolean isSuccess, String tip) {
        Intent intent = new Intent(OrderedCommodityActivity.this, AlipayResultActivity.class);
        intent.putExtra("result", isSuccess);
        intent.putExtra("tip", tip);
        startActivity(intent);
        overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
    }

    /**
     * Views of a pay-result layout, filled only by initUI from the view passed to it.
     */
    MiotNaviBar mMnNaviBar2;
    TextView tvPaySuccessTip;
    Button btMyOrdered;
    Button btHome;
    LinearLayout llPaySuccess;
    LinearLayout llPayFail;

    /**
     * Looks the ids up inside the given view rather than the activity's content, so the view must
     * come from the result layout.
     */
    private void initUI(View view) {

        mMnNaviBar2 = (MiotNaviBar) view.findViewById(R.id.mnNaviBar);
        tvPaySuccessTip = (TextView) view.findViewById(R.id.tvPaySuccessTip);
        btMyOrdered = (Button) view.findViewById(R.id.btMyOrdered);
        btHome = (Button) view.findViewById(R.id.btHome);
        llPaySuccess = (LinearLayout) view.findViewById(R.id.llPaySuccess);
        llPayFail = (LinearLayout) view.findViewById(R.id.llPayFail);
    }

    /**
     * Needs initUI to have run first, since it uses mMnNaviBar2; its back button closes the whole
     * payment flow instead of just this screen.
     */
    private void setupNaviBar2() {

        mMnNaviBar2.setLeftBtnImage(R.drawable.ic_back);
        mMnNaviBar2.hideButton(1);
        mMnNaviBar2.setNaviTitle("支付结果");
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {

            @Override
            public void onClickedRightBtn() {

            }

            @Override
            public void onClickedLeftBtn() {
                finishAll();
            }
        };
        mMnNaviBar2.setNaviOnClickedListener(listener);
    }

    /**
     * Finishes every activity registered in Constant.payedFinishlist, skipping any that throws so
     * the rest still close. The list itself is not cleared here.
     */
    private void finishAll() {
        for (int i = 0; i < Constant.payedFinishlist.size(); i++) {
            try {
                Constant.payedFinishlist.get(i).finish();
            } catch (Exception e) {
                continue;
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page and session tracking, paired with the end calls in onPause.
        MobclickAgent.onPageStart("OrderedCommodityActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderedCommodityActivity");
        MobclickAgent.onPause(this);
    }
}
