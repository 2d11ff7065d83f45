/*
 * Shows a web page in a WebView and routes the links it opens. Links in the custom scheme are
 * parsed by SchemaProcessor and turned into screens, payments, login or sharing. Other non-http
 * schemes go to the system, and http links load in place with session and date parameters added by
 * addCookiekey. Payments share state through Constant.rewardPay and the static resultpage: a
 * WeChat payment sets the flag so onResume reads the outcome when the user returns, while an
 * Alipay payment runs on a worker thread and reports to alipayHandler. Success loads resultpage;
 * failure shows tipDialog.
 */
package com.lanvirel.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.InfoShareBean;
import com.lanvirel.utils.AlipayResult;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.utils.SchemaProcessor;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * ClassName: DiscoveryH5Activity 类说明：发现模块相关的web页面展示
 * 
 */
public class DiscoveryH5Activity extends BaseActivity {
	/**
	 * Filled by ButterKnife.bind in onCreate and set back to null when the bindings are unbound.
	 */
	@BindView(R.id.wvActivity)
	WebView wvActivity;

	@BindView(R.id.ivBack)
	ImageView ivBack;

	/** 活动链接 **/
	private String url = "", id = "", tag = "";
	private String mTitle;
	private boolean needshare = true;
	private Context context;

	// 自定义跳转协议
	private String schema = "daxidi";
	/**
	 * Starts as the intent's "sharebean" extra and is replaced by each share link before it is
	 * passed to ShareActivity.
	 */
	private InfoShareBean shareBean;

