/*
 * Shows the coupon list fetched from coupon/getlist. When the screen is opened with the isSendMode
 * extra, the user can pick an unexpired coupon to hand back to the caller. onCreate binds the
 * views, reads the extra, sets the title, wires the rule link and starts the request. The response
 * is kept in bossCouponRes, which the adapter, the item listener and the share helpers all read
 * later. In send mode, tapping a coupon whose isexpire is "0" returns its share text and code with
 * result code 10 and closes the screen. The WX and SMS share helpers both take their text from the
 * first coupon.
 */
package com.lanvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.BossCouponAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.BossCouponBean;
import com.lanvirel.model.bean.BossCouponRes;
import com.lanvirel.model.bean.WXShare;
import com.lanvirel.utils.Constant;
import com.lanvirel.wechat.WXUtil;
import com.lanvirel.widget.MiotListView;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：优惠券
 */
public class BossCouponActivity extends BaseActivity {
    @BindView(R.id.mtNaviBar)
    MiotNaviBar mtNaviBar;
    @BindView(R.id.list_boss_coupon)
    MiotListView listBossCoupon;
    @BindView(R.id.tvCouponUseRule)
    TextView tvCouponUseRule;
    /**
     * Parsed server response. It stays null until a request succeeds and parses. The item listener
     * and the share helpers index into its data list.
     */
    BossCouponRes bossCouponRes;
    BossCouponAdapter bossCouponAdapter;
    Context context;
    /**
     * Read once from the intent in initParam. It picks the title and decides whether list taps
     * return a coupon.
     */
    boolean isSendMode = false;//分享优惠券时点击列表

