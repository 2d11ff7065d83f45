/*
 * Shows a list of inns fetched from the Hotel/hotellist endpoint, optionally for a user id passed
 * in the launching intent, and opens a detail screen for a tapped inn. onCreate binds views, reads
 * the intent extras, sets up the navigation bar, attaches the adapter and then starts the request.
 * The request callback refills innLists, which the adapter also wraps, and notifies the adapter.
 * Resume and pause report page start and page end to analytics.
 */
package com.lanvirel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.MyInnAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.MyInnBean;
import com.lanvirel.model.bean.MyInnRes;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MyInnsActivity extends BaseActivity
{

	@BindView(R.id.mnNaviBar)
	MiotNaviBar	mMnNaviBar;

	@BindView(R.id.lvInns)
	ListView	mLvInns;

	/**
	 * The adapter holds this same list object, so the list is only cleared and refilled in place
	 * and never reassigned.
	 */
	private ArrayList<MyInnBean>	innLists	= new ArrayList<>();

	private boolean					isMine		= false;
	private	MyInnAdapter adapter;
	private String				uid;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_inns);
		// Binding must come before setupNaviBar and initUI, because both use mMnNaviBar or
		// mLvInns.
		ButterKnife.bind(this);
		// initParams must run before setupNaviBar, because the title is chosen from isMine.
		initParams();
		setupNaviBar();
		initUI();
		getInnList(new RequestParams());
	}

	private void initUI()
	{
		adapter=	  new MyInnAdapter(MyInnsActivity.this,innLists);
		mLvInns.setAdapter(adapter);
		mLvInns.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it=new Intent(MyInnsActivity.this,DetailActivity.class);
				// Passes the tapped inn's id and a default one-night stay: today as the check-in
				// date and the next day as check-out, both formatted yyyy-MM-dd. Adding one
				// DAY_OF_YEAR lets Calendar roll over month and year ends.
				it.putExtra("innid",innLists.get(position).id);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Calendar calendar = Calendar.getInstance();
				String checkInDate=sdf.format(calendar.getTime());
				calendar.add(Calendar.DAY_OF_YEAR,1);
				String checkOutDate=sdf.format(calendar.getTime());
				it.putExtra("fromdate",checkInDate);
				it.putExtra("enddate",checkOutDate);
				startActivity(it);

			}
		});

	}

	private void initParams()
	{
		Intent it = getIntent();
		String uid =it.getStringExtra("uid");
		// An empty or absent uid leaves the field null, so getInnList then sends the request
		// without a uid parameter.
		if(OtherUtils.stringIsNotEmpty(uid)){
			this.uid = uid;
		}
		isMine = it.getBooleanExtra("ismine", false);

	}

	private void setupNaviBar()
	{
		mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
		mMnNaviBar.hideButton(1);
		mMnNaviBar.setNaviTitle(isMine ? "我的客栈" : "TA的客栈");
		MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener()
		{

			@Override
			public void onClickedLeftBtn()
			{
				finish();
			}

			@Override
			public void onClickedRightBtn()
			{
				
			}
		};
		mMnNaviBar.setNaviOnClickedListener(listener);
	}

	private void getInnList(RequestParams requestParams){
		if(OtherUtils.stringIsNotEmpty(uid)){
			requestParams.addBodyParameter("uid", uid);
			LogUtil.log("uid",uid);
		}
		MiotRequest miotRequest = new MiotRequest();
		miotRequest.sendPostRequest(this, "Hotel/hotellist", requestParams, new RequestCallback() {

			@Override
			public void callback(boolean isSucceed, String result) {
				LogUtil.log("result",result);
				// The isSucceed flag is not checked here. A response that fails to parse, or that
				// lacks data, throws inside this try and is only logged, and the current list
				// stays as it is.
				try
				{
					final Gson gson = new Gson();
					final Type type = new TypeToken<MyInnRes>()
					{
					}.getType();
					MyInnRes myInnRes= gson.fromJson(result, type);
					// An empty data list keeps the inns already shown instead of clearing them.
					if(myInnRes.data.size()>0){
						innLists.clear();
						innLists.addAll(myInnRes.data);
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					LogUtil.log(e.toString());
				}

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyInnsActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyInnsActivity");
		MobclickAgent.onPause(this);
	}
}
