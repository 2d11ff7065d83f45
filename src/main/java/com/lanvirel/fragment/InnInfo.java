/*
 * Shows an inn's detail section inside DetailActivity. It inflates its layout, binds views with
 * ButterKnife, and posts the inn id and check-in date taken from DetailActivity's static fields.
 * From the parsed InnInfoRes it fills the owner, clerk, like, facility, description, traffic, map
 * and comment sections. All section setup hangs off the request callback through initData, and the
 * sections read the shared innInfoRes and innInfoBean fields, so they only run after a successful
 * response. Short CountDownTimers delay line-count checks until the text has been laid out. Like
 * and unlike post to the server and redraw the liker grid and count from the reply, and the
 * fragment forwards its lifecycle calls to the MapView.
 */
package com.lanvirel.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.activity.AroundMapActivity;
import com.lanvirel.activity.CLerkListActivity;
import com.lanvirel.activity.CommentListActivity;
import com.lanvirel.activity.DetailActivity;
import com.lanvirel.activity.LikerListActivity;
import com.lanvirel.activity.MapSingleInnActivity;
import com.lanvirel.activity.NewPersonActivity;
import com.lanvirel.adapter.BranchListAdapter;
import com.lanvirel.adapter.FeatureImageAdapter;
import com.lanvirel.adapter.LikeAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.ClerkBean;
import com.lanvirel.model.bean.Feature;
import com.lanvirel.model.bean.InnInfoBean;
import com.lanvirel.model.bean.InnInfoRes;
import com.lanvirel.model.bean.LikeRes;
import com.lanvirel.model.bean.Liker;
import com.lanvirel.model.bean.OwnerSayBean;
import com.lanvirel.model.bean.SelectedUser;
import com.lanvirel.utils.CheckPermission;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.wechat.WXUtil;
import com.lanvirel.widget.ActionSheet;
import com.lanvirel.widget.MiotGridView;
import com.lanvirel.widget.PopupFeatureDetail;
import com.lanvirel.widget.PopupTextDetail;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on its own views through onClick. It uses loadingDialog and context, which it
 * inherits from BaseFragment.
 */
public class InnInfo extends BaseFragment implements View.OnClickListener {


	@BindView(R.id.ivOwner)
	SimpleDraweeView ivOwner;
	@BindView(R.id.ivChat)
	ImageView ivChat;
	@BindView(R.id.tvOwner)
	TextView tvOwner;
	@BindView(R.id.tvOwnersay)
	TextView tvOwnersay;
	@BindView(R.id.tvDianyuan)
	TextView tvDianyuan;
	@BindView(R.id.ivLike)
	TextView ivLike;
	@BindView(R.id.llLikePeople)
	LinearLayout llLikePeople;
	@BindView(R.id.tvInnAddress)
	TextView tvInnAddress;
	@BindView(R.id.ivMap)
	ImageView ivMap;
	@BindView(R.id.lvMap)
	LinearLayout lvMap;
	@BindView(R.id.tvInnPhone)
	TextView tvInnPhone;
	@BindView(R.id.gvSheshi)
	GridView gvSheshi;
	@BindView(R.id.description)
	TextView description;
	@BindView(R.id.lvOtherInn)
	ListView lvOtherInn;
	@BindView(R.id.gvLike)
	MiotGridView gvLike;
	@BindView(R.id.tvLikemore)
	TextView tvLikemore;
	@BindView(R.id.ivPhone)
	ImageView ivPhone;
	@BindView(R.id.llOtherInns)
	LinearLayout mLlOtherInns;
	@BindView(R.id.otherInnsGapLine)
	View mOtherInnsGapLine;
	@BindView(R.id.tvAllClerk)
	TextView tvAllClerk;
	@BindView(R.id.llDianyuan)
	LinearLayout llDianyuan;
	@BindView(R.id.llclerk2)
	LinearLayout llclerk2;
	@BindView(R.id.llAllClerk)
	LinearLayout llAllClerk;
	@BindView(R.id.ivFeatureAll)
	ImageView ivFeatureAll;
	@BindView(R.id.llDescriptionLine)
	View llDescriptionLine;
	@BindView(R.id.llDescriptionTile)
	LinearLayout llDescriptionTile;

	@BindView(R.id.tvZanTip)
	TextView tvZanTip;

	@BindView(R.id.ivShowClerk)
	ImageView ivShowClerk;


	@BindView(R.id.llclerk1)
	LinearLayout llclerk1;


	@BindView(R.id.tvTraffic)
	TextView tvTraffic;
	@BindView(R.id.traffic_line)
	View trafficLine;
	@BindView(R.id.traffic_layout_title)
	LinearLayout trafficLayoutTitle;
	@BindView(R.id.traffic_layout_content)
	LinearLayout trafficLayoutContent;
	@BindView(R.id.tsLine)
	View tsLine;
	@BindView(R.id.tsTitle)
	LinearLayout tsTitle;
	@BindView(R.id.tsContent)
	TextView tsContent;
	@BindView(R.id.llCommentTile)
	LinearLayout llCommentTile;
	@BindView(R.id.ratingbar)
	RatingBar ratingbar;
	@BindView(R.id.tvRatingNum)
	TextView tvRatingNum;
	@BindView(R.id.ivComment)
	SimpleDraweeView ivComment;
	@BindView(R.id.tvComment)
	TextView tvComment;
	@BindView(R.id.tvCommentAll)
	TextView tvCommentAll;
	@BindView(R.id.llRating)
	LinearLayout llRating;
	@BindView(R.id.llComent)
	LinearLayout llComent;
	@BindView(R.id.tvInnAuth)
	TextView tvInnAuth;
	@BindView(R.id.llLikePeopleLine)
	View llLikePeopleLine;

