/*
 * Fragment that shows a paged list of account detail entries in a pull-to-refresh XListView. When
 * the view is created, setupUI attaches an adapter over the fragment's own list and requests the
 * first page. Each request posts the current nextPage as "p" to "account/accountdetails". The
 * callback appends the returned entries, takes the next page number from the reply (0 means none
 * left) and switches load-more to match. It then shows the empty placeholder when the list holds
 * nothing. Pull-to-refresh resets to page 1 and sets isRefresh, so the next non-empty reply
 * replaces the list instead of extending it.
 */
package com.lanvirel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanvirel.adapter.DepositsAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.AccountDetailRes;
import com.lanvirel.model.bean.DepositBean;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CashDetail extends BaseFragment implements XListView.IXListViewListener {

    @BindView(R.id.list_null_imageView)
    ImageView mListNullImageView;
    @BindView(R.id.list_null_tip)
    TextView mListNullTip;
    @BindView(R.id.list_null)
    RelativeLayout mListNull;
    @BindView(R.id.lvCashDetail)
    XListView mLvCashDetail;
    private View parent;
    private Unbinder unbinder;
    private String uid;
    /**
     * The adapter keeps this same list object, so entries are changed in place and followed by
     * notifyDataSetChanged. Assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<DepositBean> list = new ArrayList<>();
    private DepositsAdapter adapter;
    /**
     * The page number sent with the next request, updated from each successful reply. A value of 0
     * means the server reported no further page.
     */
    private int nextPage = 1;
    /**
     * Set by pull-to-refresh. It is cleared only by the first successful reply that carries
     * entries, at the same moment the old entries are removed.
     */
    private boolean isRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        parent = inflater.inflate(R.layout.fragment_cashdetail, container, false);
        unbinder = ButterKnife.bind(this, parent);

        // setupUI runs here rather than later because it needs the bound views and starts the
        // first request at once.
        setupUI();

        return parent;
    }

    private void setupUI() {
        adapter = new DepositsAdapter(getActivity(), list);

        mLvCashDetail.setPullRefreshEnable(true);
        mLvCashDetail.setPullLoadEnable(true);
        mLvCashDetail.setXListViewListener(this);
        mLvCashDetail.setAdapter(adapter);

        mListNullTip.setText(R.string.cashdetail_no_result);

        // The loading dialog exists already, because BaseFragment.onCreate runs before
        // onCreateView.
        getDepositDetail(new RequestParams()); //获取余额明细
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void getDepositDetail(RequestParams requestParams) {

        MiotRequest miotRequest = new MiotRequest();

        // Example: on the first load nextPage is 1, so the body carries p=1. If the reply says
        // nextpage 2, load-more then sends p=2.
        requestParams.addBodyParameter("p", String.valueOf(nextPage));

        miotRequest.sendPostRequest(getActivity(), "account/accountdetails", requestParams, new RequestCallback() {
            @Override
            public void callback(boolean b, String jsonString) {
                LogUtil.log("result", jsonString);
                try {
                    loadingDialog.dismiss();
                    // Both indicators are stopped whichever gesture started the request, so
                    // neither keeps spinning.
                    mLvCashDetail.stopLoadMore();
                    mLvCashDetail.stopRefresh();

                    Gson gson = new Gson();
                    Type type = new TypeToken<AccountDetailRes>() {
                    }.getType();
                    AccountDetailRes detailRes = gson.fromJson(jsonString, type);

                    if (detailRes.status.equals("success")) {

                        // When accounts is empty, the list and isRefresh are both left as they
                        // were.
                        if (detailRes.data.accounts.size() > 0) {

                            if (isRefresh) {
                                list.clear();
                                isRefresh = false;
                            }

                            // New entries go after the existing ones. For example, pages of 10
                            // give 20 rows after one load-more.
                            list.addAll(detailRes.data.accounts);
                            adapter.notifyDataSetChanged();
                        }

                        // Updated even when the page had no entries, so a 0 here stops further
                        // paging.
                        nextPage = detailRes.data.nextpage;

                        // A next page of 0 hides the load-more footer, and any other value shows
                        // it again.
                        if (detailRes.data.nextpage == 0) {
                            mLvCashDetail.setPullLoadEnable(false);
                        } else {
                            mLvCashDetail.setPullLoadEnable(true);
                        }
                    } else {
                        Toast.makeText(getActivity(), detailRes.msg, Toast.LENGTH_SHORT).show();
                    }
                    // The placeholder depends on the whole list, not on this reply, so a failed
                    // status keeps showing earlier entries.
                    if (list.size() > 0) {
                        OtherUtils.showNoResult(mLvCashDetail, mListNull, false); //隐藏无内容的提示
                    } else {
                        OtherUtils.showNoResult(mLvCashDetail, mListNull, true); //显示无内容的提示
                    }
                } catch (Exception e) {
                    LogUtil.log(e.toString());
                    // The fragment may be detached or its views unbound before the reply arrives.
                    // This check skips the toast and the placeholder update in that case.
                    if (getActivity() != null && mLvCashDetail != null) {
                        Toast.makeText(getActivity(), "数据获取失败", Toast.LENGTH_SHORT).show();
                        // The placeholder appears only when nothing has loaded so far.
                        OtherUtils.showNoResult(mLvCashDetail, mListNull, list.isEmpty());
                    }
                }
            }
        });

        loadingDialog.show();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onXListViewRefresh() {
        // Restarting from page 1 and flagging a refresh makes the next non-empty reply replace the
        // list.
        nextPage = 1;
        isRefresh = true;
        getDepositDetail(new RequestParams());
    }

    /**
     * 加载更多
     */
    @Override
    public void onXListViewLoadMore() {
        // Skips the request once the server has reported no next page.
        if (nextPage != 0) {
            getDepositDetail(new RequestParams());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd under "CashDetail" for analytics page timing.
        MobclickAgent.onPageStart("CashDetail"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CashDetail");
    }
}
