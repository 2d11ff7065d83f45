/*
 * Shows the profile screen for the current user and routes taps on its rows to other screens.
 * onCreateView inflates the layout, binds the view fields, sets up the navigation bar and
 * registers this fragment as the shared click listener, and onDestroyView releases those bindings.
 * Each onResume picks one of three layouts from the shared Constant.user: a user whose roleid
 * isn't "1", a user whose roleid is "1", or no user. When logged in, onResume also fetches the
 * profile from the server into userRes, which the navigation bar later reads. onClick then sends
 * each tap either to a login prompt or to the screen for that row.
 */
package com.lanvirel.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.activity.BountyHunterActivity;
import com.lanvirel.activity.CashAccountActivity;
import com.lanvirel.activity.ClerkManageActivity;
import com.lanvirel.activity.EditProfileActivity;
import com.lanvirel.activity.FocusActivity;
import com.lanvirel.activity.InnManageActivity;
import com.lanvirel.activity.LoginActivity;
import com.lanvirel.activity.ManageCommentActivity;
import com.lanvirel.activity.MyInnsActivity;
import com.lanvirel.activity.NewPersonActivity;
import com.lanvirel.activity.NotifyCenterActivity;
import com.lanvirel.activity.OrderCouponActivity;
import com.lanvirel.activity.OrderManageActivity;
import com.lanvirel.activity.OwnerActivity;
import com.lanvirel.activity.PersonActivity;
import com.lanvirel.activity.RewardRecordActivity;
import com.lanvirel.activity.SettingActivity;
import com.lanvirel.db.MiotDbHelper;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.HXInfoRes;
import com.lanvirel.model.bean.SelectedUser;
import com.lanvirel.utils.CheckPermission;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.utils.PreferenceManager;
import com.lanvirel.wechat.WXUtil;
import com.lanvirel.widget.ActionSheet;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

public class Me extends BaseFragment implements View.OnClickListener{

	/**
	 * Filled in by Me$$ViewBinder when onCreateView calls ButterKnife.bind. All fields annotated
	 * this way are null before that call and after onDestroyView.
	 */
	@BindView(R.id.mNaviBar)
	MiotNaviBar mNaviBar;
	@BindView(R.id.sdBossPic)
	SimpleDraweeView sdBossPic;
	@BindView(R.id.tvBossName)
	TextView tvBossName;
	@BindView(R.id.tvBossTip)
	TextView tvBossTip;
	@BindView(R.id.ivEditInfo)
	ImageView ivEditInfo;

	@BindView(R.id.btLogin)
	Button btLogin;


	@BindView(R.id.tvBossTag)
	TextView mTvBossTag;
	@BindView(R.id.tvFocus)
	TextView tvFocus;
	@BindView(R.id.llFocus)
	LinearLayout llFocus;
	@BindView(R.id.tvFans)
	TextView tvFans;
	@BindView(R.id.llFans)
	LinearLayout llFans;
	@BindView(R.id.tvReward)
	TextView tvReward;
	@BindView(R.id.llReward)
	LinearLayout llReward;
	@BindView(R.id.ll_bottom)
	LinearLayout llBottom;

	@BindView(R.id.tvMsgNum)
	TextView mTvMsgNum;
	@BindView(R.id.rlCallCenter)
	RelativeLayout mRlCallCenter;

	@BindView(R.id.rlMyOrders)
	RelativeLayout mRlMyOrders;

	@BindView(R.id.ivRightArrow)
	ImageView mIvRightArrow;

	@BindView(R.id.rlMyNotice)
	RelativeLayout mRlMyNotice;

	@BindView(R.id.rlMyRewards)
	RelativeLayout mRlMyRewards;

	@BindView(R.id.rlMyCashAccount)
	RelativeLayout mRlMyCashAccount;

	@BindView(R.id.rlMyDiscount)
	RelativeLayout mRlMyDiscount;