	@BindView(R.id.flMap)
	FrameLayout flMap;
	/**
	 * Looked up by hand in initUI rather than bound. For the map to work, the fragment must
	 * forward onCreate, onResume, onPause, onSaveInstanceState and onDestroy to it.
	 */
	public MapView mapView;
	public TextView tvLikeNum;
	@BindView(R.id.mapViewClick)
	LinearLayout mapViewClick;
	@BindView(R.id.description_more)
	TextView descriptionMore;
	@BindView(R.id.traffic_more)
	TextView trafficMore;
	@BindView(R.id.ts_more)
	TextView tsMore;
	@BindView(R.id.ll_restaurant)
	LinearLayout llRestaurant;
	@BindView(R.id.ll_scenic)
	LinearLayout llScenic;
	@BindView(R.id.ll_shopping)
	LinearLayout llShopping;
	@BindView(R.id.llAround)
	LinearLayout llAround;
	@BindView(R.id.lineAround)
	View lineAround;
	@BindView(R.id.tvComentNum)
	TextView tvComentNum;

	@BindView(R.id.tvComentNullTip)
	TextView tvComentNullTip;

	/**
	 * Backing list for the like grid. initLike clears and refills it, then wraps it in a new
	 * LikeAdapter.
	 */
	List<Liker> likers = new ArrayList<Liker>();
	Drawable drawableLike;
	LikeRes likeRes;
	/**
	 * Current like total as parsed from the server. A tap on tvLikeNum opens the liker list only
	 * when this is above zero.
	 */
	int likecount = 0;
	/**
	 * Replaced by the response's userlist after filterData has removed the owner entry. It is
	 * passed whole to CLerkListActivity.
	 */
	public List<ClerkBean> clerkBeans = new ArrayList<>();
	private List<SimpleDraweeView> clerkView = new ArrayList<>();
	private List<TextView> clerkText = new ArrayList<>();
	private List<OwnerSayBean> ownerSayBeans = new ArrayList<>();
	/**
	 * Set by initOwnersay according to whether the owner text had to be truncated.
	 */
	private boolean clerkLayoutIsShow = false;
	private boolean trafficLayoutIsShow = false;
	private AMap aMap;
	private Unbinder unbinder;
	public InnInfoRes innInfoRes;
	private InnInfoBean innInfoBean;
	private ClerkBean bossClerkBean;
	/**
	 * Static, so it holds whichever inn was loaded last by any instance; initData also copies it
	 * into Constant.innPhoneNum.
	 */
	public static String innPhone;
	PopupTextDetail popupTextDetail;
	PopupFeatureDetail popupFeatureDetail;
	/**
	 * Holds only the owner-text timer, which onDestroy cancels. The other timers are local and
	 * rely on their own null checks instead.
	 */
	CountDownTimer countDownTimer;
	/**
	 * Numbers offered by the most recent phone sheet, in the same order as its buttons, so a
	 * button index picks the number directly.
	 */
	private String[] phoneTitles;
	/**
	 * Inflated root; the clerk-slot findViewWithTag lookups search beneath it.
	 */
	private View parent;

