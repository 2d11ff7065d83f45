/*
 * Shows the user's own coupon code, checks a code the user types, and opens sharing. onCreateView
 * binds the views, keeps the host as OrderCouponActivity, requests couponcode/getexclusivecode and
 * sets the two click listeners. The reply fills the code views and shareBean, and adds a clickable
 * 详情 link that shows the detail text in tipDialog. Tapping checkDisCode posts the typed code to
 * CouponCode/validate, and an activity-type coupon then opens its url in ActH5Activity, while
 * other results are toasted. Tapping shareFriend passes shareBean to ShareActivity.
 */
package com.lanvirel.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.activity.ActH5Activity;
import com.lanvirel.activity.OrderCouponActivity;
import com.lanvirel.activity.ShareActivity;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.InfoShareBean;
import com.lanvirel.model.bean.UserCouponCodeRes;
import com.lanvirel.model.bean.ValidateCouponCodeRes;
import com.lanvirel.model.bean.WXShare;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.wechat.WXUtil;

import java.lang.reflect.Type;

public class  GetCouponFg extends BaseFragment implements View.OnClickListener {
    /**
     * Cast once in onCreateView, so attaching this fragment to any other activity fails there with
     * a ClassCastException.
     */
    private OrderCouponActivity orderDiscountActivity;

    private Unbinder unbinder;
    @BindView(R.id.inputDiscountCode)
    EditText inputDiscountCode;
    @BindView(R.id.checkDisCode)
    TextView checkDisCode;
    @BindView(R.id.shareFriend)
    Button shareFriend;
    @BindView(R.id.dicountIntro)
    TextView dicountIntro;
    @BindView(R.id.discountCode_bold)
    TextView discountCode_bold;
    @BindView(R.id.discountCode)
    TextView discountCode;
    @BindView(R.id.discountContentLine)
    LinearLayout discountContentLine;
    private View parent;
    private Context context;
    /**
     * Starts as an empty bean, so shareFriend can pass a non-null object before any fetch
     * succeeds; a success reply replaces it with data.share.
     */
    private InfoShareBean shareBean = new InfoShareBean();
    /**
     * url holds the page of the last activity-type coupon, code holds the exclusive code, and
     * code_type holds the last validated type.
     */
    private String url;
    private String code;
    private String code_type;

