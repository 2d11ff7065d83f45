/*
 * Runs the login screen, which offers WeChat, Weibo and QQ login and links to phone login and
 * registration. The WeChat path hands off to the WeChat app and closes the screen at once. The
 * Weibo and QQ paths each go through the SDK's authorisation and then a profile fetch. The profile
 * fills loginBodyQQ, which is posted to User/checkUserExist. An unregistered user, or one without
 * a phone, is sent to BindingPhoneActivity with that body. A registered user is stored in
 * Constant.user, the local database and the push alias before loginEM signs into chat and closes
 * the screen. onActivityResult routes SDK results back using the useWeiboLogin flag and the stored
 * QQ listener.
 */
package com.lanvirel.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.db.MiotDbHelper;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.MiotApplication;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.HXInfo;
import com.lanvirel.model.bean.LoginRsp;
import com.lanvirel.model.bean.QQUserInfo;
import com.lanvirel.model.body.LoginBodyWX;
import com.lanvirel.qq.QQUtil;
import com.lanvirel.utils.AccessTokenKeeper;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.utils.PreferenceManager;
import com.lanvirel.utils.WeiboUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/** 微信登录 */
	private IWXAPI api;
	/**
	 * Set to this in onCreate and used by loginEM to build the NaviActivity intent.
	 */
	Context context;
	/** 微信登录 end */

	/** 微博登录 */
	private AuthInfo mAuthInfo;
	WeiboUtil weiboUtil;
	/**
	 * Set just before a Weibo auth request, so that onActivityResult forwards a result to
	 * weiboUtil only after one. It is cleared once that result has been handed over.
	 */
	boolean useWeiboLogin = false;
	/** 微博登录 end*/

	private String notlogin;

	@BindView(R.id.login_cancel)
	TextView loginCancel;
	@BindView(R.id.ll_wechat)
	LinearLayout llWechat;
	@BindView(R.id.ll_wb)
	LinearLayout llWb;
	@BindView(R.id.ll_qq)
	LinearLayout llQq;
	@BindView(R.id.tvRegistered)
	TextView tvRegistered;
	@BindView(R.id.loginByPhone)
	TextView loginByPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Must come after setContentView so the views exist, and before initListener, which
		// dereferences the bound fields.
		ButterKnife.bind(this);
		context = this;
		/** 微信登录 */
		api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", false);
		api.registerApp("WX_APP_ID_PLACEHOLDER");
		/** 微信登录 */
		notlogin = getIntent().getStringExtra("notlogin");
		initUI();
		initListener();
		// Writes "-1" under "contactsId" in the "miot" preferences each time this screen is
		// created.
		resetGetContactsStatus();
	}

	/**
	 * 重置联系人获取状态
	 */
	private void resetGetContactsStatus() {
		PreferenceManager pm = new PreferenceManager(context, "miot");
		pm.saveValue("contactsId", "-1");
	}


	@SuppressLint("NewApi")
	private void initUI() {
		/** 微博登录 */
		// 创建微博实例
		mAuthInfo = new AuthInfo(this, "WEIBO_APP_KEY_PLACEHOLDER", "http://auth.example/callback/weibooauth",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		weiboUtil = new WeiboUtil(this);
		// mLoginListener is a field initialiser, so it already exists when onCreate calls initUI.
		weiboUtil.setWeiboAuthInfo(mAuthInfo, mLoginListener);
		/** 微博登录 end*/

	}

	private void initListener() {
		llQq.setOnClickListener(this);
		llWb.setOnClickListener(this);
		llWechat.setOnClickListener(this);
		loginByPhone.setOnClickListener(this);
		tvRegistered.setOnClickListener(this);
		loginCancel.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LoginActivity");
		MobclickAgent.onResume(this);
		// Once Constant.user is set, coming back to this screen closes it, so a login finished
		// elsewhere does not leave it showing.
		if (Constant.user != null) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_cancel:
				finish();
				break;
			case R.id.ll_wechat:
				loginWithWeixin();
				break;
			case R.id.ll_wb:
				loginWithWeibo();
				break;
			case R.id.ll_qq:
				loginWithQQ();
				break;
			case R.id.tvRegistered:
				Intent registerIntent = new Intent(this, RegisteredActivity.class);
				registerIntent.putExtra("type", "rgistered");
				// Registration and phone login both open RegisteredActivity with request code 101
				// and differ only in the "type" extra. onActivityResult closes this screen when
				// that activity returns regSuccess true.
				startActivityForResult(registerIntent, 101);
				break;
			case R.id.loginByPhone:
				Intent intent = new Intent(this, RegisteredActivity.class);
				intent.putExtra("type", "login");
				startActivityForResult(intent, 101);
				break;
			default:
				break;
		}
	}

	private void loginWithWeibo() {

		/** 微博登录 */
		useWeiboLogin = true;
		// The flag is raised before the request so that the SDK's result in onActivityResult
		// reaches weiboUtil.
		weiboUtil.onRequstAuth();
		/** 微博登录 end*/
	}

	/**
	 * Shared by the Weibo and QQ paths. initWbLoginParams or getcheckUserExistInfo rebuilds it
	 * just before each check request. The check callback then passes it to BindingPhoneActivity.
	 */
	LoginBodyWX loginBodyQQ;                 //保存在判断用户是否存在的参数


	/**
	 * Called from mListener with the fetched Weibo profile. It shows the loading dialog and asks
	 * the server whether this social account is registered.
	 */
	private void LogByWB(User user) {
		loadingDialog.show();
		RequestParams rp = initWbLoginParams(user);
		final MiotRequest request = new MiotRequest();
		request.sendPostRequest(LoginActivity.this, "User/checkUserExist", rp, new RequestCallback() {
			@Override
			public void callback(boolean isSucceed, String result) {
				Log.i("login", "LoginBY  result: " + result);
				try {
					if (isSucceed) {
						Gson gson = new Gson();
						Type listType = new TypeToken<LoginRsp>() {
						}.getType();
						LoginRsp loginRsp = gson.fromJson(result, listType);
						// Only a "success" status reaches the state check. There, "noreg" or
						// "nophone" leads to phone binding, and any other state is treated as a
						// registered user.
						if (loginRsp.status != null && loginRsp.status.equals("success")) {
							if (loginRsp.state.equals("noreg") || loginRsp.state.equals("nophone")) {//state说明，1.noreg用户未注册  2.nophone 未绑定手机号
								LogUtil.log("未注册  noreg nophone", "noreg nophone noreg nophone");
								loadingDialog.dismiss();
								Intent intent = new Intent(LoginActivity.this, BindingPhoneActivity.class);
								intent.putExtra("LoginBodyWX", loginBodyQQ);
								startActivity(intent);
								finish();
							} else {
								//保存登录用户
								MiotDbHelper dbHelper = new MiotDbHelper(LoginActivity.this, "miot.db", null, 1);
								Log.i("login", "该QQ用户已经注册米途： ");
								// Constant.user must be set first, because the lines below read
								// its uid, hxid, nickname, avatar and role fields. loginEM also
								// signs into chat with its hxid.
								Constant.user = loginRsp.data.user;

								//极光推送注册别名
								JPushInterface.setAlias(LoginActivity.this, OtherUtils.getMD5(Constant.user.uid.getBytes()), null);
								// The push alias is the MD5 of the uid bytes, so the same uid
								// always maps to the same alias.
								JPushInterface.resumePush(LoginActivity.this);
								// The table is cleared before the insert, so it holds only the
								// user who just logged in.
								dbHelper.deleteTable("MiotUser");
								dbHelper.insertUser(loginRsp.data.user);
								HXInfo hxUser = new HXInfo();
								hxUser.hxid = Constant.user.hxid;
								hxUser.nickname = Constant.user.nickname;
								hxUser.avatar = Constant.user.avatar;
								hxUser.roleid = Constant.user.roleid;
								hxUser.rolename = Constant.user.rolename;
								dbHelper.getWritableDatabase();
								dbHelper.insertHXUser(hxUser);
								Log.i("login", "已经注册 数据已存数据库 ");
								OtherUtils.saveThirdPartyInfo(LoginActivity.this, Constant.user);
								// This branch leaves the dialog open and the screen alive, because
								// loginEM dismisses and finishes in both of its callbacks.
								loginEM();
							}
						} else {
							// Each failure branch dismisses the dialog, shows a toast and
							// finishes, so one failed attempt closes the login screen.
							loadingDialog.dismiss();
							if (loginRsp != null) {
								Toast.makeText(LoginActivity.this, loginRsp.msg, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(LoginActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
							}
							finish();
						}
					} else {
						LogUtil.log("数据返回失败1");
						loadingDialog.dismiss();
						Toast.makeText(LoginActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
						finish();
					}
				} catch (Exception e) {
					// Any exception from parsing the JSON or storing the user ends here with the
					// same generic failure toast and finish.
					loadingDialog.dismiss();
					LogUtil.log("数据返回失败2");
					LogUtil.log("登录失败" + e.toString());
					Toast.makeText(LoginActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		});
	}

	/**
	 * 微博参数初始化
	 *
	 * @param user
	 * @return
	 */
	private RequestParams initWbLoginParams(User user) {
		// Maps the Weibo gender to the server code. For example, "m" gives "1", "f" gives "2", and
		// anything else keeps "0".
		String sex = "0";
		if (user.gender.equals("m")) {
			sex = "1";
		} else if (user.gender.equals("f")) {
			sex = "2";
		}
		loginBodyQQ = new LoginBodyWX();
		loginBodyQQ.avatar = user.avatar_hd;
		// city and province are turned into strings with String.valueOf before they are sent.
		loginBodyQQ.cityname = String.valueOf(user.city);
		loginBodyQQ.countrycode = "";
		loginBodyQQ.nickname = user.screen_name;                //微博昵称
		loginBodyQQ.openid = user.idstr;
		loginBodyQQ.provincename = String.valueOf(user.province);
		loginBodyQQ.sex = sex;
		loginBodyQQ.unionid = "";
		// socialfrom is "2" on this Weibo path and "3" on the QQ path, so it tells the server
		// which platform the openid belongs to.
		loginBodyQQ.socialfrom = "2";
		// The body builds its own request params here, while the QQ path adds each field by hand.
		return loginBodyQQ.combineCondition();
	}

	private void loginWithWeixin() {
		// This screen does not wait for WeChat's reply. It sends the auth request and finishes
		// straight away.
		if (api.isWXAppInstalled()) {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_miot";
			api.sendReq(req);
			finish();
		} else {
			// Without the WeChat app, only a tip dialog is shown, and onCenterBtnClicked closes
			// it.
			tipDialog.show();
			tipDialog.setCenterButtonText("知道了");
			tipDialog.setMsg("请安装微信客户端后登录");
		}
	}

	/******************************
	 * QQ登录
	 ****************************/

	private IUiListener login_listener;
	private IUiListener userinfo_listener;
	private QQUserInfo qqUserInfo;

	/**
	 * 登录
	 */
	@SuppressWarnings("deprecation")
	private void loginWithQQ() {
		Log.i("login", "qq登陆");
		// Kept in a field because onActivityResult passes it to Tencent.onActivityResultData to
		// deliver the QQ login result.
		login_listener = new IUiListener() {
			@Override
			public void onComplete(Object o) {
				QQUtil.initOpenidAndToken((JSONObject) o); //保存openid和token
				Log.i("login", "登陆成功Login_listener");
				// A successful QQ auth first saves the openid and token, then requests the
				// profile. The server check follows only after the profile arrives.
				getQQUserInfo();
			}

			@Override
			public void onError(UiError uiError) {
				Log.i("login", "登录失败:  uiError.errorMessage:" + uiError.errorMessage + "uiError.errorDetail :" + uiError.errorDetail + " " + uiError.errorCode);
			}

			// Cancelling needs no cleanup, because the loading dialog is not shown until
			// getQQUserInfo runs.
			@Override
			public void onCancel() {
			}
		};
		QQUtil.qqLogin(this, login_listener);
	}

	/**
	 * 获取用户信息
	 */
	@SuppressWarnings("deprecation")
	private void getQQUserInfo() {
		// The dialog opens here. onError and onCancel dismiss it, and on success it stays open
		// through LogByQQ, whose branches dismiss it themselves.
		loadingDialog.show();
		Log.i("login", "获取用户信息");
		userinfo_listener = new IUiListener() {

			@Override
			public void onError(UiError uiError) {
				loadingDialog.dismiss();
				Log.i("login", "登录失败:  uiError.errorMessage:" + uiError.errorMessage + "uiError.errorDetail :" + uiError.errorDetail + " " + uiError.errorCode);
			}

			@Override
			public void onComplete(Object response) {
				Log.i("login", "获取用户信息成功：" + response.toString());
				qqUserInfo = QQUtil.getQQUserInfo((JSONObject) response);//获取完用户信息就做登陆或跳转绑定手机
				LogByQQ();
			}

			@Override
			public void onCancel() {
				loadingDialog.dismiss();
			}
		};
		QQUtil.setQqUserInfo(this, userinfo_listener);
	}

	/**
	 * Repeats the LogByWB request and response handling, except for where the params come from.
	 * Changes to one callback usually need the same change in the other.
	 */
	private void LogByQQ() {
		RequestParams rp = getcheckUserExistInfo();
		final MiotRequest request = new MiotRequest();
		request.sendPostRequest(LoginActivity.this, "User/checkUserExist", rp, new RequestCallback() {
			@Override
			public void callback(boolean isSucceed, String result) {
				Log.i("login", "LoginBY  result: " + result);
				try {
					if (isSucceed) {
						Gson gson = new Gson();
						Type listType = new TypeToken<LoginRsp>() {
						}.getType();
						LoginRsp loginRsp = gson.fromJson(result, listType);
						if (loginRsp.status != null && loginRsp.status.equals("success")) {
							if (loginRsp.state.equals("noreg") || loginRsp.state.equals("nophone")) {//state说明，1.noreg用户未注册  2.nophone 未绑定手机号
								LogUtil.log("未注册  noreg nophone", "noreg nophone noreg nophone");
								loadingDialog.dismiss();
								Intent intent = new Intent(LoginActivity.this, BindingPhoneActivity.class);
								intent.putExtra("LoginBodyWX", loginBodyQQ);
								startActivity(intent);
								finish();
							} else {
								//保存登录用户
								MiotDbHelper dbHelper = new MiotDbHelper(LoginActivity.this, "miot.db", null, 1);
								Log.i("login", "该QQ用户已经注册米途： ");
								Constant.user = loginRsp.data.user;
								//极光推送注册别名
								JPushInterface.setAlias(LoginActivity.this, OtherUtils.getMD5(Constant.user.uid.getBytes()), null);
								JPushInterface.resumePush(LoginActivity.this);
								dbHelper.deleteTable("MiotUser");
								dbHelper.insertUser(loginRsp.data.user);
								HXInfo hxUser = new HXInfo();
								hxUser.hxid = Constant.user.hxid;
								hxUser.nickname = Constant.user.nickname;
								hxUser.avatar = Constant.user.avatar;
								hxUser.roleid = Constant.user.roleid;
								hxUser.rolename = Constant.user.rolename;
								dbHelper.getWritableDatabase();
								dbHelper.insertHXUser(hxUser);
								Log.i("login", "已经注册 数据已存数据库 ");
								OtherUtils.saveThirdPartyInfo(LoginActivity.this, Constant.user);
								loginEM();
							}
						} else {
							loadingDialog.dismiss();
							if (loginRsp != null) {
								Toast.makeText(LoginActivity.this, loginRsp.msg, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(LoginActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
							}
							finish();
						}
					} else {
						LogUtil.log("数据返回失败1");
						loadingDialog.dismiss();
						Toast.makeText(LoginActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
						finish();
					}
				} catch (Exception e) {
					loadingDialog.dismiss();
					LogUtil.log("数据返回失败2");
					LogUtil.log("登录失败" + e.toString());
					Toast.makeText(LoginActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		});
	}

	/**
	 * 将qq用户信息传到登录中
	 *
	 * @return
	 */
	private RequestParams getcheckUserExistInfo() {
		// Rebuilds loginBodyQQ from the QQ profile saved in getQQUserInfo's onComplete. That
		// profile must therefore be set before this runs.
		loginBodyQQ = new LoginBodyWX();
		loginBodyQQ.avatar = qqUserInfo.qq_headimgurl;
		loginBodyQQ.cityname = qqUserInfo.qq_city;
		loginBodyQQ.countrycode = "";
		loginBodyQQ.nickname = qqUserInfo.qq_nickname;
		loginBodyQQ.openid = qqUserInfo.qq_openid;
		loginBodyQQ.provincename = qqUserInfo.qq_province;
		loginBodyQQ.sex = qqUserInfo.qq_sex;
		loginBodyQQ.unionid = "";
		loginBodyQQ.socialfrom = "3";
		// The same fields are copied one by one into body parameters with matching names.
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("avatar", loginBodyQQ.avatar);
		rp.addBodyParameter("cityname", loginBodyQQ.cityname);
		rp.addBodyParameter("countrycode", loginBodyQQ.countrycode);
		rp.addBodyParameter("nickname", loginBodyQQ.nickname);
		rp.addBodyParameter("openid", loginBodyQQ.openid);
		rp.addBodyParameter("provincename", loginBodyQQ.provincename);
		rp.addBodyParameter("sex", loginBodyQQ.sex);
		rp.addBodyParameter("unionid", loginBodyQQ.unionid);
		rp.addBodyParameter("socialfrom", loginBodyQQ.socialfrom);
		return rp;
	}

	@Override
	public void onCenterBtnClicked() {
		tipDialog.dismiss();
	}

	/**
	 * 登录环信
	 */
	private void loginEM() {
		// Initialises the chat SDK and logs in with hxid as both user name and password. The same
		// value is stored as both in the application below.
		EMChat.getInstance().init(this);
		EMChat.getInstance().setDebugMode(true);
		EMChatManager.getInstance().login(Constant.user.hxid, Constant.user.hxid, new EMCallBack() {
			@Override
			public void onSuccess() {
				// Group and conversation loading is posted to the UI thread, because the SDK
				// invokes this callback off it.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
					}
				});
				Log.d("main", "登陆聊天服务器成功！");
				MiotApplication.getInstance().setUserName(Constant.user.hxid);
				MiotApplication.getInstance().setPassword(Constant.user.hxid);
				Constant.isChatLogin = true;
				loadingDialog.dismiss();
				// Launched with the extra "notlogin" equal to "notlogin", the screen opens
				// NaviActivity on its "me" page before finishing. Otherwise it just finishes.
				if (OtherUtils.stringIsNotEmpty(notlogin) && notlogin.equals("notlogin")) {
					Intent it = new Intent(context, NaviActivity.class);
					it.putExtra("show", "me");
					startActivity(it);
					finish();
				} else {
					finish();
				}

			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				Log.d("main", "登陆聊天服务器失败！");
				loadingDialog.dismiss();
				// A chat login failure takes the same exit as success. The app login held in
				// Constant.user and the database is therefore kept even when chat is unavailable.
				if (OtherUtils.stringIsNotEmpty(notlogin) && notlogin.equals("notlogin")) {
					Intent it = new Intent(context, NaviActivity.class);
					it.putExtra("show", "me");
					startActivity(it);
					finish();
				} else {
					finish();
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 101 comes from RegisteredActivity. Every other code is assumed to belong to the QQ
		// SDK and is handed to Tencent with login_listener.
		if (requestCode == 101) {
			if (data != null && data.getBooleanExtra("regSuccess", false)) {
				finish();
			}
		} else {

			Tencent.onActivityResultData(requestCode, resultCode, data, login_listener); //QQ登录回调
		}
		/** 微博登录 */
		if (useWeiboLogin) {
			weiboUtil.onActivityResult(requestCode, resultCode, data);
			useWeiboLogin = false;
		}
		/** 微博登录 end */
	}

	/** 微博登录 */

	/**
	 * 微博认证授权回调类。
	 */
	private AuthListener mLoginListener = new AuthListener();

	/**
	 * Receives the Weibo authorisation result that weiboUtil requested. A valid token leads to a
	 * profile request answered by mListener.
	 */
	private class AuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// A missing or invalid token ends here silently, with no toast and no further request.
			if (mAccessToken != null && mAccessToken.isSessionValid()) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				String date = sdf.format(new Date(mAccessToken.getExpiresTime()));
				String format = getString(R.string.weibosdk_demo_token_to_string_format_1);
				// The token itself is logged as "***", and only its expiry time is formatted into
				// the message.
				LogUtil.log("AuthListener accessToken", String.format(format, "***", date));
				// 保存 Token
				AccessTokenKeeper.writeAccessToken(getApplicationContext(), mAccessToken);
				UsersAPI mUsersAPI = null;
				// 获取用户信息接口
				mUsersAPI = new UsersAPI(LoginActivity.this, "WEIBO_APP_KEY_PLACEHOLDER", mAccessToken);
				// The profile request for this uid answers on mListener, which continues into
				// LogByWB.
				long uid = Long.parseLong(mAccessToken.getUid());
				mUsersAPI.show(uid, mListener);
			}
		}

		@Override
		public void onCancel() {
			Toast.makeText(LoginActivity.this, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}


	private RequestListener mListener = new RequestListener() {

		@Override
		public void onComplete(String response) {
			// An empty response or one that does not parse into a User only dismisses the loading
			// dialog, and no message is shown.
			if (!TextUtils.isEmpty(response)) {
				// 调用 User#parse 将JSON串解析成User对象
				User user = User.parse(response);
				if (user != null) {
					LogUtil.log("screen_name", user.screen_name);
					LogUtil.log("avatar_large", user.avatar_large);
					LogUtil.log("city", user.city);
					// LogByWB shows the loading dialog again and then runs the same server check
					// as the QQ path.
					LogByWB(user);
				} else {
					loadingDialog.dismiss();
				}
			} else {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			LogUtil.log("RequestListener WeiboException", e.toString());
			loadingDialog.dismiss();
			Toast.makeText(LoginActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
		}
	};
}
