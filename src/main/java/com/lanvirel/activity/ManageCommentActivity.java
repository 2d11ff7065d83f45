/*
 * Shows a paged list of comments for one inn chosen from the current user's inns, and lets the
 * user switch inn, refresh, load more pages and show a posted reply in place. onCreate binds the
 * views and calls setupUI, which wires the list and adapter and then fetches the inn list. On
 * success that fetch selects the first inn, fills the picker names and requests page 1 of its
 * comments. getComments is the only comment request. Inn selection, refresh and load more set
 * currentPage, maxpage and isRefresh before calling it, and its callback reads those fields to
 * decide whether to replace or append to commentBeanList, which the adapter displays.
 */
package com.lanvirel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.CommentListAdapter;
import com.lanvirel.adapter.InnNameListAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CommentBean;
import com.lanvirel.model.bean.CommentsRes;
import com.lanvirel.model.bean.KzBean;
import com.lanvirel.model.bean.KzListRes;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.SingPickerCallback;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.SinglePicker;
import com.lanvirel.widget.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论管理
 */
public class ManageCommentActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, CommentListAdapter.ReplyRespListener{

    @BindView(R.id.mnNaviBar)
    MiotNaviBar mnNaviBar;
    @BindView(R.id.innName)
    TextView innName;
    @BindView(R.id.llName)
    LinearLayout llName;
    @BindView(R.id.lvComment)
    XListView lvComment;
    @BindView(R.id.list_null_imageView)
    ImageView listNullImageView;
    @BindView(R.id.list_null_tip)
    TextView listNullTip;
    @BindView(R.id.list_null)
    RelativeLayout listNull;
    //客栈信息
    private List<KzBean> kzBeanList = new ArrayList<>();
    /**
     * Shortened display names in the same order as kzBeanList, so a picker index also selects the
     * matching inn.
     */
    private List<String> kzNameList = new ArrayList<>();
    /**
     * Id of the inn whose comments are shown; it stays null until the inn list loads.
     */
    private String currentInnid;
    //评论数据
    private CommentListAdapter adapter;
    /**
     * 1-based page last requested; load more increments it before the request, and a failed
     * request steps it back.
     */
    private int currentPage = 1;
    private int maxpage = 1;
    /**
     * Set when switching inn, so the next successful response clears the previous inn's comments
     * before appending.
     */
    private boolean isRefresh;
    private List<CommentBean> commentBeanList = new ArrayList<>();

