/*
 * Lists clerks fetched from the server and returns the tapped one to the hosting
 * SelectCardActivity. onCreateView inflates and binds the views. onActivityCreated then sets up
 * the list and sends the first request, and pulling to refresh sends it again. The reply is kept
 * in myClerkListRes, which the row-click listener reads, so rows can only be picked after a
 * successful reply. A tap sets the clerk's details as the result, using result code 10, and
 * finishes the activity.
 */
package com.lanvirel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.activity.SelectCardActivity;
import com.lanvirel.adapter.HxClerkAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.MyClerkBean;
import com.lanvirel.model.bean.MyClerkListRes;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.XListView;

import java.lang.reflect.Type;

public class HxMyClerk extends BaseFragment implements XListView.IXListViewListener {

    @BindView(R.id.listView)
    XListView mListView;

    @BindView(R.id.list_null)
    RelativeLayout mListNull;

    @BindView(R.id.list_null_tip)
    TextView mListNullTip;

    /**
     * Written by each successful parse and read by the row-click listener by row index.
     */
    private MyClerkListRes myClerkListRes;

    private View parent;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.fragment_myclerk, container, false);
        unbinder = ButterKnife.bind(this, parent);
        return parent;
    }

    /**
     * Runs after onCreateView, so the bound views used by setupUI and the request callback already
     * exist.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupUI();
        requestData();
    }

    private void setupUI() {
        mListView.setPullRefreshEnable(true);
        // Load-more is off because one request returns the whole list, so onXListViewLoadMore does
        // nothing.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(itemClickListener);
        mListNullTip.setText("还没有店员，快让小伙伴们加入吧！");
    }

    private void requestData() {
        loadingDialog.show();
        MiotRequest miotRequest = new MiotRequest();
        RequestParams params = new RequestParams();
        // The request carries no body parameters at all.
        miotRequest.sendPostRequest(this.getActivity(), "Clerk/getlistbycookie", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                // The dialog is dismissed before the null check, so it is closed even when the
                // view was destroyed before the reply came.
                loadingDialog.dismiss();
                if (mListView == null) {
                    return;
                }
                if (isSucceed) {
                    mListView.stopRefresh();
                    Gson gson = new Gson();
                    Type type = new TypeToken<MyClerkListRes>(){}.getType();
                    myClerkListRes = gson.fromJson(result, type);
                    if (myClerkListRes != null && myClerkListRes.status.equals("success")) {
                        // An adapter is set even for an empty list; the size check below then
                        // picks between the list and the empty view.
                        mListView.setAdapter(new HxClerkAdapter(context, myClerkListRes.data));
                        if (myClerkListRes.data.size() > 0) {
                            OtherUtils.showNoResult(mListView, mListNull, false);
                        } else {
                            OtherUtils.showNoResult(mListView, mListNull, true);
                        }
                    } else {
                        // A reply that is not "success" gives one toast when it carries a
                        // non-empty msg and another otherwise, and both cases then show the empty
                        // view.
                        if (myClerkListRes != null && OtherUtils.stringIsNotEmpty(myClerkListRes.msg)) {
                            Toast.makeText(context, "获取店员失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                        }
                        OtherUtils.showNoResult(mListView, mListNull, true);
                    }
                } else {
                    // A failed request also ends the pull refresh, because the success branch is
                    // not reached.
                    mListView.stopRefresh();
                    Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                    OtherUtils.showNoResult(mListView, mListNull, true);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onXListViewRefresh() {
        // Pull-to-refresh sends the same request again and replaces the adapter with a new one.
        requestData();
    }

    @Override
    public void onXListViewLoadMore() {

    }

    // 列表项点击监听
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list has a header row, so position 1 maps to data index 0.
            MyClerkBean clerkBean = myClerkListRes.data.get(position-1);

            Intent intent = new Intent();
            intent.putExtra("name", clerkBean.nickname);
            // Joining null fields yields the text "null", which replace removes; for example, a
            // null province with city "X" gives "null X", which becomes " X".
            intent.putExtra("desp", (clerkBean.provincename + " " + clerkBean.cityname).replace("null", ""));
            intent.putExtra("img", clerkBean.avatar);
            intent.putExtra("hxid", clerkBean.hxid);
            // The result is set with code 10 rather than RESULT_OK, so the caller must check for
            // 10 to read these extras.
            intent.putExtra("uid", clerkBean.uid);
            ((SelectCardActivity)getActivity()).setResult(10, intent);
            ((SelectCardActivity)getActivity()).finish();
        }
    };
}
