/*
 * Shows a user's profile page with avatar, name, gender icon, region, role tag, follow, fan and
 * like counts, and for some roles a list of shopkeeper posts. onCreate builds selectedUser from
 * the intent, and every later method reads or updates that one object. getUserInfo posts the uid
 * to user/profile, copies the reply into selectedUser, stores it in the local database and then
 * calls setupUserInfo, which arranges the views by role and by whether the page shows the
 * logged-in user, wires the click handlers and may fetch the posts. Follow and unfollow requests
 * flip selectedUser.isfollow and move the shown fan count by one, while the other handlers start
 * new screens with the uid or the whole selectedUser.
 */
package com.lanvirel.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMChatManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.OwnerSayAdapter;
import com.lanvirel.db.MiotDbHelper;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.huanxin.activity.ChatActivity;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.AddFollowRes;
import com.lanvirel.model.bean.HXInfoRes;
import com.lanvirel.model.bean.OwnerSayBean;
import com.lanvirel.model.bean.OwnerSayRes;
import com.lanvirel.model.bean.SelectedUser;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.wechat.WXUtil;
import com.lanvirel.widget.MiotListView;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 老板介面
 */
public class PersonActivity extends BaseActivity implements OnClickListener {
	@BindView(R.id.mNaviBar)        MiotNaviBar    mMNaviBar;
	@BindView(R.id.sdBossPic)       SimpleDraweeView       mSdBossPic;
	@BindView(R.id.tvBossName)      TextView       mTvBossName;
	@BindView(R.id.tvBossTip)       TextView       mTvBossTip;
	@BindView(R.id.btLogin)         TextView       mBtLogin;
	@BindView(R.id.ivEditInfo)      ImageView      mIvEditInfo;
	@BindView(R.id.myCollection)    TextView       mMyCollection;
	@BindView(R.id.myOrdered)       TextView       mMyOrdered;
	@BindView(R.id.myInns)          TextView       mMyInns;
	@BindView(R.id.lvMine)          LinearLayout   mLvMine;
	@BindView(R.id.tvBossTag)       TextView       mTvBossTag;
	@BindView(R.id.myInnsLine)      View           myInnsLine;
	@BindView(R.id.tvTip)           TextView       mTvTip;
	@BindView(R.id.tvFollowing)     TextView       mTvFollowing;
	@BindView(R.id.tvFocus)         TextView       mTvFocus;
	@BindView(R.id.llFocus)         LinearLayout   mLlFocus;
	@BindView(R.id.tvFans)          TextView       mTvFans;
	@BindView(R.id.llFans)          LinearLayout   mLlFans;
	@BindView(R.id.tvReward)        TextView       mTvReward;
	@BindView(R.id.llReward)        LinearLayout   mLlReward;
	@BindView(R.id.line1)           View           line1;
	@BindView(R.id.line2)           View           line2;
	@BindView(R.id.llChat)          LinearLayout   llChat;
	@BindView(R.id.llRewardbt)      LinearLayout   llRewardbt;
	@BindView(R.id.lvOwnerSay)      MiotListView   mLvOwnerSay;
	@BindView(R.id.tvChat)          TextView       tvChat;
	@BindView(R.id.tvHisInn)        TextView       tvHisInn;
	@BindView(R.id.llBottomBtn)     LinearLayout   llBottomBtn;
	@BindView(R.id.tvFocusTa)       TextView       tvFocus;
	/**
	 * The shared profile state: set from the intent in initParams, filled from the user/profile
	 * reply, and flipped between "1" and "0" in isfollow by the follow calls.
	 */
	private SelectedUser selectedUser;

	private List<OwnerSayBean> ownerSayBeans = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fresco must be initialized before setContentView, because the layout holds a
		// SimpleDraweeView that needs Fresco when it is inflated.
		Fresco.initialize(this);
		setContentView(R.layout.activity_me_boss);
		// Binding must follow setContentView so the ids resolve; every view field is null before
		// this line.
		ButterKnife.bind(this);

