/*
 * Shows the coupons usable for a booking and returns the chosen one to the calling activity as a
 * result. onCreateView inflates and binds the views, initDate copies the booking values from the
 * arguments, getUseableCouponCodeList posts them and fills the list from the JSON reply, and
 * initUI attaches the listeners. Pulling to refresh repeats the request. Tapping a row or the
 * not-use button sets RESULT_OK with coupon extras and finishes the activity.
 * useableCouponCodeBeanList, replaced by each non-empty successful reply, is the list that row
 * taps index into.
 */
package com.lanvirel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.lanvirel.adapter.UseableCouponCodeAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.UseableCouponCodeBean;
import com.lanvirel.model.bean.UseableCouponCodeRes;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GetUseableCouponCodeFg extends BaseFragment implements XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 可用优惠券列表
     */
    @BindView(R.id.discountList)
    XListView useableCouponCodeList;

    @BindView(R.id.popup_useticket_btCancle)
    TextView notUse;

    /**
     * Starts empty so the size logged on a tap is defined even before a reply; on a non-empty
     * successful reply it is set to the reply's own data list, the same list the adapter shows.
     */
    private ArrayList<UseableCouponCodeBean> useableCouponCodeBeanList = new ArrayList<UseableCouponCodeBean>();

    /**
     * 可用优惠券实例对象
     */
    private UseableCouponCodeRes useableCouponCodeRes;

    /**
     * A new adapter is built on each non-empty successful reply rather than refreshing the old
     * one.
     */
    private UseableCouponCodeAdapter adapter;

    Context context;

    View parent;


    @BindView(R.id.list_null)
    RelativeLayout list_null;

    @BindView(R.id.list_null_tip)
    TextView list_null_tip;

    // 入住日期
    private String arrivedate;
    // 入住价格
    private String price;
    private String hotelId;
    // 优惠券id
    private String couponcodeId;
    // 入住天数
    private String nights;

    /**
     * 上一页的bundle
     */
    private Bundle bundle = new Bundle();

    private Unbinder unbinder;

    @Nullable
    @Override
    public View  onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initDate must run before getUseableCouponCodeList, because the request body is built
        // from the fields initDate fills.
        parent = inflater.inflate(R.layout.fragment_getuseablecouponcode, container, false);
        unbinder = ButterKnife.bind(this, parent);
        context = getActivity();
        initDate();
        getUseableCouponCodeList();
        initUI();
        return parent;
    }


    /**
     * 获取上一页的 bundle 数据
     */
    private void initDate() {
        // Expects string values under arrivedate, price, id, couponcodeId and nights; a missing
        // key leaves the matching field null, and that null is then sent in the request.
        bundle = getArguments();


        Log.i("dayang", "arrivedate: " + bundle.getString("arrivedate") + " price:" + bundle.getString("price"));
        arrivedate = bundle.getString("arrivedate");
        price = bundle.getString("price");
        hotelId = bundle.getString("id");
        // The id of the coupon the caller already holds, handed to the adapter with the list.
        couponcodeId = bundle.getString("couponcodeId");
        // 入住天数
        nights = bundle.getString("nights");
    }

    private void initUI() {
        list_null_tip.setText(R.string.nocoupon);
        useableCouponCodeList.setXListViewListener(this);
        useableCouponCodeList.setOnItemClickListener(this);
        // 关闭加载更多
        useableCouponCodeList.setPullRefreshEnable(true);
        // Only pull-to-refresh is turned on; the whole list arrives in one reply, so
        // onXListViewLoadMore is left empty.
        useableCouponCodeList.setPullLoadEnable(false);

        notUse.setOnClickListener(this);
    }

    /**
     * 获取可用优惠券列表
     */
    private void getUseableCouponCodeList() {
        // Each path through the callback dismisses this dialog, including the early return for a
        // destroyed view.
        loadingDialog.show();
        MiotRequest miotRequest = new MiotRequest();
        RequestParams params = new RequestParams();
        // 入住日期
        params.addBodyParameter("arrivedate", arrivedate);
        // 入住价格
        params.addBodyParameter("price", price);
        // 酒店id
        params.addBodyParameter("id", hotelId);
        // 入住天数
        params.addBodyParameter("nights", nights);
        Log.i("dayang", "arrivedate: " + arrivedate + "price:" + price + "id:" + hotelId+"  \n nights = "+nights);
        // Posts the four body parameters to couponcode/getuseablelist; the reply is handled as a
        // JSON UseableCouponCodeRes.
        miotRequest.sendPostRequest(getActivity(), "couponcode/getuseablelist", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                Log.i("dayang", "可用优惠码列表： " + result);
                // The view fields become null once onDestroyView has unbound them, so this check
                // stops the callback from touching views that are gone.
                if (useableCouponCodeList == null) {
                    loadingDialog.dismiss();
                    return; // the tab was left before the reply came
                }
                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<UseableCouponCodeRes>(){}.getType();
                    // A null parse result, or any status other than "success", falls through to
                    // the empty view below.
                    useableCouponCodeRes = gson.fromJson(result, type);

                    if (useableCouponCodeRes != null && useableCouponCodeRes.status.equals("success")) {

                        // A success reply with null or empty data is shown the same as a failed
                        // reply: the list_null view with the no-coupon tip.
                        if (useableCouponCodeRes.data != null && useableCouponCodeRes.data.size() > 0) {

                            loadingDialog.dismiss();

                            Log.i("dayang", "可用优惠码列表请求的数据  getCouponCodeRes：" + useableCouponCodeRes.toString());
                            useableCouponCodeBeanList = useableCouponCodeRes.data;

                            adapter = new UseableCouponCodeAdapter(context, useableCouponCodeBeanList, couponcodeId);
                            useableCouponCodeList.setAdapter(adapter);
                            // showNoResult gets false only here and true in every other branch, so
                            // the flag marks whether there is nothing to show.
                            OtherUtils.showNoResult(useableCouponCodeList, list_null, false);

                        } else {
                            loadingDialog.dismiss();
                            OtherUtils.showNoResult(useableCouponCodeList, list_null, true);
                        }
                    } else {
                        loadingDialog.dismiss();
                        OtherUtils.showNoResult(useableCouponCodeList, list_null, true);
                    }

                    // These stop calls run on both the success and the failure branch, so a pull
                    // started by the user ends whatever the reply was.
                    useableCouponCodeList.stopLoadMore();
                    useableCouponCodeList.stopRefresh();

                } else {
                    loadingDialog.dismiss();
                    useableCouponCodeList.stopLoadMore();
                    useableCouponCodeList.stopRefresh();
                    OtherUtils.showNoResult(useableCouponCodeList, list_null, true);
                }
            }
        });
    }

    @Override
    public void onXListViewRefresh() {
        // Repeats the same request with the same field values; a non-empty reply replaces the list
        // and its adapter.
        getUseableCouponCodeList();
    }

    @Override
    public void onXListViewLoadMore() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The not-use button is the only id handled, because it is the only view given this
            // listener.
            case R.id.popup_useticket_btCancle:
                // A money of 0.0 and empty strings tell the caller that no coupon is chosen.
                couponcodeId = "";
                Intent intent = new Intent();
                intent.putExtra("couponMoney", 0.0);
                intent.putExtra("counum", "");
                intent.putExtra("couponcodeId", "");
                intent.putExtra("amounttype", "");
                intent.putExtra("amount", "");
                // setResult comes before finish so that the caller receives RESULT_OK and these
                // extras when the activity closes.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表带有头部，位置需减一
        int currentIndex = position - 1;
        Log.i("dayang", "可用优惠劵列表" + useableCouponCodeBeanList.size() + "点击 位置" + position);
        // saveamount is a string that is parsed to a double for couponMoney, for example "20"
        // gives 20.0; a non-numeric value makes parseDouble throw. With the header offset, a tap
        // on position 1 reads element 0.
        String counum = useableCouponCodeBeanList.get(currentIndex).saveamount;
        // This local shadows the field of the same name, so the field keeps the id received from
        // the arguments.
        String couponcodeId = useableCouponCodeBeanList.get(currentIndex).id;

        Intent intent = new Intent();

        // The caller gets the same couponMoney, couponcodeId, amounttype and amount keys as the
        // not-use path, filled here from the tapped coupon.
        intent.putExtra("amount", useableCouponCodeBeanList.get(currentIndex).amount);
        intent.putExtra("couponMoney", Double.parseDouble(counum));
        intent.putExtra("amounttype", useableCouponCodeBeanList.get(currentIndex).amounttype);
        intent.putExtra("couponcodeId", couponcodeId);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bindings here is what makes the null check in the request callback work;
        // calling unbind a second time would throw.
        unbinder.unbind();
    }

}
