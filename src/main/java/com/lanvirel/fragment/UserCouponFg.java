package com.lanvirel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvirel.adapter.MyCouponAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CouponCodeBean;
import com.lanvirel.model.bean.GetCouponCodeRes;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.widget.XListView;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 可用优惠：我的优惠券列表（couponcode/getlist）.
 */
public class UserCouponFg extends BaseFragment implements XListView.IXListViewListener {
    @BindView(R.id.discountList)
    XListView discountList;
    @BindView(R.id.llCouponListNull)
    LinearLayout llCouponListNull;
    private Unbinder unbinder;
    private ArrayList<CouponCodeBean> couponCodeList = new ArrayList<>();
    private MyCouponAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_usercoupon, container, false);
        unbinder = ButterKnife.bind(this, parent);
        adapter = new MyCouponAdapter(context, couponCodeList);
        discountList.setAdapter(adapter);
        discountList.setXListViewListener(this);
        discountList.setPullRefreshEnable(true);
        discountList.setPullLoadEnable(false);
        discountList.setEmptyView(llCouponListNull);
        getCouponList();
        return parent;
    }

    private void getCouponList() {
        loadingDialog.show();
        new MiotRequest().sendPostRequest(context, "couponcode/getlist", new RequestParams(), new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                loadingDialog.dismiss();
                if (discountList == null) {
                    return;
                }
                discountList.stopRefresh();
                try {
                    Type type = new TypeToken<GetCouponCodeRes>() {
                    }.getType();
                    GetCouponCodeRes res = new Gson().fromJson(result, type);
                    if (res.status.equals("success") && res.data != null) {
                        couponCodeList.clear();
                        couponCodeList.addAll(res.data);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    LogUtil.log(e.toString());
                }
            }
        });
    }

    @Override
    public void onXListViewRefresh() {
        getCouponList();
    }

    @Override
    public void onXListViewLoadMore() {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserCouponFg");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserCouponFg");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