		// initParams must run first, since setupNaviBar reads selectedUser.nickname.
		initParams();
		setupNaviBar();
		// Both branches fetch the profile; when cid is null and hxid is set, uid is kept as it
		// arrived in the serialized user, and otherwise uid is copied from cid. A user built from
		// the params map has only cid, so it takes the else branch.
		if (selectedUser.cid == null && selectedUser.hxid != null){
			getUserInfo();
		}else {
			selectedUser.uid = selectedUser.cid;
			getUserInfo();
		}
	}
	
	/**
	 * Loads the full profile for selectedUser.uid; nothing is shown beyond the nav bar until this
	 * reply arrives, since setupUserInfo is only called from its success path.
	 */
	private void getUserInfo() {
		loadingDialog.show();
		RequestParams requestParams = new RequestParams();
		System.out.println("uid" + selectedUser.uid);
		requestParams.addBodyParameter("uid", selectedUser.uid);
		MiotRequest request = new MiotRequest();
		request.sendPostRequest(this, "user/profile", requestParams,
				new RequestCallback() {
					@Override
					public void callback(boolean isSucceed, String result) {
						LogUtil.log("result", result);
						try {
							// Dismissing first inside the try closes the dialog even when the
							// reply then fails to parse; any such failure is only logged and
							// leaves the views as they were.
							loadingDialog.dismiss();
							Gson gson = new Gson();
							Type type = new TypeToken<HXInfoRes>() {
							}.getType();
							HXInfoRes baseRes = gson.fromJson(result, type);
							if ("success".equals(baseRes.status)) {
								// Only these fields are copied into selectedUser; the three counts
								// go straight into the views and are not kept on the object.
								selectedUser.hxid = baseRes.data.hxid;
								selectedUser.cityname = baseRes.data.cityname;
								selectedUser.headimg = baseRes.data.headimg;
								selectedUser.roleid = baseRes.data.roleid;
								selectedUser.rolename = baseRes.data.rolename;
								selectedUser.nickname = baseRes.data.nickname;
								selectedUser.sex = baseRes.data.sex;
								selectedUser.provincename = baseRes.data.provincename;
								selectedUser.isfollow = baseRes.data.isfollow;
								selectedUser.avatarbig = baseRes.data.avatarbig;
								MiotDbHelper dbHelper = null;
								dbHelper = new MiotDbHelper(PersonActivity.this,
										"miot.db", null, 1);
								dbHelper.getWritableDatabase();
								// Saves the reply's user data to miot.db so it can be looked up
								// locally later.
								dbHelper.insertHXUser(baseRes.data);
								// Must run after the copy above, because setupUserInfo reads
								// roleid, sex, hxid and isfollow from selectedUser.
								setupUserInfo();
								mTvFocus.setText(baseRes.data.followcount);
								// addFollow and cancelFollow later parse this text as an int and
								// add or subtract one, so the fan count shown here is their
								// starting value.
								mTvFans.setText(baseRes.data.fanscount);
								mTvReward.setText(baseRes.data.likecount);
							} else {
								Toast.makeText(PersonActivity.this, baseRes.msg, Toast.LENGTH_SHORT)
										.show();
							}

						} catch (Exception e) {
							LogUtil.log(e.toString());
						}

					}
				});
	}

	/**
	 * Posts the uid to user/shopkeepersay and fills the post list with an OwnerSayAdapter, or
	 * hides the list when the reply has no posts.
	 */
	private void getOwnersay() {
		loadingDialog.show();
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("uid", selectedUser.uid);
		MiotRequest request = new MiotRequest();
		request.sendPostRequest(this, "user/shopkeepersay", requestParams,
				new RequestCallback() {
					@Override
					public void callback(boolean isSucceed, String result) {
						LogUtil.log("result", result);
						try {
							loadingDialog.dismiss();
							Gson gson = new Gson();
							Type type = new TypeToken<OwnerSayRes>() {
							}.getType();
							OwnerSayRes baseRes = gson.fromJson(result, type);
							if ("success".equals(baseRes.status)) {
								// The null check on data comes first, so a missing data block
								// hides the list instead of failing on size().
								if (baseRes.data != null && baseRes.data.shopkeepersay.size() > 0){
									mLvOwnerSay.setAdapter(new OwnerSayAdapter(PersonActivity.this, baseRes.data.shopkeepersay));
								}else {
									mLvOwnerSay.setVisibility(View.GONE);
								}

							} else {
								Toast.makeText(PersonActivity.this, baseRes.msg, Toast.LENGTH_SHORT)
										.show();
							}
						} catch (Exception e) {
							LogUtil.log(e.toString());
						}

					}
				});
	}

	/**
	 * The selecteduser extra wins when present; otherwise the params map supplies only a uid,
	 * stored as cid on a new SelectedUser.
	 */
	private void initParams() {
		Intent intent = getIntent();
		if (intent.getSerializableExtra("selecteduser") != null){
			 selectedUser = (SelectedUser) intent.getSerializableExtra("selecteduser");
		}else if (intent.getSerializableExtra("params") != null){
			HashMap<String, String> params = (HashMap<String, String>) intent.getSerializableExtra("params");
			selectedUser = new SelectedUser();
			selectedUser.cid = params.get("uid");
		}
		// mTvTip is also the anchor view passed to WXUtil.showLoginPopup by focus and reward.
		mTvTip.setOnClickListener(this);
	}

	private void setupNaviBar() {
		mMNaviBar.setNaviTitle("我");
		mMNaviBar.setLeftBtnImage(R.drawable.ic_back);
		// The right button is the reward entry and calls reward when tapped.
		mMNaviBar.setRightBtnTextAndLeftDrawable("打赏", R.drawable.ic_reward,
				getResources().getColor(R.color.text_red));
		MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {

			@Override
			public void onClickedLeftBtn() {
				PersonActivity.this.finish();
			}

			@Override
			public void onClickedRightBtn() {
				reward();
			}
		};
		mMNaviBar.setNaviOnClickedListener(listener);
		// Replaces the "我" title set above; the nickname may still be null if the intent carried
		// only a uid, so setupUserInfo sets the title again after the profile loads.
		mMNaviBar.setNaviTitle(selectedUser.nickname);
	}

	/**
	 * Toggles the follow state for a logged-in user, with isfollow "1" meaning already followed,
	 * and shows the WeChat login popup otherwise.
	 */
	private void focus() {
		if (Constant.isLogin()) {
			if ("1".equals(selectedUser.isfollow)) {
				cancelFollow();
			}else{
				addFollow();
			}
		} else {
			WXUtil.InitWXAPI(this);
			WXUtil.showLoginPopup(this,mTvTip);
		}
	}

	/**
	 * Fills the profile views from selectedUser and sets up visibility and click handlers; it runs
	 * once per successful profile load.
	 */
	private void setupUserInfo() {
		if (selectedUser != null){
			if (OtherUtils.stringIsNotEmpty(selectedUser.headimg)){
				Uri uri = Uri.parse(selectedUser.headimg);
				mSdBossPic.setImageURI(uri);
			}
		}
		mTvBossName.setText(selectedUser.nickname);

		Drawable male = getResources().getDrawable(R.drawable.ic_male);
		Drawable female = getResources().getDrawable(R.drawable.ic_female);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so each icon is sized
		// to its own minimum width and height here.
		male.setBounds(0, 0, male.getMinimumWidth(), male.getMinimumHeight());
		female.setBounds(0, 0, female.getMinimumWidth(), female.getMinimumHeight());
		// sex "1" gives the male icon and "2" the female icon; any other value adds no icon.
		if ("1".equals(selectedUser.sex)){
			mTvBossName.setCompoundDrawables(null, null, male, null); 
		}else if ("2".equals(selectedUser.sex)){
			mTvBossName.setCompoundDrawables(null, null, female, null); 
		}

		// A value that OtherUtils.stringIsEmpty flags is shown as an empty string, so with
		// province "Yunnan" and no city the tip reads "Yunnan" followed by a tab.
		String provincename = selectedUser.provincename;
		if (OtherUtils.stringIsEmpty(provincename)){
			provincename = "";
		}
		String cityname = selectedUser.cityname;
		if (OtherUtils.stringIsEmpty(cityname)){
			cityname = "";
		}
		mTvBossTip.setText(provincename + "\t" + cityname);
		mMyCollection.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				enterHisCollection();
			}
		});
		mMyInns.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				enterHisInns();
			}
		});
		mBtLogin.setOnClickListener(this);
		mTvBossTip.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// The avatar shows headimg, but tapping it opens avatarbig in the full-picture screen.
		mSdBossPic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(PersonActivity.this, ShowSinglePictureActivity.class);
				it.putExtra("url", selectedUser.avatarbig);
				startActivity(it);
			}
		});

		mTvFollowing.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				focus();
			}
		});

		if (selectedUser.roleid != null){
			LogUtil.log("selectedUser.roleid", selectedUser.roleid);
		}
		// Roles "2" and "3" show the role tag, using the shopkeeper icon for "2" and the employee
		// icon for "3", plus the inn button. Any other role keeps the tag's space as INVISIBLE and
		// hides the inn button and its divider; both branches hide the collection entry and both
		// lines.
		if (selectedUser.roleid != null && (selectedUser.roleid.equals("2") || selectedUser.roleid.equals("3"))){
			mTvBossTag.setVisibility(View.VISIBLE);
			if (selectedUser.roleid.equals("2")){
				mTvBossTag.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_shopkeeper));
			}else{
				mTvBossTag.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_employee));
			}
			mMyCollection.setVisibility(View.GONE);
			tvHisInn.setVisibility(View.VISIBLE);
			tvFocus.setVisibility(View.VISIBLE);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
		}else {
			mTvBossTag.setVisibility(View.INVISIBLE);
			mMyCollection.setVisibility(View.GONE);
			tvHisInn.setVisibility(View.GONE);
			myInnsLine.setVisibility(View.GONE);
			tvFocus.setVisibility(View.VISIBLE);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
		}

		if (Constant.user != null){
			// When the page shows the logged-in user by uid, the entries are relabelled as "my
			// follows" and "my inn" and mMyInns is hidden.
			if (selectedUser.uid != null && selectedUser.uid.equals(Constant.user.uid)){
				mMyCollection.setText("我的关注");
				tvHisInn.setText("我的客栈");
				mMyInns.setVisibility(View.GONE);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.GONE);
			}
		}

		// The chat row is hidden for every profile.
		llChat.setVisibility(View.GONE);

		setupFocusBtnStatus(selectedUser.isfollow);

		// When the page shows the logged-in user by hxid, the follow and chat buttons are hidden
		// and the nav bar's reward button is cleared.
		if (Constant.user != null){
			if (selectedUser.hxid.equals(Constant.user.hxid)){
				tvFocus.setVisibility(View.GONE);
				tvChat.setVisibility(View.GONE);
				mMNaviBar.setRightBtnTextAndColor("",getResources().getColor(R.color.clear));

			}
		}

		// Java's && binds tighter than ||, so this reads as (selectedUser != null and roleid "2")
		// or roleid "1", and either role fetches the shopkeeper posts.
		if (selectedUser != null && "2".equals(selectedUser.roleid) || "1".equals(selectedUser.roleid)){
			getOwnersay();
		}

		// These views all go to the shared onClick switch below.
		mLlFocus.setOnClickListener(this);
		mLlFans.setOnClickListener(this);
		mLlReward.setOnClickListener(this);
		tvFocus.setOnClickListener(this);
		tvChat.setOnClickListener(this);
		tvHisInn.setOnClickListener(this);
		mMNaviBar.setNaviTitle(selectedUser.nickname);
	}

	/**
	 * Opens FocusActivity for this uid with neither hideinns nor hidepeople set.
	 */
	private void enterHisCollection(){
		Intent it = new Intent(this, FocusActivity.class);
		it.putExtra("uid",selectedUser.uid );
		startActivity(it);
	}

	private void enterHisInns(){
		Intent it = new Intent(this, MyInnsActivity.class);
		it.putExtra("uid",selectedUser.uid );
		startActivity(it);
	}

	/**
	 * Chat needs a login, a non-empty hxid and a live chat login. Otherwise a logged-in user is
	 * fully logged out: chat login, push, Constant.user and the MiotUser table are all cleared
	 * before the login screen opens.
	 */
	private void chat(){
		if(Constant.isLogin()){
			//用户已登录，发起聊天
			if( selectedUser != null && selectedUser.hxid != null && !selectedUser.hxid.equals("") && Constant.isChatLogin){
				// If a chat screen is already recorded for this same hxid, this page finishes
				// instead of opening a second chat with the same user.
				if (Constant.lastChatActivity != null && Constant.lastChatHXId.equals(selectedUser.hxid)){
					finish();
				}else {
					Intent intent = new Intent(this, ChatActivity.class);
					intent.putExtra("userId", selectedUser.hxid);
					intent.putExtra("userName", selectedUser.nickname);
					startActivity(intent);
				}
			}else {
				//无法发起聊天时退出登录，跳转到登录页重新登录
				Constant.isChatLogin = false;
				EMChatManager.getInstance().logout();
				//极光账号退出
				JPushInterface.stopPush(this);
				Constant.user = null;
				MiotDbHelper dbHelper = new MiotDbHelper(PersonActivity.this,
						"miot.db", null, 1);
				dbHelper.deleteTable("MiotUser");
				Toast.makeText(this, "由于网络原因，请重新登录以进行私聊", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			}
		}else{
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
	}

	/**
	 * Routes clicks by view id; btLogin and tvTip also use this listener but have no case, so
	 * their taps do nothing here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tvFocusTa:focus();break;
			case R.id.tvChat:chat();break;
			case R.id.tvHisInn:enterHisInns();break;
			// The like-count row opens FocusActivity filtered with hidepeople, not a reward
			// record.
			case R.id.llReward:enterFocusInn();break;
			case R.id.llFocus:enterFocus();break;
			case R.id.llFans:enterFans();break;
		}
	}

	/**
	 * Sends the whole serialized selectedUser to RewardActivity for a logged-in user, and shows
	 * the login popup otherwise.
	 */
	private void reward(){
		if(Constant.isLogin()){
			Intent intent = new Intent(this,RewardActivity.class);
			intent.putExtra("selecteduser", selectedUser);
			startActivity(intent);
		}else {
			WXUtil.showLoginPopup(this,mTvTip);
		}
	}

	/**
	 * Follows this user; on success isfollow becomes "1", the label switches and the shown fan
	 * count goes up by one, for example "12" to "13". Fan text that is not a whole number throws,
	 * and the error is only logged after the label has already changed.
	 */
	private void addFollow() {
		loadingDialog.show();
		RequestParams requestParams = new RequestParams();
		System.out.println("uid" + selectedUser.uid);
		requestParams.addBodyParameter("uid", selectedUser.uid);
		MiotRequest request = new MiotRequest();
		request.sendPostRequest(this, "follow/add", requestParams,
				new RequestCallback() {
					@Override
					public void callback(boolean isSucceed, String result) {
						LogUtil.log("result", result);
						try {
							loadingDialog.dismiss();
							Gson gson = new Gson();
							Type type = new TypeToken<AddFollowRes>() {
							}.getType();
							AddFollowRes baseRes = gson.fromJson(result, type);
							if ("success".equals(baseRes.status)) {
								selectedUser.isfollow = "1";
								setupFocusBtnStatus(selectedUser.isfollow);
								Toast.makeText(PersonActivity.this, baseRes.msg, Toast.LENGTH_SHORT)
										.show();
								mTvFans.setText(String.valueOf(Integer.parseInt(mTvFans.getText().toString()) + 1));
							} else {
								Toast.makeText(PersonActivity.this, baseRes.msg, Toast.LENGTH_SHORT)
										.show();
							}

						} catch (Exception e) {
							LogUtil.log(e.toString());
						}

					}
				});
	}

	/**
	 * Mirror of addFollow against follow/cancel: isfollow becomes "0" and the fan count drops by
	 * one, for example "13" to "12". The reply is parsed with the same AddFollowRes type.
	 */
	private void cancelFollow() {
		loadingDialog.show();
		RequestParams requestParams = new RequestParams();
		System.out.println("uid" + selectedUser.uid);
		requestParams.addBodyParameter("uid", selectedUser.uid);
		MiotRequest request = new MiotRequest();
		request.sendPostRequest(this, "follow/cancel", requestParams,
				new RequestCallback() {
					@Override
					public void callback(boolean isSucceed, String result) {
						LogUtil.log("result", result);
						try {
							loadingDialog.dismiss();
							Gson gson = new Gson();
							Type type = new TypeToken<AddFollowRes>() {
							}.getType();
							AddFollowRes baseRes = gson.fromJson(result, type);
							if ("success".equals(baseRes.status)) {
								selectedUser.isfollow = "0";
								setupFocusBtnStatus(selectedUser.isfollow);
								Toast.makeText(PersonActivity.this, baseRes.msg, Toast.LENGTH_SHORT)
										.show();
								mTvFans.setText(String.valueOf(Integer.parseInt(mTvFans.getText().toString()) - 1));
							} else {
								Toast.makeText(PersonActivity.this, baseRes.msg, Toast.LENGTH_SHORT)
										.show();
							}

						} catch (Exception e) {
							LogUtil.log(e.toString());
						}

					}
				});
	}

	public Handler handler =  new Handler(){

	};

	/**
	 * Opens FocusActivity for this uid with no filter flags, the same screen enterHisCollection
	 * opens.
	 */
	private void enterFocus(){
		Intent it = new Intent(this,FocusActivity.class);
		it.putExtra("uid", selectedUser.uid);
		startActivity(it);

	}

	/**
	 * Opens FocusActivity with hideinns set, so that screen is asked to hide inns and show people,
	 * sliding in from the right.
	 */
	private void enterFans(){
		Intent it = new Intent(this,FocusActivity.class);
		it.putExtra("uid", selectedUser.uid);
		it.putExtra("hideinns", true);
		startActivity(it);
		overridePendingTransition(R.anim.hx_slide_in_from_right,
				R.anim.hx_slide_out_to_left);
	}

	/**
	 * Opens the reward records for this uid with type "in", sliding in from the right.
	 */
	private void enterReward(){
		Intent it = new Intent(this,RewardRecordActivity.class);
		it.putExtra("uid", selectedUser.uid);
		it.putExtra("type", "in");
		startActivity(it);

		overridePendingTransition(R.anim.hx_slide_in_from_right,
				R.anim.hx_slide_out_to_left);
	}

	/**
	 * Opens FocusActivity with hidepeople set, so that screen is asked to hide people and show
	 * inns.
	 */
	private void enterFocusInn(){
		Intent it = new Intent(this,FocusActivity.class);
		it.putExtra("uid", selectedUser.uid);
		it.putExtra("hidepeople", true);
		startActivity(it);

		overridePendingTransition(R.anim.hx_slide_in_from_right,
				R.anim.hx_slide_out_to_left);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page start here pairs with the page end in onPause, so the analytics time covers
		// only the span while this screen is in the foreground.
		MobclickAgent.onPageStart("PersonActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PersonActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * "1" shows the followed label; any other value, null included, shows the follow label.
	 */
	private void setupFocusBtnStatus(String status) {
		if ("1".equals(status)) {
			//已关注
			tvFocus.setText("已关注");
		}else{
			//未关注
			tvFocus.setText("关注");
		}
	}
}
