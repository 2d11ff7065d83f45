/*
 * Shows the clerks of the current account, fetched by posting to "Clerk/getlistbycookie" with no
 * body parameters. The response is parsed into MyClerkListRes with Gson. A success status puts its
 * data into a MyClerkListAdapter on the XListView, and an empty list or any failure switches to
 * the listNull placeholder through OtherUtils.showNoResult. Both pull gestures are turned off, so
 * the list loads once in onCreate, although the refresh callback would rerun the same request.
 * onResume and onPause report this page's start and end to MobclickAgent.
 */
package com.lanvirel.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.MyClerkListAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.MyClerkListRes;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

public class MyClerkActivity extends BaseActivity implements XListView.IXListViewListener{
    @BindView(R.id.mtNaviBar)
    MiotNaviBar mtNaviBar;

	@BindView(R.id.listView)
	XListView listView;

    @BindView(R.id.list_null_tip)
    TextView listNullTip;

	@BindView(R.id.list_null)
	RelativeLayout listNull;

    /**
     * This keeps the activity as a Context that the anonymous request callback uses for the
     * adapter and for toasts.
     */
    Context context;

    /**
     * This holds the most recent parsed response and is replaced on each request.
     */
    MyClerkListRes myClerkListRes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_clerk);
        ButterKnife.bind(this);
        // context must be set before requestData runs, because the callback reads it.
        context = this;

        setupNaviBar();
		setupUI();

        /*
        * 请求数据
        * */
        requestData();
	}

    private void setupUI(){
        // With both gestures off, the listener registered below is not triggered by the user
        // pulling the list.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        // This text belongs to the placeholder layout shown whenever the list ends up empty.
        listNullTip.setText("还没有店员，快让小伙伴们加入吧！");
    }

    private void setupNaviBar() {
        mtNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mtNaviBar.setNaviTitle("店员管理");
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {

            @Override
            public void onClickedRightBtn() {
            }

            @Override
            public void onClickedLeftBtn() {
                finish();
            }
        };

        mtNaviBar.setNaviOnClickedListener(listener);
    }

    /*
    * 请求获取店员列表
    * */
    private void requestData(){
        loadingDialog.show();
        MiotRequest miotRequest = new MiotRequest();
        RequestParams params = new RequestParams();
        miotRequest.sendPostRequest(this, "Clerk/getlistbycookie", params, new RequestCallback() {

            @Override
            public void callback(boolean isSucceed,
                                 String result) {
                // The loading dialog is dismissed on every outcome before the result is examined.
                loadingDialog.dismiss();
                if(isSucceed){
					// stopRefresh resets the list's refresh header; it is only reached on a
					// successful request.
					listView.stopRefresh();

                    Gson gson = new Gson();
                    Type type = new TypeToken<MyClerkListRes>(){}.getType();
                    myClerkListRes = gson.fromJson(result, type);

                    // The null check covers Gson returning null for an empty body, and only the
                    // exact status "success" counts.
                    if(myClerkListRes != null && myClerkListRes.status.equals("success")){
                        // Each successful response sets a fresh adapter, which replaces any
                        // earlier list contents.
                        listView.setAdapter(new MyClerkListAdapter(context, myClerkListRes.data));

                        // showNoResult gets false for a non-empty list and true for an empty one,
                        // so an empty data list shows the same placeholder as a failure.
                        if(myClerkListRes.data.size() > 0)
                            OtherUtils.showNoResult(listView, listNull, false);
                        else
                            OtherUtils.showNoResult(listView, listNull, true);
                    }else{
                        // A non-empty server msg selects the clerk-specific failure toast, but msg
                        // itself is not displayed; without one, the generic data failure toast is
                        // shown.
                        if(myClerkListRes != null && OtherUtils.stringIsNotEmpty(myClerkListRes.msg))
                            Toast.makeText(context, "获取店员失败", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();

                        OtherUtils.showNoResult(listView, listNull, true);
                    }
                }else{
                    // The request itself failed, so result is not parsed and the placeholder
                    // replaces the list.
                    Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                    OtherUtils.showNoResult(listView, listNull, true);
                }

            }
        });
    }

	@Override
	public void onXListViewRefresh() {
        // A refresh repeats the whole request, which rebuilds the adapter from the new response.
        requestData();
    }

	@Override
	public void onXListViewLoadMore() {

	}

    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed here must match the one in onPageEnd so the two calls pair up for
        // this screen.
        MobclickAgent.onPageStart("MyClerkActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPageEnd runs before onPause, mirroring the order of the start calls in onResume.
        MobclickAgent.onPageEnd("MyClerkActivity");
        MobclickAgent.onPause(this);
    }
}
