/*
 * Shows a web page in a WebView and turns links using the custom scheme into native actions
 * through SchemaProcessor. Those actions open detail, search, theme, login, order or person
 * screens, or start a WeChat or Alipay payment. Same-host links get the login cookie key and the
 * stay dates appended before loading. onCreate binds views, sets up the navigation bar, reads the
 * intent extras and then loads the page. WeChat results are picked up in onResume through the
 * Constant.rewardPay flags, while Alipay results arrive on alipayHandler. On success both paths
 * load the static resultpage that the pay link supplied. Share data comes from the extras or from
 * a theme-detail request, and only then does the share icon appear.
 */
package com.lanvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.InfoShareBean;
import com.lanvirel.utils.AlipayResult;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.utils.SchemaProcessor;
import com.lanvirel.widget.MiotNaviBar;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 有关活动的H5页面
 */
public class ActH5Activity extends BaseActivity {
    /**
     * Holds this activity so the navigation bar listener can build the share intent.
     */
    private Context context;
    private IWXAPI api;
    /**
     * Message codes that alipayHandler switches on: payment results versus account-check results.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Starting page from the intent; isPageHost compares link hosts against it, and it is reloaded
     * after login.
     */
    private String url = "";
    private String mTitle;

    @BindView(R.id.mnNaviBar)
    MiotNaviBar mnNaviBar;

