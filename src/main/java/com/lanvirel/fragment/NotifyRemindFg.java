/*
 * Shows a paged list of reminder notifications from Push/getremindlist, with pull-to-refresh and
 * pull-up loading. Refresh resets currentPage and maxPage to 1 and empties notifyRemindList.
 * Load-more raises currentPage while it is below maxPage, and every response appends its page to
 * the list the adapter shows. The callback parses the result directly, and any exception steps
 * currentPage back and stops the list's indicators. MobclickAgent records page start and end in
 * onResume and onPause.
 */
package com.lanvirel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.activity.NotifyCenterActivity;
import com.lanvirel.adapter.NotifyRemindAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.NotifyRemindBean;
import com.lanvirel.model.bean.NotifyRemindRes;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NotifyRemindFg extends BaseFragment implements XListView.IXListViewListener {
  @BindView(R.id.listview_remind)
  XListView listviewRemind;
  @BindView(R.id.list_null)
  RelativeLayout listNull;
  @BindView(R.id.list_null_tip)
  TextView listNullTip;
  @BindView(R.id.list_null_imageView)
  ImageView listNullImageView;
  private Unbinder unbinder;
  private View parent;
  private NotifyRemindAdapter adapter;
  /**
   * Given to the adapter in initUI. Pages are appended here, and the adapter is notified after
   * each response.
   */
  private ArrayList<NotifyRemindBean> notifyRemindList = new ArrayList<>();

  // 其他参数
  private int maxPage = 1;
  private int currentPage = 1;
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    parent = inflater.inflate(R.layout.fragment_remind,container,false);
    unbinder = ButterKnife.bind(this, parent);

    initParams();
    initUI();
    getReindList();
    return parent;
  }

  private void initUI() {
    adapter = new NotifyRemindAdapter(notifyRemindList,getActivity());

      listviewRemind.setAdapter(adapter);
    listviewRemind.setXListViewListener(this);
    listviewRemind.setPullRefreshEnable(true);
    // Load-more stays off until a response reports more pages than the current one.
    listviewRemind.setPullLoadEnable(false);

    listNullTip.setText("您暂时无提醒通知哦");
  }

  private void initParams() {

  }

  private void getReindList(){
    loadingDialog.show();
    RequestParams requestParams = new RequestParams();
    MiotRequest request = new MiotRequest();
    requestParams.addBodyParameter("pageindex", String.valueOf(currentPage));

    request.sendPostRequest(getActivity(), "Push/getremindlist",requestParams,new RequestCallback(){

      @Override
      public void callback(boolean isSucceed, String result) {
        LogUtil.log("result", result);
        try {
          loadingDialog.dismiss();
          Gson gson = new Gson();
          Type type = new TypeToken<NotifyRemindRes>() {
          }.getType();
          NotifyRemindRes notifyRemindRes = gson.fromJson(result, type);
          // For a non-empty page, activitycount goes to NotifyCenterActivity.initActivityNum. The
          // cast requires that activity as host, and otherwise throws into the catch.
          if (notifyRemindRes.data != null && notifyRemindRes.data.list != null && notifyRemindRes.data.list.size() > 0){
            notifyRemindList.addAll(notifyRemindRes.data.list);
            NotifyCenterActivity notifyCenterActivity = (NotifyCenterActivity) getActivity();
              // 设置未读链接个数
            notifyCenterActivity.initActivityNum(notifyRemindRes.data.activitycount);
          }

          // The list is swapped for the empty view only when no page so far has added any item.
          if (notifyRemindList.size() <= 0){
            listviewRemind.setVisibility(View.GONE);
            listNull.setVisibility(View.VISIBLE);
          }
          // Stopping both indicators ends whichever of refresh or load-more triggered this fetch.
          // Then, for example, maxpage 2 with page 1 loaded enables load-more, and page 2 disables
          // it.
          listviewRemind.stopRefresh();
          listviewRemind.stopLoadMore();
          adapter.notifyDataSetChanged();

          // 设置显示多少页
          maxPage = notifyRemindRes.data.maxpage;
          // 设置上拉是否加载
          if (currentPage < maxPage)
            listviewRemind.setPullLoadEnable(true);
          else
            listviewRemind.setPullLoadEnable(false);
        } catch (Exception e) {
          LogUtil.log(e.toString());
          // Rolls back the failed page so the next pull requests it again. Page 1 is kept as is.
          // The null check allows for a response that arrives after the views were unbound.
          if (currentPage > 1)
            currentPage--;
          if (listviewRemind != null) {
            listviewRemind.stopRefresh();
            listviewRemind.stopLoadMore();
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
    currentPage = 1;
    maxPage = 1;
    notifyRemindList.clear();
    getReindList();
  }

  @Override
  public void onXListViewLoadMore() {
    // Example: with maxPage 2, one pull loads page 2. The next finds 2 < 2 false and only turns
    // load-more off.
    if (currentPage < maxPage) {
      currentPage++;
      getReindList();
    } else {
      listviewRemind.setPullLoadEnable(false);
    }
  }



  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("NotifyRemindFg");
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("NotifyRemindFg");
  }
}