    /**
     * Kept as a field so the popup's own button listeners can dismiss it.
     */
    PopupWindow pwCoupon;
    private List<BossCouponBean> bossCouponBeans = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_coupon);
        ButterKnife.bind(this);
        context = this;

        // Order matters. initParam must run before setupNaviBar, which picks the title from
        // isSendMode, and before initData, whose callback decides whether to attach the item
        // listener.
        initParam();
        setupNaviBar();
        initListner();
        initData();
    }

    private void initParam() {
        isSendMode = getIntent().getBooleanExtra("isSendMode", false);
    }

    private void setupNaviBar() {
        mtNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mtNaviBar.setNaviTitle(isSendMode ? "选择优惠券" : "我的优惠券");
        mtNaviBar.hideButton(1);
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
            @Override public void onClickedLeftBtn() {
                finish();
            }

            @Override public void onClickedRightBtn() {
            }
        };
        mtNaviBar.setNaviOnClickedListener(listener);
    }

    private void initListner() {
        tvCouponUseRule.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showRule();
            }
        });
    }

    private void initData() {
        MiotRequest request = new MiotRequest();
        RequestParams params = new RequestParams();


        // The request carries no body parameters. A failed request, a parse failure, a non-success
        // status and an empty list all end in the same toast.
        request.sendPostRequest(this, "coupon/getlist", params, new RequestCallback() {
            @Override public void callback(boolean isSucceed, String result) {
                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BossCouponRes>() {}.getType();
                    try {
                        // Malformed JSON is caught and treated like a missing response. Gson also
                        // returns null for empty input, and the null check below covers that case.
                        bossCouponRes = gson.fromJson(result, type);
                    } catch (JsonParseException e) {
                        bossCouponRes = null;
                    }
                    if (bossCouponRes != null && bossCouponRes.status.equals("success")) {
                        // The item listener is attached only in send mode, so in normal mode a tap
                        // on a coupon does nothing.
                        if (isSendMode) {
                            listBossCoupon.setOnItemClickListener(itemClickListener);
                        }
                        // The adapter is set even when data is null or empty. In that case the
                        // rule link is not made visible and the toast is shown instead.
                        bossCouponAdapter = new BossCouponAdapter(context, bossCouponRes.data);
                        listBossCoupon.setAdapter(bossCouponAdapter);
                        if (bossCouponRes.data != null && bossCouponRes.data.size() > 0) {
                            tvCouponUseRule.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(context, "无优惠券", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(context, "无优惠券", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, "无优惠券", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 过滤失效的优惠券
     */
    private void filterInvaildCoupon(List<BossCouponBean> coupons) {
        // A null or empty list is left unchanged. Matches are collected first and removed
        // afterwards, because removing inside the for-each loop would throw
        // ConcurrentModificationException.
        if (coupons != null && coupons.size() > 0) {
            List<BossCouponBean> toDelete = new ArrayList<>();
            for (BossCouponBean coupon : coupons) {
                // Only an isexpire of exactly "1" is removed. Any other value is kept.
                if (coupon.isexpire.equals("1")) {
                    toDelete.add(coupon);
                }
            }
            coupons.removeAll(toDelete);
        }
    }

    /**
     * 使用规则
     */
    private void showRule() {
        Intent intent = new Intent(this, CouponRuleActivity.class);
        startActivity(intent);
        // Slides the rule screen in from the right. It must follow startActivity directly to apply
        // to that transition.
        overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
    }

    private void showSharePopup() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_coupon_share, null);
        ImageButton ibClose = (ImageButton) view.findViewById(R.id.ibClose);
        ImageView shareToSms = (ImageView) view.findViewById(R.id.shareToSms);
        ImageView shareToWx = (ImageView) view.findViewById(R.id.shareToWx);

        // Focusable, so back and outside touches dismiss it. The transparent ColorDrawable is
        // also set for that dismissal.
        pwCoupon = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        pwCoupon.setBackgroundDrawable(dw);
        pwCoupon.setAnimationStyle(R.style.PopupAnimation);
        pwCoupon.update();
        pwCoupon.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                pwCoupon.dismiss();
            }
        });

        pwCoupon.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                // Restores full window opacity whichever way the popup closes, undoing the 0.3
                // dimming applied just before it is shown.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        shareToWx.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                shareWx();
                pwCoupon.dismiss();
            }
        });
        shareToSms.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                sendSMS();
                pwCoupon.dismiss();
            }
        });
        //设置Popupwindow显示位置（从底部弹出）
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        // Anchored to the root view, so the popup sits at the bottom of the whole window.
        pwCoupon.showAtLocation(tvCouponUseRule.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 分享优惠券到微信
     */
    private void shareWx() {
        WXShare wxShare = new WXShare();
        // Description and link come from the first coupon's share data. The title is a fixed
        // string and the picture is the avatar URL of Constant.user.
        wxShare.description = bossCouponRes.data.get(0).share.desc;
        wxShare.title = "示例优惠券";
        wxShare.url = bossCouponRes.data.get(0).share.url;
        wxShare.picUrl = Constant.user.avatar;

        // The WX API is initialised with the context before the share options are shown.
        WXUtil.InitWXAPI(context);
        WXUtil.showShareOptionAlert(this, wxShare);
    }

    /**
     * 分享优惠券到短信
     */
    private void sendSMS() {
        // An smsto: URI with no address opens messaging with no recipient. The body is the first
        // coupon's description and link, joined by two spaces.
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
        sendIntent.putExtra("sms_body", bossCouponRes.data.get(0).share.desc + "  " + bossCouponRes.data.get(0).share.url);
        sendIntent.setType("vnd.android-dir/mms-sms");
        startActivityForResult(sendIntent, 1002);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // position indexes bossCouponRes.data directly, the same list the adapter was built
            // from.
            BossCouponBean bossCouponBean = bossCouponRes.data.get(position);

            // Only "0" returns a coupon. Any other value, such as "1", leaves the screen open and
            // does nothing.
            if (bossCouponBean.isexpire.equals("0")) {
                Intent intent = new Intent();
                // desc joins the share text and link with a space and a newline. The caller reads
                // desc and code when the result code is 10.
                intent.putExtra("desc", bossCouponBean.share.desc + " \n" + bossCouponBean.share.url);
                intent.putExtra("code", bossCouponBean.code);
                setResult(10, intent);

                finish();
            }
        }
    };

    @Override protected void onResume() {
        super.onResume();
        // Page start and resume here are paired with page end and pause in onPause, so the
        // analytics agent measures the time spent on this screen.
        MobclickAgent.onPageStart("BossCouponActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BossCouponActivity");
        MobclickAgent.onPause(this);
    }
}
