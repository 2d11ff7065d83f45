/*
 * Shows a popup for choosing a coupon, with two tabs shown as fragments in the fgContent
 * container: one lists the usable coupons and one is for entering a coupon code. onCreate binds
 * the views, and initData then copies the booking details from the launching Intent into a Bundle
 * that every tab fragment receives as its arguments. initData also picks the opening fragment.
 * Tapping a tab replaces the fragment and moves the red text and visible underline to that tab.
 * The close icon finishes the activity.
 */
package com.lanvirel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.fragment.GetUseableCouponCodeFg;
import com.lanvirel.fragment.InputCouponFg;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CouponRes;
import com.lanvirel.utils.OtherUtils;

import java.util.ArrayList;

public class UseCouponPopupActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.popup_UseticketClose)
    ImageView popupUseticketClose;
    @BindView(R.id.rlUseDicountCode)
    RelativeLayout rlUseDicountCode;
    @BindView(R.id.rlInputDiscount)
    RelativeLayout rlInputDiscount;
    @BindView(R.id.fgContent)
    FrameLayout fgContent;
    @BindView(R.id.vUnderlineRight)
    View vUnderlineRight;
    @BindView(R.id.vUnderlineLeft)
    View vUnderlineLeft;
    @BindView(R.id.tvInputDiscount)
    TextView tvInputDiscount;
    @BindView(R.id.tvUseDiscount)
    TextView tvUseDiscount;
    String arrivedate, innId, needMoney,couponodeId, counum, price;
    private int nights;
    CouponRes couponRes;
    /**
     * Filled once in initData and passed as arguments to every fragment created afterwards.
     */
    Bundle bundle = new Bundle();
    //优惠卷金额

    Double couponMoney = (double) 0.0;
    //优惠方式(折扣/减价)
    private String amounttype = "discount";
    private ArrayList<View> underlineGroup = new ArrayList<>();
    private ArrayList<TextView> tabGroup = new ArrayList<>();
    /**
     * These are indexes into both underlineGroup and tabGroup: 0 is the usable-coupon tab and 1 is
     * the code-entry tab.
     */
    private final int UNDERLINE_USEABLECOUPON = 0, UNDERLINE_INPUTDCOUPON = 1;
    private Fragment mContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_coupon_popup);
        // Binding must come before initData, which adds the bound views to the tab lists; if it
        // ran earlier, those lists would hold null.
        ButterKnife.bind(this);
        initData();
        initListener();

    }

    private void initData() {
        Intent intent = getIntent();
        nights = intent.getIntExtra("nights", 0);
        needMoney = intent.getStringExtra("needMoney");
        innId = intent.getStringExtra("innId");
        counum = intent.getStringExtra("counum");
        arrivedate = intent.getStringExtra("arrivedate");
        price = intent.getStringExtra("price");
        amounttype = intent.getStringExtra("amounttype");
        String couponodeId = intent.getStringExtra("couponcodeId");

        bundle.putString("arrivedate", arrivedate);
        // The fragments read needMoney under the key "price". Nights is passed as a string, so an
        // absent extra (0) becomes "0".
        bundle.putString("price", needMoney);
        bundle.putString("id", innId);
        bundle.putString("couponcodeId", couponodeId);
        bundle.putString("counum", counum);
        bundle.putString("nights", String.valueOf(nights));
        bundle.putString("amounttype", amounttype);

        // Insertion order matters: index 0 pairs vUnderlineLeft with tvUseDiscount, and index 1
        // pairs vUnderlineRight with tvInputDiscount. Both lists must be filled before
        // initFragment, which may call setupUnderline.
        underlineGroup.add(vUnderlineLeft);
        underlineGroup.add(vUnderlineRight);

        tabGroup.add(tvUseDiscount);
        tabGroup.add(tvInputDiscount);

        initFragment();
    }


    /**
     * When counum is not empty, the code-entry fragment opens and tab 1 is highlighted. The other
     * branches open the usable-coupon fragment without calling setupUnderline, so the tab styling
     * stays as the layout defines it.
     */
    private void initFragment() {
        //初始情况下未输入优惠码
        if (OtherUtils.stringIsEmpty(counum) && OtherUtils.stringIsEmpty(couponodeId)) {
            GetUseableCouponCodeFg useDiscoutFg = new GetUseableCouponCodeFg();
            useDiscoutFg.setArguments(bundle);
            switchFragment(useDiscoutFg);
            //初始情况下输入了优惠码
        } else if (OtherUtils.stringIsNotEmpty(counum)) {
            InputCouponFg inputDiscountFg = new InputCouponFg();
            switchFragment(inputDiscountFg);
            inputDiscountFg.setArguments(bundle);
            setupUnderline(UNDERLINE_INPUTDCOUPON);
            //使用优惠券
        } else if (OtherUtils.stringIsNotEmpty(couponodeId)) {
            GetUseableCouponCodeFg useDiscoutFg = new GetUseableCouponCodeFg();
            useDiscoutFg.setArguments(bundle);
            switchFragment(useDiscoutFg);
        }
    }

    private void initListener() {

        popupUseticketClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlUseDicountCode.setOnClickListener(this);
        rlInputDiscount.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a new fragment instead of reusing mContent, so the chosen tab starts
        // again from the shared bundle on every switch.
        switch (v.getId()) {
            //显示所有可使用的优惠
            case R.id.rlUseDicountCode:
                GetUseableCouponCodeFg useDiscoutFg = new GetUseableCouponCodeFg();
                switchFragment(useDiscoutFg);
                useDiscoutFg.setArguments(bundle);
                setupUnderline(UNDERLINE_USEABLECOUPON);
                break;
            //输入优惠码
            case R.id.rlInputDiscount:
                InputCouponFg inputDiscountFg = new InputCouponFg();
                switchFragment(inputDiscountFg);
                inputDiscountFg.setArguments(bundle);
                setupUnderline(UNDERLINE_INPUTDCOUPON);
                break;
        }
    }

    /**
     * Replaces whatever fragment fgContent holds and records the new one in mContent. commit
     * schedules the transaction rather than running it at once.
     */
    private void switchFragment(Fragment to) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fgContent, to).commit();
        mContent = to;
    }

    //设置当前选中的Tab
    private void setupUnderline(int checkedPos) {
        // Every tab is first reset to grey with its underline hidden, then the chosen index is
        // highlighted; for example, checkedPos 1 leaves only vUnderlineRight visible and
        // tvInputDiscount red.
        for (View view : underlineGroup) {
            view.setVisibility(View.INVISIBLE);
        }
        for (TextView tv : tabGroup) {
            tv.setTextColor(getResources().getColor(R.color.coupon_grey));
        }
        tabGroup.get(checkedPos).setTextColor(getResources().getColor(R.color.text_red));
        underlineGroup.get(checkedPos).setVisibility(View.VISIBLE);
    }


}