    private UserCouponCodeRes userCouponCodeRes;
    private ValidateCouponCodeRes validateCouponCodeRes;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        parent = inflater.inflate(R.layout.fragment_couponcode, container, false);
        unbinder = ButterKnife.bind(this, parent);
        orderDiscountActivity = (OrderCouponActivity) getActivity();
        context = getActivity();
        // Shows loadingDialog and sends the request; the views are filled in later, from the
        // request's callback.
        getUserCouponCode();
        initListener();
        return parent;
    }

    private void initListener() {
        checkDisCode.setOnClickListener(this);
        shareFriend.setOnClickListener(this);
    }

    private void initUI() {
        inputDiscountCode = (EditText) parent.findViewById(R.id.inputDiscountCode);
        checkDisCode = (TextView) parent.findViewById(R.id.checkDisCode);
        shareFriend = (Button) parent.findViewById(R.id.shareFriend);
        dicountIntro = (TextView) parent.findViewById(R.id.dicountIntro);
        discountCode_bold = (TextView) parent.findViewById(R.id.discountCode_bold);
        discountCode = (TextView) parent.findViewById(R.id.discountCode);
        discountContentLine = (LinearLayout) parent.findViewById(R.id.discountContentLine);
    }

    /** 优惠券码--设置详情
     *      1)字段解释  ----》 dialog
     * */
    private void codeDetail() {
        // The span runs from 0 to length(), which is 2 for this word, so a tap on either character
        // triggers onClick.
        SpannableString detailLink = new SpannableString("详情");

        detailLink.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // Reads the detail from the stored reply when the link is tapped,
                                // not when the link is built.
                                String detail = userCouponCodeRes.data.detail;
                                detailDialog(detail);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // Called after super, so this fixed blue with underline replaces
                                // the default link colour.
                                ds.setColor(Color.parseColor("#36b3e7"));
                                ds.setUnderlineText(true);
                            }
                        },
                0, detailLink.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Log.i("dayang", " detailLink：   " + detailLink.toString());
        Log.i("dayang", " dicountIntro：   " + detailLink.toString());

        // append places the link after whatever intro text the view already holds.
        dicountIntro.append(detailLink);
        // 如果想让某段文字点击之后不改变颜色--即点击区域无背景色
        dicountIntro.setHighlightColor(0);
        // 设置了这一句，ClickableSpan起作用，该TextView响应ClickableSpan设置的点击事件
        dicountIntro.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows tipDialog, then sets its message and hides both buttons, so the dialog shows only the
     * text.
     */
    private void detailDialog(String detail) {
        tipDialog.show();
        tipDialog.setMsg(detail);
        tipDialog.setLeftButtonVisibility(false);
        tipDialog.setRigheButtonVisibility(false);
    }


    /**
     * Uses the same steps as detailDialog, but for a validation message.
     */
    private void checkDialog(String msg) {
        tipDialog.show();
        tipDialog.setMsg(msg);
        tipDialog.setLeftButtonVisibility(false);
        tipDialog.setRigheButtonVisibility(false);
    }


    /**
     * 获取个人专属优惠卷
     */
    private void getUserCouponCode() {

        MiotRequest miotRequest = new MiotRequest();
        RequestParams requestParams = new RequestParams();
        // Every branch of the callback dismisses this dialog, including the early return taken
        // when the views are gone.
        loadingDialog.show();
        miotRequest.sendPostRequest(context, "couponcode/getexclusivecode", requestParams,
                new RequestCallback() {
                    @Override
                    public void callback(boolean isSucceed, String result) {
                        Log.i("dayang", "个人专属优惠劵： " + result);
                        // Checked before any view is touched, because the unbinder sets this field
                        // to null in onDestroyView.
                        if (discountContentLine == null) {
                            loadingDialog.dismiss();
                            return; // the tab was left before the reply came
                        }

                        if (isSucceed) {
                            loadingDialog.dismiss();
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass captures UserCouponCodeRes. For a
                            // class that is not generic, this has the same effect as passing
                            // UserCouponCodeRes.class.
                            Type type = new TypeToken<UserCouponCodeRes>() {
                            }.getType();

                            UserCouponCodeRes res;
                            // Malformed JSON is caught and turned into null. Gson also returns
                            // null for empty input, so both cases take the same toast path as a
                            // reply without a status.
                            try {
                                res = gson.fromJson(result, type);
                            } catch (Exception e) {
                                e.printStackTrace();
                                res = null;
                            }
                            if (res == null || res.status == null) {
                                Toast.makeText(context, "获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The reply is stored only after its status is known to be present,
                            // because the 详情 click handler reads it later.
                            userCouponCodeRes = res;
                            String status = userCouponCodeRes.status;
                            String msg = userCouponCodeRes.msg;
                            // A status other than fail or success leaves the screen unchanged.
                            if (status.equals("fail")) {
                                discountContentLine.setVisibility(View.GONE);

                            } else if (status.equals("success")) {

                                discountContentLine.setVisibility(View.VISIBLE);
                                // 分享描述
                                shareBean = userCouponCodeRes.data.share;
                                // 个人优惠劵码
                                code = userCouponCodeRes.data.uniqcode;
                                Log.i("dayang", "接收到的sharebean" + shareBean);
                                Log.i("dayang", "接收到的code" + code);

                                // Fills both code views, then adds the detail link after the intro
                                // text.
                                setCode(code);
                                // 详情
                                codeDetail();
                                Log.i("dayang", "个人专属优惠劵: " + " userCouponCodeRes：" + userCouponCodeRes.toString());
                            }
                        } else {
                            loadingDialog.dismiss();
                            Toast.makeText(context, "获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }


    /**
     *  验证优惠码
     */
    private void checkCouponCode() {
        // Every branch of the callback dismisses this dialog before doing anything else.
        loadingDialog.show();
        MiotRequest miotRequest = new MiotRequest();
        RequestParams requestParams = new RequestParams();
        // The typed text is sent as it is, without trimming; onClick has already turned away empty
        // input.
        requestParams.addBodyParameter("code", inputDiscountCode.getText().toString());
        // Uses the host activity as the request context, while the exclusive-code request uses
        // context; both come from getActivity().
        miotRequest.sendPostRequest(orderDiscountActivity, "CouponCode/validate", requestParams,
                new RequestCallback() {
                    @Override
                    public void callback(boolean isSucceed, String result) {
                        Log.i("dayang", "验证优惠码： " + result);
                        if (isSucceed) {
                            loadingDialog.dismiss();
                            // If parsing fails or a field is missing, the error is printed and a
                            // failure message is shown. The loading dialog is already dismissed.
                            try {
                                Gson gson = new Gson();
                                Type type = new TypeToken<ValidateCouponCodeRes>() {
                                }.getType();
                                validateCouponCodeRes = gson.fromJson(result, type);
                                String status = validateCouponCodeRes.status;
                                String msg = validateCouponCodeRes.msg;
                                // Only a success status reads couponinfo; any other status just
                                // toasts the server's msg.
                                if (OtherUtils.stringIsNotEmpty(status) && status.equals("success")) {
                                    code_type = validateCouponCodeRes.couponinfo.type;
                                    // For example, a reply with couponinfo.type = activity and a
                                    // url goes to loadUrl, while any other type only toasts msg.
                                    if (code_type.equals("activity")) {
                                        // 保存url 直接跳转
                                        url = validateCouponCodeRes.couponinfo.url;
                                        loadUrl(url);
                                    }else {
                                        Toast.makeText(context,  msg, Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context,  msg, Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context, "验证失败,请稍后再试", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            loadingDialog.dismiss();
                            Toast.makeText(context, "验证失败,请稍后再试", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }


    /**
     * Writes the same code into both text views and makes the content row visible.
     */
    private  void setCode(String code){
        Log.i("dayang", "设置code: "+code);
        discountContentLine.setVisibility(View.VISIBLE);
        discountCode_bold.setText(code);
        discountCode.setText(code);
    }

    /**
     * 加载url  图片/网页
     * @param url
     */
    private void loadUrl(String url) {
        // The url and tag extras are the keys the opened activity must read; tag is set to coupon
        // for this caller.
        Intent intent = new Intent(context, ActH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("tag", "coupon");
        startActivity(intent);
    }


    /**
     * 用户分享
     */
    private WXShare getWXShare() {
        // Copies the four share fields into a new WXShare and sets up the WeChat API with the host
        // activity before returning it.
        WXShare wxShare = new WXShare();
        wxShare.description = shareBean.desc;
        wxShare.title = shareBean.title;
        wxShare.url = shareBean.url;
        wxShare.picUrl = shareBean.img;
        WXUtil.InitWXAPI(orderDiscountActivity);
        return wxShare;
    }

    @Override
    public void onClick(View view) {
        // Only the two views registered in initListener reach this method.
        switch (view.getId()) {
            case R.id.checkDisCode:
                // Empty input is stopped here with a toast and never reaches the server.
                if (OtherUtils.stringIsNotEmpty(inputDiscountCode.getText().toString())) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard before the request, so the toast or the next page is not
                    // covered by it.
                    imm.hideSoftInputFromWindow(inputDiscountCode.getWindowToken(), 0);
                    checkCouponCode();
                } else {
                    Toast.makeText(context, "请输入优惠码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.shareFriend:
                Intent intent = new Intent(getActivity(), ShareActivity.class);
                // putExtra accepts this object only if InfoShareBean is Serializable or
                // Parcelable. Before a successful fetch, the extra is the empty default bean.
                intent.putExtra("shareBean", shareBean);
                startActivity(intent);
                break;

            default:
                break;

        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls the view fields; the fetch callback checks
        // discountContentLine for exactly this state. A second call would throw from the unbinder.
        unbinder.unbind();
    }

}
