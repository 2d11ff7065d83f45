/*
 * Lets the user tip a chosen user: it shows their name and avatar, takes or rolls an amount and
 * message, and pays through WeChat Pay or Alipay. Confirm checks the amount and opens a popup to
 * pick the gateway; Pay posts the order to reward/createreward, keeps the reply's chat target in
 * the static hx, then hands a signed PayReq to WeChat or runs Alipay's PayTask on a worker thread.
 * Alipay results return through alipayHandler; a WeChat payment is settled in onResume from shared
 * Constant flags or by asking reward/ifended. On success hx.msg goes to hx.to, and the dialog
 * button opens the chat.
 */
package com.lanvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.db.MiotDbHelper;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.huanxin.activity.ChatActivity;
import com.lanvirel.huanxin.utils.CommonUtils;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.HX;
import com.lanvirel.model.bean.HXInfo;
import com.lanvirel.model.bean.OrderedRoomAlipayRes;
import com.lanvirel.model.bean.RewardMoneyBean;
import com.lanvirel.model.bean.RewardMoneyListRes;
import com.lanvirel.model.bean.RewardPayStatus;
import com.lanvirel.model.bean.RewardWxPayRes;
import com.lanvirel.model.bean.SelectedUser;
import com.lanvirel.utils.AlipayResult;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.wechat.WXUtil;
import com.lanvirel.widget.MiotNaviBar;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for ivDice and btConfirm, which initParams registers.
 */
