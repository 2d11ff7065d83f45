/*
 * Binds each room type of an inn to a row with an image pager, a price, an optional struck-through
 * original price, up to three tag labels, room facts and a purchase button. Each row creates its
 * own image pager adapter and a page listener, and that listener keeps the row's "current/total"
 * counter up to date. The purchase button's listener chooses between three outcomes based on the
 * inn's auto-confirm flag, the login state and the room's flags: opening the order screen, showing
 * a WeChat login popup, or a dialog that offers to call the inn. The daily-price text opens a
 * calendar of daily room status for that room type.
 */
package com.lanvirel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvirel.activity.OrderedRoomActivity;
import com.lanvirel.fragment.InnInfo;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.RoomBean;
import com.lanvirel.utils.CalendarCallback;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.wechat.WXUtil;
import com.lanvirel.widget.CalendarRoomDaysStatus;
import com.lanvirel.widget.PhoneTipDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Description:客房adapter
 */

public class InnRoomsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<RoomBean> innGoodsList;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Compared with "1" in the purchase handler: "1" allows online ordering, and any other value
     * leads to the phone dialog.
     */
    private String isAutoConfirm;
    /**
     * When this equals "0", every row's purchase button is disabled and shows fixed text, whatever
     * the room's own canbuy value.
     */
    private String ismorning;

    public InnRoomsAdapter(Context context, ArrayList<RoomBean> innGoodsList, String isAutoConfirm, Activity activity, String ismorning) {
        this.context = context;
        this.innGoodsList = innGoodsList;
        inflater = LayoutInflater.from(context);
        this.isAutoConfirm = isAutoConfirm;
        this.activity = activity;
        this.ismorning = ismorning;
    }

    @Override
    public int getCount() {
        return innGoodsList.size() > 0 ? innGoodsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_innrooms, null);
            viewHolder.vpImage = (ViewPager) convertView.findViewById(R.id.vpImage);
            viewHolder.tvRoomsName = (TextView) convertView.findViewById(R.id.tvInnRoomsName);
            viewHolder.tvRoomsTip = (TextView) convertView.findViewById(R.id.tvInnRoomsTip);
            viewHolder.tvRoomsPrice = (TextView) convertView.findViewById(R.id.tvInnRoomsPrice);
            viewHolder.btnPurchase = (TextView) convertView.findViewById(R.id.btnPurchase);
            viewHolder.tvOrgPrice = (TextView) convertView.findViewById(R.id.tvOrgPrice);
            viewHolder.tvCurrentIndex = (TextView) convertView.findViewById(R.id.item_innimage_currentIndex);
            viewHolder.tvDaysPrice = (TextView) convertView.findViewById(R.id.daysPrice);
            viewHolder.llRoomPropetys = (LinearLayout) convertView.findViewById(R.id.llRoomProperty);
            viewHolder.tvRoomSquare = (TextView) convertView.findViewById(R.id.tvRoomSquare);
            viewHolder.tvRoomPeople = (TextView) convertView.findViewById(R.id.tvRoomPeople);
            viewHolder.tvRoomBed = (TextView) convertView.findViewById(R.id.tvRoomBed);
            viewHolder.ivRoomBigSale = (ImageView) convertView.findViewById(R.id.ivRoomBigSale);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // OR-ing into the existing flags adds the underline and keeps any flags already set.
        // Repeating this on a recycled row changes nothing.
        viewHolder.tvDaysPrice.getPaint().setFlags(viewHolder.tvDaysPrice.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        RoomBean roomBean = innGoodsList.get(position);
        viewHolder.tvRoomsName.setText(roomBean.roomtypename);
        // The sale badge shows only when discountstatus is exactly "1"; an empty or null value
        // hides it.
        if (OtherUtils.stringIsNotEmpty(roomBean.discountstatus) && roomBean.discountstatus.equals("1"))
        viewHolder.ivRoomBigSale.setVisibility(View.VISIBLE);
        else
            viewHolder.ivRoomBigSale.setVisibility(View.GONE);
        viewHolder.btnPurchase.setOnClickListener(new onItemLister(roomBean));
        // The "#" pattern drops all decimals. For example, "268.00" parses to 268.0 and is
        // formatted as "268". Values with no dot are shown as they are.
        DecimalFormat df = new DecimalFormat("#");
        String  avgprice=roomBean.avgprice;
        if (roomBean.avgprice.contains("."))
        {
            avgprice=df.format(Double.parseDouble(roomBean.avgprice));
        }
        SpannableString ss = new SpannableString("￥" + avgprice + "/晚");
        // The span runs from index 1 to length-2, which enlarges only the number between the
        // currency sign and the two-character per-night suffix. For example, "￥268/晚" has length
        // 6, so the span covers indices 1 to 4, which is "268".
        ss.setSpan(new RelativeSizeSpan(2f), 1, ss.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tvRoomsPrice.setText(ss);
        // String.valueOf makes the comparison work even when a price is null. Equal prices hide
        // the original price; unequal ones show it struck through and rounded the same way as the
        // average price.
        if (String.valueOf(roomBean.orgfnprice).equals(String.valueOf(roomBean.fnprice)))
            viewHolder.tvOrgPrice.setText("");
        else {
            String  avgorgprice=roomBean.avgorgprice;
            if (roomBean.avgorgprice != null && roomBean.avgorgprice.contains("."))
            {
                avgorgprice=df.format(Double.parseDouble(roomBean.avgorgprice));
            }
            viewHolder.tvOrgPrice.setText("原价:" + avgorgprice + "/晚");
            viewHolder.tvOrgPrice.getPaint().setFlags(viewHolder.tvOrgPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // When canbuy is "0", the room's own cantbuytext is shown. When ismorning is "0", that
        // text is replaced with a fixed label. Either case disables the button, so its click
        // listener is not called.
        if ("0".equals(roomBean.canbuy) || "0".equals(ismorning)) {//不能预定
            viewHolder.btnPurchase.setText(roomBean.cantbuytext);
            if ("0".equals(ismorning)) {
                viewHolder.btnPurchase.setText("不可预订");
            }
            viewHolder.btnPurchase.setEnabled(false);
        } else {
            viewHolder.btnPurchase.setText("预订");
            viewHolder.btnPurchase.setEnabled(true);
        }
        // An empty value or "0" both fall back to the shared "not available" string resource.
        if (OtherUtils.stringIsEmpty(roomBean.roomsize) || "0".equals(roomBean.roomsize)) {
            viewHolder.tvRoomSquare.setText("房间面积:" + context.getString(R.string.room_detail_no));
        }else {
            viewHolder.tvRoomSquare.setText("房间面积:" + roomBean.roomsize);
        }
        if (OtherUtils.stringIsEmpty(roomBean.guestnum) || "0".equals(roomBean.guestnum)) {
            viewHolder.tvRoomPeople.setText("最多入住:" + context.getString(R.string.room_detail_no));
        }else {
            viewHolder.tvRoomPeople.setText("最多入住:" + roomBean.guestnum + "人");
        }
        viewHolder.tvRoomBed.setText("床型信息:" + roomBean.beddesc);
        // Tags are rebound on every call, so a recycled row does not keep labels from an earlier
        // room.
        setupRoomProperty(viewHolder.llRoomPropetys, roomBean.tag);
        // A null img or imglist throws inside this block, and the catch clears the pager and
        // counter for that row.
        try {
            viewHolder.vpImage.setAdapter(new InnRoomImageAdapter(context, roomBean.img.imglist, viewHolder.tvCurrentIndex,roomBean.roomtypename));
            viewHolder.vpImage.setPageMargin(0);
            viewHolder.tvCurrentIndex.setText("1/" + roomBean.img.imglist.size());
            // The listener is given the room bean instead of a count, so the total is read fresh
            // from the bean on every scroll.
            viewHolder.vpImage.setOnPageChangeListener(new onPageChangeListen(roomBean, viewHolder.tvCurrentIndex));
        } catch (Exception e) {
            viewHolder.vpImage.setOnPageChangeListener(null);
            viewHolder.vpImage.setAdapter(null);
            viewHolder.tvCurrentIndex.setText("");
        }
        // Each bind attaches a new listener carrying this row's room type id.
        viewHolder.tvDaysPrice.setOnClickListener(new showDaysPrice(roomBean.roomtypeid));
        return convertView;
    }

    class ViewHolder {
        TextView tvRoomsName;
        TextView tvRoomsTip;
        TextView tvRoomsPrice;
        TextView btnPurchase;
        TextView tvOrgPrice;
        TextView tvDaysPrice;
        ViewPager vpImage;
        LinearLayout llRoomPropetys;
        TextView tvRoomSquare;
        TextView tvRoomPeople;
        TextView tvRoomBed;
        ImageView ivRoomBigSale;
        TextView tvCurrentIndex;
    }

    /**
     * Hides and clears the first three child TextViews, so the layout must hold at least three
     * TextView children. It then shows one child per tag in list order, and hides the whole
     * container when there are no tags.
     */
    private void setupRoomProperty(LinearLayout llProperty, ArrayList<RoomBean.Tag> taglist) {
        for (int i = 0; i < 3; i++) {
            TextView property = ((TextView) llProperty.getChildAt(i));
            property.setText("");
            property.setVisibility(View.GONE);
        }
        llProperty.setVisibility(View.GONE);
        if (taglist != null && taglist.size() > 0) {
            llProperty.setVisibility(View.VISIBLE);
            for (int i = 0; i < taglist.size(); i++) {
                TextView property = ((TextView) llProperty.getChildAt(i));
                property.setText(taglist.get(i).name);
                property.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Updates the row's counter while the pager scrolls; only the counter text changes, and the
     * selected page is only logged.
     */
    private class onPageChangeListen implements ViewPager.OnPageChangeListener {
        RoomBean mRoomBean;
        TextView mTvCurrentIndex;

        public onPageChangeListen(RoomBean roomBean, TextView tv) {
            mRoomBean = roomBean;
            mTvCurrentIndex = tv;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int index;
            try {
                index = (position + 1) % mRoomBean.img.imglist.size();
                if (index == 0) index = mRoomBean.img.imglist.size();
                mTvCurrentIndex.setText(index + "/" + mRoomBean.img.imglist.size());
            } catch (Exception e) {
            }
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

    /**
     * Passed to the daily-status calendar; both callbacks are empty, so a date choice there has no
     * effect in this adapter.
     */
    private CalendarCallback calendarCallback = new CalendarCallback() {
        @Override
        public void callback(String startDate, String endDate) {

        }

        @Override
        public void callback(String result) {

        }
    };

    private class showDaysPrice implements View.OnClickListener {
        private String roomTypeId;

        public showDaysPrice(String roomTypeId) {
            this.roomTypeId = roomTypeId;
        }

        @Override
        public void onClick(View v) {
            // A new calendar is built on each tap and anchored to the tapped view.
            CalendarRoomDaysStatus crd = new CalendarRoomDaysStatus(context);
            crd.setRoomTypeId(this.roomTypeId);
            crd.show(v, calendarCallback);
        }
    }

    /**
     * Holds the room bean of the row it was attached to, since each bind creates a new listener.
     */
    private class onItemLister implements View.OnClickListener {
        RoomBean roomBean;
        public onItemLister(RoomBean roomBean) {
            this.roomBean = roomBean;
        }

        @Override
        public void onClick(View view) {
            if (isAutoConfirm.equals("1")) {//自动确认
                if (Constant.isLogin()) {//已登录
                    // When canbuy is anything other than "1", nothing happens. When promotion is
                    // "1", only the promotion message is shown and no order screen opens.
                    if ("1".equals(roomBean.canbuy)) {
                        if ("1".equals(roomBean.promotion)) {
                            Toast.makeText(context, roomBean.promotionmsg, Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(context, OrderedRoomActivity.class);
                            intent.putExtra("roomBean", roomBean);
                            context.startActivity(intent);
                            // The animation override is applied on the activity that was passed
                            // in, because the slide transition must be set on an Activity.
                            activity.overridePendingTransition(R.anim.hx_slide_in_from_right,R.anim.hx_slide_out_to_left);
                        }
                    }
                }else {//未登录
                    // The WeChat API is initialized before the login popup is shown; the popup is
                    // anchored to the tapped button.
                    WXUtil.InitWXAPI(context);//初始化微信
                    WXUtil.showLoginPopup(context, view);//显示登录窗
                }
            } else {//手工确认
                // Only the center button has an action, and it dials the inn phone held statically
                // in InnInfo.
                PhoneTipDialog tipDialog = new PhoneTipDialog(context, true, new PhoneTipDialog.TipDialogButtonListener() {
                    @Override
                    public void onLeftBtnClicked() {

                    }

                    @Override
                    public void onRightBtnClicked() {

                    }

                    @Override
                    public void onCenterBtnClicked() {
                        OtherUtils.DialPhone(context, InnInfo.innPhone);
                    }
                });
                tipDialog.show();
                // The dialog's message and center button text are set after show() is called. The
                // message depends only on whether canbuy is "0".
                if (roomBean.canbuy.equals("0")) {
                    tipDialog.setMsg("很抱歉，房间已订满，请电话联系客栈。");//客栈手工确认且客房不足无法预订，提示去电
                } else {
                    tipDialog.setMsg("很抱歉，该客栈需要电话预订，请电话联系客栈");//客栈手工确认无法预订，提示去电
                }
                tipDialog.setCenterButtonText("拨打电话");
            }
        }
    }
}
