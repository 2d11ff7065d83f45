/*
 * Hosts a web page whose address comes from the url intent extra and routes the links clicked in
 * it. onCreate reads the extra before setupUI because setupUI loads that address. Links with the
 * custom schema go to SchemaProcessor, whose listener either shares or copies a link. Other
 * non-http links go to an outside app, and http links load in place, gaining the user's cookiekey
 * when their host matches the start page. Titles reported by the page replace the bar title.
 */
package com.lanvirel.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.inn.R;
import com.lanvirel.model.bean.InfoShareBean;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.utils.SchemaProcessor;
import com.lanvirel.widget.MiotNaviBar;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 悬赏猎人
 */

public class BountyHunterActivity extends BaseActivity {

    @BindView(R.id.mnNaviBar)
    MiotNaviBar mnNaviBar;
    @BindView(R.id.wvBounceHunter)
    WebView wvBounceHunter;
    private Context context;
 /**
  * 传过来的url地址
  */
 private String url;
    /**
     * Scheme of in-page command links; such links are parsed by SchemaProcessor and never loaded.
     */
    private String schema = "daxidi";

    private InfoShareBean shareBean;
    private String mTitle = "赏金猎人";

    @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_bounce_hunter);
        ButterKnife.bind(this);

        // Kept for the listener and shareTo, which run outside onCreate.
        context = this;
  setupNaviBar();
  initParams();
  setupUI();
 }

 private void setupUI() {
  // JavaScript is enabled so page scripts run; the plain chrome client set next is replaced
  // further down by one that tracks titles.
  wvBounceHunter.getSettings().setJavaScriptEnabled(true);
  wvBounceHunter.setWebChromeClient(new WebChromeClient());
  OtherUtils.setWebViewUA(wvBounceHunter);
  wvBounceHunter.setWebViewClient(new WebViewClient() {
   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String mSchema = uri.getScheme();
                // The scheme comparison is case-sensitive, so only the exact lowercase schema is
                // treated as a command.
                if (!TextUtils.isEmpty(mSchema) && mSchema.equals(schema)) {
                    SchemaProcessor sp = new SchemaProcessor(schemaProcessorListener);
                    sp.analysis(url);
                    return true;
                }
                if (!url.startsWith("http")) {
                    try {
                        if (url.contains("?")) {
                            url = url.substring(0, url.indexOf("?"));
                        }

                        if (url.contains("&")) {
                            url = url.substring(0, url.indexOf("&"));
                        }

                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        in.addCategory(Intent.CATEGORY_BROWSABLE);
                        in.setComponent(null);
                        startActivity(in);
                    } catch (Exception e) {

                    }
                    return true;
                }
                // Returning true after loadUrl keeps the WebView from also loading the address
                // without the cookiekey.
                view.loadUrl(addCookiekey(url));
                return true;
   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
    // Every page start shows the loading dialog again; page finish and load errors hide it.
    super.onPageStarted(view, url, favicon);
    //恢复加载对话框
    if (null != loadingDialog && !loadingDialog.isShowing())
     loadingDialog.show();
   }

   @Override
   public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    if (null != loadingDialog && loadingDialog.isShowing())
     loadingDialog.dismiss();
   }

   @Override
   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    // Any exception while dismissing is ignored, so a load error cannot crash the screen.
    try {
     if (null != loadingDialog && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
     }
    } catch (Exception ex) {

    }
   }
  });
  WebChromeClient wvcc = new WebChromeClient() {
   @Override
   public void onReceivedTitle(WebView view,String title) {
    super.onReceivedTitle(view, title);
    Log.d("ANDROID_LAB", "TITLE=" + title);
    // The bar title follows the page's own title, replacing the default title field.
    mnNaviBar.setNaviTitle(title);
   }
  };
  wvBounceHunter.setWebChromeClient(wvcc);
  wvBounceHunter.loadUrl(addCookiekey(url));
 }


    /**js增加cookiekey的问题,只对与传入地址同一主机的地址加*/
    public String addCookiekey(String url){
        //js增加cookiekey
        if(Constant.user!=null && isSameHost(url)){//已经登录
            if(url.contains("cookiekey")){//已经包含cookiekey
                return url;
            }else{//未包含cookiekey
                if(!url.contains("?")){//url不包含？
                    url= url+"?cookiekey="+ Constant.user.cookiekey;
                }else{//url包含？
                    url= url+"&cookiekey="+ Constant.user.cookiekey;
                }
            }
        }
        return url;
    }

    /**
     * Host names are compared case-insensitively with the start page's host. The result is false
     * when either URL or the start host is null, so no key is added then.
     */
    private boolean isSameHost(String target) {
        if (this.url == null || target == null) {
            return false;
        }
        String host = Uri.parse(this.url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    /**
     * Share commands open ShareActivity, and copy-link commands decode the link parameter and put
     * it on the clipboard. Other types and parse failures do nothing.
     */
    private SchemaProcessor.SchemaProcessorListener schemaProcessorListener = new SchemaProcessor.SchemaProcessorListener() {
        @Override
        public void onProcessed(int type, HashMap<String, String> params) {
            switch (type) {

                case SchemaProcessor.TYPE_SHARE://分享
                    shareTo( params);
                    break;
                case SchemaProcessor.TYPE_COPYLINK://复制到粘贴板
                    ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(URLDecoder.decode(params.get("link")));
                    Toast.makeText(BountyHunterActivity.this,"已复制到剪贴板",Toast.LENGTH_SHORT).show();
                    break;

            }
        }

        @Override
        public void onFailed(String msg) {
        }
    };


    /**
     * Only the url parameter is URL-decoded; content, imgUrl and title are passed on as received.
     */
    private void shareTo(HashMap<String, String> params) {
        shareBean = new InfoShareBean();
        shareBean.url = URLDecoder.decode(params.get("url"));
        shareBean.desc = params.get("content");
        shareBean.img = params.get("imgUrl");
        shareBean.title = params.get("title");
        Intent intent = new Intent(context, ShareActivity.class);  //直接判断分享类型，弹出分享框
        intent.putExtra("shareBean", shareBean);
        startActivity(intent);
    }

    /**
     * Must run before setupUI; a missing extra leaves url null, which also makes isSameHost return
     * false.
     */
    private void initParams() {
        /**
     * 传过来的url地址
     */
    url = getIntent().getStringExtra("url");
 }

 private void setupNaviBar() {
     mnNaviBar.setLeftBtnImage(R.drawable.ic_back);
     mnNaviBar.hideButton(1);
     mnNaviBar.setNaviOnClickedListener(new MiotNaviBar.NaviBarClickedListener() {
   @Override
   public void onClickedLeftBtn() {
    finish();
   }
      @Override
   public void onClickedRightBtn() {
   }
  });
 }

}
