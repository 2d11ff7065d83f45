/*
 * Shows the goods of the inn whose id DetailActivity holds in a static field. onCreateView
 * inflates the layout, binds the list and tip views, copies the id, then posts it to
 * Goods/goodslist while a loading dialog shows. The callback dismisses the dialog, then either
 * fills the list through a new InnGoodsAdapter or hides the list and sets the tip text.
 * onDestroyView releases the bound views, and onResume and onPause mark the start and end of the
 * page for analytics.
 */
package com.lanvirel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.activity.DetailActivity;
import com.lanvirel.adapter.InnGoodsAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.GoodBean;
import com.lanvirel.model.bean.GoodRes;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.widget.MiotListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class InnGoods extends BaseFragment {

    @BindView(R.id.lvInnGoods)
    MiotListView mLvInnGoods;
    @BindView(R.id.tvGoodsTip)
    TextView mTvGoodsTip;

    private View parent;

    private Unbinder unbinder;

    private InnGoodsAdapter adapter;
    /**
     * This one list instance backs every adapter made here, and each successful load clears and
     * refills it.
     */
    private ArrayList<GoodBean> goodBeanArrayList = new ArrayList<>();
    /**
     * initParams copies this from DetailActivity.innId, but getGoodList reads DetailActivity.innId
     * itself when it builds the request.
     */
    private String innId = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.fragment_inngoods, container, false);

        // Binding must come before getGoodList, because its callback writes to mLvInnGoods and
        // mTvGoodsTip.
        unbinder = ButterKnife.bind(this, parent);

        initParams();

        initUI();

        getGoodList();

        return parent;
    }

    /**
     * 初始化UI控件
     */
    private void initUI() {
    }

    /**
     * 初始化参数
     */
    private void initParams() {


        innId = DetailActivity.innId;
        System.out.println("innid" + innId);
    }

    /**
     * 动态计算listview
     *
     * @param listView
     * @param adapter
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, InnGoodsAdapter adapter) {
        if (listView == null || adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);

            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    private void getGoodList() {
        // The callback dismisses this dialog first, before any result is checked, so success,
        // failure and a parse exception all close it.
        loadingDialog.show();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", DetailActivity.innId);
        MiotRequest request = new MiotRequest();
        request.sendPostRequest(getActivity(), "Goods/goodslist", requestParams, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                try {
                    loadingDialog.dismiss();
                    if (!isSucceed) {
                        showLoadError();
                        return;
                    }
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass supplies the GoodRes Type that Gson parses
                    // the body into.
                    Type type = new TypeToken<GoodRes>() {
                    }.getType();
                    GoodRes goodRes = gson.fromJson(result, type);
                    // If the body fails to parse or has no data, the exception is logged and the
                    // list is hidden behind an error tip. A zero count hides the list and shows the
                    // tip instead.
                    if (goodRes.data.size() > 0) {
                        // Clearing first makes a repeat load replace the list rather than append
                        // to it.
                        goodBeanArrayList.clear();
                        goodBeanArrayList.addAll(goodRes.data);
                        // The response's autoconfirm value goes to the adapter along with the
                        // shared list.
                        adapter = new InnGoodsAdapter(getActivity(), goodBeanArrayList, getActivity(), goodRes.autoconfirm);
                        mLvInnGoods.setAdapter(adapter);
                        System.out.println("rooms size" + goodRes.data.size());
                    } else {
                        mLvInnGoods.setVisibility(View.GONE);
                        mTvGoodsTip.setText("该客栈暂无商品");
                    }
                } catch (Exception ex) {
                    LogUtil.log(ex.toString());
                    showLoadError();
                }
            }
        });
    }

    /**
     * Returns without doing anything when the bound views are null, as they are once onDestroyView
     * has run unbind and a late response comes in.
     */
    private void showLoadError() {
        if (mLvInnGoods == null || mTvGoodsTip == null) {
            return;
        }
        mLvInnGoods.setVisibility(View.GONE);
        mTvGoodsTip.setText("商品加载失败");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mLvInnGoods and mTvGoodsTip. A second unbind on the same binding would throw
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计页面跳转的SDK接口
        MobclickAgent.onPageStart("InnGoods");
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计页面跳转的SDK接口
        MobclickAgent.onPageEnd("InnGoods");
    }
}
