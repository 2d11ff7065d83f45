/*
 * Drives the settings screen. onCreate binds the layout's views, initData adjusts the role-switch
 * row and version label from Constant.user, and initListener sends taps on the bound controls to
 * the single onClick switch. Most rows open another screen with the same slide animation. Logout,
 * the role-switch popup and the customer-service action sheet do more. The popup dims the activity
 * window while it is shown and keeps itself in the field pw so its buttons can dismiss it. Each
 * onResume reports the page to analytics and reloads the avatar from Constant.user.
 */
package com.lanvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.huanxin.applib.controller.HXSDKHelper;
import com.lanvirel.inn.R;
import com.lanvirel.utils.CheckPermission;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.MiotToast;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.utils.PreferenceManager;
import com.lanvirel.widget.ActionSheet;
import com.lanvirel.widget.ShSwitchView;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, ShSwitchView.OnSwitchStateChangeListener {

	/**
	 * Set to this activity in onCreate; read by initData and by the phone listener when dialing.
	 */
	Context context;
	/**
	 * Replaced on each translate call; the confirm and close handlers dismiss whichever popup it
	 * holds.
	 */
	PopupWindow pw;
	@BindView(R.id.tvBack)
	TextView tvBack;
	@BindView(R.id.tvTranslate)
	TextView tvTranslate;
	@BindView(R.id.btLogout)
	Button btLogout;
	@BindView(R.id.rlCallCenter)
	RelativeLayout mRlCallCenter;
	@BindView(R.id.rlHXNotify)
	RelativeLayout mRlHXNotify;
	@BindView(R.id.vesionName)
	TextView vesionName;
	@BindView(R.id.tvTranslateLine1)
	View tvTranslateLine1;
	@BindView(R.id.tvTranslateLine2)
	View tvTranslateLine2;
	@BindView(R.id.rlFeedback)
	RelativeLayout mRlFeedback;
	@BindView(R.id.rlAbout)
	RelativeLayout rlAbout;
	@BindView(R.id.sdAvatar)
	SimpleDraweeView mSdAvatar;
	@BindView(R.id.rlProfile)
	RelativeLayout mRlProfile;
	@BindView(R.id.ivTranslate)
	ImageView ivTranslate;
	@BindView(R.id.llTanslate)
	LinearLayout llTanslate;
 	@BindView(R.id.rlAccount)
 	RelativeLayout mRlAccount;

	@BindView(R.id.rlPassword)
	RelativeLayout mRlPassword;


	/**
	 * Views must be bound after setContentView and before initData, which writes to the bound
	 * fields. context is set here because initData reads it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
 		ButterKnife.bind(this);
		this.context = this;
		initData();
		initListener();

	}


	/**
	 * 初始化数据
	 */
	private void initData() {
		// setCompoundDrawables draws nothing unless the drawable has bounds, hence the setBounds
		// call with its minimum size below.
		Drawable img = getResources().getDrawable(R.drawable.ic_setting_shopkeeper);
		// Constant.user and its roleid must be non-null here; unlike setupAvatar, there is no null
		// check. For any role id other than "1", the switch text, both divider lines and
		// llTanslate are all hidden.
		if (!Constant.user.roleid.equals("1")) {
			tvTranslate.setText("切换至访客模式");
			tvTranslate.setVisibility(View.GONE);
			tvTranslateLine1.setVisibility(View.GONE);
			tvTranslateLine2.setVisibility(View.GONE);
			llTanslate.setVisibility(View.GONE);
		} else {
			tvTranslate.setText("切换至经营者模式");
		}
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		tvTranslate.setCompoundDrawables(img, null, null, null);
		// Example: a version name of 2.3.1 is shown as "v2.3.1".
		vesionName.setText("v" + OtherUtils.getAppVersionName(context));
		vesionName.setOnClickListener(this);
	}

	/**
	 * 初始化控件监听事件
	 */
	private void initListener() {
		tvBack.setOnClickListener(this);
		tvTranslate.setOnClickListener(this);
		btLogout.setOnClickListener(this);
		mRlCallCenter.setOnClickListener(this);
		mRlFeedback.setOnClickListener(this);
		mRlHXNotify.setOnClickListener(this);
		vesionName.setOnClickListener(this);
		mRlProfile.setOnClickListener(this);
		rlAbout.setOnClickListener(this);
		ivTranslate.setOnClickListener(this);
		mRlAccount.setOnClickListener(this);
		mRlPassword.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Each handled case returns at once. An id without a case reaches default and does
		// nothing.
		switch (view.getId()) {
		case R.id.rlHXNotify:
			startActivity(new Intent(this,NotificationSettingActivity.class));
			overridePendingTransition(R.anim.hx_slide_in_from_right,R.anim.hx_slide_out_to_left);
			return;
		case R.id.tvBack:
			finish();
			return;
		case R.id.rlProfile:
			startActivity(new Intent(this,EditProfileActivity.class));
			overridePendingTransition(R.anim.hx_slide_in_from_right,R.anim.hx_slide_out_to_left);
			return;
		case R.id.rlAccount:
			startActivity(new Intent(this,AccountActivity.class));
			overridePendingTransition(R.anim.hx_slide_in_from_right,R.anim.hx_slide_out_to_left);
			return;
 		case R.id.rlPassword:
			startActivity(new Intent(this,ModifyPassActivity.class));
			overridePendingTransition(R.anim.hx_slide_in_from_right,R.anim.hx_slide_out_to_left);
			return;
		// Tapping the switch text or its icon opens the same confirmation popup.
		case R.id.tvTranslate:
			translate();
			return;
		case R.id.ivTranslate:
			translate();
			return;
		case R.id.rlFeedback:
			feedBack();
			return;
		case R.id.rlAbout:
			aboutUs();
			return;
		case R.id.rlCallCenter:
			showPhoneActionSheet();
			return;
		// Logout runs before NaviActivity starts. Finishing removes this screen from the back
		// stack.
		case R.id.btLogout:
			//退出登录
			OtherUtils.logout(this);
			// 返回启动页
			Intent it = new Intent(this, NaviActivity.class);
			startActivity(it);
			finish();
			return;
		// The text shown is whatever OtherUtils.getMetaData returns for "UMENG_CHANNEL". The
		// snackbar is anchored to the tapped version label.
		case R.id.vesionName:
			// 显示渠道名
			MiotToast.showToast(MiotToast.TYPE_SNACKBAR,OtherUtils.getMetaData(this,"UMENG_CHANNEL"), MiotToast.LENGTH_SHORT, view);
			default:

			return;
		}
	}
	/**
	 * 【关于我们】
	 */
	private void aboutUs(){
		startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
		overridePendingTransition(R.anim.hx_slide_in_from_right,R.anim.hx_slide_out_to_left);
	}


	/**
	 * 意见反馈
	 */
	private void feedBack() {
		startActivity(new Intent(this, UmFeedbackActivity.class));
		overridePendingTransition(R.anim.hx_slide_in_from_right,R.anim.hx_slide_out_to_left);
	}

	/**
	 * 切换至经营者/访客模式
	 */
	private void translate() {
		// Inflated without a parent because the PopupWindow hosts it. The local tvTranslate is the
		// popup's message view and hides the field of the same name.
		View view = LayoutInflater.from(this).inflate(R.layout.popup_translate_role, null);
		Button btConfirm = (Button) view.findViewById(R.id.btConfirm);
		ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
		TextView tvTranslate = (TextView) view.findViewById(R.id.tvTranlate);
		if(!Constant.user.roleid.equals("1")){
			tvTranslate.setText("切换至访客模式");
		}else{
			tvTranslate.setText("您将切换至客栈经营者模式,确定继续？");
		}
		// The last argument makes the popup not focusable. It spans the full width, is as tall as
		// its content, and is shown at the bottom.
		pw = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
		pw.setTouchable(true);
		pw.setOutsideTouchable(true);
		// 设置背景后点击外部可关闭弹窗
		pw.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		// 弹窗显示时背景变暗
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The dismiss listener set below resets this alpha to 1.
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
		pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		pw.showAtLocation(tvTranslate.getRootView(), Gravity.BOTTOM, 0, 0);
		btConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pw.dismiss();
				// Example: with roleid "2", confirm sets roleid to "1" in memory only and closes
				// this screen. With roleid "1", it opens BossLoginActivity first. In both cases
				// the settings screen finishes, so it is rebuilt with the new role next time.
				if (!Constant.user.roleid.equals("1")) {
					Constant.user.roleid="1";
				} else {
					Intent intent = new Intent(SettingActivity.this, BossLoginActivity.class);
					startActivity(intent);
				}
				finish();

			}
		});
		// Runs on every dismissal, whether from confirm, the close icon or an outside touch, so
		// the 0.3 dimming never stays behind.
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		// The close icon only dismisses the popup; the role is left unchanged.
		ivClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw.dismiss();

			}
		});
	}
	/**
	 * 【联系客服底部弹窗】
	 */

	private void showPhoneActionSheet() {
		// The sheet offers one number, and the listener dials that same number whatever button
		// index it receives.
		String[] others={"400-000-0000"}; // 联系客服
		ActionSheet.createBuilder(this,getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles(others)
				.setCancelableOnTouchOutside(true)
				.setListener(actionPhoneSheetListener)
				.show();
	}

	/**
	 * Dismissing or cancelling the sheet needs no action, so only the other-button callback does
	 * work.
	 */
	private ActionSheet.ActionSheetListener actionPhoneSheetListener = new ActionSheet.ActionSheetListener() {
		@Override
		public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		}

		@Override
		public void onOtherButtonClick(ActionSheet actionSheet, int index) {
			// Dials only when CheckPermission.check returns true; otherwise nothing happens here.
			if (CheckPermission.check(SettingActivity.this,"android.permission.READ_PHONE_STATE",
					getString(R.string.tip_permission_phone))){
				OtherUtils.DialPhone(context, "400-000-0000"); // 联系客服
			}
		}
	};


	/**
	 * switch开关状态改变
	 */
	@Override
	public void onSwitchStateChange(boolean isChecked) {
		// Saves the choice in the "Common" preferences, then reads it back with a default of true.
		// The single flag is applied to both message vibration and message sound in the HX model,
		// so the two are never set separately.
		PreferenceManager preferenceManager = new PreferenceManager(this, "Common");
		preferenceManager.saveValue("isHXSoundAndVibrate", isChecked);
		boolean isHXSoundAndVibrate = preferenceManager.getBooleanValue("isHXSoundAndVibrate", true);
        HXSDKHelper.getInstance().getModel().setSettingMsgVibrate(isHXSoundAndVibrate);
        HXSDKHelper.getInstance().getModel().setSettingMsgSound(isHXSoundAndVibrate);

	}


	@Override
	protected void onResume() {
		super.onResume();

		// The same "SettingActivity" page name is ended in onPause, so the start and end calls
		// stay paired.
		MobclickAgent.onPageStart("SettingActivity");
		MobclickAgent.onResume(this);
		// Reloading on every resume shows a changed avatar when the user comes back from another
		// screen.
		setupAvatar();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingActivity");
		MobclickAgent.onPause(this);
	}


	private void setupAvatar() {
		// With no user or an empty avatar string, the view keeps whatever image it already shows.
		if(Constant.user != null && !TextUtils.isEmpty(Constant.user.avatar)) {
			mSdAvatar.setImageURI(Uri.parse(Constant.user.avatar));
		}
	}
}
