/*
 * Lets a user who arrives with a LoginBodyWX extra attach a phone number: they pick a country
 * code, request an SMS captcha, then confirm. Confirm fills the login body with the phone, the
 * captcha, a random password and force "0", and posts it to user/connect. A "phoneisreg" reply
 * opens a dialog that can resend with force "1". On success the returned user goes to
 * Constant.user and the local database, and the chat service is logged into with the user's hxid.
 * Contacts, blacklist and groups are then synced, and ImproveProfileActivity replaces this screen.
 * realcountrycode is set by the spinner listener and shared by the captcha and login requests.
 */
package com.lanvirel.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.db.MiotDbHelper;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.huanxin.db.UserDao;
import com.lanvirel.huanxin.domain.User;
import com.lanvirel.inn.MiotApplication;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.BaseRes;
import com.lanvirel.model.bean.HXInfo;
import com.lanvirel.model.bean.LoginRsp;
import com.lanvirel.model.body.LoginBodyWX;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.utils.TimeCount;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindingPhoneActivity extends BaseActivity implements
		View.OnClickListener {
	@BindView(R.id.etPhone)
    EditText etPhone;
	@BindView(R.id.etCaptcha)
	EditText etCaptcha;
	@BindView(R.id.btGetCaptcha)
    TextView btGetCaptcha;
	@BindView(R.id.btConfirm)
    Button btConfirm;
	@BindView(R.id.spinner_countrycode)
    Spinner spinnerCountrycode;
	@BindView(R.id.rlCountryCode)
	 LinearLayout rlCountryCode;
	@BindView(R.id.ivBack)
	ImageView ivBack;
	private Context context;
	private TimeCount timeCount;
	private LoginBodyWX loginBody;
	/**
	 * Kept as a field so the dialog's button listeners, which run after create, can dismiss it.
	 */
	AlertDialog alert;
	/**
	 * Sent as realcountrycode with both sendCode and login; "86" matches spinner position 0, which
	 * initUI selects.
	 */
	private String realcountrycode = "86";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_phone);
		// Order matters here. ButterKnife.bind must fill the view fields before initUI,
		// initListener and setupNaviBar touch them, and context must be set before a TimeCount is
		// built.
		ButterKnife.bind(this);
		context = this;
		initUI();
		initData();
		initListener();
		setupNaviBar();
	}
	private void initData() {
		// This body comes from the previous screen; onClick and showUpdateDialog fill its userid,
		// checkcode, password and force before each login.
		loginBody = (LoginBodyWX) getIntent().getSerializableExtra(
				"LoginBodyWX");
		if (loginBody != null) {
			LogUtil.log("loginBody!=null", "loginBody!=null");
		}
	}

	private void setupNaviBar() {
		ivBack.setOnClickListener(this);		
		timeCount = new TimeCount(context, 60000, 1000, btGetCaptcha);
	}
	private void initUI() {
		// 国家区号
		ArrayList<String> countryCodeArr = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.countryCode)));
		ArrayAdapter<String> codeAdapter = new ArrayAdapter<String>(this,R.layout.spinner_custom_gray, countryCodeArr);

		codeAdapter.setDropDownViewResource(R.layout.simple_dropdown_item_custom);
		spinnerCountrycode.setAdapter(codeAdapter);
		spinnerCountrycode.setDropDownVerticalOffset(50);
		spinnerCountrycode.setSelection(0);
		spinnerCountrycode
				.setOnItemSelectedListener(countryItemSelectedListener);

		// setFlags replaces all of the paint's flags, including anti-aliasing, which is why
		// anti-aliasing is switched back on right after.
		btGetCaptcha.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		btGetCaptcha.getPaint().setAntiAlias(true);
	}
	private void initListener() {
		LogUtil.log("initListener", "initListener");

		btConfirm.setOnClickListener(this);
		btGetCaptcha.setOnClickListener(this);
		timeCount = new TimeCount(context, 60000, 1000, btGetCaptcha);
		rlCountryCode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.btGetCaptcha:
			// A captcha needs only the phone, so the countdown and the request start only after
			// checkPhone passes.
			if (checkPhone()) {
				sendCode();
			}
			break;
		case R.id.btConfirm:
			if (checkParams()) {
				loginBody.userid = etPhone.getText().toString();
				loginBody.checkcode = etCaptcha.getText().toString();
				loginBody.password = randomPassword();
				// force "0" marks the first attempt; a "phoneisreg" state in the reply leads to
				// showUpdateDialog, which resends with "1".
				loginBody.force = "0";
				login();
			}
			break;
		default:
			break;
		}

	}
	private void login() {
		
		// The loading dialog shown here is dismissed first thing in the callback, so every outcome
		// clears it, including a parse exception.
		loadingDialog.show();
		final MiotDbHelper dbHelper = new MiotDbHelper(context, "miot.db", null, 1);
		MiotRequest request = new MiotRequest();
		RequestParams requestParams = loginBody.combineCondition();
		// realcountrycode is added on top of whatever combineCondition builds from loginBody.
		requestParams.addBodyParameter("realcountrycode",	realcountrycode);
		request.sendPostRequest(this, "user/connect",
				requestParams, new RequestCallback() {

					@Override
					public void callback(boolean isSucceed, String result) {
						LogUtil.log("LoginByWx  result",result);
						loadingDialog.dismiss();
						// Any exception while parsing or reading the reply, such as a body Gson
						// can't map or a missing data.user, is caught and gets the same failure
						// toast as a failed request.
						try {
							if (isSucceed) {
								Gson gson = new Gson();
								Type type = new TypeToken<LoginRsp>() {
								}.getType();
								LoginRsp loginRsp = gson.fromJson(result, type);
								if (loginRsp.status.equals("success")) {
									// A success status with state "phoneisreg" opens the
									// re-register dialog instead of storing the user.
									if(loginRsp.state != null&&loginRsp.state.equals("phoneisreg")){									
										showUpdateDialog();
									}else{
										// 存储user信息
										Constant.user = loginRsp.data.user;
										LogUtil.log("bing Constant.user.avatarbig ", Constant.user.avatarbig);
										LogUtil.log("bing loginRsp.data.user.avatarbig  ", loginRsp.data.user.avatarbig);
										// The table is emptied before the insert, so it holds only
										// the user just returned.
										dbHelper.deleteTable("MiotUser");
										dbHelper.insertUser(loginRsp.data.user);
										System.out.println("Avatar "+Constant.user.avatar);
										System.out.println("hxid "+Constant.user.hxid);
										
										
										// Copies the chat-related fields into an HXInfo row before
										// the chat login, which itself reads Constant.user.hxid.
										HXInfo hxUser = new HXInfo();
										hxUser.hxid = Constant.user.hxid;
										hxUser.nickname = Constant.user.nickname;
										hxUser.avatar = Constant.user.avatar;
										hxUser.roleid = Constant.user.roleid;
										hxUser.rolename = Constant.user.rolename;
										MiotDbHelper hxDbHelper = new MiotDbHelper(context, "miot.db", null, 1);
										hxDbHelper.getWritableDatabase();										
											hxDbHelper.insertHXUser(hxUser);										
											loginEM();
									}
								} else {
									Toast.makeText(context,
											loginRsp.msg, Toast.LENGTH_SHORT)
											.show();
								}
							} else {
								Toast.makeText(context, "绑定失败，请重试",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							LogUtil.log("绑定失败" + e.toString());
							Toast.makeText(context, "绑定失败，请重试", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});

	}
	private void showUpdateDialog() {
        // The dialog is not cancelable, so it closes only through one of its two buttons, and each
        // button dismisses it via the alert field.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("该手机号已被注册过，是否要重新注册")
		.setCancelable(false)
		.setPositiveButton("重新注册", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			alert.dismiss();
			// Re-validates the inputs, then repeats the confirm path with force "1" and a new
			// random password.
			if (checkParams()) {									
				loginBody.userid = etPhone.getText().toString();
				loginBody.checkcode = etCaptcha.getText().toString();
				loginBody.force = "1";									
				loginBody.password = randomPassword();
				login();
			}
		}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			alert.dismiss();
		}
		});
		// alert must be assigned before show, since both button listeners dereference it.
		alert = builder.create();
		alert.show();
	}
	public void sendCode() {
		
		// The countdown starts before the request goes out, so it runs whether the send succeeds
		// or not. A transport failure, a non-success status and a parse exception all show the
		// same failure toast.
		timeCount.start();
		MiotRequest request = new MiotRequest();
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", etPhone.getText().toString());
		params.addBodyParameter("realcountrycode", realcountrycode);
		request.sendPostRequest(this, "User/sendcode", params,
				new RequestCallback() {

					@Override
					public void callback(boolean isSucceed, String result) {
						
						try {
							if (isSucceed) {
								Gson gson = new Gson();
								Type type = new TypeToken<BaseRes>() {
								}.getType();
								BaseRes baseRes = gson.fromJson(result, type);
								if (baseRes.status.equals("success")) {
									Toast.makeText(context, "验证码已发送，请查看短信",
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(context, "验证码发送失败，请重试",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(context, "验证码发送失败，请重试",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							Toast.makeText(context, "验证码发送失败，请重试",
									Toast.LENGTH_SHORT).show();

						}
					}
				});

	}
	/**
	 * Checks the phone before the captcha and stops at the first empty one, focusing that field;
	 * with both empty, only the phone prompt appears.
	 */
	private boolean checkParams() {
		if (OtherUtils.stringIsEmpty(etPhone.getText().toString())) {
			Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
			etPhone.requestFocus();
			return false;
		} else if (OtherUtils.stringIsEmpty(etCaptcha.getText().toString())) {
			Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
			etCaptcha.requestFocus();

			return false;
		}
		return true;
	}
	private static String randomPassword() {
		// 130 random bits written in base 32 (5 bits per digit, digits 0-9 and a-v) give at most
		// 26 characters; leading zero bits make the string shorter.
		return new BigInteger(130, new SecureRandom()).toString(32);
	}
	/**
	 * A lighter check used before requesting a captcha, when no code has been entered yet.
	 */
	private boolean checkPhone() {
		if (OtherUtils.stringIsEmpty(etPhone.getText().toString())) {
			Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
			etPhone.requestFocus();
			return false;
		}
		return true;
	}
	private void loginEM() {
		EMChat.getInstance().init(this);

		EMChat.getInstance().setDebugMode(true);
		// hxid is used as both the chat account name and its password, and the same value is
		// stored in MiotApplication. onSuccess and onError both end in intentImproveAc, so a
		// failed chat login does not stop the move to the profile screen.
		EMChatManager.getInstance().login(Constant.user.hxid, Constant.user.hxid,
				new EMCallBack() {
			// 登陆聊天服务器成功
			@Override
			public void onSuccess() {
				// Group and conversation loading goes through runOnUiThread, while the sync and
				// navigation below run directly in the callback.
				runOnUiThread(new Runnable() {
					public void run() {
						EMGroupManager.getInstance().loadAllGroups();
								EMChatManager.getInstance()
										.loadAllConversations();

								}
								});
								Log.d("main", "登陆聊天服务器成功！");

								MiotApplication.getInstance().setUserName(Constant.user.hxid);
								MiotApplication.getInstance().setPassword(Constant.user.hxid);
								// An EaseMobException from the sync is only logged; isChatLogin is
								// still set and the profile screen still opens.
								try {
									processContactsAndGroups();
								} catch (EaseMobException e) {
									e.printStackTrace();
								}
								Constant.isChatLogin = true;
								intentImproveAc();
							}

							@Override
							public void onProgress(int progress, String status) {

							}

							// 登陆聊天服务器失败
							@Override
							public void onError(int code, String message) {
								Log.d("main", "登陆聊天服务器失败！");
								intentImproveAc();
							}
						});
	}
	private void processContactsAndGroups() throws EaseMobException {
		// Builds one map keyed by username, so duplicate contact names collapse to a single User.
		// The pseudo entries item_new_friends and item_groups are added after the real contacts
		// and would overwrite a contact with the same name. The map goes to MiotApplication and
		// UserDao, then the blacklist and group list are fetched from the server; an exception at
		// any step skips the steps after it.
		List<String> usernames = EMContactManager.getInstance()
				.getContactUserNames();
		EMLog.d("roster", "contacts size: " + usernames.size());
		Map<String, User> userlist = new HashMap<String, User>();
		for (String username : usernames) {
			User user = new User();
			user.setUsername(username);
			userlist.put(username, user);
		}
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = getResources().getString(
				R.string.Application_and_notify);
		newFriends.setNick(strChat);

		userlist.put("item_new_friends", newFriends);
		// 添加"群聊"
		User groupUser = new User();
		String strGroup = getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);

		// 存入内存
		MiotApplication.getInstance().setContactList(userlist);
		System.out.println("----------------" + userlist.values().toString());
		// 存入db
		UserDao dao = new UserDao(context);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);

		// 获取黑名单列表
		List<String> blackList = EMContactManager.getInstance()
				.getBlackListUsernamesFromServer();
		// 保存黑名单
		EMContactManager.getInstance().saveBlackList(blackList);

		// 获取群聊列表
		EMGroupManager.getInstance().getGroupsFromServer();
	}
	/**
	 * Created at construction, before onCreate, so initUI can register it. Positions 0, 1 and 2
	 * set "86", "886" and "60"; any other position leaves the previous code in place.
	 */
	AdapterView.OnItemSelectedListener countryItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			if (position == 0) {
				realcountrycode = "86";
			} else if (position == 1) {
				realcountrycode = "886";
			} else if (position == 2) {
				realcountrycode = "60";
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart and onPageEnd use the same page name so the analytics library can pair them.
		MobclickAgent.onPageStart("BindingPhoneActivity"); // 手动统计页面("BindingPhoneActivity"为页面名称)
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BindingPhoneActivity");
		MobclickAgent.onPause(this);
	}
	private void intentImproveAc(){
		Intent intent = new Intent(BindingPhoneActivity.this,
				ImproveProfileActivity.class);
        startActivity(intent);        
        // finish removes this screen, so going back from the profile screen does not return to
        // binding.
        finish();
	}
}