	@BindView(R.id.me_bottom_line)
	View mMeBottomLine;

	@BindView(R.id.llMeMiddle)
	LinearLayout mLlMeMiddle;

	@BindView(R.id.rlSetting)
	RelativeLayout mRlSetting;

	@BindView(R.id.tvEditProfile)
	TextView mtvEditProfile;

	@BindView(R.id.llMeBottom)
	LinearLayout llMeBottom;

	@BindView(R.id.rlMyInn)
	RelativeLayout rlMyInn;

	@BindView(R.id.rlMyCollection)
	RelativeLayout rlMyCollection;

	@BindView(R.id.llMyInn)
	LinearLayout llMyInn;

	@BindView(R.id.rlBountyHunter)
	RelativeLayout rlBountyHunter;

	@BindView(R.id.llMeInfo)
	LinearLayout llMeInfo;

	private PopupWindow pwLogin;

	/**
	 * Set from getActivity in onCreateView. It is used for placeholder images, the login popup,
	 * the database helper and dialing.
	 */
	private Context context;
	private View parent;
	/**
	 * The last parsed profile reply. It stays null until the first reply arrives and is replaced
	 * on every later reply, including failed ones.
	 */
	public HXInfoRes userRes;
	/**
	 * Returned by ButterKnife.bind and released in onDestroyView. The view fields become null at
	 * that point until the next onCreateView.
	 */
	private Unbinder unbinder;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view and the framework attaches
		// it to the container itself.
		parent = inflater.inflate(R.layout.fragment_me, container, false);
		// Binding must happen before setupNaviBar and initListner, because both dereference bound
		// fields such as mNaviBar and btLogin.
		unbinder = ButterKnife.bind(this, parent);
		context = getActivity();
		setupNaviBar();
		initListner();
		return parent;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Every row reports to the same onClick, which tells them apart by view id. sdBossPic is not
	 * registered here; initBossData and initUserData register it, and only for logged-in users.
	 */
	private void initListner() {
		btLogin.setOnClickListener(this);
		mRlMyOrders.setOnClickListener(this);
		mRlMyRewards.setOnClickListener(this);
		mRlMyCashAccount.setOnClickListener(this);
		mRlMyDiscount.setOnClickListener(this);
		rlMyInn.setOnClickListener(this);
		mRlSetting.setOnClickListener(this);
		rlMyCollection.setOnClickListener(this);
		mRlCallCenter.setOnClickListener(this);
		mtvEditProfile.setOnClickListener(this);
		rlBountyHunter.setOnClickListener(this);
		llMeInfo.setOnClickListener(this);
		llFocus.setOnClickListener(this);
		llFans.setOnClickListener(this);
		llReward.setOnClickListener(this);
	}

