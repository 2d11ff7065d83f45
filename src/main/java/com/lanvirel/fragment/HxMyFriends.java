/*
 * Lists the people the current user follows, one page at a time with pull-to-refresh and
 * load-more, and returns a tapped person to the hosting SelectCardActivity. onActivityCreated sets
 * up the list, reads the uid from Constant.user and requests the first page. The XListView
 * listener methods change pageindex and call getMyFollowList, whose callback merges replies into
 * followBeanArrayList, the list the adapter displays. A refresh sets isNeedRefresh so that the
 * next non-empty reply replaces the list instead of appending to it.
 */
package com.lanvirel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.lanvirel.adapter.FocusPeopleAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.FollowBean;
import com.lanvirel.model.bean.FollowRes;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HxMyFriends extends BaseFragment implements XListView.IXListViewListener {

    @BindView(R.id.lvFocusPeople)
    XListView mLvFocusPeople;
    @BindView(R.id.list_null_tip)
    TextView mListNullTip;
    @BindView(R.id.list_null)
    RelativeLayout mListNull;
    @BindView(R.id.list_null_imageView)
    ImageView mListNullImageView;

    private View parent;
    private Unbinder unbinder;
    private int pageindex = 1;
    private FocusPeopleAdapter adapter;
    /**
     * Instance flag that a refresh sets; it is cleared only when a non-empty page arrives.
     */
    private boolean isNeedRefresh = false;
    private ArrayList<FollowBean> followBeanArrayList = new ArrayList<FollowBean>();
    private int maxpage = 0;
    private String uid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.fragment_focuspeople, container, false);
        unbinder = ButterKnife.bind(this, parent);
        return parent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupUI();
        // uid must be assigned before getMyFollowList, which reads it to decide whether to send a
        // uid parameter.
        uid = Constant.user.uid;
        getMyFollowList(new RequestParams());
    }

    private void setupUI() {
        mLvFocusPeople.setXListViewListener(this);
        mLvFocusPeople.setPullRefreshEnable(true);
        mLvFocusPeople.setPullLoadEnable(true);
        adapter = new FocusPeopleAdapter(getActivity(), followBeanArrayList);
        mLvFocusPeople.setAdapter(adapter);
        // itemClickListener is a field initializer, so it already exists when setupUI runs.
        mLvFocusPeople.setOnItemClickListener(itemClickListener);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row positions are offset by one, so position 1 reads index 0.
            FollowBean clerkBean = followBeanArrayList.get(position - 1);
            // These extras go back to the host with result code 10, and the host then closes; the
            // host must be a SelectCardActivity for the cast to succeed.
            Intent intent = new Intent();
            intent.putExtra("name", clerkBean.nickname);
            // Every occurrence of the text null is removed, so a missing province or city leaves
            // no literal null. For example, a null province and the city Town give "null Town",
            // which becomes " Town".
            intent.putExtra("desp", (clerkBean.provincename + " " + clerkBean.cityname).replace("null", ""));
            intent.putExtra("img", clerkBean.avatar);
            intent.putExtra("hxid", clerkBean.hxid);
            intent.putExtra("uid", clerkBean.uid);
            ((SelectCardActivity) getActivity()).setResult(10, intent);
            ((SelectCardActivity) getActivity()).finish();
        }
    };

    private void getMyFollowList(RequestParams params) {
        MiotRequest request = new MiotRequest();
        // When uid is empty the parameter is skipped, and the request carries only pageindex.
        if (OtherUtils.stringIsNotEmpty(uid)) {
            params.addBodyParameter("uid", uid);
        }
        String url = "follow/getlist";
        params.addBodyParameter("pageindex", String.valueOf(pageindex));
        loadingDialog.show();
        request.sendPostRequest(getActivity(), url, params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                try {
                    loadingDialog.dismiss();
                    mLvFocusPeople.stopRefresh();
                    mLvFocusPeople.stopLoadMore();
                    Gson gson = new Gson();
                    Type type = new TypeToken<FollowRes>() {
                    }.getType();
                    FollowRes focusRes = gson.fromJson(result, type);
                    // An empty or missing followlist stops paging; it empties the list only when
                    // page 1 was requested, so earlier pages stay when a later page is empty.
                    if (focusRes.data != null && focusRes.data.followlist != null && focusRes.data.followlist.size() > 0) {
                        if (isNeedRefresh) {
                            isNeedRefresh = false;
                            followBeanArrayList.clear();
                        }
                        followBeanArrayList.addAll(focusRes.data.followlist);
                        // maxpage is taken from each non-empty reply. For example, with maxpage 2,
                        // loading page 2 switches load-more off.
                        maxpage = focusRes.data.maxpage;
                        if (pageindex >= maxpage) {
                            mLvFocusPeople.setPullLoadEnable(false);
                        }
                    } else {
                        if (pageindex == 1) {
                            followBeanArrayList.clear();
                        }
                        mLvFocusPeople.setPullLoadEnable(false);
                    }
                    // The empty-state view depends on the merged list, not on this reply, so an
                    // empty later page keeps the earlier rows on screen.
                    if (followBeanArrayList.size() > 0) {
                        OtherUtils.showNoResult(mLvFocusPeople, mListNull, false);
                    } else {
                        OtherUtils.showNoResult(mLvFocusPeople, mListNull, true);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    LogUtil.log(e.toString());
                    // A failed reply rolls the counter back so the next load-more retries that
                    // page; page 1 stays at 1.
                    if (pageindex > 1) {
                        pageindex--;
                    }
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
        // Load-more is re-enabled up front; the reply turns it off again if the first page is also
        // the last.
        pageindex = 1;
        maxpage = 0;
        isNeedRefresh = true;
        mLvFocusPeople.setPullLoadEnable(true);
        getMyFollowList(new RequestParams());
    }

    @Override
    public void onXListViewLoadMore() {
        isNeedRefresh = false;
        // While maxpage is still 0 (no non-empty reply yet), this takes the else branch and stops
        // paging without sending a request.
        if (pageindex < maxpage) {
            pageindex++;
            getMyFollowList(new RequestParams());
        } else {
            mLvFocusPeople.stopLoadMore();
            mLvFocusPeople.setPullLoadEnable(false);
            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
        }
    }
}
