/*
 * Shows the result of a payment. On success it asks the server whether the order in
 * Constant.orderid has ended, then shows the returned message and, when a URL is given, a coupon
 * page in a WebView. On failure it shows the failure panel and closes itself after four seconds.
 * Coupon-page links using the daxidi scheme go to SchemaProcessor, whose share callback opens
 * ShareActivity. Each instance adds itself to the shared Constant.payedFinishlist, and the home
 * button, my-orders button and back key finish every activity in that list. onCreate runs initUI
 * before setupNaviBar and initData, since both use the views it finds.
 */
package com.lanvirel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.InfoShareBean;
import com.lanvirel.model.bean.PayEndedRes;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.utils.SchemaProcessor;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;

public class AlipayResultActivity extends BaseActivity {
    MiotNaviBar mMnNaviBar;
    TextView tvPaySuccessTip;
    Button btMyOrdered, btHome;
    LinearLayout llPaySuccess, llPayFail;
    /**
     * Taken from the "result" intent extra, false when absent; chooses the success or failure
     * panel in initData.
     */
    boolean isSuccess;
    CountDownTimer countDownTimer;
    /**
     * Overwritten in onCreate by the "tip" extra, which is null if the extra is missing; shown as
     * the success title.
     */
    String tip = "";
    @BindView(R.id.tvPaySuccessTipTitle)
    TextView tvPaySuccessTipTitle;
    private PayEndedRes payEndedRes;
    private WebView wvCoupon;
    /**
     * URL scheme that the coupon WebView hands to SchemaProcessor instead of loading.
     */
    private String schema = "daxidi";
    SchemaProcessor.SchemaProcessorListener schemaProcessorListener = new SchemaProcessor.SchemaProcessorListener() {
        @Override
        public void onProcessed(int type, HashMap<String, String> paramsMap) {
            // Only TYPE_SHARE is acted on; other types and onFailed are ignored.
            switch (type) {
                case SchemaProcessor.TYPE_SHARE:
                    System.out.println("ssss");
                    Intent intent = new Intent(AlipayResultActivity.this, ShareActivity.class);
                    InfoShareBean shareBean = new InfoShareBean();
                    shareBean.title = paramsMap.get("title");
                    // imageUrl and url are percent-decoded before sharing, so %2F becomes /, while
                    // title and content are passed as they came.
                    shareBean.img = URLDecoder.decode(paramsMap.get("imageUrl"));
                    shareBean.desc = paramsMap.get("content");
                    shareBean.url = URLDecoder.decode(paramsMap.get("url"));
                    intent.putExtra("shareBean", shareBean);
                    startActivity(intent);
                    break;
            }
        }

        @Override
        public void onFailed(String error) {

        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);
        isSuccess = getIntent().getBooleanExtra("result", false);
        tip = getIntent().getStringExtra("tip");
        // Registered so that finishAll, called from any result screen, also closes this one.
        Constant.payedFinishlist.add(this);
        initUI();
        setupNaviBar();
        initData();
    }

