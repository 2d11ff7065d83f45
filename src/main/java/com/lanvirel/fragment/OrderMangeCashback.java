package com.lanvirel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.CashbackOrderAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.http.UrlManage;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.OrderBean;
import com.lanvirel.model.bean.OrderListRes;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Cashback orders, fetched 10 per request. Pull refresh reloads from page 1, and load-more appends
 * the next page up to maxPage.
 */
public class OrderMangeCashback extends BaseFragment implements XListView.IXListViewListener
{
	private View parent;
	private Unbinder unbinder;

	@BindView(R.id.lvOrderManageInn)
	XListView lvOrderManageInn;

	@BindView(R.id.list_null)
	RelativeLayout mListNull; // 没有数据时的布局

	@BindView(R.id.list_null_imageView)
	ImageView mListNullImageView; // 没有数据时的图标

	@BindView(R.id.list_null_tip)
	TextView mListNullTip; // 没有数据时的简介

	private CashbackOrderAdapter adapter;
	/**
	 * Pages are 1-based. maxPage stays 1 until a response sets it, so load-more has nothing to
	 * fetch before then.
	 */
	private int currentPage = 1;
	private int maxPage = 1;
	/**
	 * True only after a pull refresh, telling the callback to clear orders before appending.
	 */
	private boolean isRefresh = false;
	private ArrayList<OrderBean> orders = new ArrayList<OrderBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		parent = inflater.inflate(R.layout.fragment_ordermanagemy, container, false);
		unbinder = ButterKnife.bind(this, parent);
		setupUI();
		return parent;
	}

	private void setupUI()
	{
		adapter = new CashbackOrderAdapter(context, orders, getFragmentManager());
		lvOrderManageInn.setPullRefreshEnable(true);
		lvOrderManageInn.setPullLoadEnable(false);
		lvOrderManageInn.setXListViewListener(this);
		lvOrderManageInn.setAdapter(adapter);
		lvOrderManageInn.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
			}
		});
		mListNullTip.setText("没有订单");
		// Only the first load and refreshes show the dialog. Load-more does not, hence the
		// isShowing check in the callback.
		loadingDialog.show();
		getOrders();
	}

	private void getOrders()
	{
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageindex", String.valueOf(currentPage));
		params.addBodyParameter("pagesize", "10");

		MiotRequest request = new MiotRequest();
		request.sendPostRequest(context, UrlManage.getreturnlist, params, new RequestCallback()
		{

			@Override
			public void callback(boolean isSucceed, String result)
			{
				LogUtil.log("result", result);
				if (loadingDialog.isShowing())
				{
					loadingDialog.dismiss();
				}
				if (lvOrderManageInn == null)
				{
					return;
				}
				// Runs on every outcome, including parse failures.
				lvOrderManageInn.stopRefresh();
				lvOrderManageInn.stopLoadMore();
				try
				{
					Gson gson = new Gson();
					Type type = new TypeToken<OrderListRes>()
					{
					}.getType();
					OrderListRes orderRes = gson.fromJson(result, type);
					// A null result makes orderRes null, and the NullPointerException lands in the
					// catch, showing the empty-state layout.
					if (orderRes.status.equals("success"))
					{
						// An empty page shows the empty-state layout even when earlier pages are
						// already in orders.
						if (orderRes.data != null && orderRes.data.orderlist.size() > 0)
						{
							if (isRefresh)
							{
								orders.clear();
							}
							orders.addAll(orderRes.data.orderlist);
							adapter.notifyDataSetChanged();
							maxPage = orderRes.data.maxpage;
							// For example, currentPage 2 of maxpage 3 keeps load-more on, and page
							// 3 turns it off.
							if (currentPage >= maxPage)
							{
								lvOrderManageInn.setPullLoadEnable(false);
							}
							else
							{
								lvOrderManageInn.setPullLoadEnable(true);
							}
							OtherUtils.showNoResult(lvOrderManageInn, mListNull, false);
						}
						else
						{
							OtherUtils.showNoResult(lvOrderManageInn, mListNull, true);
						}
					}
					else
					{
						OtherUtils.showNoResult(lvOrderManageInn, mListNull, true);
					}
				}
				catch (Exception e)
				{
					LogUtil.log(e.toString());
					OtherUtils.showNoResult(lvOrderManageInn, mListNull, true);
				}
			}
		});
	}

	@Override
	public void onXListViewRefresh()
	{
		// Reset before the request so the response replaces the list instead of appending to it.
		currentPage = 1;
		isRefresh = true;
		loadingDialog.show();
		getOrders();
	}

	@Override
	public void onXListViewLoadMore()
	{
		// Keeps currentPage from passing maxPage. At page 3 of 3 nothing is requested.
		if (currentPage < maxPage)

		{
			isRefresh = false;
			currentPage += 1;
			getOrders();
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Pairs with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("OrderMangeCashback");
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("OrderMangeCashback");
	}
}
