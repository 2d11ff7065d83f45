/*
 * Shows a paged list of reward records for the uid passed in the starting Intent, with
 * pull-to-refresh and load-more. onCreate binds the views and reads type and uid, sets the title
 * and empty-list text from them, then requests the first page. Every later page or refresh goes
 * through getRewardLog, which posts p, uid and type. Its callback appends rows to, or replaces
 * rows in, recordBeans, the list the adapter shares. nextpage carries the page number between
 * requests, and needRefresh tells the callback whether to drop the old rows first.
 */
package com.lanvirel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.RewardRecordAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.RewardRecordBean;
import com.lanvirel.model.bean.RewardRecordRes;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 打赏记录界面
 */
public class RewardRecordActivity extends BaseActivity implements XListView.IXListViewListener {

    @BindView(R.id.mnNaviBar)
    MiotNaviBar mMnNaviBar;
    @BindView(R.id.lvRewardLog)
    XListView mLvRewardLog;
    @BindView(R.id.list_null_imageView)
    ImageView mListNullImageView;
    @BindView(R.id.list_null_tip)
    TextView mListNullTip;
    @BindView(R.id.list_null)
    RelativeLayout mListNull;
    private RewardRecordAdapter adapter;
    private ArrayList<RewardRecordBean> recordBeans = new ArrayList<>();
    /**
     * Page to request next. After each non-empty reply it takes the server's nextpage, and 0 means
     * there is no further page. Example: page 1 returns nextpage 2, so load-more sends p=2; a
     * reply with nextpage 0 then turns load-more off.
     */
    private int nextpage = 1;
    /**
     * Set by pull-to-refresh so the next successful response replaces the rows instead of
     * appending to them, even when its list is empty.
     */
    private boolean needRefresh = false;
    private String type = "";
    private String uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewardlog);
        // Views must be bound before setupNaviBar and setupRewardList use them. initParams must
        // run before both, because the title and the request read type and uid.
        ButterKnife.bind(this);
        initParams();
        setupNaviBar();
        setupRewardList();
    }

    private void initParams() {
        Intent it = getIntent();
        type = it.getStringExtra("type");
        uid = it.getStringExtra("uid");
    }

    private void setupRewardList() {
        mLvRewardLog.setPullRefreshEnable(true);
        mLvRewardLog.setXListViewListener(this);
        // The adapter holds recordBeans itself, so the callback changes that list in place and
        // then only calls notifyDataSetChanged.
        adapter = new RewardRecordAdapter(this, recordBeans);
        mLvRewardLog.setAdapter(adapter);
        getRewardLog(new RequestParams());
    }

    private void setupNaviBar() {
        mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mMnNaviBar.hideButton(1);
        // A non-empty type selects the per-user titles. A logged-in user whose uid equals the
        // passed uid gets the "to me" wording; any other uid, or no user, gets the "to Ta"
        // wording.
        if (OtherUtils.stringIsNotEmpty(type)) {
            //查看我的
            if(Constant.user!=null&&Constant.user.uid.equals(uid)){
                mMnNaviBar.setNaviTitle("打赏我的");
                mListNullTip.setText(" 还没有人打赏我呢。");
            }else{
                mMnNaviBar.setNaviTitle("打赏TA的");
                mListNullTip.setText(" 还没有人打赏Ta呢。");
            }

        } else {
            mMnNaviBar.setNaviTitle("打赏记录");
            mListNullTip.setText("空空如也");
        }
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                finish();
            }

            @Override
            public void onClickedRightBtn() {

            }
        };
        mMnNaviBar.setNaviOnClickedListener(listener);
    }

    private void getRewardLog(RequestParams requestParams) {
        MiotRequest mr = new MiotRequest();
        // Every caller passes a fresh RequestParams, so these parameters are added to each request
        // only once.
        requestParams.addBodyParameter("p", nextpage + "");
        requestParams.addBodyParameter("uid", uid);//请求用户的uid
        if (OtherUtils.stringIsNotEmpty(type)) {
            requestParams.addBodyParameter("type", type);
        }


        loadingDialog.show();
        mr.sendPostRequest(this, "reward/rewardslist", requestParams, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                // isSucceed is not checked. The result text is parsed either way, and a reply that
                // does not parse into a RewardRecordRes ends in the catch block below.
                LogUtil.log("result", result);

                // The dialog and pull indicators are stopped before parsing, so a parse failure
                // still clears them.
                try {
                    loadingDialog.dismiss();
                    mLvRewardLog.stopLoadMore();
                    mLvRewardLog.stopRefresh();
                    Gson gson = new Gson();
                    // This local type shadows the String field type for the rest of the try block.
                    Type type = new TypeToken<RewardRecordRes>() {
                    }.getType();
                    RewardRecordRes rewardrecordres = gson.fromJson(result, type);
                    // On a successful refresh the earlier rows are dropped, even for an empty list.
                    if (needRefresh && "success".equals(rewardrecordres.status)) {
                        needRefresh = false;
                        recordBeans.clear();
                    }
                    // A missing or empty list leaves the rows and nextpage unchanged.
                    if (rewardrecordres.data != null && rewardrecordres.data.list != null && rewardrecordres.data.list.size() > 0) {
                        recordBeans.addAll(rewardrecordres.data.list);
                        nextpage = rewardrecordres.data.nextpage;
                        // A nextpage of 0 turns off pull-to-load, and onXListViewLoadMore also
                        // skips the request while nextpage is 0.
                        if (rewardrecordres.data.nextpage == 0) {
                            mLvRewardLog.setPullLoadEnable(false);
                        } else {
                            mLvRewardLog.setPullLoadEnable(true);
                        }
                    }
                    // The empty view follows the whole accumulated list, not just this reply.
                    if (recordBeans.size() > 0) {
                        OtherUtils.showNoResult(mLvRewardLog, mListNull, false);
                    } else {
                        OtherUtils.showNoResult(mLvRewardLog, mListNull, true);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    LogUtil.log(e.toString());
                    Toast.makeText(RewardRecordActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                    // After a failure the rows already loaded stay, and the empty view is shown
                    // only if there are none.
                    OtherUtils.showNoResult(mLvRewardLog, mListNull, recordBeans.isEmpty());
                }
            }
        });
    }

    //刷新
    @Override
    public void onXListViewRefresh() {
        // needRefresh must be set before the request so that its callback clears the old rows.
        // Resetting nextpage restarts paging at page 1.
        needRefresh = true;
        nextpage = 1;
        getRewardLog(new RequestParams());
    }

    //加载更多
    @Override
    public void onXListViewLoadMore() {
        if (nextpage != 0) {
            getRewardLog(new RequestParams());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported in onResume and onPause under the class's simple name,
        // so each visible stretch of this screen gives one pair.
        MobclickAgent.onPageStart(RewardRecordActivity.class.getSimpleName()); //手动统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(RewardRecordActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }
}