    private void initData() {
        if (isSuccess) {
            tvPaySuccessTipTitle.setText(tip);
            llPayFail.setVisibility(View.GONE);
            llPaySuccess.setVisibility(View.VISIBLE);
            // Only the success branch queries the server, so the coupon view is never filled on
            // failure.
            getOrderStatus();
        } else {
            llPayFail.setVisibility(View.VISIBLE);
            llPaySuccess.setVisibility(View.GONE);
            // Runs four seconds with one-second ticks; the ticks do nothing, so the timer only
            // delays finish().
            countDownTimer = new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    finish();
                }
            };
            countDownTimer.start();

        }
    }

    private void getOrderStatus() {
        // The dialog is dismissed first thing in the callback, whatever the outcome.
        loadingDialog.setTitle("正在获取订单状态");
        loadingDialog.show();
        MiotRequest request = new MiotRequest();
        RequestParams params = new RequestParams();
        // The order id comes from shared state in Constant, not from this activity's intent.
        params.addBodyParameter("orderid", Constant.orderid);
        LogUtil.log("orderid", Constant.orderid);
        request.sendPostRequest(this, "pay/ifended", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                loadingDialog.dismiss();
                LogUtil.log("result", result);
                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<PayEndedRes>() {
                    }.getType();
                    // Parsed only when the request succeeded. A status of "success" shows
                    // data.displaymsg and may show the coupon page; any other status shows msg and
                    // hides the coupon view.
                    payEndedRes = gson.fromJson(result, type);
                    if (payEndedRes.status.equals("success")) {
                        tvPaySuccessTip.setText(payEndedRes.data.displaymsg);
                        // A missing or empty luckcouponurl keeps the coupon view hidden.
                        if (OtherUtils.stringIsNotEmpty(payEndedRes.data.luckcouponurl)) {
                            wvCoupon.loadUrl(payEndedRes.data.luckcouponurl);
                            wvCoupon.setVisibility(View.VISIBLE);
                        } else {
                            wvCoupon.setVisibility(View.GONE);
                        }
                    } else {
                        tvPaySuccessTip.setText(payEndedRes.msg);
                        wvCoupon.setVisibility(View.GONE);
                    }
                } else {
                    // On a failed request the coupon view keeps whatever visibility the layout
                    // gave it.
                    tvPaySuccessTip.setText("您的订单确认失败，请稍后留意短信");
                }

            }
        });


    }

    private void initUI() {
        mMnNaviBar = (MiotNaviBar) findViewById(R.id.mnNaviBar);
        tvPaySuccessTip = (TextView) findViewById(R.id.tvPaySuccessTip);
        btMyOrdered = (Button) findViewById(R.id.btMyOrdered);
        btHome = (Button) findViewById(R.id.btHome);
        llPaySuccess = (LinearLayout) findViewById(R.id.llPaySuccess);
        llPayFail = (LinearLayout) findViewById(R.id.llPayFail);

        btHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AlipayResultActivity.this,
                        NaviActivity.class);
                startActivity(intent);
                // The target screen is started first, then every registered result screen is
                // finished, this one included.
                finishAll();
            }
        });
        btMyOrdered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AlipayResultActivity.this,
                        OrderManageActivity.class);
                intent.putExtra("index", "2");
                startActivity(intent);
                finishAll();
            }
        });
        wvCoupon = (WebView) findViewById(R.id.wvCoupon);

        // JavaScript is enabled for every page loaded in the coupon view, including pages reached
        // through its links.
        wvCoupon.getSettings().setJavaScriptEnabled(true);
        wvCoupon.setWebChromeClient(new WebChromeClient());
        wvCoupon.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Always handled here. An empty scheme or any other scheme than the custom one
                // leaves complete false, so the URL is loaded in this WebView.
                boolean complete = false;
                Uri uri = Uri.parse(url);
                String mSchema = uri.getScheme();
                if (!TextUtils.isEmpty(mSchema)) {
                    complete = true;
                    // A URL such as daxidi:share?title=... has scheme daxidi and is passed to
                    // SchemaProcessor without loading. A URL with any other scheme falls through
                    // and is loaded here.
                    if (mSchema.equals(schema)) {
                        SchemaProcessor sp = new SchemaProcessor(schemaProcessorListener);
                        sp.analysis(url);
                    } else {
                        complete = false;
                    }
                }
                if (!complete) {
                    view.loadUrl(url);
                }

                // Returning true stops the WebView from loading the URL itself; any load wanted
                // has already been started above.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    private void setupNaviBar() {
        mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mMnNaviBar.hideButton(1);
        mMnNaviBar.setNaviTitle("支付结果");
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                // The timer exists only on the failure screen, because only initData's failure
                // branch creates it; it is null on the success screen.
                if (countDownTimer != null) {
                    countDownTimer.onFinish();
                }
                finish();
                // The slide animation is applied right after finish so that this close uses it.
                overridePendingTransition(R.anim.hx_slide_in_from_left, R.anim.hx_slide_out_to_right);
            }

            @Override
            public void onClickedRightBtn() {
            }
        };
        mMnNaviBar.setNaviOnClickedListener(listener);
    }

    /**
     * 友盟统计
     **/
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the calls in onPause so the analytics library can time the visit to this
        // page.
        MobclickAgent.onPageStart("AlipayResultActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AlipayResultActivity");
        MobclickAgent.onPause(this);
    }


    /**
     * Each activity in the shared list is finished in order. An exception from one is swallowed so
     * that the remaining activities are still reached.
     */
    private void finishAll() {
        for (int i = 0; i < Constant.payedFinishlist.size(); i++) {
            try {
                Constant.payedFinishlist.get(i).finish();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On release of the back key, all registered result screens close instead of only this
        // one, and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAll();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
