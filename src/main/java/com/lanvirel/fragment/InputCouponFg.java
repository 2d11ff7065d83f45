/*
 * Lets the user enter or confirm a coupon code, checks it with the server through coupon/check,
 * and hands the outcome back to the hosting activity as a result Intent. onCreateView binds the
 * views, reads the hotel id, the price and any earlier code from the arguments, and then wires
 * both buttons to onClick. On submit, a success status finishes the activity with the coupon data,
 * and a fail status shows the server message instead. On cancel, the activity finishes with a zero
 * coupon.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CouponRes;
import com.lanvirel.utils.OtherUtils;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class InputCouponFg extends BaseFragment implements  View.OnClickListener{
  Bundle bundle;
  /**
   * Filled by initData. hotelid and price are sent unchanged with every check, while codeNum only
   * pre-fills the input field.
   */
  String hotelid,price,codeNum;
  @BindView(R.id.popup_useticket_number)
  EditText ticketNumber;
  @BindView(R.id.discount_direction)
  TextView discount_direction;
  @BindView(R.id.popup_useticket_btCancle)
  TextView notUse;
  @BindView(R.id.submit_useticket_number)
  TextView submit_input;

  private View parent;
  private Unbinder unbinder;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    parent = inflater.inflate(R.layout.fragment_inputcoupon,container,false);
    // Binding has to happen before initData and initListener, because both touch the bound views.
    // onDestroyView releases the binding through unbinder.
    unbinder = ButterKnife.bind(this, parent);
    initData();
    initListener();
    return parent;
  }
  //设置事件
  private void initListener(){
    notUse.setOnClickListener(this);
    submit_input.setOnClickListener(this);
  }

  private void initData(){
    // No null check here, so the fragment must be created with a Bundle that carries id, price and
    // counum.
    bundle = getArguments();
    hotelid = bundle.getString("id");
    price = bundle.getString("price");
    codeNum = bundle.getString("counum");

    // A code chosen earlier is shown again, so the user can resubmit it without retyping.
    if (OtherUtils.stringIsNotEmpty(codeNum)){
      ticketNumber.setText(codeNum);
    }
  }

  //验证优惠码
  private void checkCoupon(String codeNum){
    // An empty code only shows a toast. No request is sent and the loading dialog stays hidden.
    if(OtherUtils.stringIsEmpty(codeNum)){
      Toast.makeText(getActivity(), "请输入优惠码", Toast.LENGTH_SHORT).show();
    }

    else {
        loadingDialog.show();
      // 隐藏软键盘
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(ticketNumber.getWindowToken(), 0);

      MiotRequest request = new MiotRequest();
      RequestParams params = new RequestParams();

      params.addBodyParameter("id",hotelid);
      params.addBodyParameter("code", codeNum);
      params.addBodyParameter("price", price);
      request.sendPostRequest(getActivity(), "coupon/check", params,
          new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
              Log.i("dayang", "输入优惠劵号" + result);
              loadingDialog.dismiss();
              // On a success status, Gson maps the whole body into CouponRes. cponprice is a
              // string that gets parsed to a double, and a non-numeric value throws into the
              // catch, which shows the failure toast instead of finishing.
              try {
                if (isSucceed) {
                  JSONObject jsonObject = new JSONObject(result);
                  String status = jsonObject.getString("status");
                  String msg = jsonObject.getString("msg");
                  if (status.equals("fail")){
                    loadingDialog.dismiss();
                    discount_direction.setText(msg);
                  }
                  else if (status.equals("success")){
                    loadingDialog.dismiss();

                    Gson gson = new Gson();
                    Type type=new TypeToken<CouponRes>(){}.getType();
                    CouponRes couponRes = gson.fromJson(result, type);
                    Log.i("dayang","优惠券号 以前："+couponRes.data.cponprice);
                    Intent intent = new Intent();
                    intent.putExtra("amount", couponRes.data.amount);
                    intent.putExtra("amounttype", couponRes.data.amounttype);
                    intent.putExtra("couponMoney", Double.parseDouble(couponRes.data.cponprice));
                    intent.putExtra("counum", codeNum);
                    intent.putExtra("couponcodeId","");
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                  }
                  else {
                    discount_direction.setText(msg);
                  }
                }
                else if (getActivity() != null) {
                  Toast.makeText(getActivity(), "优惠码验证失败", Toast.LENGTH_SHORT).show();
                }
              } catch (Exception e) {
                Log.e("dayang", "优惠码验证异常", e);
                if (getActivity() != null) {
                  Toast.makeText(getActivity(), "优惠码验证失败", Toast.LENGTH_SHORT).show();
                }
              }
            }
          });
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.popup_useticket_btCancle:
        Intent intent = new Intent();
        // Cancel still reports RESULT_OK, with couponMoney 0.00 and an empty code and id. It
        // therefore arrives the same way as a successful choice, just one that carries no coupon.
        intent.putExtra("couponMoney", 0.00);
        intent.putExtra("counum", "");
        intent.putExtra("couponcodeId", "");
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        break;
      case R.id.submit_useticket_number:
        checkCoupon(ticketNumber.getText().toString());
        break;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
