/*
 * Shows a paged list of collected inns, fetched one page per POST to Favorate/getfavoratelist.
 * pageindex, maxpage and needRefresh are shared by the pull gestures and the response callback. A
 * refresh resets to page 1 and marks the next response to replace the rows, while a load-more
 * moves to the next page and its response is appended. Cancelling an item posts Favorate/update
 * and, on success, reuses the refresh path. Tapping a row opens DetailActivity with the inn id and
 * a one-night stay starting today.
 */
package com.lanvirel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.HisCollectionAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.BaseRes;
import com.lanvirel.model.bean.CollectionBean;
import com.lanvirel.model.bean.CollectionRes;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class HisCollectionActivity extends BaseActivity implements HisCollectionAdapter.CollectActionListener, XListView.IXListViewListener {
    @BindView(R.id.mnNaviBar)
    MiotNaviBar mMnNaviBar;
    @BindView(R.id.lvCollection)
    XListView mLvCollection;
    private HisCollectionAdapter adapter;
    private ArrayList<CollectionBean> collectionArrayList = new ArrayList<CollectionBean>();
    /**
     * The page most recently requested, starting at 1; load-more increments it before sending, and
     * a failed load-more decrements it.
     */
    private int pageindex = 1;
    /**
     * The page count from the last successful response; it is 0 until one arrives, so a load-more
     * before then falls to the no-more branch.
     */
    private int maxpage = 0;
    /**
     * Set only by a refresh, so that the next successful response clears the list before
     * appending, and then set back to false.
     */
    private boolean needRefresh = false;
    /**
     * Stays null unless the intent carries a non-empty uid; in that case requests are sent without
     * a uid parameter.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        setupNaviBar();
        // initParams runs before the first fetch so that uid is already set when getMyCollection
        // builds the parameters.
        initParams();
        initUI();
        // On the first load needRefresh is false and the list is empty, so page 1 is simply
        // appended.
        getMyCollection(new RequestParams());
    }

    private void initParams() {
        String uid = getIntent().getStringExtra("uid");
        if (OtherUtils.stringIsNotEmpty(uid))
            this.uid = uid;
    }

    private void initUI() {
        // collectionArrayList is given to the adapter here and later changed in place, with each
        // change followed by notifyDataSetChanged.
        adapter = new HisCollectionAdapter(this, collectionArrayList);
        adapter.setCollectActionListener(this);
        mLvCollection.setPullRefreshEnable(true);
        mLvCollection.setPullLoadEnable(true);
        mLvCollection.setXListViewListener(this);
        mLvCollection.setAdapter(adapter);
        mLvCollection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(HisCollectionActivity.this, DetailActivity.class);
                // the list has a header row, so positions are shifted by one
                it.putExtra("innid", collectionArrayList.get(position - 1).id);

                // Check-in is today and check-out is the next day, both in local time;
                // Calendar.add normalises the date, so adding a day on the last day of a month or
                // year rolls into the next one.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                String checkInDate = sdf.format(calendar.getTime());
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                String checkOutDate = sdf.format(calendar.getTime());
                it.putExtra("fromdate", checkInDate);
                it.putExtra("enddate", checkOutDate);
                startActivity(it);
            }
        });
    }

    private void setupNaviBar() {
        mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mMnNaviBar.hideButton(1);
        mMnNaviBar.setNaviTitle("关注列表");
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                // The back button closes the activity; the right button does nothing.
                finish();
            }

            @Override
            public void onClickedRightBtn() {

            }
        };
        mMnNaviBar.setNaviOnClickedListener(listener);
    }

    /**
     * Adds uid (when set) and the current pageindex to the given params, which callers always
     * create fresh.
     */
    private void getMyCollection(RequestParams requestParams) {
        MiotRequest request = new MiotRequest();
        if(OtherUtils.stringIsNotEmpty(uid))
            requestParams.addBodyParameter("uid", uid);
        requestParams.addBodyParameter("pageindex", String.valueOf(pageindex));
        loadingDialog.show();
        request.sendPostRequest(HisCollectionActivity.this, "Favorate/getfavoratelist", requestParams, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                // Both stop calls run on every response, so the spinner ends whichever gesture
                // started the request.
                mLvCollection.stopRefresh();
                mLvCollection.stopLoadMore();
                loadingDialog.dismiss();
                // A failed request, malformed JSON or missing data lands here. The error is logged,
                // a failed load-more steps pageindex back, and the current rows stay as they were.
                try {
                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<CollectionRes>() {
                    }.getType();
                    CollectionRes collectionRes = gson.fromJson(result, type);
                    if (needRefresh) {
                        collectionArrayList.clear();
                        needRefresh = false;
                    }
                    // Appends this page after any clear, so a load-more keeps the earlier pages
                    // above the new rows.
                    collectionArrayList.addAll(collectionRes.data.favoratelist);
                    System.out.println("collection size" + collectionRes);
                    adapter.notifyDataSetChanged();
                    maxpage = collectionRes.data.maxpage;
                    // Example: with maxpage 3, loading page 3 gives 3 >= 3 and pull-to-load is
                    // turned off, while page 2 leaves it on.
                    if (pageindex >= maxpage) {
                        mLvCollection.setPullLoadEnable(false);
                    }
                } catch (Exception e) {
                    LogUtil.log(e.toString());
                    // Only a failed load-more steps back. For example, if page 3 fails, pageindex
                    // returns to 2, so the next pull asks for page 3 again.
                    if (!needRefresh && pageindex > 1) {
                        pageindex--;
                        Toast.makeText(HisCollectionActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onClickedCancelButton(int position) {
        // Takes the inn id at this position in collectionArrayList and sends it as the id to
        // cancel.
        final String innid = collectionArrayList.get(position).id;
        cancleFavorate(innid);
    }

    private void cancleFavorate(String innId) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", innId);
        MiotRequest request = new MiotRequest();
        request.sendPostRequest(HisCollectionActivity.this, "Favorate/update", requestParams, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                try {
                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<BaseRes>() {
                    }.getType();
                    BaseRes baseRes = gson.fromJson(result, type);
                    // A reload starts only when status is exactly "success"; any other status
                    // shows the server's msg in a toast, and a parse failure is only logged.
                    if ("success".equals(baseRes.status)) {
                        // Reloading from page 1 as a refresh makes the reload's rows replace the
                        // old ones.
                        onXListViewRefresh();
                    } else {
                        Toast.makeText(HisCollectionActivity.this, baseRes.msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    LogUtil.log(e.toString());
                }
            }
        });
    }

    @Override
    public void onXListViewRefresh() {
        // Resets the paging state and turns pull-to-load back on, since reaching the last page may
        // have turned it off; with maxpage at 0, a load-more cannot fetch until the reload reports
        // the page count.
        needRefresh = true;
        pageindex = 1;
        maxpage = 0;
        mLvCollection.setPullLoadEnable(true);
        getMyCollection(new RequestParams());
    }

    @Override
    public void onXListViewLoadMore() {
        // Clearing the flag makes the response to this request append rather than replace.
        needRefresh = false;
        // Example: with pageindex 2 and maxpage 3 this requests page 3, while pageindex 3 with
        // maxpage 3 ends the spinner, turns off pull-to-load and shows the no-more toast.
        if (pageindex < maxpage) {
            pageindex++;
            getMyCollection(new RequestParams());
        } else {
            mLvCollection.stopLoadMore();
            mLvCollection.setPullLoadEnable(false);
            Toast.makeText(HisCollectionActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start/end and resume/pause analytics calls are paired across onResume and
        // onPause, recorded under the name HisCollectionActivity.
        MobclickAgent.onPageStart("HisCollectionActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HisCollectionActivity");
        MobclickAgent.onPause(this);
    }
}
