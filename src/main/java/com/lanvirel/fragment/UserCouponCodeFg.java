/*
 * A fragment hosted by OrderCouponActivity fetches the user's personal coupon code when its view
 * is created. It shows that code with a clickable 详情 link that opens the detail text in a tip
 * dialog. The user can also type a code to validate, and a successful "activity" coupon opens its
 * page in an H5 activity. A bottom popup shares the offer by WeChat, QQ, QZone or SMS. Each share
 * path reads shareBean, which the fetch callback replaces, so shares sent before a successful
 * fetch carry the empty bean's values.
 */
package com.lanvirel.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.activity.ActH5Activity;
import com.lanvirel.activity.OrderCouponActivity;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.http.UrlManage;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.InfoShareBean;
import com.lanvirel.model.bean.UserCouponCodeRes;
import com.lanvirel.model.bean.ValidateCouponCodeRes;
import com.lanvirel.model.bean.WXShare;
import com.lanvirel.qq.QQUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.wechat.WXUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 我的优惠码
 */
public class UserCouponCodeFg extends BaseFragment implements View.OnClickListener {
    private View parent;
    private Context context;
    /**
     * Cast from getActivity in onCreateView, so hosting the fragment in any other activity throws
     * ClassCastException there; it serves as the context for the validate request, WeChat setup
     * and QQ sharing.
     */
    private OrderCouponActivity orderDiscountActivity;
    // 立即使用优惠码 控件
    @InjectView(R.id.inputDiscountCode)
    EditText inputDiscountCode;
    @InjectView(R.id.checkDisCode)
    TextView checkDisCode;
    @InjectView(R.id.shareFriend)
    Button shareFriend;
    // 优惠码详情的控件
    @InjectView(R.id.dicountIntro)
    TextView dicountIntro;
    @InjectView(R.id.discountCode_bold)
    TextView discountCode_bold;
    @InjectView(R.id.discountCode)
    TextView discountCode;
    @InjectView(R.id.discountContentLine)
    LinearLayout discountContentLine;

    /**
     * Stored by the fetch callback and read only when the 详情 link is clicked, so the link always
     * shows the latest fetched detail.
     */
    private UserCouponCodeRes userCouponCodeRes;
    private ValidateCouponCodeRes validateCouponCodeRes;
    /**
     * Starts as a fresh empty bean and is replaced by data.share when the fetch reports success.
     */
    private InfoShareBean shareBean = new InfoShareBean();
    private String code;
    private String code_type;
    private String url;

    /**
     * Order matters here: views are injected before getUserCouponCode starts the request and
     * before initListener attaches click handlers, because both use the injected fields.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.fragment_couponcode, container, false);
        orderDiscountActivity = (OrderCouponActivity) getActivity();
        context = getActivity();
        ButterKnife.inject(this, parent);
        getUserCouponCode();
        initListener();
        return parent;
    }

    private void initListener() {
        checkDisCode.setOnClickListener(this);
        shareFriend.setOnClickListener(this);
    }

    /**
     * Reassigns each view field from parent by id; onResume calls it, so the fields are filled
     * again every time the fragment resumes.
     */
    private void initUI() {
        inputDiscountCode = (EditText) parent.findViewById(R.id.inputDiscountCode);
        checkDisCode = (TextView) parent.findViewById(R.id.checkDisCode);
        shareFriend = (Button) parent.findViewById(R.id.shareFriend);

        dicountIntro = (TextView) parent.findViewById(R.id.dicountIntro);
        discountCode_bold = (TextView) parent.findViewById(R.id.discountCode_bold);
        discountCode = (TextView) parent.findViewById(R.id.discountCode);
        discountContentLine = (LinearLayout) parent.findViewById(R.id.discountContentLine);
    }

