/*
 * Lists the user's coupon codes and shows how many are usable and their summed amount.
 * getDiscountcodeList posts a request with no parameters. A successful, non-empty response
 * replaces couponCodeList, installs a new adapter and recomputes the totals through initTotal;
 * pull-to-refresh repeats the same request. The coupon-package link appears only when
 * Constant.getCouponInfo carries a non-empty url, and tapping it opens that url in ActH5Activity.
 */
package com.lanvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.MyCouponAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CouponCodeBean;
import com.lanvirel.model.bean.GetCouponCodeRes;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyCouponActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	@BindView(R.id.mnNaviBar)
	MiotNaviBar mMnNaviBar;
	@BindView(R.id.discountList)
	XListView discoutList;
	@BindView(R.id.tvNum)
	TextView tvNum;
	@BindView(R.id.tvTotalMoney)
	TextView tvTotalMoney;
	@BindView(R.id.llCouponListNull)
	LinearLayout llCouponListNull;//为空时用
	@BindView(R.id.tvGetCouponPackege)
	TextView tvGetCouponPackege;
	private Context context;
	private MyCouponAdapter adapter;
	private ArrayList<CouponCodeBean> couponCodeList = new ArrayList<CouponCodeBean>();
	private GetCouponCodeRes getCouponCodeRes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupon);
		ButterKnife.bind(this);
		context = this;
		initListener();
		getDiscountcodeList();
		setupNaviBar();
	}
	private void setupNaviBar(){
		mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
		mMnNaviBar.hideButton(1);
		mMnNaviBar.setNaviTitle("我的优惠券");
		MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
			@Override
			public void onClickedRightBtn() {

			}

			@Override
			public void onClickedLeftBtn() {
				finish();
			}
		};
		mMnNaviBar.setNaviOnClickedListener(listener);
	}

	private void initListener() {
		// Both totals start at 0 so the header reads sensibly before, or without, a successful
		// response.
		tvNum.setText(String.valueOf(0));
		tvTotalMoney.setText(String.valueOf(0));
		discoutList.setXListViewListener(this);
		discoutList.setPullRefreshEnable(true);
		// Load-more stays off. The request carries no page number and onXListViewLoadMore is
		// empty, so only refresh reloads the list.
		discoutList.setPullLoadEnable(false);

		// The empty panel shows while no adapter is set or the adapter is empty, which covers the
		// time before the first response.
		discoutList.setEmptyView(llCouponListNull);

		tvGetCouponPackege.setOnClickListener(this);
		if(Constant.getCouponInfo!=null && OtherUtils.stringIsNotEmpty(Constant.getCouponInfo.url)){
			tvGetCouponPackege.setVisibility(View.VISIBLE);
		}else{
			tvGetCouponPackege.setVisibility(View.GONE);
		}
	}


	private void getDiscountcodeList() {
		loadingDialog.show();
		MiotRequest miotRequest = new MiotRequest();
		RequestParams params = new RequestParams();
		miotRequest.sendPostRequest(context, "couponcode/getlist", params, new RequestCallback() {

			@Override
			public void callback(boolean isSucceed, String result) {
				Log.i("tester", "优惠码列表： " + result);
				loadingDialog.dismiss();
				// isSucceed alone doesn't accept a response: status must also be "success" and
				// data must be non-empty. Otherwise the previous list, adapter and totals remain.
				if (isSucceed) {
					Gson gson = new Gson();
					Type type = new TypeToken<GetCouponCodeRes>() {
					}.getType();
					getCouponCodeRes = gson.fromJson(result, type);
					if (getCouponCodeRes != null && getCouponCodeRes.status.equals("success") && getCouponCodeRes.data != null
							&& getCouponCodeRes.data.size() >0) {
						couponCodeList = getCouponCodeRes.data;
						adapter = new MyCouponAdapter(context, couponCodeList);
						discoutList.setAdapter(adapter);
						initTotal(couponCodeList);
					}
					discoutList.stopLoadMore();
					discoutList.stopRefresh();
				} else {
					discoutList.stopLoadMore();
					discoutList.stopRefresh();
				}
			}
		});
	}

	private void initTotal(ArrayList<CouponCodeBean> couponCodeList) {
		double money = 0;
		int num = 0;
		for (CouponCodeBean bean : couponCodeList) {
			// Example: two coupons passing this test with amounts "10" and "5.5" give num 2 and
			// money 15.5. Each amount must parse as a double, or parseDouble throws.
			if(bean.isexpire.equals("0") && bean.status.equals("1")){//未过期 未使用
				money = money + Double.parseDouble(bean.amount);
				num ++;
			}
		}
		tvNum.setText(String.valueOf(num));
		tvTotalMoney.setText(OtherUtils.formatTwoDecimal(money));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tvGetCouponPackege:
				getCoupon();
				break;
		}
	}

	private void getCoupon() {
		if(Constant.getCouponInfo != null){
			Intent intent = new Intent(context,ActH5Activity.class);
			Bundle bundle = new Bundle();
			// The url travels in a Bundle that putExtras merges into the intent, alongside the
			// title and a needshare of false.
			bundle.putSerializable("url", Constant.getCouponInfo.url);
			intent.putExtra("needshare",false);
			intent.putExtra("title",Constant.getCouponInfo.title);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}

	@Override
	public void onXListViewRefresh() {
		getDiscountcodeList();
	}

	/**
	 * Left empty because load-more is never switched on for this list.
	 */
	@Override
	public void onXListViewLoadMore() {
	}

}
