/*
 * Shows the details of one room type in a dialog: name, a paged image gallery with an "n/total"
 * counter, the average nightly price, size, guest limit, bed type, up to three tags, a
 * description, and a booking button. The caller sets the RoomBean and the two flag strings first,
 * then calls show(). On the first show, onCreate inflates the layout and binds the views. After
 * that, every show() fills the views again from the current bean. The booking button either opens
 * the order screen, asks for a WeChat login, or offers to phone the inn, depending on the flags
 * and the bean.
 */
package com.lanvirel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvirel.activity.OrderedRoomActivity;
import com.lanvirel.adapter.InnRoomImageAdapter;
import com.lanvirel.fragment.InnInfo;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.RoomBean;
import com.lanvirel.utils.CalendarCallback;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.wechat.WXUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RoomDetailDialog extends Dialog {
    /**
     * Each annotated field is filled by RoomDetailDialog$$ViewBinder during ButterKnife.bind in
     * onCreate. None of them is private, because that binder in the same package assigns them
     * directly.
     */
    @BindView(R.id.tvRoomName)
    TextView mTvRoomName;
    @BindView(R.id.ivClose)
    ImageView mIvClose;
    @BindView(R.id.vpImage)
    ViewPagerFixed mVpImage;
    @BindView(R.id.item_innimage_currentIndex)
    TextView mItemInnimageCurrentIndex;
    @BindView(R.id.llRoomProperty)
    LinearLayout mLlRoomProperty;
    @BindView(R.id.tvRoomsInfo)
    TextView mTvRoomsInfo;
    @BindView(R.id.tvRoomquare)
    TextView mTvRoomquare;
    @BindView(R.id.tvRoomPeople)
    TextView mTvRoomPeople;
    @BindView(R.id.llRoomDetailsTop)
    LinearLayout mLlRoomDetailsTop;
    @BindView(R.id.tvRoomBed)
    TextView mTvRoomBed;
    @BindView(R.id.tvRoomPrice)
    TextView mTvRoomPrice;
    @BindView(R.id.tvRoomBook)
    TextView mTvRoomBook;
    @BindView(R.id.llBottom)
    LinearLayout mLlBottom;
    @BindView(R.id.tvRoomDesp)
    TextView mTvRoomDesp;
    @BindView(R.id.daysPrice)
    TextView daysPrice;
    @BindView(R.id.tvRoomTypeInfo)
    TextView tvRoomTypeInfo;
    @BindView(R.id.decorateLine)
    View decorateLine;
    @BindView(R.id.svMiddle)
    ScrollView svMiddle;
    @BindView(R.id.llRoomFeature)
    LinearLayout llRoomFeature;

    private Context context;
    private RoomBean roomBean;
    /**
     * Only the exact string "1" sends bookings through the in-app flow. Any other value, including
     * null, leads to the phone-booking tip dialog.
     */
    private String isAutoConfirm = "1";
    /**
     * Only "0" counts: it disables the booking button and overrides its text. Null or any other
     * value leaves booking up to roomBean.canbuy.
     */
    private String ismorning;

    /**
     * Uses the dialog's own RoomDetailDialog style unless a theme is passed to the second
     * constructor.
     */
    public RoomDetailDialog(Context context) {
        super(context, R.style.RoomDetailDialog);
        this.context = context;
    }

    public RoomDetailDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected RoomDetailDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_roomdetail);
        // Binding has to follow setContentView, because the lookups search the dialog's window for
        // the ids of the layout just inflated.
        ButterKnife.bind(this);
        initUI();
    }

    /**
     * Reads roomBean.roomtypeid, so setRoomBean must be called before the first show(), which is
     * what triggers onCreate and this method.
     */
    private void initUI() {
        mIvClose.setOnClickListener(clickListener);
        daysPrice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The listener is set again on every show(), so the calendar follows the current room.
        daysPrice.setOnClickListener(new showDaysPrice(roomBean.roomtypeid));
    }

    /**
     * Switches on the id of the clicked view. In the shown code it is attached to the close icon,
     * and a tap there dismisses the dialog.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    dismiss();
                    break;
                case R.id.tvRoomBook:
                    enterOrderActivity();
                    break;
            }
        }
    };

    private void enterOrderActivity() {
    }

    /**
     * Stores the bean by reference. Changes take effect on the next show(), because
     * setupRoomDetailInfo reads the bean only there.
     */
    public void setRoomBean(RoomBean roomBean) {
        this.roomBean = roomBean;
    }

    public void setIsAutoConfirm(String isAuto) {
        isAutoConfirm = isAuto;
    }

    public void setIsMorning(String isMorning) {
        ismorning = isMorning;
    }

    @Override
    public void show() {
        // super.show() must come first. On the first call it runs onCreate, which binds the fields
        // that setupRoomDetailInfo writes to.
        super.show();
        setupRoomDetailInfo();
    }

    /**
     * Rebuilds every view from roomBean on each call, so a reused dialog shows the latest bean.
     * avgprice, beddesc and canbuy must be non-null, because their methods are called or they are
     * printed directly.
     */
    private void setupRoomDetailInfo() {
        mTvRoomName.setText(roomBean.roomtypename);
        daysPrice.setOnClickListener(new showDaysPrice(roomBean.roomtypeid));
        // The "#" pattern keeps no decimals and rounds half-even. For example, "128.6" becomes
        // "129" and "128.5" becomes "128". Prices without a dot are shown as given.
        DecimalFormat df = new DecimalFormat("#");
        String avgprice = roomBean.avgprice;
        if (roomBean.avgprice.contains(".")) {
            avgprice = df.format(Double.parseDouble(roomBean.avgprice));
        }
        SpannableString ss = new SpannableString("￥" + avgprice + "/晚");
        // The span covers everything between the one-character currency prefix and the
        // two-character per-night suffix. For "￥128/晚" the length is 6, so indexes 1 to 4 cover
        // "128", which is drawn at double size.
        ss.setSpan(new RelativeSizeSpan(2f), 1, ss.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvRoomPrice.setText(ss);
        // An empty size or "0" both fall back to the shared "not available" string rather than
        // showing a zero area.
        if (OtherUtils.stringIsEmpty(roomBean.roomsize) || "0".equals(roomBean.roomsize)) {
            mTvRoomquare.setText("房间面积:" + context.getString(R.string.room_detail_no));
        } else {
            mTvRoomquare.setText("房间面积:" + roomBean.roomsize);
        }
        if (!OtherUtils.stringIsEmpty(roomBean.guestnum) && !"0".equals(roomBean.guestnum)) {
            mTvRoomPeople.setText("最多入住:" + roomBean.guestnum + "人");
        } else {
            mTvRoomPeople.setText("最多入住:" + context.getString(R.string.room_detail_no));
        }
        mTvRoomBed.setText("床型信息:" + roomBean.beddesc);
        // Tags are refreshed on each show, and the helper hides the whole row when there are none.
        setupRoomProperty(mLlRoomProperty, roomBean.tag);

        // The feature block and the description are shown or hidden together, so an empty
        // description leaves no empty header behind.
        if (roomBean.description != null && OtherUtils.stringIsNotEmpty(roomBean.description)) {
            llRoomFeature.setVisibility(View.VISIBLE);
            mTvRoomDesp.setVisibility(View.VISIBLE);
            mTvRoomDesp.setText(roomBean.description);
        } else {
            llRoomFeature.setVisibility(View.GONE);
            mTvRoomDesp.setVisibility(View.GONE);

        }
        // Any failure here, such as a null img or imglist, leaves the pager with no adapter, so
        // the gallery shows nothing instead of crashing the dialog.
        try {
            mVpImage.setAdapter(new InnRoomImageAdapter(context, roomBean.img.imglist, mItemInnimageCurrentIndex, roomBean.roomtypename));
            mVpImage.setPageMargin(0);
            mVpImage.setOnPageChangeListener(new onPageChangeListen(roomBean, mItemInnimageCurrentIndex));
        } catch (Exception e) {
            mVpImage.setAdapter(null);
        }
        // The listener reads isAutoConfirm, the login state and roomBean at click time, so changes
        // made after show() still affect a later tap.
        mTvRoomBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the in-app path, a bean whose canbuy is not "1" makes the tap do nothing. A
                // promotion shows its message instead of opening the order screen.
                if (isAutoConfirm.equals("1")) {
                    if (Constant.isLogin()) {
                        if ("1".equals(roomBean.canbuy)) {
                            if ("1".equals(roomBean.promotion)) {
                                Toast.makeText(context, roomBean.promotionmsg, Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(context, OrderedRoomActivity.class);
                                intent.putExtra("roomBean", roomBean);
                                context.startActivity(intent);
                            }
                        }
                    } else {
                        // The WeChat API is initialised right before the login popup is anchored
                        // to the tapped button.
                        WXUtil.InitWXAPI(context);
                        WXUtil.showLoginPopup(context, v);
                    }
                } else {
                    // Only the centre button acts: it dials the inn's phone number held in
                    // InnInfo.innPhone. The message depends on whether the room is sold out
                    // (canbuy "0").
                    PhoneTipDialog tipDialog = new PhoneTipDialog(context, true, new PhoneTipDialog.TipDialogButtonListener() {
                        @Override
                        public void onRightBtnClicked() {
                        }

                        @Override
                        public void onLeftBtnClicked() {
                        }

                        @Override
                        public void onCenterBtnClicked() {
                            OtherUtils.DialPhone(context, InnInfo.innPhone);
                        }
                    });
                    tipDialog.show();
                    if (roomBean.canbuy.equals("0")) {
                        tipDialog.setMsg("很抱歉，房间已订满，请电话联系客栈。");
                    } else {
                        tipDialog.setMsg("很抱歉，该客栈需要电话预订，请电话联系客栈");
                    }
                    tipDialog.setCenterButtonText("拨打电话");
                }
            }
        });
        // Example: if canbuy is "0" and ismorning is "1", the button shows cantbuytext and is
        // disabled. If ismorning is "0", the fixed unavailable text replaces that label whatever
        // canbuy is.
        if ("0".equals(roomBean.canbuy) || "0".equals(ismorning)) {
            mTvRoomBook.setText(roomBean.cantbuytext);
            if ("0".equals(ismorning)) {
                mTvRoomBook.setText("不可预订");
            }
            mTvRoomBook.setEnabled(false);
        } else {
            mTvRoomBook.setText("预订");
            mTvRoomBook.setEnabled(true);
        }
    }

    /**
     * First hides and clears the first three child TextViews, so tags from an earlier room do not
     * stay on screen. Then it shows one child per tag, in list order, and makes the row visible
     * only when the list is non-empty.
     */
    private void setupRoomProperty(LinearLayout llProperty, ArrayList<RoomBean.Tag> taglist) {
        // for 循环判断 房间属性 长度最大为 3
        for (int i = 0; i < 3; i++) {
            TextView property = (TextView) llProperty.getChildAt(i);
            property.setText("");
            property.setVisibility(View.GONE);
        }
        llProperty.setVisibility(View.GONE);
        if (taglist != null && taglist.size() > 0) {
            llProperty.setVisibility(View.VISIBLE);
            for (int i = 0; i < taglist.size(); i++) {
                TextView property = (TextView) llProperty.getChildAt(i);
                property.setText(taglist.get(i).name);
                property.setVisibility(View.VISIBLE);
            }
        }
    }

    private CalendarCallback calendarCallback = new CalendarCallback() {
        @Override
        public void callback(String result) {

        }

        @Override
        public void callback(String startDate, String endDate) {

        }
    };

    /**
     * Captures the room type id at creation, and each tap opens a new calendar popup for that id,
     * anchored to the tapped view.
     */
    private class showDaysPrice implements View.OnClickListener {
        private String roomTypeId;

        public showDaysPrice(String roomTypeId) {
            this.roomTypeId = roomTypeId;
        }

        @Override
        public void onClick(View v) {
            CalendarRoomDaysStatus crd = new CalendarRoomDaysStatus(context);
            crd.setRoomTypeId(roomTypeId);
            crd.show(v, calendarCallback);
        }
    }

    /**
     * Keeps the image counter in step with the gallery. The counter is updated while scrolling,
     * not only when a page settles.
     */
    private class onPageChangeListen implements ViewPager.OnPageChangeListener {

        TextView mTvCurrentIndex;
        RoomBean mRoomBean;

        public onPageChangeListen(RoomBean roomBean, TextView tv) {
            mRoomBean = roomBean;
            mTvCurrentIndex = tv;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            try {
                // The modulo wraps the one-based page number to the list size. With 5 images,
                // position 2 shows "3/5" and position 4 gives 0, which becomes "5/5". An empty or
                // missing list throws, the exception is swallowed, and the old text stays.
                int index = (position + 1) % mRoomBean.img.imglist.size();
                if (index == 0) index = mRoomBean.img.imglist.size();
                mTvCurrentIndex.setText(index + "/" + mRoomBean.img.imglist.size());
            } catch (Exception e) {
            }
            // Logs every scroll callback, so it fires many times per swipe.
            LogUtil.log("position", position + " positionOffset == " + positionOffset + "  positionOffsetPixels == " + positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            LogUtil.log("onPageSelected position", position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