    private String innid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managecomment);
        ButterKnife.bind(this);
        setupNaviBar();
        setupUI();
    }

    private void setupUI() {
        llName.setOnClickListener(this);
        innName.setOnClickListener(this);
        // The adapter is built over commentBeanList itself, so the callbacks change that list and
        // then only notify the adapter.
        adapter = new CommentListAdapter(commentBeanList, this, true,this);
        lvComment.setAdapter(adapter);
        lvComment.setXListViewListener(this);
        lvComment.setPullLoadEnable(true);
        lvComment.setPullRefreshEnable(true);
        lvComment.setEmptyView(listNull);

        // Runs last because its callback uses the adapter and list set up above to load comments.
        getInnList();
    }

    private void setupNaviBar() {
        mnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mnNaviBar.hideButton(1);
        mnNaviBar.setNaviTitle("评论管理");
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

    private void getInnList(){
        loadingDialog.show();
        RequestParams requestParams = new RequestParams();
        // The uid is sent only when Constant.user is set; otherwise the request carries no body
        // parameters.
        if(Constant.user!=null){
            requestParams.addBodyParameter("uid",Constant.user.uid);
        }


        MiotRequest request = new MiotRequest();
        request.sendPostRequest(this, "hotel/hotelnamelist", requestParams, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result",result);
                loadingDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    Type type  = new TypeToken<KzListRes>(){}.getType();
                    KzListRes kzListRes = gson.fromJson(result,type);
                    // A null or malformed result makes parsing or this status check throw, and the
                    // catch turns that into a failure toast.
                    if(kzListRes.status.equals("success")){
                        if(kzListRes.data!=null){
                            if(kzListRes.data.size()>0){
                                kzBeanList.addAll(kzListRes.data);
                                innName.setText(kzBeanList.get(0).name);
                                // The first inn in the response is selected by default.
                                currentInnid = kzBeanList.get(0).id;

                                currentPage = 1;
                                loadingDialog.show();

                                getComments(currentInnid);

                                // Names are filled only after a successful, non-empty inn list, so
                                // the picker has no entries until then.
                                initPickerInnNmae();
                            }
                        }
                    }
                }catch (Exception e){
                    LogUtil.log(e.toString());
                    Toast.makeText(ManageCommentActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initPickerInnNmae(){
        if(kzBeanList!=null){
            for (int i=0;i<kzBeanList.size();i++){
                kzNameList.add(shortenName(kzBeanList.get(i).name));
            }
        }
    }

    /**
     * 酒店名字
     */
    private String shortenName(String name){
        // Example: a 20-character name keeps its first 15 characters plus an ellipsis, 16 in all;
        // names of 15 or fewer characters are returned unchanged.
        if(name.length()>15){
            name = name.substring(0,15)+"…";
        }
        return name;
    }

    @Override
    public void onClick(View view) {
        // Both the name row and the name text open the picker; a new adapter and picker are built
        // on each click over kzNameList.
        InnNameListAdapter da = new InnNameListAdapter(kzNameList);
        SinglePicker sp = new SinglePicker(this, "选择客栈", llName.getRootView());
        sp.show(da, new SingPickerCallback() {
            @Override
            public void callback(int index) {
                // The index maps back into kzBeanList because kzNameList was built in the same
                // order; the full name is shown, not the shortened one.
                innName.setText(kzBeanList.get(index).name);
                currentInnid = kzBeanList.get(index).id;
                loadingDialog.show();

                currentPage = 1;
                isRefresh = true;
                getComments(currentInnid);
            }
        });
    }

    private void getComments(String innid){
        loadingDialog.show();
        MiotRequest request = new MiotRequest();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id",innid);
        requestParams.addBodyParameter("pageindex",String.valueOf(currentPage));
        requestParams.addBodyParameter("sorts","1");

        request.sendPostRequest(this, "comment/commentlist", requestParams, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result",result);
                loadingDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<CommentsRes>(){}.getType();
                    CommentsRes commentsRes = gson.fromJson(result,type);
                    // Both indicators are stopped whichever gesture started the request, and this
                    // happens before the status check, so they end on failure too.
                    lvComment.stopLoadMore();
                    lvComment.stopRefresh();

                    if(commentsRes.status.equals("success")){
                        if(commentsRes.data!=null){
                            // Clearing waits for a successful response, so if the request fails
                            // the previous inn's comments stay on screen.
                            if(isRefresh) {
                                isRefresh = false;
                                commentBeanList.clear();
                                adapter.notifyDataSetChanged();
                            }

                            // An empty page leaves maxpage and the load-more setting unchanged.
                            if(commentsRes.data.commentlist.size()>0) {

                                commentBeanList.addAll(commentsRes.data.commentlist);
                                adapter.notifyDataSetChanged();

                                maxpage = commentsRes.data.maxpage;

                                // Example: with maxpage 3, page 2 keeps load more on, and page 3
                                // turns it off.
                                if (maxpage > currentPage)
                                    lvComment.setPullLoadEnable(true);
                                else
                                    lvComment.setPullLoadEnable(false);
                            }
                        }else{
                            // A response with no data object is treated as having no comments at
                            // all.
                            maxpage = 1;
                            commentBeanList.clear();
                            adapter.notifyDataSetChanged();
                            lvComment.setPullRefreshEnable(true);
                            lvComment.setPullLoadEnable(false);
                        }
                    }else{
                        // Undoes the increment made by onXListViewLoadMore, so the next pull asks
                        // for the same page again; page 1 is never lowered.
                        if(currentPage > 1) currentPage--;
                        Toast.makeText(ManageCommentActivity.this, commentsRes.msg, Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    LogUtil.log(e.toString());
                    if(currentPage > 1) currentPage--;
                    lvComment.stopLoadMore();
                    lvComment.stopRefresh();
                    Toast.makeText(ManageCommentActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onXListViewRefresh() {
        // Refresh resets paging and clears the list here directly instead of setting isRefresh.
        currentPage = 1;
        maxpage = 1;
        getComments(currentInnid);
        commentBeanList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onXListViewLoadMore() {
        // Example: with maxpage 1 and currentPage 1, 2 > 1 holds, so a single-page list shows the
        // toast and disables load more without sending a request.
        if(commentBeanList==null|| currentPage + 1 > maxpage){
            Toast.makeText(this,"没有更多了",Toast.LENGTH_SHORT).show();
            lvComment.setPullLoadEnable(false);
            return;
        }
        currentPage++;

        getComments(currentInnid);
    }

    @Override
    public void onSuccess(int position, CommentBean.Reply reply) {
        // Positions beyond the current list are ignored; otherwise the comment's replies become a
        // new list holding only this reply.
        if(commentBeanList.size() > position) {
            commentBeanList.get(position).replylist = new ArrayList<>();
            commentBeanList.get(position).replylist.add(reply);
            adapter.notifyDataSetChanged();
        }
    }
}