public class RewardActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.sdBossPic)
	SimpleDraweeView sdBossPic;
	@BindView(R.id.tvName)
	TextView tvName;
	@BindView(R.id.etRewardMoney)
	EditText etRewardMoney;
	@BindView(R.id.ivDice)
	ImageView ivDice;
	@BindView(R.id.etRewardRemark)
	EditText etRewardRemark;
	@BindView(R.id.btConfirm)
	TextView btConfirm;
	@BindView(R.id.mNaviBar)
	MiotNaviBar mNaviBar;

	/**
	 * Rebuilt each time showPayPopup runs.
	 */
	PopupWindow pwPay;
	private SelectedUser selectedUser;
	OrderedRoomAlipayRes orderedRoomAlipayRes;
	RewardWxPayRes rewardWxPayRes;
	/**
	 * Taken from a successful WeChat order reply; getPayStatus sends it to reward/ifended.
	 */
	public String rewardid;
	private IWXAPI api;
	Context context;
	/**
	 * Set from a successful order reply and cleared on a failed one; showSuccess, showAlipayResult
	 * and enterChatActivity read it. Being static, it is shared by every instance of this screen.
	 */
	public static HX hx = null;
	RewardPayStatus rewardPayStatus;

	/**
	 * Starts empty so the dice guard ignores taps until requestData replaces the list.
	 */
	List<RewardMoneyBean> rewardMoneyBeanList = new ArrayList<RewardMoneyBean>();
	/**
	 * Pay sends these when the amount or remark field is left empty.
	 */
	private String defaultAmount = "9.99";
	private String defaultWord = "恭喜发财，万事如意！";

	/**
	 * Message codes for alipayHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ButterKnife.bind must come before setupNaviBar and initParams, since both use the bound
		// views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward);
		ButterKnife.bind(this);
		this.context = this;
		setupNaviBar();
		initParams();
		requestData();
		// wxPay sends its PayReq through this registered api; the PayReq appId must match the id
		// used here.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");
	}

	/**
	 * Posts no parameters; on success the whole list is replaced with the reply's data, on failure
	 * the old list stays, which leaves the dice inert until prices load.
	 */
	private void requestData() {
		MiotRequest request = new MiotRequest();
		RequestParams params = new RequestParams();
		request.sendPostRequest(this, "reward/pricelist", params,
				new RequestCallback() {

					@Override
					public void callback(boolean isSucceed, String result) {
						if (isSucceed) {
							Gson gson = new Gson();
							Type type = new TypeToken<RewardMoneyListRes>() {
							}.getType();
							RewardMoneyListRes rewardMoneyListRes = gson
									.fromJson(result, type);
							rewardMoneyBeanList = rewardMoneyListRes.data;
						}
					}
				});
	}

	@Override
	protected void onResume() {
		// Pay sets Constant.rewardPay for WeChat orders; when this screen resumes, a true
		// wxPayIsNormalReturn means rewardPayIsSuccessed is trusted as is, otherwise the server is
		// asked. Clearing rewardPay makes this check run once per payment instead of on every
		// resume.
		super.onResume();
		if (Constant.rewardPay) {
			if (Constant.wxPayIsNormalReturn) {
				if (Constant.rewardPayIsSuccessed) {
					showSuccess();
				} else {
					showPayFail();
				}
			} else {
				getPayStatus();
			}
			Constant.rewardPay = false;
		}
		// Paired with the onPageEnd and onPause calls in onPause.
		MobclickAgent.onPageStart("RewardActivity");
		MobclickAgent.onResume(this);
	}

	private void showPayFail() {
		tipDialog.show();
		tipDialog.setMsg("付款失败，无法打赏");
		tipDialog.setCenterButtonText("知道了");
	}

	private void showSuccess() {
		tipDialog.show();
		tipDialog.setMsg("打赏成功");
		tipDialog.setCenterButtonText("知道了");
		// Relies on hx set by the order reply in Pay.
		CommonUtils.sendTxtMessage(hx.to, hx.msg);
	}

	/**
	 * Counts as paid only if the reply parses, its status is "success" and data.state is "200";
	 * for example status "success" with state "100" shows the failure dialog, as does a failed
	 * request. Setting rewardPayIsSuccessed lets onCenterBtnClicked move on to the chat.
	 */
	private void getPayStatus() {
		loadingDialog.show();
		MiotRequest request = new MiotRequest();
		RequestParams params = new RequestParams();
		params.addBodyParameter("rewardid", rewardid);
		request.sendPostRequest(context, "reward/ifended", params,
				new RequestCallback() {
					@Override
					public void callback(boolean isSucceed, String result) {
						// Dismissed first so the spinner closes on every outcome.
						loadingDialog.dismiss();
						if (isSucceed) {
							Gson gson = new Gson();
							Type type = new TypeToken<RewardPayStatus>() {
							}.getType();
							rewardPayStatus = gson.fromJson(result, type);
							if (rewardPayStatus == null
									|| !(rewardPayStatus.status
											.equals("success"))) {
								showPayFail();
							} else {
								if (rewardPayStatus.data.state.equals("200")) {
									Constant.rewardPayIsSuccessed = true;
									showSuccess();
								} else
									showPayFail();
							}
						} else {
							showPayFail();
						}
					}
				});
	}

	private void initParams() {
		// Expects a Serializable "selecteduser" extra; the avatar is only loaded when headimg has
		// text, otherwise the layout's default image stays.
		selectedUser = (SelectedUser) getIntent().getSerializableExtra(
				"selecteduser");
		tvName.setText(selectedUser.nickname);
		if (OtherUtils.stringIsNotEmpty(selectedUser.headimg))
			sdBossPic.setImageURI(Uri.parse(selectedUser.headimg));

		ivDice.setOnClickListener(this);
		btConfirm.setOnClickListener(this);
	}

	/**
	 * The left button closes the screen; the right button does nothing.
	 */
	private void setupNaviBar() {
		mNaviBar.setNaviTitle("打赏");
		mNaviBar.setLeftBtnImage(R.drawable.ic_back);
		MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
			@Override
			public void onClickedLeftBtn() {
				finish();
			}

			@Override
			public void onClickedRightBtn() {
			}
		};
		mNaviBar.setNaviOnClickedListener(listener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 扔筛子
		case R.id.ivDice:
			// changgeText is true while a roll runs, so further taps start no second thread, and a
			// null or empty price list ignores the tap. The size is captured so mHandler picks
			// indexes 0 to size-1.
			if (!changgeText && rewardMoneyBeanList != null && rewardMoneyBeanList.size() > 0) {
				changgeText = true;
				rewardMoneyBeanListSize = rewardMoneyBeanList.size();
				new Thread(new updateThread()).start();
			}
			break;

		// 打赏
		case R.id.btConfirm:
			// Empty text passes and Pay then uses defaultAmount; because of the &&, only non-empty
			// text reaches parseDouble. For example "250" shows the limit toast, "12.5" opens the
			// popup, "abc" throws and shows the invalid-amount toast.
			String amount = etRewardMoney.getText().toString();
			try {
				if (OtherUtils.stringIsNotEmpty(amount)
						&& Double.parseDouble(amount) > 200) {
					Toast.makeText(context, "打赏金额最多200元", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			} catch (NumberFormatException e) {
				Toast.makeText(context, "请输入正确的金额", Toast.LENGTH_SHORT).show();
				return;
			}
			hideSoftKeyboard(v);
			showPayPopup();
			break;
		}
	}

	/**
	 * payType is "wxpay" or "alipay". The amount limit is checked again here before the order is
	 * built.
	 */
	private void Pay(final String payType) {
		MiotRequest request = new MiotRequest();
		RequestParams params = new RequestParams();
		params.addBodyParameter("touid", selectedUser.uid);
		params.addBodyParameter("fromname", Constant.user.nickname);
		params.addBodyParameter("toname", selectedUser.nickname);
		params.addBodyParameter("gateway", payType);
		String amount = etRewardMoney.getText().toString();
		if (OtherUtils.stringIsEmpty(amount))
			amount = defaultAmount;
		else if (Double.parseDouble(amount) > 200) {
			Toast.makeText(context, "打赏金额最多200元", Toast.LENGTH_SHORT).show();
			return;
		}
		String word = etRewardRemark.getText().toString();
		if (OtherUtils.stringIsEmpty(word))
			word = defaultWord;
		params.addBodyParameter("amount", amount);
		params.addBodyParameter("word", word);
		if (payType.equals("wxpay")) {
			// Only WeChat arms these flags, since its result is read in onResume, while Alipay
			// reports through alipayHandler.
			Constant.rewardPay = true;
			Constant.wxPayIsNormalReturn = false;
		}
		// Reset so a success from an earlier payment does not carry into this one.
		Constant.rewardPayIsSuccessed = false;
		// Takes the raw field text, which is empty when defaultAmount was sent.
		Constant.payMoney = etRewardMoney.getText().toString();
		request.sendPostRequest(this, "reward/createreward", params,
				new RequestCallback() {

					@Override
					public void callback(boolean isSucceed, String result) {
						loadingDialog.dismiss();
						if (isSucceed) {
							LogUtil.log("Succeed   result", result);
							// getpackage must run before wxPay because it fills the mpackage value
							// the PayReq uses; a non-success reply clears hx and shows the
							// server's msg, and a failed request is only logged.
							if (payType.equals("wxpay")) {
								Gson gson = new Gson();
								Type type = new TypeToken<RewardWxPayRes>() {
								}.getType();
								rewardWxPayRes = gson.fromJson(result, type);
								if (rewardWxPayRes.status.equals("success")) {
									getpackage(result);
									hx = rewardWxPayRes.data.hx;
									rewardid = rewardWxPayRes.data.rewardid;
									wxPay();
								} else {
									hx = null;
									Toast.makeText(context,
											rewardWxPayRes.msg,
											Toast.LENGTH_SHORT).show();
								}
							} else {
								LogUtil.log("alipay", "alipay");
								Gson gson = new Gson();
								Type type = new TypeToken<OrderedRoomAlipayRes>() {
								}.getType();
								orderedRoomAlipayRes = gson.fromJson(result,
										type);
								if (orderedRoomAlipayRes.status
										.equals("success")) {
									hx = orderedRoomAlipayRes.data.hx;
									aliPay();
								} else{
									hx = null;
									Toast.makeText(context,
											orderedRoomAlipayRes.msg,
											Toast.LENGTH_SHORT).show();
								}
							}
						} else {
							LogUtil.log("result", result);
						}
					}
				});
	}

	/**
	 * Copies the server-signed fields into a PayReq and hands it to the WeChat app; the outcome is
	 * handled when this screen resumes.
	 */
	private void wxPay() {
		LogUtil.log("wxpay", "_--------------------");
		LogUtil.log("rewardWxPayRes.data.partnerid",
				rewardWxPayRes.data.partnerid);
		LogUtil.log("rewardWxPayRes.data.prepayid",
				rewardWxPayRes.data.prepayid);
		LogUtil.log("rewardWxPayRes.data.kage", rewardWxPayRes.data.mpackage);
		LogUtil.log("rewardWxPayRes.data.noncestr",
				rewardWxPayRes.data.noncestr);
		LogUtil.log("rewardWxPayRes.data.timestamp",
				rewardWxPayRes.data.timestamp);
		LogUtil.log("rewardWxPayRes.data.sign", rewardWxPayRes.data.sign);
		PayReq request = new PayReq();
		request.appId = "YOUR_WX_APP_ID";
		request.partnerId = rewardWxPayRes.data.partnerid;
		request.prepayId = rewardWxPayRes.data.prepayid;
		request.packageValue = rewardWxPayRes.data.mpackage;
		request.nonceStr = rewardWxPayRes.data.noncestr;
		request.timeStamp = rewardWxPayRes.data.timestamp;
		request.sign = rewardWxPayRes.data.sign;
		api.sendReq(request);
	}

	/**
	 * The value is read by hand from the "package" key, since package is a Java keyword and cannot
	 * be a field name; on a JSON error it falls back to "Sign=WXPay".
	 */
	private void getpackage(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONObject data = jsonObject.getJSONObject("data");
			rewardWxPayRes.data.mpackage = data.getString("package");
			LogUtil.log("rewardWxPayRes.data.mpackage",
					rewardWxPayRes.data.mpackage);
		} catch (JSONException e) {
			e.printStackTrace();
			rewardWxPayRes.data.mpackage = "Sign=WXPay";
		}
	}

	private void aliPay() {

		// data.raw is the order string from the server reply, passed to PayTask.pay unchanged.
		if (orderedRoomAlipayRes != null) {
			LogUtil.log("alipayStr", orderedRoomAlipayRes.data.raw);
			final Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					PayTask alipay = new PayTask(RewardActivity.this);
					String result = alipay.pay(orderedRoomAlipayRes.data.raw);
					Message msg = new Message();
					msg.what = SDK_PAY_FLAG;
					msg.obj = result;
					alipayHandler.sendMessage(msg);

				}
			};
			// pay() blocks, so it runs off the UI thread
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}

	}

	/**
	 * Created as a field on the main thread, so handleMessage runs there and can touch tipDialog.
	 */
	private Handler alipayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// Status 8000 is also reported as success; every other status shows the failure
				// dialog.
				AlipayResult payResult = new AlipayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					LogUtil.log("支付成功");
					showAlipayResult(true);
				} else if (TextUtils.equals(resultStatus, "8000")) {
					LogUtil.log("支付结果确认中");
					showAlipayResult(true);
				} else {
					LogUtil.log("支付失败");
					showAlipayResult(false);
				}
				break;

			}
			default:
				break;
			}
		}
	};

	/**
	 * The popup is focusable with a transparent background so outside taps and back dismiss it.
	 * The window is dimmed to 0.3 here and restored in onDismiss, so every way of closing (close
	 * button, gateway pick, outside tap) undims it.
	 */
	private void showPayPopup() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.popup_reward_pay, null);
		ImageButton ibClose = (ImageButton) view.findViewById(R.id.ibClose);
		ImageView shareToSms = (ImageView) view.findViewById(R.id.aliPay);
		ImageView shareToWx = (ImageView) view.findViewById(R.id.wxPay);
		pwPay = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		pwPay.setBackgroundDrawable(dw);
		pwPay.setAnimationStyle(R.style.PopupAnimation);
		pwPay.update();
		pwPay.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		ibClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pwPay.dismiss();
			}
		});

		pwPay.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		
		// Both gateway buttons pay only when logged in; otherwise they show the WeChat login popup
		// anchored to btConfirm. The popup closes either way.
		shareToWx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Constant.isLogin())
					Pay("wxpay");
				else {
					WXUtil.InitWXAPI(context);
					WXUtil.showLoginPopup(context, btConfirm);
				}
				pwPay.dismiss();
			}
		});
		
		shareToSms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Constant.isLogin())
					Pay("alipay");
				else {
					WXUtil.InitWXAPI(context);
					WXUtil.showLoginPopup(context, btConfirm);
				}
				pwPay.dismiss();
			}
		});
		
		WindowManager.LayoutParams lp = getWindow()
				.getAttributes();
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
		pwPay.showAtLocation(btConfirm.getRootView(), Gravity.BOTTOM, 0, 0);
		
	}

	private void hideSoftKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the input method reports itself active.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}

	/**
	 * finish() only schedules closing, so enterChatActivity can still start ChatActivity from this
	 * context; after a failure only the dialog closes.
	 */
	@Override
	public void onCenterBtnClicked() {
		super.onCenterBtnClicked();
		if (Constant.rewardPayIsSuccessed) {
			tipDialog.dismiss();
			finish();
			enterChatActivity();
		} else {
			tipDialog.dismiss();
		}
	}

	/**
	 * Like showSuccess and showPayFail, but also records the outcome in rewardPayIsSuccessed for
	 * onCenterBtnClicked.
	 */
	private void showAlipayResult(boolean isSuccess) {
		if (isSuccess) {
			Constant.rewardPayIsSuccessed = true;
			tipDialog.show();
			tipDialog.setMsg("打赏成功");
			tipDialog.setCenterButtonText("知道了");
			CommonUtils.sendTxtMessage(hx.to, hx.msg);
		} else {
			Constant.rewardPayIsSuccessed = false;
			tipDialog.show();
			tipDialog.setMsg("付款失败，无法打赏");
			tipDialog.setCenterButtonText("知道了");
		}
	}

	/**
	 * Runs the account check on a worker thread and posts its boolean to alipayHandler under
	 * SDK_CHECK_FLAG.
	 */
	public void check() {
		Runnable checkRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask payTask = new PayTask(RewardActivity.this);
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
	 * Volatile because the main thread sets it and the roll thread reads and clears it.
	 */
	volatile boolean changgeText = false;
	/**
	 * Survives between rolls; each roll takes 2 x size ticks, so it ends back at 0.
	 */
	int index = 0;
	int rewardMoneyBeanListSize = 0;
	int randomIndex = 0;
	/**
	 * Each message shows the price at a fresh random index in [0, size); randomIndex is kept so
	 * the roll's end shows the matching word.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			randomIndex = (int) (Math.random() * rewardMoneyBeanListSize);
			etRewardMoney.setText(rewardMoneyBeanList.get(randomIndex).price);
		}
	};

	/**
	 * Ticks 2 x size times, slowing by 10 ms after each size ticks. With 5 prices: ticks 1-4 sleep
	 * 40 ms, tick 5 sleeps 50, ticks 6-9 sleep 50, tick 10 sleeps 60, about 470 ms in all.
	 */
	class updateThread implements Runnable {
		long time = 40;
		int changIndex = 0;

		@Override
		public void run() {
			while (changgeText) {
				mHandler.sendEmptyMessage(0);
				try {
					index++;
					changIndex++;
					if (index == rewardMoneyBeanListSize) {
						time += 10;
						index = 0;
					}
					Thread.sleep(time);
					// The remark is set through runOnUiThread because views are touched only on
					// the main thread; it uses the last randomIndex mHandler chose.
					if (changIndex == rewardMoneyBeanListSize * 2) {
						changgeText = false;
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								etRewardRemark.setText(rewardMoneyBeanList
										.get(randomIndex).word);
							}
						});
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Opens the chat with hx.to as userId; the nickname comes from the local database, or an empty
	 * string when there is no record.
	 */
	private void enterChatActivity() {
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("userId", hx.to);
		MiotDbHelper dbHelper = new MiotDbHelper(this, "miot.db", null, 1);
		dbHelper.getWritableDatabase();
		HXInfo user = dbHelper.quertHXUserByHxid(hx.to);
		if (user != null && user.nickname != null) {
			intent.putExtra("userName", user.nickname);
		} else {
			intent.putExtra("userName", "");
		}
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		// Ends the analytics page and session begun in onResume.
		super.onPause();
		MobclickAgent.onPageEnd("RewardActivity");
		MobclickAgent.onPause(this);
	}

}
