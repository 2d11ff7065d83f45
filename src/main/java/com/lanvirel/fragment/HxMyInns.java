/*
 * Shows a single, unpaged list of inns fetched from Hotel/hotellist and hands a tapped inn back to
 * the hosting SelectInnActivity. onActivityCreated sets up the list and sends the first request.
 * Pull-to-refresh repeats the same request, and the callback replaces innLists, the list the
 * adapter displays, whenever the reply has entries.
 */
package com.lanvirel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.activity.SelectInnActivity;
import com.lanvirel.adapter.MyInnAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.MyInnBean;
import com.lanvirel.model.bean.MyInnRes;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HxMyInns extends BaseFragment implements XListView.IXListViewListener {


    private View parent;
    private Unbinder unbinder;
    @BindView(R.id.listView)
    XListView mListView;
    @BindView(R.id.list_null_tip)
    TextView mListNullTip;
    @BindView(R.id.list_null)
    RelativeLayout mListNull;
    private MyInnAdapter adapter;
    private ArrayList<MyInnBean> innLists = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.fragment_myinns, container, false);
        unbinder = ButterKnife.bind(this, parent);
        return parent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupUI();
        getInnList(new RequestParams());
    }


    private void setupUI() {
        mListView.setPullRefreshEnable(true);
        // No page number is ever sent, so load-more is switched off and onXListViewLoadMore is
        // left empty.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(itemClickListener);
        // The empty-state tip is set once here rather than on each reply.
        mListNullTip.setText("还没有店员，快让小伙伴们加入吧！");
        adapter = new MyInnAdapter(getActivity(), innLists);
        mListView.setAdapter(adapter);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row positions are offset by one, so position 1 reads index 0 of innLists.
            MyInnBean innBean = innLists.get(position - 1);
            // These extras go back with result code 10, the same as in the saved-inns list, and
            // the host then closes; the host must be a SelectInnActivity.
            Intent intent = new Intent();
            intent.putExtra("name", innBean.innname);
            intent.putExtra("desp", innBean.description);
            intent.putExtra("img", innBean.mainimage);
            intent.putExtra("innid", innBean.id);
            intent.putExtra("innname", innBean.innname);
            ((SelectInnActivity) getActivity()).setResult(10, intent);
            ((SelectInnActivity) getActivity()).finish();
        }
    };


    private void getInnList(RequestParams params) {
        loadingDialog.show();
        // uid is added only when a user exists and its id is non-empty; otherwise the request is
        // sent without it.
        if (Constant.user != null&&! TextUtils.isEmpty(Constant.user.id)) {
            params.addBodyParameter("uid",Constant.user.id);
        }

        MiotRequest request = new MiotRequest();
        request.sendPostRequest(getActivity(), "Hotel/hotellist", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                // The dialog is dismissed before the try block, so it closes even when parsing the
                // reply fails.
                loadingDialog.dismiss();
                try {
                    mListView.stopRefresh();
                    Gson gson = new Gson();
                    Type type = new TypeToken<MyInnRes>() {
                    }.getType();
                    MyInnRes myInnRes = gson.fromJson(result, type);
                    // The list is replaced only when data has entries. An empty reply keeps the
                    // previous entries and skips notifyDataSetChanged, so a refresh that returns
                    // nothing leaves the old rows on screen.
                    if (myInnRes.data.size() > 0) {
                        innLists.clear();
                        innLists.addAll(myInnRes.data);
                        adapter.notifyDataSetChanged();
                    }
                    if (innLists.size() > 0) {
                        OtherUtils.showNoResult(mListView, mListNull, false);
                    } else {
                        OtherUtils.showNoResult(mListView, mListNull, true);
                    }

                } catch (Exception e) {
                    // Failures are only logged. A missing data array or a reply that cannot be
                    // parsed also ends up here, and the list is left unchanged.
                    LogUtil.log(e.toString());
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

        // A refresh sends the same request as the first load; its callback stops the refresh
        // indicator.
        getInnList(new RequestParams());
    }

    @Override
    public void onXListViewLoadMore() {

    }
}
