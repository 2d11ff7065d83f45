/*
 * Shows the user's saved inns as a paged, pull-to-refresh list and hands a tapped inn back to the
 * hosting SelectInnActivity. onActivityCreated sets up the list and requests page 1. The XListView
 * listener methods move pageindex and call getMyCollection, whose callback merges each reply into
 * collectionArrayList, the list the adapter reads. pageindex, maxpage and the static isNeedRefresh
 * flag are the state shared by the listener methods and the callback: a refresh sets the flag so
 * the next successful reply replaces the list instead of appending to it.
 */
package com.lanvirel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.activity.SelectInnActivity;
import com.lanvirel.adapter.MyCollectionAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CollectionBean;
import com.lanvirel.model.bean.CollectionRes;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HxMyFocusInns extends BaseFragment implements XListView.IXListViewListener {
    private View parent;

    @BindView(R.id.listView)
    XListView mListView;
    private Unbinder unbinder;
    @BindView(R.id.list_null_tip)
    TextView mListNullTip;
    @BindView(R.id.list_null)
    RelativeLayout mListNull;
    private String uid;
    private MyCollectionAdapter adapter;
    /**
     * Static, so every instance of this fragment shares this flag.
     */
    public static boolean isNeedRefresh = false;
    /**
     * Backing list handed to the adapter; it is changed in place and the adapter is then notified,
     * so it must never be reassigned.
     */
    private ArrayList<CollectionBean> collectionArrayList = new ArrayList<>();
    /**
     * One-based page number sent with each request; maxpage is the page count from the last
     * non-empty reply and stays 0 until one arrives.
     */
    private int pageindex = 1;
    public int maxpage = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.fragment_myfocusinns, container, false);
        unbinder = ButterKnife.bind(this, parent);
        return parent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initUI must run first, because the request's callback uses the adapter and the list view
        // that initUI creates and configures.
        initUI();
        getMyCollection(new RequestParams());
    }

    private void initUI() {
        adapter = new MyCollectionAdapter(getActivity(), collectionArrayList);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are shifted down by one, so position 1 reads index 0 of the list.
                CollectionBean innBean = collectionArrayList.get(position - 1);
                // These extras go back to the hosting activity with result code 10, and the
                // activity is then closed; the cast requires the host to be a SelectInnActivity.
                Intent intent = new Intent();
                intent.putExtra("name", innBean.innname);
                intent.putExtra("desp", innBean.description);
                intent.putExtra("img", innBean.mainimage);
                intent.putExtra("innid", innBean.id);
                intent.putExtra("innname", innBean.innname);
                ((SelectInnActivity) getActivity()).setResult(10, intent);
                ((SelectInnActivity) getActivity()).finish();
            }
        });
    }

    private void getMyCollection(RequestParams params) {
        MiotRequest request = new MiotRequest();
        params.addBodyParameter("pageindex", String.valueOf(pageindex));
        loadingDialog.show();
        request.sendPostRequest(getActivity(), "Favorate/getfavoratelist", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                try {
                    // Both pull indicators are stopped on every reply, whichever gesture started
                    // the request.
                    loadingDialog.dismiss();
                    mListView.stopRefresh();
                    mListView.stopLoadMore();
                    Gson gson = new Gson();
                    Type type = new TypeToken<CollectionRes>() {
                    }.getType();
                    CollectionRes collectionRes = gson.fromJson(result, type);
                    // On a successful refresh the earlier entries are dropped even when the page is
                    // empty.
                    if (isNeedRefresh && "success".equals(collectionRes.status)) {
                        isNeedRefresh = false;
                        collectionArrayList.clear();
                    }
                    // A missing or empty favoratelist adds nothing and leaves maxpage and the
                    // load-more state unchanged.
                    if (collectionRes.data != null && collectionRes.data.favoratelist != null && collectionRes.data.favoratelist.size() > 0) {
                        collectionArrayList.addAll(collectionRes.data.favoratelist);
                        maxpage = collectionRes.data.maxpage;
                        // Example: with maxpage 3, loading page 3 switches load-more off, while
                        // page 2 leaves it on.
                        if (pageindex >= maxpage) {
                            mListView.setPullLoadEnable(false);
                        }
                    }
                    if (collectionArrayList.size() > 0) {
                        OtherUtils.showNoResult(mListView, mListNull, false);
                    } else {
                        OtherUtils.showNoResult(mListView, mListNull, true);
                        mListNullTip.setText("你还没有收藏哎");
                    }
                    System.out.println("collection size" + collectionRes);
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    LogUtil.log(e.toString());
                    // On any failure, including a reply that cannot be parsed, the counter steps
                    // back so the next load-more asks for the same page again. For example, a
                    // failed page 3 leaves pageindex at 2.
                    if (pageindex > 1) {
                        pageindex--;
                    }
                }
            }
        });

    }

    @Override
    public void onXListViewRefresh() {
        // Paging is reset before the request, so the reply is treated as page 1 and, through
        // isNeedRefresh, replaces the list.
        pageindex = 1;
        maxpage = 0;
        isNeedRefresh = true;
        mListView.setPullLoadEnable(true);
        getMyCollection(new RequestParams());

    }

    @Override
    public void onXListViewLoadMore() {
        isNeedRefresh = false;
        // Another page is requested only while pageindex is below maxpage. Before any non-empty
        // reply maxpage is 0, so load-more just stops and shows a short toast.
        if (pageindex < maxpage) {
            pageindex++;
            getMyCollection(new RequestParams());
        } else {
            mListView.stopLoadMore();
            mListView.setPullLoadEnable(false);
            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
