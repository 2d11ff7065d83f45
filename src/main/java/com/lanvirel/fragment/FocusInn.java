/*
 * Shows a paged list of favourited inns for the user whose uid the host FocusActivity holds, and
 * opens an inn's detail screen on tap. onActivityCreated reads the uid, wires the list in initUI
 * and requests page 1. Pull-to-refresh and load-more change pageindex and call getMyCollection,
 * whose callback appends or replaces list entries and toggles the empty-state view. When the host
 * allows actions, a long press asks for confirmation, cancels that favourite, and then reloads
 * from page 1.
 */
package com.lanvirel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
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
import com.lanvirel.activity.DetailActivity;
import com.lanvirel.activity.FocusActivity;
import com.lanvirel.adapter.MyCollectionAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CollectionBean;
import com.lanvirel.model.bean.CollectionRes;
import com.lanvirel.model.bean.FavorateActionRes;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.TipDialog;
import com.lanvirel.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class FocusInn extends BaseFragment implements XListView.IXListViewListener {
    private View parent;

    @BindView(R.id.mnNaviBar)
    MiotNaviBar mMnNaviBar;
    @BindView(R.id.lvCollection)
    XListView mLvCollection;
    @BindView(R.id.list_null_imageView)
    ImageView mListNullImageView;
    @BindView(R.id.list_null_tip)
    TextView mListNullTip;
    @BindView(R.id.list_null)
    RelativeLayout mListNull;

    private MyCollectionAdapter adapter;
    /**
     * The adapter is built over this list, so every change here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<CollectionBean> collectionArrayList = new ArrayList<CollectionBean>();
    private Unbinder unbinder;

    /**
     * Page last requested, starting at 1; maxpage holds the page count from the latest successful
     * response.
     */
    private int pageindex = 1;
    public int maxpage = 0;

    private String uid;

    /**
     * Static, so it is shared by all instances; true makes the next non-empty response replace the
     * list rather than append to it.
     */
    public static boolean isNeedRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.activity_my_collection, container,
                false);
        // The unbinder is kept so onDestroyView can release the view references.
        unbinder = ButterKnife.bind(this, parent);
        return parent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a FocusActivity or the cast throws; an empty uid leaves the field null,
        // so requests carry no uid parameter.
        if(OtherUtils.stringIsNotEmpty(((FocusActivity)getActivity()).uid)){
            uid = ((FocusActivity)getActivity()).uid;
        }
        // initUI must run first because the response callback uses the adapter and list view it
        // sets up.
        initUI();
        getMyCollection(new RequestParams());
    }

    private void initUI() {
        adapter = new MyCollectionAdapter(getActivity(), collectionArrayList);
        mLvCollection.setPullRefreshEnable(true);
        mLvCollection.setPullLoadEnable(true);
        mLvCollection.setXListViewListener(this);

        mLvCollection.setAdapter(adapter);
        mLvCollection.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position is offset by one for the list header
                if(collectionArrayList.get(position-1).status.equals("0")){
                    // A status of "0" shows this message and opens no detail screen.
                    Toast toast = Toast.makeText(context, "该客栈已下架", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0); toast.show();
                }else{
                    enterDetailAcitivty(collectionArrayList.get(position-1).id);
                }

            }
        });

        // canAction selects both the empty-list message and whether long-press cancellation is
        // offered.
        if(((FocusActivity)getActivity()).canAction){
            mListNullTip.setText("你还没有收藏哦，快去发现一下心仪的客栈吧。");
            mLvCollection.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view,
                                               final int position, long id) {
                    // Only the left button cancels the favourite; the right button just closes the
                    // dialog.
                    tipDialog = new TipDialog(getActivity(), false,
                            new TipDialog.TipDialogButtonListener() {

                                @Override
                                public void onRightBtnClicked() {
                                    tipDialog.dismiss();

                                }


                                @Override
                                public void onLeftBtnClicked() {
                                    tipDialog.dismiss();
                                    // position is final so this later click can use it, and the
                                    // same header offset of one applies.
                                    cancleFavorate(collectionArrayList
                                            .get(position - 1).id);

                                }

                                @Override
                                public void onCenterBtnClicked() {

                                }
                            });
                    // Button texts and message are set after show on the dialog instance.
                    tipDialog.show();
                    tipDialog.setLeftButtonText("确定");
                    tipDialog.setCenterButtonVisibility(false);
                    tipDialog.setRightButtonText("取消");
                    tipDialog.setMsg("是否取消关注");
                    return true;
                }
            });
        }else{
            mListNullTip.setText("TA还没有收藏哎");
        }

    }

    /**
     * Sends the uid when present and the current pageindex; the callback decides whether the
     * result is appended or replaces the list.
     */
    private void getMyCollection(RequestParams requestParams) {
        MiotRequest request = new MiotRequest();
        if(OtherUtils.stringIsNotEmpty(uid)){
            requestParams.addBodyParameter("uid", uid);
        }
        requestParams.addBodyParameter("pageindex", String.valueOf(pageindex));
        // The loading dialog stays up until the callback dismisses it.
        loadingDialog.show();
        request.sendPostRequest(getActivity(), "Favorate/getfavoratelist",
                requestParams, new RequestCallback() {

                    @Override
                    public void callback(boolean isSucceed, String result) {
                        LogUtil.log("result", result);
                        // Any exception is caught and logged, and a failed load-more steps pageindex
                        // back. Gson returns null for an empty body, so the read of collectionRes.data
                        // then throws into this handler. The dialog and the list's refresh and
                        // load-more states are already reset by then.
                        try {
                            loadingDialog.dismiss();
                            mLvCollection.stopRefresh();
                            mLvCollection.stopLoadMore();
                            Gson gson = new Gson();
                            Type type = new TypeToken<CollectionRes>() {
                            }.getType();
                            CollectionRes collectionRes = gson.fromJson(result,
                                    type);
                            // An empty or missing favourite list leaves the current entries and
                            // maxpage unchanged, but the empty-state check below still runs.
                            if(collectionRes.data != null && collectionRes.data.favoratelist != null && collectionRes.data.favoratelist.size() > 0){
                                if (isNeedRefresh) {
                                    isNeedRefresh = false;
                                    collectionArrayList.clear();
                                }

                                collectionArrayList
                                        .addAll(collectionRes.data.favoratelist);
                                maxpage = collectionRes.data.maxpage;
                                // After page 3 of 3 arrives, pageindex 3 is not below maxpage 3,
                                // so pulling to load more is turned off.
                                if (pageindex >= maxpage) {
                                    mLvCollection.setPullLoadEnable(false);
                                }
                            }
                            // The list view and the empty-state layout are swapped according to
                            // whether any entries are held.
                            if(collectionArrayList.size() > 0){
                                OtherUtils.showNoResult(mLvCollection, mListNull, false);
                            }else{
                                OtherUtils.showNoResult(mLvCollection, mListNull, true);
                            }
                            System.out.println("collection size"
                                    + collectionRes);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            LogUtil.log(e.toString());
                            // If load-more had raised pageindex from 1 to 2 and the call fails, it
                            // drops back to 1, so the next load-more asks for page 2 again.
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
        // Clears the bound view fields after the view hierarchy is destroyed.
        unbinder.unbind();
    }

    /**
     * Passes the inn id plus a one-night stay from today to tomorrow, both formatted as
     * year-month-day.
     */
    private void enterDetailAcitivty(String innid) {
        Intent it = new Intent(getActivity(), DetailActivity.class);
        it.putExtra("innid", innid);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        String checkInDate = sdf.format(calendar.getTime());
        // Calendar.add carries over month and year boundaries, so the last day of a year is
        // followed by the first day of the next year.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        String checkOutDate = sdf.format(calendar.getTime());
        it.putExtra("fromdate", checkInDate);
        it.putExtra("enddate", checkOutDate);
        it.putExtra("from", "Detail");
        startActivity(it);
    }

    /**
     * Posts the inn id to the update endpoint; on success the whole list is reloaded from page 1.
     */
    private void cancleFavorate(String innId) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", innId);

        MiotRequest request = new MiotRequest();
        request.sendPostRequest(getActivity(), "Favorate/update",
                requestParams, new RequestCallback() {

                    @Override
                    public void callback(boolean isSucceed, String result) {
                        LogUtil.log("result", result);
                        try {
                            mLvCollection.stopRefresh();
                            Gson gson = new Gson();
                            Type type = new TypeToken<FavorateActionRes>() {
                            }.getType();
                            FavorateActionRes actionRes = gson.fromJson(result,
                                    type);
                            loadingDialog.dismiss();
                            // Clearing the list and notifying before the reload makes the removed
                            // inn disappear at once, and pageindex is reset so the reload fetches
                            // page 1.
                            if ("success".equals(actionRes.status)) {

                                collectionArrayList.clear();
                                adapter.notifyDataSetChanged();
                                pageindex = 1;
                                mLvCollection.setPullLoadEnable(true);
                                getMyCollection(new RequestParams());
                                Toast.makeText(getActivity(), "取消关注成功",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), actionRes.msg,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            LogUtil.log(e.toString());
                            // The loading dialog is dismissed here too, so a parse failure does
                            // not leave it showing.
                            loadingDialog.dismiss();
                        }
                    }
                });
        // Shown after the request is handed off; the callback dismisses it.
        loadingDialog.show();
    }

    @Override
    public void onXListViewRefresh() {
        // A refresh restarts paging at page 1 and re-enables load-more; isNeedRefresh makes the
        // response replace the current entries.
        pageindex = 1;
        maxpage = 0;
        isNeedRefresh = true;
        mLvCollection.setPullLoadEnable(true);
        getMyCollection(new RequestParams());
    }

    @Override
    public void onXListViewLoadMore() {
        isNeedRefresh = false;
        // With pageindex 2 and maxpage 3 the next page is requested; at pageindex 3 the list stops
        // loading and a toast is shown instead.
        if (pageindex < maxpage) {
            pageindex++;
            getMyCollection(new RequestParams());
        } else {
            mLvCollection.stopLoadMore();
            mLvCollection.setPullLoadEnable(false);
            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause are paired under the same page name, so the
        // time this screen is visible is tracked.
        MobclickAgent.onPageStart("FocusInn");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FocusInn");
    }
}