	private void getUserInfo() {
		// loadingDialog comes from BaseFragment and is closed at the start of the callback.
		loadingDialog.show();
		RequestParams params = new RequestParams();
		System.out.println("uid" + Constant.user.uid);
		// Reads Constant.user.uid without a null check. onResume calls this method only when
		// Constant.isLogin() is true.
		params.addBodyParameter("uid", Constant.user.uid);
		MiotRequest request = new MiotRequest();
		request.sendPostRequest(getActivity(), "user/profile", params, new RequestCallback() {

			@Override
			public void callback(boolean isSucceed, String result) {
				LogUtil.log("result", result);
				try {
					// The dialog is dismissed before parsing, so it closes even when parsing
					// throws.
					loadingDialog.dismiss();
					boolean isRemindOn;
					Gson gson = new Gson();
					Type type = new TypeToken<HXInfoRes>() {
					}.getType();
					userRes = gson.fromJson(result, type);
					if ("success".equals(userRes.status)) {
						// The unread count is compared as a string. Any value other than exactly
						// "0", for example "3", switches the message icon to ic_msg_new. This
						// replaces the my_notice icon that onResume set.
						if (!userRes.data.unreadcount.equals("0")) {
							mNaviBar.setRightBtnImage(R.drawable.ic_msg_new);
						} else {
							mNaviBar.setRightBtnImage(R.drawable.ic_msg_alarm);
						}
						// Only the string "1" turns reminders on; any other value, including "0"
						// or an empty string, stores false.
						if (userRes.data.isremind.equals("1")) {
							isRemindOn = true;
						} else {
							isRemindOn = false;
						}
						//保存是否接收通知信息
						PreferenceManager manager = new PreferenceManager(getActivity(), "Common");
						// Stored under the key isRemindOn in the preference file named Common.
						manager.saveValue("isRemindOn", isRemindOn);
						Constant.user.wxnickname = userRes.data.wxnickname;
						Constant.user.qqnickname = userRes.data.qqnickname;
						// Fills me_detail with fans, follow and like counts. If the location text
						// from initBossData is already shown, this call overwrites it.
						tvBossTip.setText(getString(R.string.me_detail, userRes.data.fanscount, userRes.data.followcount, userRes.data.likecount));
						// Saves the updated third-party nicknames held in Constant.user.
						OtherUtils.saveThirdPartyInfo(getActivity(), Constant.user);
					} else {
						// Any status other than "success" shows the server's msg text and leaves
						// the counts and icons unchanged.
						Toast.makeText(getActivity(), userRes.msg, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					LogUtil.log(e.toString());
				}
			}
		});
	}

	private void setupNaviBar() {
		mNaviBar.setNaviTitle("个人中心");
		// This icon is the default. onResume and the profile reply replace it later.
		mNaviBar.setRightBtnImage(R.drawable.ic_msg_alarm);
		MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {

			@Override
			public void onClickedLeftBtn() {
				// The left button only shows a short toast.
				Toast.makeText(getActivity(), "Left", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onClickedRightBtn() {
				// The counts come from the last profile reply, if any. Both counts must be plain
				// decimal integer strings, since Integer.parseInt accepts no other form.
				if (!Constant.isLogin()) {
					return;
				}
				Intent intent = new Intent(getActivity(), NotifyCenterActivity.class);
				if (userRes != null && userRes.data != null) {
					intent.putExtra("remindNum", Integer.parseInt(userRes.data.unnoticecount));
					intent.putExtra("activityNum", Integer.parseInt(userRes.data.unactivitycount));
				}
				startActivity(intent);
				// Must follow startActivity for the slide-in animation to apply to the transition
				// it just started.
				getActivity().overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
			}

		};
		mNaviBar.setNaviOnClickedListener(listener);
	}


	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so each visible period of this page is reported once.
		MobclickAgent.onPageStart("Me");
		// The request is sent before the layout branch below, but its reply arrives later through
		// the callback. That reply can therefore change the right icon that the branch sets.
		if (Constant.isLogin()) {
			getUserInfo();
		}
		// Any non-null user whose roleid is not "1" gets the full layout, including llMyInn. For
		// example, roleid "3" shows the employee tag, and every other value such as "2" shows the
		// shopkeeper tag.
		if (Constant.user != null && !Constant.user.roleid.equals("1")) {
			mtvEditProfile.setVisibility(View.VISIBLE);
			mNaviBar.setRightBtnImage(R.drawable.my_notice);
			btLogin.setVisibility(View.GONE);
			mTvBossTag.setVisibility(View.VISIBLE);
			initBossData();
			llReward.setVisibility(View.VISIBLE);
			llMyInn.setVisibility(View.VISIBLE);
			llBottom.setVisibility(View.VISIBLE);
			if (Constant.user.roleid.equals("3")) {
				mTvBossTag.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_employee));
			} else {
				mTvBossTag.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_shopkeeper));
			}
			mLlMeMiddle.setVisibility(View.VISIBLE);
			llMeBottom.setVisibility(View.VISIBLE);
		} else if (Constant.user != null && Constant.user.roleid.equals("1")) {
			mtvEditProfile.setVisibility(View.VISIBLE);
			mNaviBar.setRightBtnImage(R.drawable.my_notice);
			btLogin.setVisibility(View.GONE);
			initUserData();
			mTvBossTag.setVisibility(View.GONE);
			llReward.setVisibility(View.VISIBLE);
			llMyInn.setVisibility(View.GONE);
			llBottom.setVisibility(View.VISIBLE);
			mLlMeMiddle.setVisibility(View.VISIBLE);
			llMeBottom.setVisibility(View.VISIBLE);
		} else {
			btLogin.setVisibility(View.VISIBLE);
			mTvBossTag.setVisibility(View.GONE);
			mNaviBar.setRightBtnImage(0);
			initLogoutData();
			llBottom.setVisibility(View.GONE);
			llMeBottom.setVisibility(View.GONE);
			llMyInn.setVisibility(View.GONE);
			mLlMeMiddle.setVisibility(View.GONE);
			mtvEditProfile.setVisibility(View.GONE);
		}
	}


	/**
	 * Shows the avatar from Constant.user, or a placeholder when it is empty. The click listener
	 * is attached in both cases. The tip text joins provincename and cityname with no separator.
	 * It is set only when provincename is non-empty, and cityname is not checked.
	 */
	private void initBossData() {
		if (OtherUtils.stringIsNotEmpty(Constant.user.avatar)) {
			sdBossPic.setImageURI(Uri.parse(Constant.user.avatar));
			sdBossPic.setOnClickListener(this);
		} else {
			sdBossPic.setOnClickListener(this);
			sdBossPic.setHierarchy(OtherUtils.getDefaultHolderImage(context, R.drawable.ic_logout_user));
		}
		tvBossName.setText(Constant.user.nickname);
		if (OtherUtils.stringIsNotEmpty(Constant.user.provincename)) {
			tvBossTip.setText(Constant.user.provincename + Constant.user.cityname);
		} else {
			tvBossTip.setText("");
		}
	}

	/**
	 * Like initBossData, but it leaves tvBossTip alone. The tip keeps whatever it showed before,
	 * for example the logged-out hint or the counts from a profile reply.
	 */
	private void initUserData() {
		if (OtherUtils.stringIsNotEmpty(Constant.user.avatar)) {
			sdBossPic.setImageURI(Uri.parse(Constant.user.avatar));
		} else {
			sdBossPic.setHierarchy(OtherUtils.getDefaultHolderImage(context, R.drawable.ic_logout_user));
		}
		sdBossPic.setOnClickListener(this);
		tvBossName.setText(Constant.user.nickname);
	}


	/**
	 * Resets the header to the logged-out state and removes any compound drawables on the name. It
	 * does not change the click listener on sdBossPic.
	 */
	private void initLogoutData() {
		sdBossPic.setHierarchy(OtherUtils.getDefaultHolderImage(context, R.drawable.ic_logout_user));
		tvBossName.setText("未登录");
		tvBossTip.setText("点击登录更多惊喜");
		tvBossName.setCompoundDrawables(null, null, null, null);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void onClick(View v) {
		// The call center is handled before the login check, so it works for logged-out users too.
		if (v.getId() == R.id.rlCallCenter) {
			showPhoneActionSheet();
			return;
		}
		// Every other tap by a logged-out user ends here. It opens the login popup, clears the
		// chat-login flag and deletes the MiotUser table from miot.db.
		if (Constant.user == null) {
			WXUtil.showLoginPopup(context, null);
			Constant.isChatLogin = false;
			MiotDbHelper dbHelper = new MiotDbHelper(context, "miot.db", null, 1);
			dbHelper.deleteTable("MiotUser");
			return;
		}
		//如果已经登录
		switch (v.getId()) {
			// Tapping the avatar, the info row or the edit-profile text opens NewPersonActivity.
			// Each passes Constant.user.id, not uid, under the key uid.
			case R.id.sdBossPic:
				Intent itPerson = new Intent(getActivity(), NewPersonActivity.class);
				itPerson.putExtra("uid", Constant.user.id);
				startActivity(itPerson);
				getActivity().overridePendingTransition(R.anim.hx_push_bottom_in, 0);
				break;
			case R.id.btLogin:
				startActivity(new Intent(getActivity(), LoginActivity.class));
				getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				break;
			case R.id.myCollection:
				startActivity(new Intent(getActivity(), FocusActivity.class));
				getActivity().overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
				break;
			// Opens the same inn-only focus list as rlMyCollection.
			case R.id.llReward:
				enterFocusInn();
				break;
			case R.id.llMeInfo:
				Intent itTimeLine = new Intent(getActivity(), NewPersonActivity.class);
				itTimeLine.putExtra("uid", Constant.user.id);
				startActivity(itTimeLine);
				getActivity().overridePendingTransition(R.anim.hx_push_bottom_in, 0);
				break;
			case R.id.tvEditProfile:
				Intent itNewPerson = new Intent(getActivity(), NewPersonActivity.class);
				itNewPerson.putExtra("uid", Constant.user.id);
				startActivity(itNewPerson);
				getActivity().overridePendingTransition(R.anim.hx_push_bottom_in, 0);
				break;
			// Focus and fans both open FocusActivity. Only the fans path adds hideinns.
			case R.id.llFocus:
				enterFocus();
				break;
			case R.id.llFans:
				enterFans();
				break;

			//我的店管理
			case R.id.rlMyInnManager:
				startActivity(new Intent(getActivity(), InnManageActivity.class));
				getActivity().overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
				break;
			//我的留言管理
			case R.id.rlMyComments:
				enterManageComment();
				break;
			//我的店员管理
			case R.id.rlMyClerks:
				enterManageClerk();
				break;
			//我的店
			case R.id.rlMyInns:
				Intent intent = new Intent(getActivity(), MyInnsActivity.class);
				intent.putExtra("uid", Constant.user.uid);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
				break;
			case R.id.rlMyInn:
				enterInnManager();
				break;
			case R.id.rlSetting:
				Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
				startActivity(settingIntent);
				getActivity().overridePendingTransition(R.anim.hx_push_bottom_in, 0);
				break;
			case R.id.rlMyOrders:
				Intent orderIntent = new Intent(getActivity(), OrderManageActivity.class);
				startActivity(orderIntent);
				getActivity().overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
				break;
			// Opens the coupon screen without an explicit transition animation.
			case R.id.rlMyDiscount:
				Intent orderCouponIntent = new Intent(getActivity(), OrderCouponActivity.class);
				startActivity(orderCouponIntent);
				break;
			case R.id.rlBountyHunter:
				enterBountyHunter();
				break;
			case R.id.rlMyCollection:
				enterFocusInn();
				break;
			case R.id.rlMyCashAccount:
				Intent cashAccount = new Intent(getActivity(), CashAccountActivity.class);
				startActivity(cashAccount);
				getActivity().overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
				break;
			case R.id.rlMyRewards:
				Intent it = new Intent(getActivity(), RewardRecordActivity.class);
				it.putExtra("uid", Constant.user.uid);
				startActivity(it);
				getActivity().overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
				break;
			default:
				break;
		}
	}

	/**
	 * Passes a fixed page address under the key url.
	 */
	private void enterBountyHunter() {
		Intent it = new Intent(getActivity(), BountyHunterActivity.class);
		String url = "http://m.lodging.example/reward.html";
		it.putExtra("url", url);
		startActivity(it);
	}

	/**
	 * roleid "1" or "2" marks the user as a boss, and any other role does not. The profile fields
	 * are copied into a SelectedUser that is sent under the key selecteduser. This method starts
	 * the activity through context rather than the fragment.
	 */
	private void enterPersonPage() {
		SelectedUser selectedUser = new SelectedUser();
		if (Constant.user.roleid.equals("2") || Constant.user.roleid.equals("1")) {
			selectedUser.isBoss = true;
		} else {
			selectedUser.isBoss = false;
		}
		selectedUser.nickname = Constant.user.nickname;
		selectedUser.hxid = Constant.user.hxid;
		selectedUser.uid = Constant.user.uid;
		selectedUser.sex = Constant.user.sex;
		selectedUser.cityname = Constant.user.cityname;
		selectedUser.roleid = Constant.user.roleid;
		selectedUser.rolename = Constant.user.rolename;
		selectedUser.avatarbig = Constant.user.avatarbig;
		selectedUser.provincename = Constant.user.provincename;
		Intent itp = new Intent(context, PersonActivity.class);
		itp.putExtra("selecteduser", selectedUser);
		context.startActivity(itp);
	}

	private void enterManageClerk() {
		startActivity(new Intent(getActivity(), ClerkManageActivity.class));
		getActivity().overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
	}

	private void enterManageComment() {
		startActivity(new Intent(getActivity(), ManageCommentActivity.class));
		getActivity().overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
	}

	private void enterEditProfile() {
		startActivity(new Intent(getActivity(), EditProfileActivity.class));
		getActivity().overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
	}

	/**
	 * Offers a single number. The listener below dials it when that button is chosen.
	 */
	private void showPhoneActionSheet() {
		String[] titles = new String[]{"400-000-0000"};
		ActionSheet.createBuilder(context, getActivity().getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles(titles)
				.setCancelableOnTouchOutside(true)
				.setListener(actionPhoneSheetListener).show();

	}

	/**
	 * Passes only the uid, with no filter extra and no transition.
	 */
	private void enterFocus() {
		Intent it = new Intent(getActivity(), FocusActivity.class);
		it.putExtra("uid", Constant.user.uid);
		startActivity(it);
	}

	private void enterFans() {
		Intent it = new Intent(getActivity(), FocusActivity.class);
		it.putExtra("uid", Constant.user.uid);
		it.putExtra("hideinns", true);
		startActivity(it);
		getActivity().overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
	}

	/**
	 * Opens the reward records filtered by the type value in.
	 */
	private void enterReward() {
		Intent it = new Intent(getActivity(), RewardRecordActivity.class);
		it.putExtra("uid", Constant.user.uid);
		it.putExtra("type", "in");
		startActivity(it);
		getActivity().overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
	}

	/**
	 * Adds hidepeople, so FocusActivity receives the inn-only flag rather than the hideinns flag
	 * used for fans.
	 */
	private void enterFocusInn() {
		Intent it = new Intent(getActivity(), FocusActivity.class);
		it.putExtra("uid", Constant.user.uid);
		it.putExtra("hidepeople", true);
		startActivity(it);
		getActivity().overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
	}

	private void enterInnManager() {
		Intent it = new Intent(getActivity(), OwnerActivity.class);
		startActivity(it);
		getActivity().overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
	}

	/**
	 * onDismiss does nothing. onOtherButtonClick ignores index because the sheet has only one
	 * button.
	 */
	private ActionSheet.ActionSheetListener actionPhoneSheetListener = new ActionSheet.ActionSheetListener() {
		@Override
		public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		}

		@Override
		public void onOtherButtonClick(ActionSheet actionSheet, int index) {
			// Dials only when CheckPermission.check returns true for READ_PHONE_STATE. When it
			// returns false, the tap has no further effect here.
			if (CheckPermission.check(getActivity(), Manifest.permission.READ_PHONE_STATE, getString(R.string.tip_permission_phone))) {
				OtherUtils.DialPhone(context, "400-000-0000");
			}
		}

	};


	@Override
	public void onPause() {
		super.onPause();
		// Closes the page period that onPageStart opened in onResume.
		MobclickAgent.onPageEnd("Me");
	}
}
