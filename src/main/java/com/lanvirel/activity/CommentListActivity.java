package com.lanvirel.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvirel.adapter.CommentListAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CommentBean;
import com.lanvirel.model.bean.CommentsRes;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 客栈的全部评论（extra "innid"），分页加载.
 */
public class CommentListActivity extends BaseActivity implements XListView.IXListViewListener {

    @BindView(R.id.mnNaviBar)
    MiotNaviBar mnNaviBar;
    @BindView(R.id.lvComment)
    XListView lvComment;
    @BindView(R.id.list_null)
    RelativeLayout listNull;

    private String innid;
    private CommentListAdapter adapter;
    private List<CommentBean> commentBeanList = new ArrayList<>();
    private int currentPage = 1;
    private int maxpage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ButterKnife.bind(this);
        innid = getIntent().getStringExtra("innid");
        setupNaviBar();
        adapter = new CommentListAdapter(commentBeanList, this, false, null);
        lvComment.setAdapter(adapter);
        lvComment.setXListViewListener(this);
        lvComment.setPullRefreshEnable(true);
        lvComment.setPullLoadEnable(false);
        lvComment.setEmptyView(listNull);
        getComments();
    }

    private void setupNaviBar() {
        mnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mnNaviBar.hideButton(1);
        mnNaviBar.setNaviTitle("全部评论");
        mnNaviBar.setNaviOnClickedListener(new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                finish();
            }

            @Override
            public void onClickedRightBtn() {

            }
        });
    }

    private void getComments() {
        loadingDialog.show();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", innid);
        requestParams.addBodyParameter("pageindex", String.valueOf(currentPage));
        new MiotRequest().sendPostRequest(this, "comment/commentlist", requestParams, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                loadingDialog.dismiss();
                lvComment.stopLoadMore();
                lvComment.stopRefresh();
                try {
                    if (!isSucceed) {
                        throw new IllegalStateException(String.valueOf(result));
                    }
                    Type type = new TypeToken<CommentsRes>() {
                    }.getType();
                    CommentsRes commentsRes = new Gson().fromJson(result, type);
                    if (commentsRes.status.equals("success")) {
                        if (currentPage == 1) {
                            commentBeanList.clear();
                        }
                        if (commentsRes.data != null) {
                            commentBeanList.addAll(commentsRes.data.commentlist);
                            maxpage = commentsRes.data.maxpage;
                        }
                        adapter.notifyDataSetChanged();
                        lvComment.setPullLoadEnable(maxpage > currentPage);
                    } else {
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        Toast.makeText(CommentListActivity.this, commentsRes.msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    LogUtil.log(e.toString());
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    Toast.makeText(CommentListActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onXListViewRefresh() {
        currentPage = 1;
        getComments();
    }

    @Override
    public void onXListViewLoadMore() {
        if (currentPage < maxpage) {
            currentPage++;
            getComments();
        } else {
            lvComment.stopLoadMore();
            lvComment.setPullLoadEnable(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CommentListActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommentListActivity");
        MobclickAgent.onPause(this);
    }
}