    /**
     * Appends a clickable 详情 link after the existing intro text, so every call adds one more link;
     * tapping it shows data.detail in the tip dialog.
     */
    private void codeDetail() {
        SpannableString detailLink = new SpannableString("详情");
        detailLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String detail = userCouponCodeRes.data.detail;
                detailDialog(detail);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Overrides the default link color and keeps the underline so the link stands out
                // from the intro text.
                ds.setColor(Color.parseColor("#36b3e7"));
                ds.setUnderlineText(true);
            }
        }, 0, detailLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Log.i("devuser", " detailLink：   " + detailLink.toString());
        Log.i("devuser", " dicountIntro：   " + detailLink.toString());
        dicountIntro.append(detailLink);
        // A highlight color of 0 is fully transparent, so tapping the link shows no background
        // flash.
        dicountIntro.setHighlightColor(0);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan, and
        // the link would do nothing.
        dicountIntro.setMovementMethod(LinkMovementMethod.getInstance());

    }


    /**
     * Shows the tip dialog with only the message; both of its buttons are hidden.
     */
    private void detailDialog(String detail) {
        tipDialog.show();
        tipDialog.setMsg(detail);
        tipDialog.setLeftButtonVisibility(false);
        tipDialog.setRigheButtonVisibility(false);
    }

    private void checkDialog(String msg) {
        tipDialog.show();
        tipDialog.setMsg(msg);
        tipDialog.setLeftButtonVisibility(false);
        tipDialog.setRigheButtonVisibility(false);
    }

    private void getUserCouponCode() {
        // Posts an empty parameter set to the user-coupon endpoint while the loading dialog is
        // shown; both the success and failure branches dismiss it.
        MiotRequest miotRequest = new MiotRequest();
        RequestParams requestParams = new RequestParams();
        loadingDialog.show();
        miotRequest.sendPostRequest(context, UrlManage.getUserCouponCode, requestParams, new RequestCallback() {
            @Override public void callback(boolean isSucceed, String result) {
                Log.i("devuser", "个人专属优惠劵： " + result);
                if (isSucceed) {
                    loadingDialog.dismiss();
                    Gson gson = new Gson();
                    Type type = new TypeToken<UserCouponCodeRes>() {
                    }.getType();
                    // Gson maps the reply into UserCouponCodeRes; its status, data.share and
                    // data.uniqcode drive everything that follows.
                    userCouponCodeRes = gson.fromJson(result, type);

                    String status = userCouponCodeRes.status;
                    String msg = userCouponCodeRes.msg;
                    // ButterKnife.reset in onDestroyView nulls this field, so a reply that arrives
                    // after the view is gone stops here, though userCouponCodeRes has already been
                    // stored.
                    if (discountContentLine == null) {
                        return;
                    }
                    // "fail" hides the code section and "success" shows and fills it; any other
                    // status leaves the layout unchanged.
                    if (status.equals("fail")) {
                        discountContentLine.setVisibility(View.GONE);
                    } else if (status.equals("success")) {
                        /**
                         * 有了共享的优惠码
                         */
                        discountContentLine.setVisibility(View.VISIBLE);
                        // Share data is stored for the popup before the code and the detail link
                        // are drawn.
                        shareBean = userCouponCodeRes.data.share;
                        code = userCouponCodeRes.data.uniqcode;
                        Log.i("devuser", "接收到的sharebean" + shareBean);
                        Log.i("devuser", "接收到的code" + code);
                        setCode(code);
                        codeDetail();
                        Log.i("devuser", "个人专属优惠劵:  userCouponCodeRes：" + userCouponCodeRes.toString());
                    }

                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(context, "获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the typed code as body parameter "code". When the reply's status is "success" and
     * couponinfo.type is "activity", it opens couponinfo.url in the H5 page. A success of any
     * other type changes nothing on screen, and a non-success status shows the server's msg.
     */
    private void checkCouponCode() {
        loadingDialog.show();
        MiotRequest miotRequest = new MiotRequest();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("code", inputDiscountCode.getText().toString());
        miotRequest.sendPostRequest(orderDiscountActivity, UrlManage.checkCouponCode, requestParams,
                new RequestCallback() {
                    @Override public void callback(boolean isSucceed, String result) {
                        Log.i("devuser", "验证优惠码： " + result);
                        if (isSucceed) {
                            loadingDialog.dismiss();
                            try {
                                Gson gson = new Gson();
                                Type type = new TypeToken<ValidateCouponCodeRes>() {
                                }.getType();
                                validateCouponCodeRes = gson.fromJson(result, type);

                                String status = validateCouponCodeRes.status;
                                String msg = validateCouponCodeRes.msg;
                                // The emptiness check runs first so that a missing status falls
                                // through to the message branch.
                                if (OtherUtils.stringIsNotEmpty(status) && status.equals("success")) {

                                    code_type = validateCouponCodeRes.couponinfo.type;
                                    if (code_type.equals("activity")) {
                                        url = validateCouponCodeRes.couponinfo.url;
                                        loadUrl(url);
                                    }
                                } else {
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                                }
                            } catch (Exception e) {
                                // Parse errors and missing fields (for example a null couponinfo)
                                // are printed, and the user sees a short failure message.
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
     * Writes the same code into both the bold and the plain text views and makes the section
     * visible.
     */
    private void setCode(String code) {
        Log.i("devuser", "设置code: " + code);
        discountContentLine.setVisibility(View.VISIBLE);

        discountCode_bold.setText(code);
        discountCode.setText(code);
    }

    // 跳转到优惠活动页面
    private void loadUrl(String url) {
        // Passes the page address under "url" and the marker "coupon" under "tag".
        Intent intent = new Intent(context, ActH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("tag", "coupon");
        startActivity(intent);
    }

    private WXShare getWXShare() {
        // Copies desc, title, url and img into a new WeChat share object. Every call builds a new
        // object and initialises the WeChat API with the host activity.
        WXShare wxShare = new WXShare();
        wxShare.description = shareBean.desc;
        wxShare.title = shareBean.title;
        wxShare.url = shareBean.url;
        wxShare.picUrl = shareBean.img;
        WXUtil.InitWXAPI(orderDiscountActivity);
        return wxShare;
    }

    // pop share
    private PopupWindow popupWindow;

    /**
     * Inflates the share sheet, shows it at the bottom of the window and dims the activity to 30%
     * opacity. The dismiss listener restores full opacity, so any way of closing the popup undoes
     * the dim.
     */
    private void sharePoP() {
        View popView = LayoutInflater.from(context).inflate(R.layout.popup_share, null);
        // The final true makes the popup focusable, so it takes focus from the activity while it
        // is shown.
        popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        initPoPUI(popView);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The popup gets an empty drawable as background because older Android versions only
        // dismiss a PopupWindow on an outside touch when it has a background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(discountCode.getRootView(), Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                // The cast holds because context was taken from getActivity in onCreateView.
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.3f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    private void initPoPUI(View popView) {
        // Routes all six popup views to this fragment's onClick, which tells them apart by view
        // id.
        ImageView ivClose = (ImageView) popView.findViewById(R.id.share_title_close);
        TextView share_wxFriend = (TextView) popView.findViewById(R.id.share_wxFriend);
        TextView share_wxZone = (TextView) popView.findViewById(R.id.share_wxZone);
        TextView share_qqFriend = (TextView) popView.findViewById(R.id.share_qqFriend);
        TextView share_QZone = (TextView) popView.findViewById(R.id.share_QZone);
        TextView share_SMS = (TextView) popView.findViewById(R.id.share_SMS);

        ivClose.setOnClickListener(this);
        share_wxFriend.setOnClickListener(this);
        share_wxZone.setOnClickListener(this);
        share_qqFriend.setOnClickListener(this);
        share_QZone.setOnClickListener(this);
        share_SMS.setOnClickListener(this);
    }

    /**
     * Handles both the fragment's own two buttons and the popup views. The popup cases use
     * popupWindow, which sharePoP sets, and those views exist only after sharePoP has run.
     */
    @Override public void onClick(View v) {

        switch (v.getId()) {
            case R.id.checkDisCode:
                // An empty field shows a prompt instead of sending a request; otherwise the soft
                // keyboard is hidden before the request starts.
                if (OtherUtils.stringIsNotEmpty(inputDiscountCode.getText().toString())) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputDiscountCode.getWindowToken(), 0);
                    checkCouponCode();
                } else {
                    Toast.makeText(context, "请输入优惠码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.shareFriend:
                sharePoP();
                Toast.makeText(context, "分享给朋友", Toast.LENGTH_SHORT).show();
                break;
            // wx share
            case R.id.share_title_close:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.share_wxFriend:
                if (getWXShare() != null) {
                    WXUtil.shareFriend(getWXShare());
                    popupWindow.dismiss();
                }

                break;
            case R.id.share_wxZone:
                if (getWXShare() != null) {
                    WXUtil.shareWxZone(getWXShare());
                    popupWindow.dismiss();
                }
                break;
            //QQ share
            case R.id.share_qqFriend:
                shareQQ();
                popupWindow.dismiss();
                break;
            case R.id.share_QZone:
                shareQQZone();

                popupWindow.dismiss();
                break;
            //SMS share
            case R.id.share_SMS:
                shareSMS();
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    // QQ share
    private Bundle getShareQQParams() {
        // Builds the QQ-friend bundle from shareBean; the QZone bundle below adds cflag and passes
        // the image as a one-element list under imageUrl instead of a single string.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareBean.title);
        params.putString("summary", shareBean.desc);
        params.putString("targetUrl", shareBean.url);
        params.putString("imageUrl", shareBean.img);
        params.putString("appName", "米途");
        return params;
    }

    private Bundle getShareQZoneParams() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putInt("cflag", 1);
        params.putString("title", shareBean.title);
        params.putString("summary", shareBean.desc);
        params.putString("targetUrl", shareBean.url);
        ArrayList<String> imageurls = new ArrayList<>();
        imageurls.add(shareBean.img);
        params.putStringArrayList("imageUrl", imageurls);
        return params;
    }

    /**
     * Holds the most recent QZone callback after the share call returns; each share replaces it.
     */
    private IUiListener shareQZone_listener;

    private void shareQQZone() {
        /**
         * 实现回调
         */
        shareQZone_listener = new IUiListener() {
            // Success and error are only logged, and cancel does nothing, so the user gets no
            // on-screen result from this listener.
            @Override public void onComplete(Object o) {
                Log.i("devuser", "分享给QQ空间成功:" + o.toString());
            }

            @Override public void onError(UiError uiError) {
                Log.i("devuser",
                        "分享给QQ空间失败:  uiError.errorMessage:" + uiError.errorMessage + "uiError.errorDetail :" + uiError.errorDetail
                                + " " + uiError.errorCode);
            }

            @Override public void onCancel() {
            }
        };
        QQUtil.shareQZone(orderDiscountActivity, getShareQZoneParams(), shareQZone_listener);
    }

    /**
     * Same role as shareQZone_listener, for QQ-friend shares.
     */
    private IUiListener shareQQ_listener;

    private void shareQQ() {

        /**
         * 实现回调
         */
        shareQQ_listener = new IUiListener() {
            @Override public void onComplete(Object o) {
                Log.i("devuser", "分享给QQ好友成功:" + o.toString());
            }

            @Override public void onError(UiError uiError) {
                Log.i("devuser",
                        "分享给QQ好友失败:  uiError.errorMessage:" + uiError.errorMessage + "uiError.errorDetail :" + uiError.errorDetail
                                + " " + uiError.errorCode);
            }

            @Override public void onCancel() {
            }
        };
        QQUtil.shareQQ(orderDiscountActivity, getShareQQParams(), shareQQ_listener);
    }

    // sms message
    public void shareSMS() {
        // "smsto:" carries no recipient, so the user picks one in the SMS app. The body joins
        // title, desc and url with no separator: title "T", desc "D" and url "U" give "TDU". If no
        // app handles ACTION_SENDTO, a toast replaces the crash.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", shareBean.title + shareBean.desc + shareBean.url);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未找到短信应用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override public void onResume() {
        // Each resume calls initUI after the base class's onResume, refilling the view fields from
        // parent.
        Log.i("devuser", "---------UserCouponCodeFg-------onResume----------------");
        super.onResume();
        initUI();
    }

    @Override public void onDestroyView() {
        // After this reset the view fields are null; the fetch callback checks discountContentLine
        // for exactly this case.
        Log.i("devuser", "---------UserCouponCodeFg-------onDestroyView----------------");
        super.onDestroyView();
        ButterKnife.reset(this);
    }

}