	/**
	 * Binding must come before initListener and the popup constructors, which use bound views.
	 * getInnInfo only sends the request, and the sections are filled later in its callback.
	 * mapView.onCreate can run only after initUI has looked up the MapView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		parent = inflater.inflate(R.layout.fragment_inninfo, container, false);
		unbinder = ButterKnife.bind(this, parent);
		initUI();
		getInnInfo();
		initListener();
		popupTextDetail = new PopupTextDetail(getActivity(), tvOwner);
		popupFeatureDetail = new PopupFeatureDetail(getActivity(), tvOwner);
		mapView.onCreate(savedInstanceState);
		return parent;

	}

	/**
	 * Forwards the saved state so the MapView can restore itself.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	private void initUI() {
		mapView = (MapView) parent.findViewById(R.id.mapView);
		tvLikeNum = (TextView) parent.findViewById(R.id.tvLikeNum);
	}

	/**
	 * Shows the loading dialog until the reply arrives. If the status is "success", it stores
	 * innInfoRes and calls initData; otherwise it toasts the server's msg or a generic failure
	 * text. Because initData runs inside the try block, both JSON errors and any exception thrown
	 * while filling the sections end in the same failure toast.
	 */
	private void getInnInfo() {
		loadingDialog.show();
		LogUtil.log("fromdate",DetailActivity.checkinDate);
		RequestParams params = new RequestParams();
		// Inn id and check-in date come from DetailActivity's static fields, so they must be set
		// before this fragment creates its view.
		params.addBodyParameter("id", DetailActivity.innId);
		params.addBodyParameter("fromdate",DetailActivity.checkinDate);
		MiotRequest request = new MiotRequest();
		request.sendPostRequest(getActivity(), "Hotel/info/", params, new RequestCallback() {
			@Override
			public void callback(boolean isSucceed, String result) {
				loadingDialog.dismiss();
				if (isSucceed) {
					try {
						LogUtil.log("result", result);
						Gson gson = new Gson();
						Type type = new TypeToken<InnInfoRes>() {
						}.getType();
						innInfoRes = gson.fromJson(result, type);
						if (innInfoRes != null && innInfoRes.status.equals("success")) {
							LogUtil.log("innInfoRes.data.innlist.size()", innInfoRes.data.innlist == null ? 0 : innInfoRes.data.innlist.size());
							initData();
						} else if (innInfoRes != null) {
							// Toasts are skipped once the fragment is detached, because
							// getActivity then returns null.
							if (getActivity() != null)
							{
								Toast.makeText(getActivity(),innInfoRes.msg,Toast.LENGTH_SHORT).show();
							}
						}else {
							if (getActivity() != null)
							{
								Toast.makeText(getActivity(),"数据获取失败，请退出页面重试",Toast.LENGTH_SHORT).show();
							}
						}
					} catch (Exception e) {
						LogUtil.log("getInnInfo Exception", e.toString());
						if (getActivity() != null)
						{
							Toast.makeText(getActivity(),"数据获取失败，请退出页面重试",Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					if (getActivity() != null)
					{
						Toast.makeText(getActivity(),"数据获取失败",Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}


	/**
	 * Copies info and shopkeepersay out of the response, then fills each section in turn. When
	 * info is null, nothing is drawn and every section keeps its layout defaults. The helpers
	 * called below read innInfoBean directly, so each of them assumes info is present.
	 */
	private void initData() {
		innInfoBean = innInfoRes.data.info;
		ownerSayBeans = innInfoRes.data.shopkeepersay;
		if (innInfoBean == null) {
		} else {


			// Requires data.share to be present; if it is missing, the exception thrown here is
			// caught by getInnInfo and shown as the failure toast.
			Log.i("InnInfo","分享内容"+innInfoRes.data.share.toString());
			tvOwner.setText("掌柜：" + innInfoBean.ownername);
			// An authenstatus of "1" shows the authentication badge; any other value hides it.
			if (innInfoBean.authenstatus.equals("1")) {
				tvInnAuth.setVisibility(View.VISIBLE);
			} else {
				tvInnAuth.setVisibility(View.GONE);

			}
			initOwnersay();
			tvInnAddress.setText(innInfoBean.address);
			tvInnPhone.setText(innInfoBean.contactphone);
			innPhone = innInfoBean.contactphone;
			Constant.innPhoneNum = innPhone;
			ivOwner.setImageURI(Uri.parse(innInfoBean.ownerheadimg));
			tvLikeNum.setText(innInfoBean.like.total);
			if ("1".equals(innInfoBean.like.mylike)) ivLike.setText("已赞");
			// Parsed as an integer, so a non-numeric total throws here and skips every remaining
			// section through getInnInfo's catch.
			likecount = Integer.parseInt(innInfoRes.data.info.like.total);
			// A mygoods value of "0" hides the goods row in the host activity. The cast requires
			// that this fragment is always hosted by DetailActivity.
			if (innInfoRes.data.info.mygoods.equals("0")) {
				if (getActivity() != null)
				{
					((DetailActivity) getActivity()).llGoods.setVisibility(View.GONE);
				}
			} else {
				if (getActivity() != null)
				{
					((DetailActivity) getActivity()).llGoods.setVisibility(View.VISIBLE);
				}
			}
			if (!OtherUtils.stringIsNotEmpty(innInfoBean.description)) {
				llDescriptionTile.setVisibility(View.GONE);
				llDescriptionLine.setVisibility(View.GONE);
				description.setVisibility(View.GONE);
				descriptionMore.setVisibility(View.GONE);

			} else {
				// The phone line is prepended as the first line, so it counts toward the four-line
				// limit checked below.
				description.setText("联系电话："+innPhone+"\n"+innInfoBean.description);

				// The one-shot 200 ms timer lets the TextView lay out before getLineCount is read,
				// since the count is 0 before layout. Example: text that spans 6 lines is clipped
				// to 4 with an ellipsis and the "more" link stays visible; text on 3 lines hides
				// the link.
				CountDownTimer countDownTimer = new CountDownTimer(200, 200) {
					@Override
					public void onTick(long l) {

					}
					@Override
					public void onFinish() {
						// The view may already have been unbound by the time the timer fires.
						if (description == null) {
							return;
						}
						if (description.getLineCount() <= 4) {
							descriptionMore.setVisibility(View.GONE);
						} else {
							description.setMaxLines(4);
							description.setEllipsize(TextUtils.TruncateAt.END);
							description.setText(description.getText().toString());
						}
					}
				};
				countDownTimer.start();
			}

			initImageShow();
			initClerk();
			initFeature();
			initLike(innInfoRes.data.info.like.latest);
			initBranches();
			initTraffic();
			initHotelFeature();
			initComment();
		}
	}

	/**
	 * Whether lastcomment is present decides between the filled comment block and the
	 * empty-comments tip. commentscore is parsed as a float for the rating bar, so "4.5" gives
	 * rating 4.5 and the text "4.5分", while a non-numeric score throws.
	 */
	private void initComment() {
		if (innInfoRes.data.lastcomment != null) {
			if (OtherUtils.stringIsNotEmpty(innInfoRes.data.lastcomment.headimg)) {
				ivComment.setImageURI(Uri.parse(innInfoRes.data.lastcomment.headimg));
			}
			tvComment.setText(innInfoRes.data.lastcomment.comment);
			tvRatingNum.setText(innInfoRes.data.info.commentscore + "分");
			tvComentNum.setText("/" + innInfoRes.data.info.commentcount + "评价");

			ratingbar.setRating(Float.parseFloat(innInfoRes.data.info.commentscore));
			tvComentNullTip.setVisibility(View.GONE);

		} else {
			tvComentNullTip.setVisibility(View.VISIBLE);
			llComent.setVisibility(View.GONE);
			llRating.setVisibility(View.GONE);
			tvCommentAll.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses the same delayed line check as the description, with a three-line limit. initFeature
	 * hides the section title when both this text and the facility list are empty.
	 */
	private void initHotelFeature() {
		if (OtherUtils.stringIsEmpty(innInfoBean.hotelfeature)) {
			tsContent.setVisibility(View.GONE);
			tsMore.setVisibility(View.GONE);
		} else {
			tsContent.setText(innInfoBean.hotelfeature);
			CountDownTimer countDownTimer = new CountDownTimer(200, 200) {
				@Override
				public void onTick(long l) {

				}
				@Override
				public void onFinish() {
					if (tsContent == null) {
						return;
					}
					if (tsContent.getLineCount() <= 3) {
						tsMore.setVisibility(View.GONE);
					} else {
						tsContent.setMaxLines(3);
						tsContent.setEllipsize(TextUtils.TruncateAt.END);
						tsContent.setText(innInfoBean.hotelfeature);
					}
				}
			};
			countDownTimer.start();

		}
	}

	/**
	 * Hides the surrounding-area entry when either coordinate is empty, sets up the map on the
	 * first call only, and shows the traffic text with a two-line limit.
	 */
	private void initTraffic() {
		if (!OtherUtils.stringIsNotEmpty(innInfoBean.lat) || !OtherUtils.stringIsNotEmpty(innInfoBean.lng)) {
			llAround.setVisibility(View.GONE);
			lineAround.setVisibility(View.GONE);
		}
		// The 2000 ms timer fires onFinish once, after 2 seconds, to place the marker; its 1000 ms
		// ticks do nothing. setUpMap itself skips inns that have no coordinates.
		if (aMap == null) {
			aMap = mapView.getMap();
			CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
				@Override
				public void onTick(long l) {
				}

				@Override
				public void onFinish() {
					setUpMap();
				}
			};
			countDownTimer.start();
			aMap.getUiSettings().setZoomControlsEnabled(false);
			aMap.getUiSettings().setLogoPosition(2);
		}
		if (OtherUtils.stringIsEmpty(innInfoBean.introcontent)) {
			trafficLayoutContent.setVisibility(View.GONE);
			trafficMore.setVisibility(View.GONE);
		} else {
			tvTraffic.setText(innInfoBean.introcontent);
			CountDownTimer countDownTimer = new CountDownTimer(200, 200) {
				@Override
				public void onTick(long l) {

				}

				@Override
				public void onFinish() {
					if (tvTraffic == null) {
						return;
					}
					// Same delayed check as above: more than two laid-out lines keeps the "more"
					// link, and two or fewer hide it.
					if (tvTraffic.getLineCount() <= 2) {
						trafficMore.setVisibility(View.GONE);
					} else {
						tvTraffic.setMaxLines(2);
						tvTraffic.setEllipsize(TextUtils.TruncateAt.END);
						tvTraffic.setText(innInfoBean.introcontent);
					}
				}
			};
			countDownTimer.start();
		}
	}


	/**
	 * Opens the single-inn map only when both coordinates are non-empty. innInfoBean travels as an
	 * intent extra, so its type must be Serializable or Parcelable.
	 */
	private void enterMapActivity() {
		if (innInfoBean != null && OtherUtils.stringIsNotEmpty(innInfoBean.lat) && OtherUtils.stringIsNotEmpty(innInfoBean.lng)) {
			Intent mapIntent = new Intent(getActivity(), MapSingleInnActivity.class);
			mapIntent.putExtra("innInfoBean", innInfoBean);//传递目标地址的经纬度
			startActivity(mapIntent);

		}
	}

	/**
	 * Parses the string coordinates as doubles, then animates the camera to that point at zoom
	 * level 17 before adding the marker.
	 */
	private void setUpMap() {
		if (OtherUtils.stringIsNotEmpty(innInfoBean.lat) && OtherUtils.stringIsNotEmpty(innInfoBean.lng)) {
			LatLng latLng = new LatLng(Double.parseDouble(innInfoBean.lat), Double.parseDouble(innInfoBean.lng));
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
			addLocationMarker(latLng);
		}
	}

	private void addLocationMarker(LatLng latLng) {
		MarkerOptions markerOption = new MarkerOptions();
		markerOption.position(latLng);
		// The marker icon is rendered from the marker_inn layout, which is inflated without a
		// parent.
		markerOption.icon(BitmapDescriptorFactory.fromView(getMarkerView()));
		aMap.addMarker(markerOption);
	}

	private View getMarkerView() {
		return LayoutInflater.from(context).inflate(R.layout.marker_inn, null);
	}

	/**
	 * Sets the text INVISIBLE rather than GONE so it still takes part in layout and gets a line
	 * count. After 200 ms it clips the text to three lines and shows ivShowClerk if the text
	 * overflowed. Example: six lines become three with an ellipsis and the icon visible; two lines
	 * leave the icon hidden.
	 */
	private void initOwnersay() {
		tvOwnersay.setVisibility(View.INVISIBLE);
		tvOwnersay.setText(innInfoBean.ownersay);
		countDownTimer = new CountDownTimer(200, 200) {
			@Override
			public void onTick(long arg0) {
			}
			@Override
			public void onFinish() {
				if (tvOwnersay!=null)
				{
					if (tvOwnersay.getLineCount() > 3) {
						tvOwnersay.setMaxLines(3);
						tvOwnersay.setEllipsize(TextUtils.TruncateAt.END);
						tvOwnersay.setText(innInfoBean.ownersay);
						ivShowClerk.setVisibility(View.VISIBLE);
						clerkLayoutIsShow = true;
					} else {
						clerkLayoutIsShow = false;
						ivShowClerk.setVisibility(View.GONE);
					}
					tvOwnersay.setVisibility(View.VISIBLE);
				}
			}
		};
		countDownTimer.start();
	}

	/**
	 * Opens the owner's profile by uid. Callers check bossClerkBean for null first, because
	 * filterData sets it only when userlist contains a roleid "2" entry.
	 */
	private void toChat() {
		SelectedUser selectedUser = new SelectedUser();
		selectedUser.uid = bossClerkBean.uid;
		Intent itNewPerson = new Intent(context, NewPersonActivity.class);
		itNewPerson.putExtra("uid", selectedUser.uid);
		context.startActivity(itNewPerson);


	}

	private void enterPersonPage() {
		//进入客栈掌柜的个人主页
		SelectedUser selectedUser = new SelectedUser();
		selectedUser.uid = bossClerkBean.uid;
		Intent itNewPerson = new Intent(context, NewPersonActivity.class);
		itNewPerson.putExtra("uid", selectedUser.uid);
		context.startActivity(itNewPerson);

	}

	/**
	 * Replaces the host activity's image list in place and asks it to redraw. This needs the
	 * fragment to still be attached to a DetailActivity.
	 */
	private void initImageShow() {
		DetailActivity da = (DetailActivity) getActivity();
		da.images.clear();
		da.images.addAll(innInfoRes.data.image);
		da.showImages(innInfoRes.data.info);
	}

	/**
	 * Called from initData and again from like and unlike with the reply's liker list. An empty
	 * list swaps the grid for the no-likes tip, and a new adapter is set on every call.
	 */
	public void initLike(List<Liker> likerList) {
		likers.clear();
		likers.addAll(likerList);
		if (likers.size() == 0) {
			tvZanTip.setVisibility(View.VISIBLE);
			gvLike.setVisibility(View.GONE);
		} else {
			gvLike.setVisibility(View.VISIBLE);
			tvZanTip.setVisibility(View.GONE);
		}
		gvLike.setAdapter(new LikeAdapter(likers, getActivity()));
		LogUtil.log("likers.size()", likers.size());

	}

	/**
	 * Hides the other-inns block when innlist is null or empty, but still sets an adapter, so in
	 * that case BranchListAdapter receives the null or empty list.
	 */
	private void initBranches() {
		if (innInfoRes.data.innlist == null || innInfoRes.data.innlist.size() == 0) {
			mLlOtherInns.setVisibility(View.GONE);
			mOtherInnsGapLine.setVisibility(View.GONE);
		}
		lvOtherInn.setAdapter(new BranchListAdapter(getActivity(),
				innInfoRes.data.innlist));
	}

	ArrayList<Feature> features = new ArrayList<>();

	/**
	 * Keeps only features whose tag is "1"; for example, tags "1", "0", "1" keep the first and
	 * third. A tap anywhere on the grid opens the full list, whatever the position. With nothing
	 * kept, the grid and its "all" button hide, and if the hotel-feature text is also empty, the
	 * section title and divider hide too.
	 */
	private void initFeature() {
		if (innInfoRes.data.feature != null) {
			for (int i = 0; i < innInfoRes.data.feature.size(); i++) {
				Feature feature = innInfoRes.data.feature.get(i);
				if (feature.tag.equals("1")) {
					features.add(feature);
				}
			}
			gvSheshi.setAdapter(new FeatureImageAdapter(features, getActivity()));

			gvSheshi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position,
										long id) {
					popupFeatureDetail.show(features);

				}
			});

		}
		if (features.size() == 0) {
			ivFeatureAll.setVisibility(View.GONE);
			gvSheshi.setVisibility(View.GONE);
		}
		if (features.size() == 0 && OtherUtils.stringIsEmpty(innInfoBean.hotelfeature)) {
			tsLine.setVisibility(View.GONE);
			tsTitle.setVisibility(View.GONE);
		}
	}

	//获取旅店数据成功后，调用此方法通知
	private void initClerk() {
		// filterData first moves the roleid "2" entry out of userlist into bossClerkBean, so the
		// size checks below count only the other clerks. If the owner was the only entry, the list
		// is empty after filtering and the clerk section is hidden.
		if (innInfoRes.data.userlist != null) {
			filterData(innInfoRes.data.userlist);
		}
		if (innInfoRes.data.userlist != null&& innInfoRes.data.userlist.size() > 0) {
			clerkBeans = innInfoRes.data.userlist;
			int size = clerkBeans.size();
			// Caps the visible slots at six; for example, nine clerks fill slots 0 to 5.
			if (size > 6) {
				size = 6;
			}
			for (int i = 0; i < size; i++) {
				// size is fixed before the loop, so every iteration takes the same branch. One or
				// two clerks use the named slots tagged ll_clerk2, ivClerk2 and tvClerkName2 plus
				// the index (for example ll_clerk20); three or more use ll_clerk0 to ll_clerk5
				// with names hidden.
				if (size <= 2) {
					LinearLayout layout = (LinearLayout) parent.findViewWithTag("ll_clerk2" + i);
					layout.setVisibility(View.VISIBLE);
					SimpleDraweeView simpleDraweeView = (SimpleDraweeView) parent.findViewWithTag("ivClerk2" + i);
					simpleDraweeView.setVisibility(View.VISIBLE);
					// Image errors are swallowed so one bad avatar URL does not stop the remaining
					// slots from being filled.
					try {
						if (OtherUtils.stringIsNotEmpty(clerkBeans.get(i).avatar)) {
							simpleDraweeView.setImageURI(Uri.parse(clerkBeans.get(i).avatar));
						} else {
							simpleDraweeView.setImageURI(null);
						}
					} catch (Exception e) {
					}
					// Each listener captures its loop index, which matches the clerk's position in
					// clerkBeans because both count from zero after filtering.
					onClerkListener clerkListener = new onClerkListener(i);
					simpleDraweeView.setOnClickListener(clerkListener);
					clerkView.add(simpleDraweeView);
					TextView tvName = (TextView) parent.findViewWithTag("tvClerkName2" + i);
					if (OtherUtils.stringIsNotEmpty(clerkBeans.get(i).nickname))
					{
						tvName.setText(clerkBeans.get(i).nickname);
					}else {
						tvName.setText("");

					}
					tvName.setOnClickListener(clerkListener);
					tvName.setVisibility(View.VISIBLE);
					tvName.setPadding(0,0,15,0);
					clerkText.add(tvName);
				} else {
					LinearLayout layout = (LinearLayout) parent.findViewWithTag("ll_clerk" + i);
					layout.setVisibility(View.VISIBLE);
					SimpleDraweeView simpleDraweeView = (SimpleDraweeView) parent.findViewWithTag("ivClerk" + i);
					simpleDraweeView.setVisibility(View.VISIBLE);
					try {
						if (OtherUtils.stringIsNotEmpty(clerkBeans.get(i).avatar)) {
							simpleDraweeView.setImageURI(Uri.parse(clerkBeans.get(i).avatar));
						} else {
							simpleDraweeView.setImageURI(null);
						}
					} catch (Exception e) {
					}
					onClerkListener clerkListener = new onClerkListener(i);
					simpleDraweeView.setOnClickListener(clerkListener);
					clerkView.add(simpleDraweeView);
					TextView tvName = (TextView) parent.findViewWithTag("tvClerkName" + i);
					tvName.setVisibility(View.GONE);
				}
			}
			// The threshold of three matches the loop's size <= 2 branch, so the row container
			// shown is the one whose slots were just filled.
			if (clerkBeans.size() < 3) {
				llclerk2.setVisibility(View.VISIBLE);
				llclerk1.setVisibility(View.GONE);
			} else {
				llclerk2.setVisibility(View.GONE);
				llclerk1.setVisibility(View.VISIBLE);
			}
			// More than six clerks also reveal the "all clerks" link and a seventh slot,
			// ll_clerk6.
			if (clerkBeans.size() > 6) {
				tvAllClerk.setVisibility(View.VISIBLE);
				LinearLayout layout = (LinearLayout) parent.findViewWithTag("ll_clerk6");
				layout.setVisibility(View.VISIBLE);
			}
		} else {
			tvDianyuan.setVisibility(View.GONE);
			llDianyuan.setVisibility(View.GONE);
		}
	}

	/**
	 * Registers this fragment as the listener for the clickable views handled in onClick.
	 * tvLikeNum comes from initUI, so this must run after initUI.
	 */
	private void initListener() {
		lvMap.setOnClickListener(this);
		tvInnPhone.setOnClickListener(this);
		ivOwner.setOnClickListener(this);
		ivChat.setOnClickListener(this);
		ivPhone.setOnClickListener(this);
		tvAllClerk.setOnClickListener(this);
		tvLikemore.setOnClickListener(this);
		tvLikeNum.setOnClickListener(this);
		tsMore.setOnClickListener(this);
		tvInnAddress.setOnClickListener(this);
		ivShowClerk.setOnClickListener(this);
		tvOwnersay.setOnClickListener(this);
		llRestaurant.setOnClickListener(this);
		llScenic.setOnClickListener(this);
		llShopping.setOnClickListener(this);
		trafficMore.setOnClickListener(this);
		descriptionMore.setOnClickListener(this);
		ivFeatureAll.setOnClickListener(this);
		tvCommentAll.setOnClickListener(this);
		ivLike.setOnClickListener(this);
		mapViewClick.setOnClickListener(this);
		ivComment.setOnClickListener(this);

	}

	/**
	 * Unbinding nulls the bound view fields, which the pending timers test before use. mapView is
	 * not bound, so it is destroyed separately.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
		if (mapView != null) {
			mapView.onDestroy();
			LogUtil.log("inninfo", "mapView.onDestroy()");
		}
	}
	/**
	 * Cancels only the owner-text timer stored in the field.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	/**
	 * Dispatches by view id. Most branches that read innInfoBean return early while it is still
	 * null, that is, before the inn data has loaded.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Disables the button and shows the loading dialog until the like or unlike reply
			// re-enables it, so taps cannot overlap requests. A mylike value of "1" means the user
			// already likes the inn, so the tap removes the like.
			case R.id.ivLike://赞 / 取消赞，未登录时先登录
				if (!Constant.isLogin()) {
					WXUtil.showLoginPopup(getActivity(), v);
				} else if (innInfoBean != null) {
					ivLike.setEnabled(false);
					loadingDialog.show();
					if ("1".equals(innInfoBean.like.mylike)) unlike(); else like();
				}
				break;
			case R.id.tvLikemore://赞过该店的人
				Intent likerIntent = new Intent(getActivity(), LikerListActivity.class);
				startActivity(likerIntent);
				break;
			case R.id.tvInnAddress://显示地图
				enterMapActivity();
				break;
			case R.id.ivOwner://点击掌柜，进入掌柜的个人主页
				if (bossClerkBean != null) {
					enterPersonPage();
				}
				break;
			case R.id.ivChat:
				if (bossClerkBean != null) {
					toChat();
				}
				break;
			case R.id.tvOwnersay:
				changeOwnersayShowStatus();
				break;
			case R.id.ivShowClerk:
				changeOwnersayShowStatus();
				break;
			case R.id.tvAllClerk:
				Intent clerkListIntent = new Intent(getActivity(), CLerkListActivity.class);
				clerkListIntent.putExtra("clerkBeans", (Serializable) clerkBeans);
				startActivity(clerkListIntent);
				break;
			case R.id.description://客栈描述
				popupTextDetail.show("客栈介绍", innInfoBean.description);
				break;
			case R.id.description_more://客栈描述
				if (innInfoBean == null) {
					break;
				}
				popupTextDetail.show("客栈介绍", innInfoBean.description);
				break;
			case R.id.tsContent://客栈特色
				popupTextDetail.show("客栈特色", innInfoBean.hotelfeature);
				break;
			case R.id.ts_more://客栈特色
				if (innInfoBean == null) {
					break;
				}
				popupTextDetail.show("客栈特色", innInfoBean.hotelfeature);
				break;
			case R.id.ivFeatureAll://客栈设施更多
				popupFeatureDetail.show(features);
				break;
			case R.id.mapViewClick://地图点击
				enterMapActivity();
				break;
			case R.id.tvTraffic://交通
				popupTextDetail.show("交通方式", innInfoBean.introcontent);
				break;
			case R.id.traffic_more://交通
				if (innInfoBean == null) {
					break;
				}
				popupTextDetail.show("交通方式", innInfoBean.introcontent);
				break;
			case R.id.ll_restaurant://周边餐饮
				aroundPois(0);
				break;
			case R.id.ll_scenic://周边景点
				aroundPois(1);
				break;
			case R.id.ll_shopping://周边购物
				aroundPois(2);
				break;
			case R.id.tvInnPhone://电话
				showPhoneActionSheet();
				break;
			case R.id.ivPhone://电话
				showPhoneActionSheet();
				break;
			case R.id.tvLikeNum://点赞数
				if (likecount > 0) {
					startActivity(new Intent(getActivity(), LikerListActivity.class));
				}
				break;
			case R.id.tvCommentAll:
				if (innInfoBean == null) {
					break;
				}
				Intent intentComment = new Intent(getActivity(), CommentListActivity.class);
				intentComment.putExtra("innid", innInfoBean.id);
				startActivity(intentComment);
				break;
			case R.id.ivComment:
				// A comment whose uid is "-1" does not open a profile.
				if (innInfoBean != null && !innInfoRes.data.lastcomment.uid.equals("-1")) {
					Intent itNewPerson = new Intent(context, NewPersonActivity.class);
					itNewPerson.putExtra("uid", innInfoRes.data.lastcomment.uid);
					context.startActivity(itNewPerson);
				}
				break;

		}
	}

	private void changeOwnersayShowStatus() {
		if (innInfoBean == null) {
			return;
		}
		popupTextDetail.show("掌柜说", innInfoBean.ownersay);
	}

	/**
	 * Posts the compound id innfrom-innid; for example, innfrom "a" and innid "12" send "a-12". On
	 * success it marks the inn as liked, swaps in the filled heart, and refreshes the grid and
	 * count from the reply. Every callback path dismisses the dialog and re-enables the button.
	 */
	public void like() {
		MiotRequest request = new MiotRequest();
		RequestParams params = new RequestParams();
		params.addBodyParameter("cookiekey", Constant.user.cookiekey);
		params.addBodyParameter("id", innInfoBean.innfrom + "-" + innInfoBean.innid);
		LogUtil.log("like id", innInfoBean.innfrom + "-" + innInfoBean.innid);
		request.sendPostRequest(getActivity(), "Like/add", params, new RequestCallback() {
			@Override
			public void callback(boolean isSucceed, String result) {
				loadingDialog.dismiss();
				if (isSucceed) {
					Gson gson = new Gson();
					Type type = new TypeToken<LikeRes>() {
					}.getType();
					likeRes = gson.fromJson(result, type);
					if (likeRes != null && likeRes.status.equals("success")) {
						innInfoBean.like.mylike = "1";
						ivLike.setText("已赞");
						// The drawable needs explicit bounds because setCompoundDrawables, unlike
						// its WithIntrinsicBounds variant, draws nothing without them.
						drawableLike = getResources().getDrawable(R.drawable.ic_heart_big);
						drawableLike.setBounds(0, 0, drawableLike.getMinimumWidth(), drawableLike.getMinimumHeight());
						ivLike.setCompoundDrawables(null, drawableLike, null, null);
						initLike(likeRes.likelist);
						likecount = Integer.parseInt(likeRes.count);
						tvLikeNum.setText(String.valueOf(likecount));
						ivLike.setEnabled(true);
					} else {
						Toast.makeText(getActivity(), likeRes != null ? likeRes.msg : "请求失败", Toast.LENGTH_SHORT).show();
						ivLike.setEnabled(true);
					}
				} else {
					Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
					ivLike.setEnabled(true);
				}
			}
		});
	}

	/**
	 * Copies the logged-in user's fields from Constant.user into a Liker, using the avatar for
	 * both headimg and avatar.
	 */
	private Liker newLiker() {
		LogUtil.log(" Constant.user.avatar", Constant.user.avatar);
		LogUtil.log(" Constant.user.nickname", Constant.user.nickname);
		Liker liker = new Liker();
		liker.nickname = Constant.user.nickname;
		liker.headimg = Constant.user.avatar;
		liker.avatar = Constant.user.avatar;
		liker.hxid = Constant.user.hxid;
		liker.uid = Constant.user.id;
		liker.sex = Constant.user.sex;
		liker.cityname = Constant.user.cityname;

		LogUtil.log(" liker  headimg", liker.headimg);
		return liker;
	}

	/**
	 * Works like like but posts to Like/update. On success it sets mylike to "0", restores the
	 * empty heart, and refreshes the list and count from the reply.
	 */
	private void unlike() {
		MiotRequest request = new MiotRequest();
		RequestParams params = new RequestParams();
		params.addBodyParameter("cookiekey", Constant.user.cookiekey);
		params.addBodyParameter("id", innInfoBean.innfrom + "-" + innInfoBean.innid);
		request.sendPostRequest(getActivity(), "Like/update", params, new RequestCallback() {
			@Override
			public void callback(boolean isSucceed, String result) {
				loadingDialog.dismiss();
				if (isSucceed) {
					Gson gson = new Gson();
					Type type = new TypeToken<LikeRes>() {
					}.getType();
					likeRes = gson.fromJson(result, type);
					if (likeRes != null && likeRes.status.equals("success")) {
						innInfoBean.like.mylike = "0";
						ivLike.setText("赞");
						drawableLike = getResources().getDrawable(
								R.drawable.ic_heart_empty);
						drawableLike.setBounds(0, 0, drawableLike.getMinimumWidth(),
								drawableLike.getMinimumHeight());
						ivLike.setCompoundDrawables(null, drawableLike, null, null);

						initLike(likeRes.likelist);
						likecount = Integer.parseInt(likeRes.count);
						tvLikeNum.setText(String.valueOf(likecount));
						ivLike.setEnabled(true);
					} else {
						ivLike.setEnabled(true);
						Toast.makeText(getActivity(), likeRes != null ? likeRes.msg : "请求失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					ivLike.setEnabled(true);
					Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Maps the tapped button index back into phoneTitles and dials that number only after the
	 * phone-state permission check passes.
	 */
	private ActionSheet.ActionSheetListener actionPhoneSheetListener = new ActionSheet.ActionSheetListener() {
		@Override
		public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		}
		@Override
		public void onOtherButtonClick(ActionSheet actionSheet, int index) {
			if (CheckPermission.check(getActivity(), "android.permission.READ_PHONE_STATE", getString(R.string.tip_permission_phone))) {
				OtherUtils.DialPhone(getActivity(), phoneTitles[index]);
			}
		}
	};

	/**
	 * Collects up to three non-empty numbers in a fixed order: contactphone, contactphone2,
	 * receptephone. Example: if only contactphone2 is set, the sheet shows one button and index 0
	 * dials it.
	 */
	private void showPhoneActionSheet() {
		if (innInfoBean == null) {
			return;
		}
		ArrayList<String> phones = new ArrayList<>();
		if (!OtherUtils.stringIsEmpty(innInfoBean.contactphone)) {
			phones.add(innInfoBean.contactphone);
		}
		if (!OtherUtils.stringIsEmpty(innInfoBean.contactphone2)) {
			phones.add(innInfoBean.contactphone2);
		}
		if (!OtherUtils.stringIsEmpty(innInfoBean.receptephone)) {
			phones.add(innInfoBean.receptephone);
		}
		phoneTitles = (String[]) phones.toArray(new String[phones.size()]);
		ActionSheet.createBuilder(getActivity(), getFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles(phoneTitles)
				.setCancelableOnTouchOutside(true)
				.setListener(actionPhoneSheetListener).show();
	}

	/**
	 * Page tracking starts here and ends in onPause, once for each period the page is visible.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("InnInfo");
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("InnInfo");
		if (mapView != null) {
			mapView.onPause();
			LogUtil.log("inninfo", "mapView.onPause()");
		}
	}

	/**
	 * Finds the first clerk with roleid "2", keeps it as bossClerkBean, and removes it from the
	 * list passed in, which is the response's own userlist. Breaking right after remove stops the
	 * for-each iterator from advancing over the changed list.
	 */
	private void filterData(List<ClerkBean> clerks) {
		for (ClerkBean bean : clerks
				) {
			if (bean.roleid.equals("2")) {
				bossClerkBean = new ClerkBean();
				bossClerkBean = bean;
				clerks.remove(bean);
				break;
			}
		}
	}

	/**
	 * On click, opens the profile of the clerk at the captured index, reading clerkBeans at that
	 * moment.
	 */
	private class onClerkListener implements View.OnClickListener {
		int index;

		public onClerkListener(int index) {
			super();
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			ClerkBean clerkBean = clerkBeans.get(index);
			Intent itNewPerson = new Intent(context, NewPersonActivity.class);
			itNewPerson.putExtra("uid", clerkBean.uid);
			context.startActivity(itNewPerson);
		}
	}

	/**
	 * type 0, 1 and 2 select restaurants, scenic spots and shopping, as chosen in onClick.
	 * Double.valueOf needs both coordinates to be numeric; initTraffic hides this entry when
	 * either one is empty.
	 */
	private void aroundPois(int type) {
		if (innInfoBean == null) {
			return;
		}
		Intent it = new Intent(getActivity(), AroundMapActivity.class);
		it.putExtra("type", type);
		it.putExtra("pVal", innInfoBean.id);
		it.putExtra("lat", Double.valueOf(innInfoBean.lat));
		it.putExtra("lng", Double.valueOf(innInfoBean.lng));
		it.putExtra("innName", innInfoBean.innname);
		startActivity(it);
	}
}