    @BindView(R.id.wvActivity)
    WebView wvActivity;
    /**
     * Links whose scheme equals this value are handed to SchemaProcessor instead of being loaded.
     */
    private String schema = "daxidi";
    private String id = "";
    private String tag = "";
    private boolean needshare=true;
    private InfoShareBean shareBean;
    /**
     * Decoded from the pay link's "resultpage" parameter and loaded after a successful payment;
     * being static, it is shared by every instance of this activity.
     */
    public static String resultpage="";
    PopupWindow pwAlipayResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_h5);
        ButterKnife.bind(this);
        // Cleared so that a true left over from an earlier WeChat payment does not make onResume
        // report a result for this page.
        Constant.rewardPay=false;
        context = this;
        // setupNaviBar must come before initParam, which may set the right button image, and
        // setupWeb must come after it because it loads url.
        setupNaviBar();
        initParam();
        setupWeb();

        // wxPay sends its PayReq through this registered API instance.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",false);
        api.registerApp("YOUR_WECHAT_APP_ID");

    }

    private void initParam() {
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        tag = getIntent().getStringExtra("tag");
        needshare = getIntent().getBooleanExtra("needshare", true);
        // getExtras is used without a null check, so the starting intent must carry an extras
        // bundle.
        shareBean = (InfoShareBean) getIntent().getExtras().getSerializable("sharebean");
        mTitle = getIntent().getStringExtra("title");
        // Share setup is skipped only when tag is exactly "coupon". Otherwise, if needshare is set
        // and no bean was passed in, the bean is fetched; if a bean was passed in, the share icon
        // shows at once.
        if (!OtherUtils.stringIsNotEmpty(tag) || !tag.equals("coupon")) {
            if (needshare) {
                if (shareBean == null) {
                    getShareBean();
                } else {
                    mnNaviBar.setRightBtnImage(R.drawable.ic_share);
                }
            }
        }
    }

    private void setupWeb() {
        wvActivity.getSettings().setJavaScriptEnabled(true);
        // This plain chrome client is replaced at the end of setupWeb by one that sets the
        // navigation title.
        wvActivity.setWebChromeClient(new WebChromeClient());
        OtherUtils.setWebViewUA(wvActivity);
        wvActivity.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Custom-scheme links go to SchemaProcessor, whose result arrives in
                // schemaProcessorListener. Returning true keeps the WebView from trying to load
                // them.
                Uri uri = Uri.parse(url);
                final String mSchema = uri.getScheme();
                if (!TextUtils.isEmpty(mSchema) && mSchema.equals(schema)) {
                    SchemaProcessor sp = new SchemaProcessor(schemaProcessorListener);
                    sp.analysis(url);
                    return true;
                } else if (!url.startsWith("http")) {
                    // 非 http(s) 的链接交给系统去打开
                    try {
                        // The link is cut at the first "?" and then at the first "&", so
                        // "tel:123?x=1" becomes "tel:123". If no app can open it, the exception is
                        // swallowed and the page stays as it is.
                        if (url.contains("?")) {
                            url = url.substring(0, url.indexOf("?"));
                        }
                        if (url.contains("&")) {
                            url = url.substring(0, url.indexOf("&"));
                        }
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        in.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(in);
                    } catch (Exception e) {
                    }
                } else if (isPageHost(url)) {
                    // Links on the same host as the starting page get the cookie key and dates
                    // appended. Links on other hosts load unchanged.
                    view.loadUrl(addCookiekey(url));
                } else {
                    view.loadUrl(url);
                }
                // Every branch returns true, so the WebView never loads on its own; all http
                // navigation goes through the explicit loadUrl calls above.
                return true;
            }




            /**
             * 在页面开始加载时显示加载框
             */
            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog is shown only when not already visible, so repeated page starts do
                // not stack it.
                if (loadingDialog != null && !loadingDialog.isShowing())
                    loadingDialog.show();
            }

            /**
             * 在页面加载完毕时关闭加载框
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }

            }

            /**
             * 加载出错时关闭加载框
             */
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any exception from dismissing the dialog is swallowed so an error callback
                // cannot crash the page.
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }

                } catch (Exception e) {
                }

            }
        });

        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("ANDROID_LAB", "TITLE=" + title);
                // A title passed in the intent wins over the page's own title.
                if (OtherUtils.stringIsNotEmpty(mTitle)) {
                    mnNaviBar.setNaviTitle(mTitle);
                } else {
                    mnNaviBar.setNaviTitle(title);
                }
            }
        };
        wvActivity.setWebChromeClient(wvcc);
        // The first load already carries the cookie key and dates, the same as later same-host
        // links.
        wvActivity.loadUrl(addCookiekey(url));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ActionBarActivity"); // 统计页面
        MobclickAgent.onResume(this);
        // wxPay sets this flag before handing off to WeChat. Resetting it first means each payment
        // is reported only once. On success resultpage loads; otherwise the tip dialog is shown.
        if(Constant.rewardPay){
            Constant.rewardPay=false;

            if(Constant.rewardPayIsSuccessed)
            {
                wvActivity.loadUrl(resultpage);

            }else
            {
                tipDialog.show();
                tipDialog.setMsg("支付失败或未支付");
            }


        }
    }

    /**
     * Compares the target's host with the starting url's host, ignoring case. The result is false
     * when either string is empty or the starting url has no host.
     */
    private boolean isPageHost(String target) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(target)) {
            return false;
        }
        String baseHost = Uri.parse(url).getHost();
        String targetHost = Uri.parse(target).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(targetHost);
    }

    /**
     * Adds cookiekey when a user is set, then fromdate and enddate when non-empty. Each uses "?"
     * if the URL has no query yet and "&" otherwise. For example, "page" with key K and check-in D
     * becomes "page?cookiekey=K&fromdate=D".
     */
    public String addCookiekey(String url) {
        if(Constant.user!=null){
            if (!url.contains("?")) {
                url += "?cookiekey=" + Constant.user.cookiekey;
            } else {
                url += "&cookiekey=" + Constant.user.cookiekey;
            }
        }

        if (OtherUtils.stringIsNotEmpty(Constant.checkinDate)) {
            if (!url.contains("?")) {
                url += "?fromdate=" + Constant.checkinDate;
            } else {
                url += "&fromdate=" + Constant.checkinDate;
            }
        }

        if (OtherUtils.stringIsNotEmpty(Constant.checkoutDate)) {
            if (!url.contains("?")) {
                url += "?enddate=" + Constant.checkoutDate;
            } else {
                url += "&enddate=" + Constant.checkoutDate;
            }
        }

        return url;
    }

    private void setupNaviBar() {
        mnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        // The left button closes the page. The right button opens ShareActivity with the current
        // shareBean, whose icon is set only once a bean exists.
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                ActH5Activity.this.finish();
            }

            @Override
            public void onClickedRightBtn() {
                Intent intent = new Intent(context, ShareActivity.class);
                intent.putExtra("shareBean", shareBean);
                startActivity(intent);
            }
        };
        mnNaviBar.setNaviOnClickedListener(listener);
    }

    /**
     * Posts themesid and page index 1. On success it reads data.share's url, desc, img and title
     * into a new bean and then shows the share icon. A missing key throws, which is caught,
     * leaving a partly filled bean and no icon.
     */
    private void getShareBean() {
        MiotRequest request = new MiotRequest();
        RequestParams params = new RequestParams();
        params.addBodyParameter("themesid", id);
        params.addBodyParameter("pageindex", "1");

        request.sendPostRequest(this, "Themes/getDetailThemes", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                Log.i("ActH5Share", "一元接机活动：" + result);
                Log.i("ActH5Share", "isSucceed:" + isSucceed);
                if (isSucceed) {
                    try {
                        JSONObject data = new JSONObject(result);
                        JSONObject share = data.getJSONObject("data").getJSONObject("share");
                        shareBean = new InfoShareBean();
                        shareBean.url = share.getString("url");
                        shareBean.desc = share.getString("desc");
                        shareBean.img = share.getString("img");
                        shareBean.title = share.getString("title");
                        mnNaviBar.setRightBtnImage(R.drawable.ic_share);
                        Log.i("ActH5Share", "shareBean 填充：" + shareBean.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.i("ActH5Share", "一元接机活动获取数据失败");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ActionBarActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used when a login link opens LoginActivity. Once logged in, the
        // page reloads so it carries the new cookie key.
        if (requestCode == 100) {
            if (Constant.isLogin()) {
                wvActivity.loadUrl(addCookiekey(url));
            }

        }
    }

    private void wxPay(HashMap<String, String> params) {
        // Marks a pending WeChat payment so onResume handles its outcome when the user comes back.
        Constant.rewardPay=true;
        LogUtil.log("wxpay","_--------------------");
        LogUtil.log(".partnerid",params.get("partnerid"));
        LogUtil.log("prepayid",params.get("prepayid"));
        LogUtil.log(".kage",params.get("package"));
        LogUtil.log(".noncestr",params.get("noncestr"));
        LogUtil.log("timestamp",params.get("timestamp"));
        LogUtil.log("sign",params.get("sign"));
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        // Values are copied straight from the pay link's parameters, so the link must supply
        // partnerid, prepayid, package, noncestr, timestamp and sign.
        request.partnerId = params.get("partnerid");
        request.prepayId = params.get("prepayid");
        request.packageValue = params.get("package");
        request.nonceStr = params.get("noncestr");
        request.timeStamp = params.get("timestamp");
        request.sign = params.get("sign");
        api.sendReq(request);

    }


    /**
     * PayTask.pay blocks, so it runs on a new thread and posts the raw result string to
     * alipayHandler. The handler was created with the activity and therefore runs on its thread.
     */
    private void aliPay(final String alipayStr) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ActH5Activity.this);
                String result = alipay.pay(alipayStr);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                alipayHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Runs the blocking account check off the main thread and posts the boolean under
     * SDK_CHECK_FLAG.
     */
    public void check() {
        Runnable checkRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(ActH5Activity.this);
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
     * Parses the Alipay result string. Status "9000" and "8000" both count as success and load
     * resultpage; any other status shows the failure tip.
     */
    private Handler alipayHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    AlipayResult payResult = new AlipayResult((String) msg.obj);

                    String resultInfo = payResult.getResult();//同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LogUtil.log("支付成功");
                        showAlipayResult(true,"支付成功");
                    } else if (TextUtils.equals(resultStatus, "8000")) {

                        LogUtil.log("支付结果确认中");
                        showAlipayResult(true,"支付结果确认中");
                    } else {

                        LogUtil.log( "支付失败");
                        showAlipayResult(false,"支付失败或未支付");
                    }


                    break;
                }

                default:
                    break;
            }
        }
    };






    /**
     * The tip text is shown only on failure; success just loads resultpage in the WebView.
     */
    private void showAlipayResult(boolean isSuccess,String tip){
        if(isSuccess){
            wvActivity.loadUrl(resultpage);

        }else
        {
            tipDialog.show();
            tipDialog.setMsg(tip);
        }





    }
    private void enterOrderActivity() {
        // Without a user or with an empty cookie key, nothing happens. roleid "2" or "3" opens
        // OrderManageActivity, and any other role opens MyOrderActivity.
        if (Constant.user == null || OtherUtils.stringIsEmpty(Constant.user.cookiekey)) {
            // 未登录时不跳转
        } else {
            if (Constant.user.roleid.equals("2") || Constant.user.roleid.equals("3")) {
                startActivity(new Intent(this, OrderManageActivity.class));
                this.overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
            } else {
                startActivity(new Intent(this, MyOrderActivity.class));
                this.overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
            }
        }

    }

    /**
     * Receives SchemaProcessor's parsed custom-scheme link as a type code plus the link's
     * parameters. Failures are ignored, so the page simply stays put.
     */
    private SchemaProcessor.SchemaProcessorListener schemaProcessorListener = new SchemaProcessor.SchemaProcessorListener() {
        @Override
        public void onFailed(String msg) {

        }

        @Override
        public void onProcessed(int what, HashMap<String, String> data) {
            switch (what) {
                // The full parameter map is passed on for the detail screen to read.
                case SchemaProcessor.TYPE_INN://酒店详情界面
                    Intent intentDetail = new Intent(ActH5Activity.this, DetailActivity.class);
                    intentDetail.putExtra("params", data);
                    startActivity(intentDetail);
                    break;

                case SchemaProcessor.TYPE_PAY://用户付款
                    String payType = data.get("type");//支付方式：wxpay 微信，其他为支付宝
                    // resultpage is decoded and stored before either payment path starts, since
                    // both results load it. A type of "wxpay" sends the whole map to wxPay; any
                    // other value passes the decoded "params" to Alipay.
                    resultpage=Uri.decode(data.get("resultpage"));
                    LogUtil.log("resultpage", resultpage);
                    if(payType.equals("wxpay"))
                    {
                        wxPay(data);
                    }else {
                        aliPay(Uri.decode(data.get("params")));//支付宝的统一下单参数
                    }
                    break;
                case SchemaProcessor.TYPE_SEARCH:  //搜索界面
                    Intent itSearch = new Intent(ActH5Activity.this, HotelListActivity.class);
                    itSearch.putExtra("params", data);
                    startActivity(itSearch);
                    break;
                case SchemaProcessor.TYPE_THEME: //点击专题
                    Intent itTheme = new Intent(ActH5Activity.this, SubthemeActivity.class);
                    itTheme.putExtra("title", data.get("title"));
                    itTheme.putExtra("themeid", data.get("id"));
                    startActivity(itTheme);
                    break;
                case SchemaProcessor.TYPE_LOGIN://进入登录界面
                    Intent intent = new Intent(ActH5Activity.this, LoginActivity.class);
                    // Started for a result with request code 100 so onActivityResult can reload
                    // the page after login.
                    startActivityForResult(intent, 100);
                    break;
                case SchemaProcessor.TYPE_ORDER://订单界面
                    enterOrderActivity();
                    break;
                case SchemaProcessor.TYPE_PERSON:
                    Intent itNewPerson = new Intent(ActH5Activity.this, NewPersonActivity.class);
                    itNewPerson.putExtra("uid", data.get("uid"));
                    startActivity(itNewPerson);
                    // This is the last case, so no break is needed; the screen slides in from the
                    // bottom.
                    ActH5Activity.this.overridePendingTransition(R.anim.hx_push_bottom_in, 0);
            }
        }
    };

}