	/**
	 * Message.what values for alipayHandler; only SDK_PAY_FLAG has a case there.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	private IWXAPI api;

	PopupWindow pwAlipayResult;

	/**
	 * Static so the page to show after a payment is still set when onResume or alipayHandler reads
	 * it; set from the decoded resultpage parameter of a pay link.
	 */
	public static String resultpage = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discovery_h5);
		ButterKnife.bind(this);
		// Clears a payment flag left from earlier, so onResume does not act on a payment this page
		// did not start.
		Constant.rewardPay = false;
		context = this;
		setupNaviBar();
		// initParam must follow ButterKnife.bind because it sets a listener on ivBack, and must
		// precede setupWeb, which loads url.
		initParam();
		setupWeb();

		// wxPay sends its requests through api, which is only set here.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * Title: initParam <br>
	 * Description: 初始化传递过来的参数 <br>
	 */
	private void initParam() {
		url = getIntent().getStringExtra("url");
		id = getIntent().getStringExtra("id");
		tag = getIntent().getStringExtra("tag");
		// Defaults to true when the caller passes no "needshare" extra.
		needshare = getIntent().getBooleanExtra("needshare", true);
		shareBean = (InfoShareBean) getIntent().getExtras().getSerializable(
				"sharebean");
		mTitle = getIntent().getStringExtra("title");
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * Title: setupWeb <br>
	 * Description: 配置webview <br>
	 */
	private void setupWeb() {
		OtherUtils.setWebViewUA(wvActivity);
		WebSettings webSettings = wvActivity.getSettings();
		webSettings.setDatabaseEnabled(true);
		// App-private directory, used below as the geolocation database path.
		String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		// 启用地理定位
		webSettings.setGeolocationEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		// 设置定位的数据库路径
		webSettings.setGeolocationDatabasePath(dir);

		webSettings.setDomStorageEnabled(true);
		// Asks the user in a dialog that cannot be cancelled; invoke gets retain false, so the
		// answer holds only for this request and the prompt can appear again.
		wvActivity.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
				new AlertDialog.Builder(DiscoveryH5Activity.this)
						.setMessage(origin + " 请求获取您的位置信息")
						.setPositiveButton("允许", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, true, false);
							}
						})
						.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, false, false);
							}
						})
						.setCancelable(false)
						.show();
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		});

		wvActivity.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every branch returns true, so the WebView never follows a link by itself: the
				// custom scheme goes to a new SchemaProcessor, schemes not starting with "http"
				// (tel: or mailto:, for example) go to the system as ACTION_VIEW, and http, https
				// or scheme-less links are reloaded here through addCookiekey.
				boolean result = false;
				Uri uri = Uri.parse(url);
				String mSchema = uri.getScheme();

				if (!TextUtils.isEmpty(mSchema) && mSchema.equals(schema)) {
					SchemaProcessor sp = new SchemaProcessor(schemaProcessorListener);
					sp.analysis(url);
					result = true;
				} else if (!TextUtils.isEmpty(mSchema) && !mSchema.startsWith("http")) {
					// 调用系统响应组件处理url
					try {
						startActivity(new Intent("android.intent.action.VIEW", uri));
					} catch (ActivityNotFoundException e) {
						// A missing handler is only logged; the link still counts as handled.
						LogUtil.log("shouldOverrideUrlLoading", "no activity for " + mSchema);
					}
					result = true;
				} else {
					// Each in-page navigation passes through addCookiekey, so the session and date
					// parameters follow the user from page to page.
					view.loadUrl(addCookiekey(url));
					result = true;
				}
				return result;//返回true表示由应用自行处理该链接
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Shown only if not already showing, so a redirect chain with several
				// onPageStarted calls opens one dialog.
				if (loadingDialog != null && !loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				LogUtil.log("onReceivedError description", description);
				LogUtil.log("onReceivedError failingUrl", failingUrl);
				try {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				} catch (Exception e) {

				}
			}
		});

		// First load of the intent's url, with parameters added.
		wvActivity.loadUrl(addCookiekey(url));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ActionBarActivity"); //统计页面
		MobclickAgent.onResume(this); //统计时长
		// Set by wxPay before the WeChat request and cleared at once, so the result is handled
		// only on the first resume after that payment.
		if (Constant.rewardPay) {
			Constant.rewardPay = false;
			if (Constant.rewardPayIsSuccessed) {
				wvActivity.loadUrl(resultpage);
			} else {
				tipDialog.show();
				tipDialog.setMsg("支付失败或未支付");
			}
		}
	}

	/**
	 * Title: addCookiekey <br>
	 * Description: 给传递的url地址添加cookie参数 <br>
	 */
	public String addCookiekey(String url) {
		// cookiekey
		if (Constant.user != null && isSameHost(url)) {
			if (!url.contains("?")) {
				url = url + "?cookiekey=" + Constant.user.cookiekey;
			} else {
				url = url + "&cookiekey=" + Constant.user.cookiekey;
			}
		}

		// 入住日期
		if (OtherUtils.stringIsNotEmpty(Constant.checkinDate)) {
			if (!url.contains("?")) {
				url = url + "?fromdate=" + Constant.checkinDate;
			} else {
				url = url + "&fromdate=" + Constant.checkinDate;
			}
		}

		// 离店日期
		if (OtherUtils.stringIsNotEmpty(Constant.checkoutDate)) {
			if (!url.contains("?")) {
				url = url + "?enddate=" + Constant.checkoutDate;
			} else {
				url = url + "&enddate=" + Constant.checkoutDate;
			}
		}

		// 日志中隐藏cookiekey
		String logUrl = url;
		// Only the logged copy masks the cookiekey; the returned url keeps it.
		if (Constant.user != null && !TextUtils.isEmpty(Constant.user.cookiekey)) {
			logUrl = url.replace(Constant.user.cookiekey, "***");
		}
		LogUtil.log("addCookiekey", logUrl);
		return url;
	}

	/**
	 * Compares hosts, ignoring case, with the url this activity was opened with; an empty url on
	 * either side, or a url without a host such as a relative path, gives false.
	 */
	private boolean isSameHost(String target) {
		if (TextUtils.isEmpty(target) || TextUtils.isEmpty(this.url)) {
			return false;
		}
		String host = Uri.parse(target).getHost();
		String baseHost = Uri.parse(this.url).getHost();
		return host != null && baseHost != null && host.equalsIgnoreCase(baseHost);
	}

	private void setupNaviBar() {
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
		// 100 is the request code used when a login link opens LoginActivity; once
		// Constant.isLogin() reports true the page reloads, so addCookiekey can add the new
		// cookiekey.
		if (requestCode == 100 && Constant.isLogin()) {
			wvActivity.loadUrl(addCookiekey(url));
		}
	}

	// 解析过url后的监听者
	private SchemaProcessor.SchemaProcessorListener schemaProcessorListener = new SchemaProcessor.SchemaProcessorListener() {

		@Override
		public void onProcessed(int type, HashMap<String, String> params) {
			// params holds the key-value pairs SchemaProcessor parsed from the link; each case
			// reads the keys it needs and starts the matching screen.
			switch (type) {
				case SchemaProcessor.TYPE_THEME:
					//专题
					Intent itTheme = new Intent(DiscoveryH5Activity.this, SubthemeActivity.class);
					itTheme.putExtra("title", params.get("title"));
					itTheme.putExtra("themeid", params.get("id"));
					startActivity(itTheme);
					break;

				case SchemaProcessor.TYPE_INN:
					//详情页
					Intent intentDetail = new Intent(DiscoveryH5Activity.this, DetailActivity.class);
					intentDetail.putExtra("innid", params.get("id"));
					// The check-in and check-out dates held in Constant are forwarded with the inn
					// id.
					intentDetail.putExtra("fromdate", Constant.checkinDate);
					intentDetail.putExtra("enddate", Constant.checkoutDate);
					startActivity(intentDetail);
					break;

				case SchemaProcessor.TYPE_ORDER:
					//订单列表页
					enterOrderActivity();
					break;

				case SchemaProcessor.TYPE_SEARCH:
					//酒店列表页(搜索结果)
					Intent itSearch = new Intent(DiscoveryH5Activity.this, HotelListActivity.class);
					// The whole parameter map is passed on, since HashMap is Serializable.
					itSearch.putExtra("params", params);
					startActivity(itSearch);
					break;

				case SchemaProcessor.TYPE_PERSON:
					//新人注册页
					Intent itNewPerson = new Intent(DiscoveryH5Activity.this, NewPersonActivity.class);
					itNewPerson.putExtra("uid", params.get("uid"));
					startActivity(itNewPerson);
					overridePendingTransition(R.anim.hx_push_bottom_in, 0);
					break;

				case SchemaProcessor.TYPE_PAY:
					//支付
					String payType = params.get("type");
					// resultpage is stored before the payment starts because both payment paths
					// load it on success; type "wxpay" selects WeChat, and any other value sends
					// the decoded params string to Alipay.
					resultpage = Uri.decode(params.get("resultpage"));
					LogUtil.log("resultpage", resultpage);
					if (payType.equals("wxpay")) {
						//微信支付
						wxPay(params);
					} else {
						//支付宝支付
						aliPay(Uri.decode(params.get("params")));
					}
					break;

				case SchemaProcessor.TYPE_LOGIN:
					//登录
					Intent intent_login = new Intent(DiscoveryH5Activity.this, LoginActivity.class);
					// The result comes back in onActivityResult with request code 100.
					startActivityForResult(intent_login, 100);
					break;
				case SchemaProcessor.TYPE_SHARE:
					//分享
					shareBean = new InfoShareBean();
					// content, url and imageUrl are URL-decoded, while title is passed as given.
					shareBean.desc = Uri.decode(params.get("content"));
					shareBean.url = Uri.decode(params.get("url"));
					shareBean.img = Uri.decode(params.get("imageUrl"));
					shareBean.title = params.get("title");
					Intent intent2 = new Intent(context, ShareActivity.class);
					intent2.putExtra("shareBean", shareBean);
					startActivity(intent2);
					break;

				default:
					break;
			}
		}

		@Override
		public void onFailed(String msg) {

		}
	};

	/**
	 * description: 微信支付<br>
	 */
	private void wxPay(HashMap<String, String> params) {
		// Set before sending, so onResume checks the outcome when the user comes back.
		Constant.rewardPay = true;
		// 微信支付
		LogUtil.log("wxpay","_--------------------");
		LogUtil.log(".partnerid",params.get("partnerid"));
		LogUtil.log("prepayid",params.get("prepayid"));
		LogUtil.log(".kage",params.get("package"));
		LogUtil.log(".noncestr",params.get("noncestr"));
		LogUtil.log("timestamp",params.get("timestamp"));
		LogUtil.log("sign",params.get("sign"));
		PayReq request = new PayReq();
		// All other request fields are copied unchanged from the link's parameters, so sign must
		// have been computed over these exact values.
		request.appId = "YOUR_WECHAT_APP_ID";
		request.partnerId = params.get("partnerid");
		request.prepayId = params.get("prepayid");
		request.packageValue = params.get("package");
		request.nonceStr = params.get("noncestr");
		request.timeStamp = params.get("timestamp");
		request.sign = params.get("sign");
		api.sendReq(request);
	}

	/**
	 * description: 支付宝支付<br>
	 * 
	 * @param alipayStr 支付宝订单参数
	 */
	private void aliPay(final String alipayStr) {
		// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and its result
		// string is posted to alipayHandler.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(DiscoveryH5Activity.this);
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
	 * Runs the account check on a new thread and posts a Boolean with SDK_CHECK_FLAG to
	 * alipayHandler.
	 */
	public void check() {
		Runnable checkRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask payTask = new PayTask(DiscoveryH5Activity.this);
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
	 * Shared success and failure handling for Alipay; onResume does the same for WeChat.
	 */
	private void showAlipayResult(boolean isSuccess, String tip) {
		if (isSuccess) {
			wvActivity.loadUrl(resultpage);
		} else {
			tipDialog.show();
			tipDialog.setMsg(tip);
		}
	}

	// 支付结果处理
	private Handler alipayHandler = new Handler() {
		// Created during field initialization on the main thread and so tied to its looper, which
		// lets handleMessage touch wvActivity and tipDialog safely from worker-thread results.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					AlipayResult payResult = new AlipayResult((String) msg.obj);
					payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// "9000" and "8000" (pending) both count as success here, so resultpage loads
					// before a pending result is final; any other status, null included, shows the
					// failure tip.
					if (TextUtils.equals(resultStatus, "9000")) {
						LogUtil.log("支付成功");
						showAlipayResult(true, "支付成功");
					} else if (TextUtils.equals(resultStatus, "8000")) {
						// 8000代表支付结果确认中.
						LogUtil.log("支付结果确认中");
						showAlipayResult(true, "支付结果确认中");
					} else {
						LogUtil.log("支付失败");
						showAlipayResult(false, "支付失败或未支付");
					}
					break;
				}
				default:
					break;
			}
		}
	};

	/**
	 * description: 进入到订单页面<br>
	 * 
	 */
	private void enterOrderActivity() {
		// Nothing happens unless a user with a non-empty cookiekey is set; roleid "2" or "3" opens
		// OrderManageActivity, any other role opens MyOrderActivity, both with the same slide
		// animation.
		if (null != Constant.user) {
			if (!OtherUtils.stringIsEmpty(Constant.user.cookiekey)) {
				if (Constant.user.roleid.equals("2")
						|| Constant.user.roleid.equals("3")) {
					startActivity(new Intent(DiscoveryH5Activity.this,
							OrderManageActivity.class));
					overridePendingTransition(R.anim.hx_slide_in_from_right,
							R.anim.hx_slide_out_to_left);
				} else {
					startActivity(new Intent(DiscoveryH5Activity.this,
							MyOrderActivity.class));
					overridePendingTransition(R.anim.hx_slide_in_from_right,
							R.anim.hx_slide_out_to_left);
				}
			}
		}
	}
}
