/*
 * Phone sign-in screen: the user picks a country code, requests an SMS code, then submits the
 * phone number and code to "user/fastlogin". On success the returned user goes into Constant.user
 * and the local database, and the push alias is set. The app then logs into the chat server with
 * the user's hxid. Afterwards it either returns result 101 to the caller or opens
 * ImproveProfileActivity, depending on loginstate. The spinner listener writes realcountrycode,
 * which the two checks and both requests read. onCreate must bind the views before initUI and
 * initListener touch them.
 */
package com.lanvirel.activity;

import android.content.Context;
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
import com.lanvirel.model.bean.BaseRes;
import com.lanvirel.model.bean.HXInfo;
import com.lanvirel.model.bean.LoginRsp;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.utils.TimeCount;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 注册页面
 */
public class RegisteredActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to this in onCreate; the toasts and database helpers in the request callbacks use it.
	 */
	private Context context;

	@BindView(R.id.loginPhone)
	EditText loginPhone;// 手机号
	@BindView(R.id.spinner_countrycode)
	Spinner spinnerCountrycode;//国家区号spinner
	@BindView(R.id.rlCountryCode)
	LinearLayout rlCountryCode;//国家区号
	@BindView(R.id.etCodes)
	EditText etCodes;// 验证码
	@BindView(R.id.tvSendCodes)
	TextView tvSendCodes;//发送验证码
	@BindView(R.id.loginPw)
	EditText loginPw;// 密码
	@BindView(R.id.btLogin)
	Button btRegistered;// 注册
	@BindView(R.id.llMobileLogin)
	LinearLayout llMobileLogin;
	@BindView(R.id.tvRegisteredTip)
	TextView tvRegisteredTip;
	@BindView(R.id.ivRightArrow1)
	ImageView ivRightArrow1;
	@BindView(R.id.ivBack)
	ImageView ivBack;

	/**
	 * Built in initUI for a 60000 ms span with 1000 ms ticks on tvSendCodes; it is started only
	 * after the server confirms a code was sent.
	 */
	private TimeCount timeCount;
	/**
	 * Defaults to "86" to match spinner position 0, which initUI selects. The value "86" also
	 * turns on the 11-digit phone length check.
	 */
	private String realcountrycode="86";
	/**
	 * Overwritten from the intent in initUI. It only decides the button label and tip visibility;
	 * the submit request goes to the same endpoint either way.
	 */
	String type = "login";
	/**
	 * Holds the last parsed fast-login response, or null when the body could not be parsed into
	 * one.
	 */
	LoginRsp loginRsp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered);
		ButterKnife.bind(this);
		context = this;
		initUI();
		initListener();
	}

	private void initListener() {
		btRegistered.setOnClickListener(this);
		tvSendCodes.setOnClickListener(this);
		rlCountryCode.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}

	private void initUI() {
		// The caller must pass the "type" extra; without it this is null and the equals call below
		// throws. Any value other than "login" shows the tip and the "next step" label.
		type = getIntent().getStringExtra("type");
		if (type.equals("login")) {
			tvRegisteredTip.setVisibility(View.GONE);
			btRegistered.setText("登录");
		}else{
			tvRegisteredTip.setVisibility(View.VISIBLE);
			btRegistered.setText("下一步");
		}

		//国家区号
		ArrayList<String> countryCodeArr = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.countryCode)));
		// Entries come from the countryCode array, but the selection listener maps only positions
		// 0 to 2 to a code.
		ArrayAdapter<String> codeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_custom_gray, countryCodeArr);
		codeAdapter.setDropDownViewResource(R.layout.simple_dropdown_item_custom);
		spinnerCountrycode.setAdapter(codeAdapter);
		spinnerCountrycode.setDropDownVerticalOffset(50);
		spinnerCountrycode.setSelection(0);
		spinnerCountrycode.setOnItemSelectedListener(countryItemSelectedListener);
		//验证码
		tvSendCodes.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvSendCodes.getPaint().setAntiAlias(true);
		timeCount = new TimeCount(context,60000,1000,tvSendCodes);
	}

	private void regByPhone() {
		// On success the dialog stays up until a chat login callback dismisses it; each failure
		// branch below dismisses it itself.
		loadingDialog.show();
		// Declared final so the callback can use it to clear and refill MiotUser; it is closed
		// before the second helper below is opened.
		final MiotDbHelper dbHelper = new MiotDbHelper(context, "miot.db", null, 1);
		MiotRequest miotRequest = new MiotRequest();
		RequestParams params = new RequestParams();

		// The phone text is sent as userid together with the code; the password field is not part
		// of this request.
		params.addBodyParameter("userid", loginPhone.getText().toString());// 用户名
		params.addBodyParameter("realcountrycode", realcountrycode);//手机号国家代码86-中国
		params.addBodyParameter("checkcode", etCodes.getText().toString());//验证码

		miotRequest.sendPostRequest(this, "user/fastlogin",params,new RequestCallback() {
			@Override
			public void callback(boolean isSucceed, String result) {
				if (isSucceed) {
					final Gson gson = new Gson();
					Type type = new TypeToken<LoginRsp>() {
					}.getType();
					// Gson returns null for an empty body, hence the null check before reading
					// status.
					loginRsp = gson.fromJson(result, type);

					if (loginRsp != null && loginRsp.status.equals("success")) {
						// Must be set first: the push alias, the chat user record and loginEM all
						// read Constant.user.
						Constant.user = loginRsp.data.user;
						// 保存极光别名
						JPushInterface.setAlias(RegisteredActivity.this,
								OtherUtils.getMD5(Constant.user.uid.getBytes()), null);
						JPushInterface.resumePush(RegisteredActivity.this);
						dbHelper.deleteTable("MiotUser");
						dbHelper.insertUser(loginRsp.data.user);
						dbHelper.close();

						// 保存环信用户
						System.out.println("Avatar " + Constant.user.avatar);
						System.out.println("hxid " + Constant.user.hxid);
						HXInfo hxUser = new HXInfo();
						hxUser.hxid = Constant.user.hxid;
						hxUser.nickname = Constant.user.nickname;
						hxUser.avatar = Constant.user.avatar;
						hxUser.roleid = Constant.user.roleid;
						hxUser.rolename = Constant.user.rolename;
						hxUser.avatarbig = Constant.user.avatarbig;
						//数据库操作
						MiotDbHelper dbHelper = new MiotDbHelper(context,"miot.db",null,1);
						dbHelper.getWritableDatabase();
						dbHelper.insertHXUser(hxUser);//HXInfo
						dbHelper.close();
						//环信登陆
						loginEM();

					}else {
						loadingDialog.dismiss();
						// Uses the server's message when one was parsed; otherwise a generic
						// registration failure text.
						if(loginRsp !=null){
							Toast.makeText(context, loginRsp.msg, Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(context, "注册失败，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					}
				}else{
					// Reached when the request itself failed, as opposed to the server reporting a
					// non-success status.
					loadingDialog.dismiss();
					Toast.makeText(context, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}


	/**
	 * 是否可以手机登录/注册
	 */
	private boolean checkParams() {

		if (OtherUtils.stringIsEmpty(loginPhone.getText().toString())) {
			Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
			loginPhone.requestFocus();
			return false;
		}else if(!OtherUtils.stringIsEmpty(loginPhone.getText().toString())
				&& "86".equals(realcountrycode) && loginPhone.getText().toString().length() != 11) {
			Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			loginPhone.requestFocus();
			return false;
		}
		else if(OtherUtils.stringIsEmpty(etCodes.getText().toString())) {
			Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
			etCodes.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Same phone rules as checkParams without the code check, so a code can be requested before
	 * one is entered.
	 */
	private boolean checkPhone() {
		if (OtherUtils.stringIsEmpty(loginPhone.getText().toString())) {
			Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
			loginPhone.requestFocus();
			return false;

		} else if ("86".equals(realcountrycode) && loginPhone.getText().toString().length() != 11) {
			Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			loginPhone.requestFocus();
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ivBack:
				finish();
				break;
			case R.id.rlCountryCode:
				// A tap on the whole row opens the spinner's dropdown, as if the spinner itself
				// were tapped.
				spinnerCountrycode.performClick();
				break;
			// The submit button's id is btLogin even though its field is btRegistered.
			case R.id.btLogin:
				if(checkParams()) {
					regByPhone();
				}
				break;
			case R.id.tvSendCodes:
				if (checkPhone()) {
					sendCode();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 发送验证码
	 */
	private void sendCode() {
		// The callback dismisses the dialog first, so it closes on every outcome.
		loadingDialog.show();

		MiotRequest miotRequest = new MiotRequest();
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", loginPhone.getText().toString());// 手机号
		params.addBodyParameter("realcountrycode", realcountrycode);//手机号国家代码86-中国

		miotRequest.sendPostRequest(this, "User/sendcode",params,new RequestCallback() {
			@Override
			public void callback(boolean isSucceed, String result) {
				loadingDialog.dismiss();

				if (isSucceed) {
					final Gson gson = new Gson();
					Type type = new TypeToken<BaseRes>() {
					}.getType();
					BaseRes loginRsp = gson.fromJson(result, type);

					if (loginRsp != null && loginRsp.status.equals("success")) {
						// The countdown starts only after a success response, so a failed send
						// leaves tvSendCodes available for another try.
						timeCount.start();
						Toast.makeText(context, "验证码发送成功", Toast.LENGTH_SHORT).show();
					}else {
						if(loginRsp !=null){
							Toast.makeText(context, loginRsp.msg, Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(context, "验证码发送失败", Toast.LENGTH_SHORT).show();
						}
					}
				}else{
					Toast.makeText(context, "验证码发送失败", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}


	private void loginEM() {
		EMChat.getInstance().init(this);
		EMChat.getInstance().setDebugMode(true);
		// 调用sdk的登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(Constant.user.hxid, Constant.user.hxid,
				new EMCallBack() {
					@Override
					public void onSuccess() {
						// Group and conversation loading is posted to the UI thread with
						// runOnUiThread.
						RegisteredActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// ** manually load all local groups and
								// conversations
								EMGroupManager.getInstance().loadAllGroups();
								EMChatManager.getInstance().loadAllConversations();
							}
						});
						Log.d("main", "登陆聊天服务器成功！");
						MiotApplication.getInstance().setUserName(Constant.user.hxid);
						MiotApplication.getInstance().setPassword(Constant.user.hxid);
						// Set only on success; onError navigates the same way but leaves this flag
						// unchanged.
						Constant.isChatLogin = true;
						loadingDialog.dismiss();
						// A loginstate of 1 returns to the caller; any other value sends the user
						// to complete the profile.
						if (Constant.user.loginstate == 1) {
							backIntent();
						} else {
							intentImproveAc();
						}
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, String message) {
						// A chat login failure does not block the user; navigation is the same as
						// on success.
						Log.d("main", "登陆聊天服务器失败！");
						loadingDialog.dismiss();
						if (Constant.user.loginstate == 1) {
							backIntent();
						} else {
							intentImproveAc();
						}
					}
				});
	}

	private void intentImproveAc() {
		Intent intent = new Intent(RegisteredActivity.this, ImproveProfileActivity.class);
		startActivity(intent);
		// Finishing removes this screen from the back stack, so Back from the profile page does
		// not return here.
		finish();
	}

	private void backIntent() {
		Intent intent = new Intent();
		intent.putExtra("regSuccess", true);
		// The caller receives result code 101 with regSuccess set to true and must check for that
		// code.
		setResult(101, intent);
		finish();
	}

	/**
	 * 国家spinner选项监听
	 */
	AdapterView.OnItemSelectedListener countryItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Positions above 2 leave realcountrycode at its previous value. For example,
			// selecting position 1 sets "886" and disables the 11-digit check.
			if (position == 0) {
				realcountrycode = "86";
			} else if (position == 1) {
				realcountrycode = "886";
			} else if (position == 2) {
				realcountrycode = "60";
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	};



}
