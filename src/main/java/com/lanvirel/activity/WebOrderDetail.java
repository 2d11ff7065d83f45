/*
 * Displays an order page in a web view, under a navigation bar whose left button closes the
 * screen; the page address comes from the Intent's "url" extra. onCreate binds the views, reads
 * the URL, configures the bar and then loads the page. Only when the URL's host belongs to the
 * partner order domain and a user is logged in does the loaded address carry the cookie key and
 * stay dates that addCookiekey appends.
 */
package com.lanvirel.activity;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.inn.R;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotNaviBar;

import java.util.Locale;

public class WebOrderDetail extends BaseActivity {

    @BindView(R.id.mnNaviBar)
    MiotNaviBar mMnNaviBar;
    @BindView(R.id.wvOrderDetail)
    WebView mWvOrderDetail;
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weborderdetail);
        ButterKnife.bind(this);
        initParams();
        setupNaviBar();
        setupUI();
    }

    private void initParams() {
        url = getIntent().getStringExtra("url");

    }

    private void setupUI() {

        mWvOrderDetail.getSettings().setJavaScriptEnabled(true);

        mWvOrderDetail.setWebChromeClient(new WebChromeClient());
        mWvOrderDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this web view load followed links itself instead of handing
                // them to another app.
                return false;
            }
        });
        if(isPartnerOrderUrl(url)&&Constant.user!=null){
            mWvOrderDetail.loadUrl(addCookiekey(url));
        }else{
           mWvOrderDetail. loadUrl(url);
        }
    }

    private boolean isPartnerOrderUrl(String url) {
        if (url == null) {
            return false;
        }
        // A null URL, or one with no host, never counts. The lower-cased host must equal the
        // partner domain or end with a dot followed by it, so a subdomain matches but a host that
        // merely ends in the same letters does not.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("orders.partner.example") || host.endsWith(".orders.partner.example");
    }

    private void setupNaviBar() {
        mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);

        mMnNaviBar.hideButton(1);
        mMnNaviBar.setNaviTitle("活动");
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                WebOrderDetail.this.finish();
            }

            @Override
            public void onClickedRightBtn() {

            }
        };

        mMnNaviBar.setNaviOnClickedListener(listener);
    }


    // Appends the login cookie key and the stay dates as query parameters
    public String addCookiekey(String url) {
        // Each parameter is joined with "?" if the URL has none yet and with "&" otherwise; for
        // example, "/order" with cookie key K and check-in D becomes
        // "/order?cookiekey=K&fromdate=D". A missing user skips only the cookie key.
        if (Constant.user != null)
            if (!url.contains("?")) {
                url = url + "?cookiekey=" + Constant.user.cookiekey;
            } else {
                url = url + "&cookiekey=" + Constant.user.cookiekey;
            }
        if (OtherUtils.stringIsNotEmpty(Constant.checkinDate)) {
            if (!url.contains("?")) {
                url = url + "?fromdate=" + Constant.checkinDate;
            } else {
                url = url + "&fromdate=" + Constant.checkinDate;
            }

        }
        if (OtherUtils.stringIsNotEmpty(Constant.checkoutDate)) {
            if (!url.contains("?")) {
                url = url + "?enddate=" + Constant.checkoutDate;
            } else {
                url = url + "&enddate=" + Constant.checkoutDate;
            }

        }
        LogUtil.log("addCookiekey", url);
        return url;
    }




}
