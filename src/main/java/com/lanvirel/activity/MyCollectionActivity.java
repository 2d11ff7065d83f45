/*
 * Shows the user's favourited entries as a paged pull-to-refresh list, lets each one be removed,
 * and opens the detail screen when a row is tapped. getMyCollection posts the page number, plus
 * uid when the launching intent supplied one, and merges the parsed page into collectionArrayList,
 * which the adapter displays. Refresh, load-more and removal each adjust pageindex before calling
 * it; refresh also resets maxpage and raises isNeedRefresh. The response then uses these values to
 * decide whether to replace or append rows and whether more pages can be pulled.
 */
package com.lanvirel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.MyCollectionAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.MiotApplication;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CollectionBean;
import com.lanvirel.model.bean.CollectionRes;
import com.lanvirel.model.bean.FavorateActionRes;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MyCollectionActivity extends BaseActivity implements MyCollectionAdapter.CollectActionListener, XListView.IXListViewListener {
	@BindView(R.id.mnNaviBar)
	MiotNaviBar mMnNaviBar;
	/**
	 * Static, so it outlives any one instance and can be set from elsewhere. While it is true, the
	 * next non-empty page replaces the list instead of extending it, and onResume starts a reload.
	 */
	public static boolean isNeedRefresh = false;
	@BindView(R.id.lvCollection)
	XListView mLvCollection;

	private ArrayList<CollectionBean> collectionArrayList = new ArrayList<CollectionBean>();
	private MyCollectionAdapter adapter;
	/**
	 * One-based number of the page requested next. maxpage holds the page count the server last
	 * reported and stays 0 until a page arrives.
	 */
	private int pageindex = 1;
	public int maxpage = 0;
	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);
		ButterKnife.bind(this);
		setupNaviBar();
		initParams();
		initUI();
		getMyCollection(new RequestParams());
	}

	private void initParams() {
		// uid stays null when the extra is absent or empty, and requests are then sent without it.
		String uid = getIntent().getStringExtra("uid");
		if(OtherUtils.stringIsNotEmpty(uid)){
			this.uid = uid;
		}
	}

	private void initUI() {
		adapter = new MyCollectionAdapter(this, collectionArrayList);
		adapter.setCollectActionListener(this);
		mLvCollection.setPullRefreshEnable(true);
		mLvCollection.setPullLoadEnable(true);
		mLvCollection.setXListViewListener(this);
		mLvCollection.setAdapter(adapter);
		mLvCollection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list position is shifted down by one to index the data, so position 1 opens
				// the first entry. onClickedCancelButton receives an index that needs no shift.
				enterDetailAcitivty(collectionArrayList.get(position -1).id);
			}
		});
	}

	private void setupNaviBar(){
		mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
		mMnNaviBar.hideButton(1);
		mMnNaviBar.setNaviTitle("我的关注");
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

	/**
	 * 获取我的关注
	 *
	 * @param params
	 */
	private void getMyCollection(RequestParams params) {
		MiotRequest request = new MiotRequest();
		if(OtherUtils.stringIsNotEmpty(uid)){
			params.addBodyParameter("uid", uid);
		}
		params.addBodyParameter("pageindex", String.valueOf(pageindex));
		loadingDialog.show();
		request.sendPostRequest(this, "Favorate/getfavoratelist", params, new RequestCallback() {

			@Override
			public void callback(boolean isSucceed, String result) {
				LogUtil.log("result", result);
				try {
					loadingDialog.dismiss();
					mLvCollection.stopRefresh();
					mLvCollection.stopLoadMore();

					Gson gson = new Gson();
					Type type = new TypeToken<CollectionRes>() {
					}.getType();
					CollectionRes collectionRes = gson.fromJson(result, type);

					// Only a non-empty page changes the rows. An empty page leaves the existing
					// rows and maxpage as they are and leaves isNeedRefresh raised.
					if (collectionRes.data != null && collectionRes.data.favoratelist != null && collectionRes.data.favoratelist.size() > 0) {
						if(isNeedRefresh){
							isNeedRefresh = false;
							collectionArrayList.clear();
						}
						collectionArrayList.addAll(collectionRes.data.favoratelist);
						maxpage = collectionRes.data.maxpage;
						// For example, pageindex 3 with maxpage 3 means the last page is showing,
						// so pull-to-load is switched off.
						if (pageindex >= maxpage) {
							mLvCollection.setPullLoadEnable(false);
						}
					}
					System.out.println("collection size" + collectionRes);
					adapter.notifyDataSetChanged();

				} catch (Exception e) {
					LogUtil.log(e.toString());
					// A parse failure or a null response ends up here. Stepping pageindex back
					// lets the next load-more request the same page again; page 1 and refreshes
					// keep their value.
					if (!isNeedRefresh && pageindex > 1) {
						pageindex--;
					}
				}
			}
		});
	}


	@Override
	public void onClickedCancelButton(int position) {
		String innid = collectionArrayList.get(position).id;
		cancleFavorate(innid);
	}

	/**
	 * 去除关注
	 */
	private void cancleFavorate(final String innId) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", innId);
		MiotRequest request = new MiotRequest();
		request.sendPostRequest(this, "Favorate/update", params, new RequestCallback() {

			@Override
			public void callback(boolean isSucceed, String result) {
				LogUtil.log("result", result);
				try {
					mLvCollection.stopRefresh();
					loadingDialog.dismiss();

					Gson gson = new Gson();
					Type type = new TypeToken<FavorateActionRes>() {
					}.getType();
					FavorateActionRes baseRes = gson.fromJson(result, type);


					// After a successful removal the list is emptied and reloaded from page 1.
					// isNeedRefresh isn't needed here because the rows were already cleared, so
					// the new page simply appends.
					if ("success".equals(baseRes.status)) {
						collectionArrayList.clear();
						adapter.notifyDataSetChanged();
						pageindex = 1;
						mLvCollection.setPullLoadEnable(true);
						getMyCollection(new RequestParams());
						if (MiotApplication.hotelListActivity != null) {
							// Passes the server's count to the hotel list screen. A non-numeric
							// count throws into the catch below after the reload has already
							// started, and the success toast is then skipped.
							MiotApplication.hotelListActivity.syncInnCollection(innId, 0, false, Integer.valueOf(baseRes.count));
						}

						Toast.makeText(MyCollectionActivity.this, "取消关注成功！", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(MyCollectionActivity.this, "取消关注失败！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					LogUtil.log(e.toString());
				}
			}
		});
		// The dialog is shown after the request has been handed off; the callback dismisses it.
		loadingDialog.show();
	}

	private void enterDetailAcitivty(String innid) {
		Intent it = new Intent(this, DetailActivity.class);
		it.putExtra("innid", innid);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		String checkInDate = sdf.format(calendar.getTime());
		// Check-out is the day after today. Adding to DAY_OF_YEAR carries over month and year
		// ends.
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		String checkOutDate = sdf.format(calendar.getTime());
		it.putExtra("fromdate", checkInDate);
		it.putExtra("enddate", checkOutDate);
		it.putExtra("from", "Detail");
		startActivity(it);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag stays raised until the response clears the old rows, then it fires no more.
		if(isNeedRefresh){
			onXListViewRefresh();
		}
		MobclickAgent.onPageStart("MyCollectionActivity");
		MobclickAgent.onResume(this);
	}


	@Override
	public void onXListViewRefresh() {
		// Old rows stay visible until the response arrives. isNeedRefresh makes that response
		// replace them, and load-more is re-enabled in case the last page had switched it off.
		pageindex = 1;
		maxpage = 0;
		isNeedRefresh = true;
		mLvCollection.setPullLoadEnable(true);
		getMyCollection(new RequestParams());
	}

	@Override
	public void onXListViewLoadMore() {
		isNeedRefresh = false;
		// Before any page arrives maxpage is still 0, so this branch always reports that there is
		// nothing more.
		if (pageindex < maxpage) {
			pageindex++;
			getMyCollection(new RequestParams());
		} else {
			mLvCollection.stopLoadMore();
			mLvCollection.setPullLoadEnable(false);
			Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyCollectionActivity");
		MobclickAgent.onPause(this);
	}
}
