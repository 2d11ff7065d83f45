/*
 * Shows a paged list of followed users or followers inside FocusActivity. It reads uid, canAction
 * and hideInns from that activity to choose the endpoint, the empty-list message and whether
 * long-press unfollow is offered. onActivityCreated wires the XListView and requests page 1;
 * pull-to-refresh, load-more and a successful unfollow all go through getMyFollowList. That method
 * appends parsed FollowBean entries to followBeanArrayList, the list the adapter shares.
 * pageindex, maxpage and isNeedRefresh are shared paging state: callers set them before a request,
 * and the response callback reads them to decide whether to clear, append or stop loading.
 */
package com.lanvirel.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.lanvirel.activity.FocusActivity;
import com.lanvirel.activity.NewPersonActivity;
import com.lanvirel.adapter.FocusPeopleAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.AddFollowRes;
import com.lanvirel.model.bean.FollowBean;
import com.lanvirel.model.bean.FollowRes;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.TipDialog;
import com.lanvirel.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FocusPeople extends BaseFragment implements XListView.IXListViewListener{


    private View parent;

    private FocusPeopleAdapter adapter;

    /**
     * Page to request next; starts at 1, and only onXListViewLoadMore raises it.
     */
    private int pageindex = 1;

    /**
     * When true, the next non-empty response replaces the list instead of appending to it; refresh
     * and a successful unfollow set it.
     */
    private boolean isNeedRefresh = false;

    /**
     * The same list instance is handed to FocusPeopleAdapter, so it is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private ArrayList<FollowBean> followBeanArrayList = new ArrayList<FollowBean>();

    /**
     * Page count from the last non-empty response; it stays 0 until one arrives.
     */
    private int maxpage = 0;

    /**
     * Left null unless FocusActivity supplies a non-empty uid, in which case it is sent with each
     * list request.
     */
    private String uid;

    @BindView(R.id.lvFocusPeople)
    XListView mLvFocusPeople;
    @BindView(R.id.list_null_imageView)
    ImageView mListNullImageView;
    @BindView(R.id.list_null_tip)
    TextView mListNullTip;
    @BindView(R.id.list_null)
    RelativeLayout mListNull;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment returns the view itself; binding
        // against it fills the four @BindView fields.
        parent = inflater.inflate(R.layout.fragment_focuspeople,container,false);
        unbinder = ButterKnife.bind(this,parent);
        return parent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getActivity is cast to FocusActivity here and throughout, so this fragment must be
        // hosted by that activity.
        if (OtherUtils.stringIsNotEmpty(((FocusActivity)getActivity()).uid)){
            uid = ((FocusActivity)getActivity()).uid;
        }

        mLvFocusPeople.setXListViewListener(this);
        mLvFocusPeople.setPullRefreshEnable(true);
        mLvFocusPeople.setPullLoadEnable(true);

        adapter = new FocusPeopleAdapter(getActivity(), followBeanArrayList);
        mLvFocusPeople.setAdapter(adapter);

        mLvFocusPeople.setOnItemClickListener(itemClickListener);

        // Long-press unfollow is offered only when canAction is true and hideInns is false, which
        // getMyFollowList maps to the follow/getlist endpoint.
        if (((FocusActivity)getActivity()).canAction && !((FocusActivity)getActivity()).hideInns){
            mLvFocusPeople.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    tipDialog = new TipDialog(getActivity(), false,
                            new TipDialog.TipDialogButtonListener() {
                                @Override
                                public void onLeftBtnClicked() {
                                    tipDialog.dismiss();
                                    // position - 1 maps the list view position to the data index,
                                    // e.g. position 3 unfollows followBeanArrayList entry 2.
                                    cancelFollow(followBeanArrayList.get(position - 1).uid);
                                }

                                @Override
                                public void onRightBtnClicked() {
                                    tipDialog.dismiss();
                                }

                                @Override
                                public void onCenterBtnClicked() {

                                }
                            });
                    tipDialog.show();
                    tipDialog.setLeftButtonText("确定");
                    tipDialog.setCenterButtonVisibility(false);
                    tipDialog.setRightButtonText("取消");
                    tipDialog.setMsg("是否取消关注");
                    return true;
                }
            });
        }

        // Picks one of four empty-state messages from canAction and hideInns; hideInns true
        // selects the follower wording, matching the follow/followmelist endpoint.
        if (((FocusActivity)getActivity()).canAction){
            if (!((FocusActivity)getActivity()).hideInns){
                mListNullTip.setText(R.string.focus_no_result);
            }else {
                mListNullTip.setText("你还没有粉丝哎，加油哦！");
            }
        }else {
            if (!((FocusActivity)getActivity()).hideInns){
                mListNullTip.setText("TA还没有关注哎");
            }else {
                mListNullTip.setText("TA还没有粉丝哎");
            }
        }

        // The first load uses pageindex 1 with isNeedRefresh false, so entries are appended to the
        // still-empty list.
        getMyFollowList(new RequestParams());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields; unbinding a second time throws.
        unbinder.unbind();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Uses the same one-off offset as the long-press handler: position 1 opens entry 0.
            FollowBean clerkBean = followBeanArrayList.get(position - 1);
            Intent itNewPerson = new Intent(context, NewPersonActivity.class);
            itNewPerson.putExtra("uid", clerkBean.uid);
            context.startActivity(itNewPerson);
        }
    } ;

    private void getMyFollowList(RequestParams requestParams) {
        MiotRequest request = new MiotRequest();

        if (OtherUtils.stringIsNotEmpty(uid)){
            requestParams.addBodyParameter("uid",uid);
        }

        String url;

        if (((FocusActivity)getActivity()).hideInns){//他的粉丝
            url = "follow/followmelist";
        }else {//关注他人，我的关注
            url = "follow/getlist";
        }

        // pageindex is read while the request is built, so callers must set it before calling.
        requestParams.addBodyParameter("pageindex",String.valueOf(pageindex));

        loadingDialog.show();
        request.sendPostRequest(getActivity(), url, requestParams, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                try {
                    // The dialog and both list-view indicators are stopped before parsing, so they
                    // end even if parsing throws.
                    loadingDialog.dismiss();
                    mLvFocusPeople.stopRefresh();
                    mLvFocusPeople.stopLoadMore();

                    Gson gson = new Gson();
                    Type type = new TypeToken<FollowRes>() {}.getType();
                    FollowRes followRes = gson.fromJson(result, type);

                    // A null data part, a null list or an empty list all fall to the else branch.
                    if (followRes.data != null && followRes.data.followlist != null && followRes.data.followlist.size() > 0) {
                        // Clearing only once data has arrived keeps the old entries visible until
                        // the refreshed page is in hand.
                        if (isNeedRefresh) {
                            isNeedRefresh = false;
                            followBeanArrayList.clear();
                        }

                        followBeanArrayList.addAll(followRes.data.followlist);

                        maxpage = followRes.data.maxpage;
                        // E.g. with maxpage 3, after the third page arrives, pageindex 3 >= 3
                        // turns off pull-to-load.
                        if (pageindex >= maxpage)
                            mLvFocusPeople.setPullLoadEnable(false);

                    } else {
                        // An empty or missing list clears the loaded entries only when page 1 was
                        // requested; earlier pages stay when a later page is empty.
                        if (pageindex == 1) {
                            followBeanArrayList.clear();
                        }
                        mLvFocusPeople.setPullLoadEnable(false);
                    }
                    // Decides from the whole list, not from this response, so an empty later page
                    // still leaves earlier entries shown.
                    if (followBeanArrayList.size() > 0) {
                        OtherUtils.showNoResult(mLvFocusPeople, mListNull, false);
                    } else {
                        OtherUtils.showNoResult(mLvFocusPeople, mListNull, true);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    LogUtil.log(e.toString());
                }
            }
        });
    }

    //下拉刷新
    @Override
    public void onXListViewRefresh() {
        // Resets paging so the next response counts as page 1 and replaces the list; pull-to-load
        // is re-enabled in case an earlier last page turned it off.
        pageindex = 1;
        maxpage = 0;
        isNeedRefresh = true;
        mLvFocusPeople.setPullLoadEnable(true);
        getMyFollowList(new RequestParams());
    }

    //上拉加载更多
    @Override
    public void onXListViewLoadMore() {
        isNeedRefresh = false;
        // E.g. with maxpage 3 and pageindex 2, this requests page 3; at pageindex 3 no request is
        // sent and the user is told there is nothing more.
        if (pageindex < maxpage) {
            pageindex++;
            getMyFollowList(new RequestParams());
        } else {
            mLvFocusPeople.stopLoadMore();
            mLvFocusPeople.setPullLoadEnable(false);
            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
        }
    }

    //取消关注
    private void  cancelFollow(String uid){
        loadingDialog.show();
        RequestParams requestParams = new RequestParams();
        System.out.println("uid" + uid);
        requestParams.addBodyParameter("uid", uid);

        MiotRequest request = new MiotRequest();
        request.sendPostRequest(getActivity(), "follow/cancel", requestParams, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                try {
                    loadingDialog.dismiss();
                    Gson gson = new Gson();
                    Type type = new TypeToken<AddFollowRes>() {
                    }.getType();
                    AddFollowRes baseRes = gson.fromJson(result, type);
                    // Only the exact status "success" counts; any other status just shows the
                    // server's msg.
                    if ("success".equals(baseRes.status)) {
                        Toast.makeText(getActivity(), baseRes.msg, Toast.LENGTH_SHORT).show();

                        // Same reset as onXListViewRefresh, so the removed user drops out once
                        // page 1 reloads.
                        pageindex = 1;
                        maxpage = 0;
                        isNeedRefresh = true;
                        mLvFocusPeople.setPullLoadEnable(true);
                        getMyFollowList(new RequestParams());

                    } else {
                        Toast.makeText(getActivity(), baseRes.msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    LogUtil.log(e.toString());
                    // getActivity is checked because the fragment may be detached by the time the
                    // response arrives.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "取消关注失败", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd are paired across onResume and onPause, so the analytics page
        // spans the time this fragment is in the foreground.
        MobclickAgent.onPageStart("FocusPeople");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FocusPeople");
    }
}
