/*
 * Shows a paged list of activity notifications from Push/getactivitylist, with pull-to-refresh and
 * pull-up loading. currentPage and maxPage hold the paging state. Refresh resets both to 1 and
 * clears the list, load-more advances currentPage only while it is below maxPage, and each
 * successful response appends its page to notifyRemindList for the adapter. A failed fetch steps
 * currentPage back so that page is requested again. Page visits go to MobclickAgent in onResume
 * and onPause.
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
import com.lanvirel.adapter.NotifyActivityAdapter;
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

public class NotifyActivityFg extends BaseFragment implements XListView.IXListViewListener {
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
  private NotifyActivityAdapter adapter;
  /**
   * Handed to the adapter in initUI. Each page is appended here and followed by
   * notifyDataSetChanged, and a refresh clears it.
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
    adapter = new NotifyActivityAdapter(notifyRemindList,getActivity());
    listviewRemind.setAdapter(adapter);
    listviewRemind.setXListViewListener(this);
    listviewRemind.setPullRefreshEnable(true);
    // Load-more starts disabled, and the first response enables it only when maxpage is above the
    // current page.
    listviewRemind.setPullLoadEnable(false);
    listNullTip.setText("您暂时无活动通知哦");
  }

  private void initParams() {

  }

  private void getReindList(){
    loadingDialog.show();
    RequestParams requestParams = new RequestParams();
    requestParams.addBodyParameter("pageindex", String.valueOf(currentPage));
    MiotRequest request = new MiotRequest();
    request.sendPostRequest(getActivity(), "Push/getactivitylist",requestParams,new  RequestCallback(){

      @Override
      public void callback(boolean isSucceed, String result) {
        LogUtil.log("result", result);
        try {
          loadingDialog.dismiss();
          if (!isSucceed) {
            onListLoadFailed();
            return;
          }
          Gson gson = new Gson();
          Type type = new TypeToken<NotifyRemindRes>() {
          }.getType();
          NotifyRemindRes notifyRemindRes = gson.fromJson(result, type);
          // The count from remindcount is passed to NotifyCenterActivity only for a non-empty
          // page. The cast throws if another activity hosts this fragment, and that exception
          // lands in the catch below.
          if (notifyRemindRes.data != null && notifyRemindRes.data.list != null && notifyRemindRes.data.list.size() > 0) {
            notifyRemindList.addAll(notifyRemindRes.data.list);
            NotifyCenterActivity notifyCenterActivity = (NotifyCenterActivity) getActivity();
            // 设置未读链接个数
            notifyCenterActivity.initRemindNum(notifyRemindRes.data.remindcount);
          }

          // The empty view replaces the list only when nothing at all has been loaded, for example
          // after a refresh whose first page is empty.
          if (notifyRemindList.size() <= 0) {
            listviewRemind.setVisibility(View.GONE);
            listNull.setVisibility(View.VISIBLE);
          }
          // Both indicators are stopped whichever gesture started the fetch. After that, with
          // maxpage 3 and page 1 loaded, load-more is enabled, and once page 3 is reached it is
          // disabled.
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
          onListLoadFailed();
        }
      }


    });

  }

  private void onListLoadFailed() {
    // Rolls back the page that failed so the next load-more retries it, and never drops below page
    // 1. The null check covers a response that arrives after onDestroyView has unbound the views.
    if (currentPage > 1) {
      currentPage--;
    }
    if (listviewRemind == null)
      return;
    listviewRemind.stopRefresh();
    listviewRemind.stopLoadMore();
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
    // Example: with maxPage 3, two pulls fetch pages 2 and 3. A third pull finds 3 < 3 false and
    // only disables load-more.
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
    MobclickAgent.onPageStart("NotifyActivityFg");
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("NotifyActivityFg");
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
