/*
 * Shows one order's details and lets the user act on it. onCreate binds the views, reads the
 * intent extras, sets up the navigation bar and posts orderid, uid and receivetype to
 * Order/getorderdetail. When the response parses with status "success" and data, that data
 * replaces orderBean, and setupInfo fills the views, calling setupComment for the first comment.
 * The showbt extra selects between two modes: non-empty sends the call and message actions to the
 * guest, while empty offers the inn's phones and clerks and links to the inn's detail page. Most
 * click listeners are attached in setupInfo, so they work only after a successful load.
 */
package com.lanvirel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.ContactListAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.huanxin.activity.ChatActivity;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CommentBean;
import com.lanvirel.model.bean.InfoShareBean;
import com.lanvirel.model.bean.OrderBean;
import com.lanvirel.model.bean.OrderClerkBean;
import com.lanvirel.model.bean.OrderDetailRes;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.wechat.WXUtil;
import com.lanvirel.widget.ActionSheet;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The activity's own onClick handles only the share icon; the other clickable views use
 * clickListener.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * ButterKnife.bind fills these fields in onCreate. Each id must exist in activity_orderdetail
     * with a matching view type, otherwise binding throws before any other setup runs.
     */
    @BindView(R.id.part_orderinfo_top) RelativeLayout partOrderinfoTop;
    @BindView(R.id.tvOrderRemark) TextView mTvOrderRemark;
    @BindView(R.id.tvInnCouponDesp) TextView mTvInnCouponDesp;
    @BindView(R.id.tvCancelRule) TextView mTvCancelRule;
    @BindView(R.id.llCancelRule) LinearLayout mLlCancelRule;
    @BindView(R.id.ivRightArrow) ImageView ivRightArrow;


    @BindView(R.id.tvGuestPhone)
    TextView tvGuestPhone;
    @BindView(R.id.btnMsgTA)
    TextView mBtnMsgTA;
    @BindView(R.id.sdCommentUser)
    SimpleDraweeView sdCommentUser;
    @BindView(R.id.tvCommentUser) TextView tvCommentUser;
    @BindView(R.id.tvCommentType) TextView tvCommentType;
    @BindView(R.id.tvCommentRoomType) TextView tvCommentRoomType;
    @BindView(R.id.rbComment) RatingBar rbComment;
    @BindView(R.id.tvRate) TextView tvRate;
    @BindView(R.id.tvCommentDate) TextView tvCommentDate;
    @BindView(R.id.llRating) LinearLayout llRating;
    @BindView(R.id.tvComment) TextView tvComment;
    @BindView(R.id.sdImageFirst) SimpleDraweeView sdImageFirst;
    @BindView(R.id.sdImageSecond) SimpleDraweeView sdImageSecond;
    @BindView(R.id.sdImageThird) SimpleDraweeView sdImageThird;
    @BindView(R.id.tvImageMore) TextView tvImageMore;
    @BindView(R.id.llCommentImage) LinearLayout llCommentImage;
    @BindView(R.id.vvLine) View vvLine;
    @BindView(R.id.tvMakeReply) TextView tvMakeReply;
    @BindView(R.id.sdReply) SimpleDraweeView sdReply;
    @BindView(R.id.tvReplyDesp) TextView tvReplyDesp;
    @BindView(R.id.tvReplyDate) TextView tvReplyDate;
    @BindView(R.id.tvReply) TextView tvReply;
    @BindView(R.id.rlCommentReply) RelativeLayout rlCommentReply;
    @BindView(R.id.llMyComment) LinearLayout llMyComment;
    @BindView(R.id.ivSendCoupon) ImageView ivSendCoupon;

    @BindView(R.id.tvInnName)
    TextView mTvInnName;
    @BindView(R.id.tvRoomType)
    TextView mTvRoomType;
    @BindView(R.id.tvOrderDesp)
    TextView mTvOrderDesp;
    @BindView(R.id.tvGuestInfo)
    TextView mTvGuestInfo;
    @BindView(R.id.tvInnAddress)
    TextView mTvInnAddress;
    @BindView(R.id.tvInnPhone)
    TextView mTvInnPhone;
    @BindView(R.id.tvInnWeiChat)
    TextView mTvInnWeiChat;
    @BindView(R.id.tvInnPriceTip)
    TextView mTvInnPriceTip;
    @BindView(R.id.tvInnPrice)
    TextView mTvInnPrice;
    @BindView(R.id.tvInnPriceDesp)
    TextView mTvInnPriceDesp;
    @BindView(R.id.tvOrderStatus)
    TextView mTvOrderStatus;
    @BindView(R.id.btnMakeCall)
    TextView mBtnMakeCall;
    @BindView(R.id.mnNaviBar)
    MiotNaviBar mMnNaviBar;

    /**
     * Starts as the orderbean extra and may be null. After a successful load it is replaced by the
     * response data, which the handlers read from then on.
     */
    private OrderBean orderBean;
    /**
     * The whole parsed response; setupInfo and setupComment read the comment and share data from
     * its data field.
     */
    private OrderDetailRes orderRes;
    /**
     * Order id sent to the server. When an orderbean extra is present, its oid takes precedence
     * over the orderid extra.
     */
    private String orderid = "";
    private String uid = "";
    /**
     * Sent as receivetype; it stays "guest" unless the receivetype extra passes
     * OtherUtils.stringIsNotEmpty.
     */
    private String receiveType = "guest";
    /**
     * Non-empty when the screen is opened from the management side (see the part_orderinfo_top
     * case) and empty otherwise; many branches below test it.
     */
    String showbt;
    private ContactListAdapter adapter;

    /**
     * The clerk popup, kept in a field so that its close icon and item clicks can dismiss it.
     */
    PopupWindow pwCoupon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these steps matters. Binding must come before setupNaviBar, which uses
        // mMnNaviBar, and initParams must run before it too, because showbt decides the right
        // button.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        ButterKnife.bind(this);
        initParams();
        setupNaviBar();
        // If an orderbean extra was passed, its oid overrides the orderid extra that initParams
        // read.
        if(orderBean != null){
            orderid = orderBean.oid;
        }

        // The request is asynchronous, so the views are filled only later, in its callback.
        getOrderDetail(orderid);

        // The share icon's listener is attached before the load finishes; setupInfo makes the icon
        // visible only when the response carries share data.
        initListener();
    }

    private void initListener() {
        ivSendCoupon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the share icon is routed here.
        switch (view.getId()){
            case R.id.ivSendCoupon:
                // Copies the four share fields from orderBean.share. After a load, this is the
                // same share data whose presence made setupInfo show the icon.
                Intent intent = new Intent(this,ShareActivity.class);
                InfoShareBean shareBean = new InfoShareBean();
                shareBean.title = orderBean.share.title;
                shareBean.img = orderBean.share.img;
                shareBean.desc = orderBean.share.desc;
                shareBean.url = orderBean.share.url;
                intent.putExtra("shareBean",shareBean);
                startActivity(intent);
                break;
        }
    }


    /**
     * getStringExtra returns null for a missing extra, so orderid, uid and showbt can be null
     * after this, replacing the "" defaults.
     */
    private void initParams() {
        Intent intent = getIntent();
        orderBean = (OrderBean)intent.getSerializableExtra("orderbean");
        showbt = intent.getStringExtra("showbt");
        orderid = intent.getStringExtra("orderid");
        uid = intent.getStringExtra("uid");
        // Without a usable receivetype extra, the default "guest" is kept.
        if(OtherUtils.stringIsNotEmpty(intent.getStringExtra("receivetype"))){
            receiveType = intent.getStringExtra("receivetype");
        }
    }

    private void setupNaviBar() {
        mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        // The reorder label is set only in the empty-showbt mode. onClickedRightBtn tests the same
        // condition, so the right button does nothing in the other mode.
        if (!OtherUtils.stringIsNotEmpty(showbt)) {
            mMnNaviBar.setRightBtnTextAndColor("再次预订", getResources().getColor(R.color.text_red));
        }
        mMnNaviBar.setNaviTitle("订单详情");
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {

            @Override
            public void onClickedLeftBtn() {
                OrderDetailActivity.this.finish();
            }

            @Override
            public void onClickedRightBtn() {
                if (!OtherUtils.stringIsNotEmpty(showbt)) {
                    orderAgain();
                }
            }
        };
        mMnNaviBar.setNaviOnClickedListener(listener);
    }

    /**
     * Called only from the load callback, after orderBean has been replaced by the response data.
     * An exception here is caught and logged by that callback, leaving the views filled up to the
     * line that failed.
     */
    private void setupInfo() {
        mTvInnName.setText(orderBean.innname);
        mTvRoomType.setText(orderBean.roomtypename);
        mTvOrderDesp.setText(orderBean.bookinfostr);
        mTvGuestInfo.setText(orderBean.guestname + "  ");
        tvGuestPhone.setText(orderBean.guestphone);
        mTvInnAddress.setText("客栈地址：" + orderBean.innaddress);
        // Only the first inn phone is shown here; makeACall offers all of them.
        if (orderBean.innphone != null && orderBean.innphone.size() > 0) {
            mTvInnPhone.setText("联系电话：" + orderBean.innphone.get(0));
        }
        if (orderBean.ownerweixin != null && !orderBean.ownerweixin.equals("")) {
            mTvInnWeiChat.setText("客栈微信：" + orderBean.ownerweixin);
        } else {
            mTvInnWeiChat.setVisibility(View.GONE);
        }
        // paystrs is read by position. With four entries, index 2 is the coupon text and index 3
        // the status; with any other size, index 2 is the status and the coupon line is hidden.
        // Example: three entries of price, price note and status show that status and no coupon
        // line.
        mTvInnPrice.setText(orderBean.paystrs.get(0));
        mTvInnPriceDesp.setText(orderBean.paystrs.get(1));
        if (orderBean.paystrs.size() == 4) {
            mTvOrderStatus.setText(orderBean.paystrs.get(3));
            mTvInnCouponDesp.setText(orderBean.paystrs.get(2));
        } else {
            mTvOrderStatus.setText(orderBean.paystrs.get(2));
            mTvInnCouponDesp.setVisibility(View.GONE);
        }
        // For orderkind "1" the cancel rule is shown only when it has text; every other kind hides
        // it.
        if(orderBean.orderkind.equals("1")){
            mTvOrderRemark.setVisibility(View.GONE);
            if(OtherUtils.stringIsNotEmpty(orderBean.cancelrule)){
                mTvCancelRule.setText(orderBean.cancelrule);
                mLlCancelRule.setVisibility(View.VISIBLE);
            }else {
                mLlCancelRule.setVisibility(View.GONE);
            }
        }else {
            mLlCancelRule.setVisibility(View.GONE);
        }
        // This runs for every order kind after the branch above, so the remark ends up INVISIBLE
        // and keeps its space, while its text is still set.
        mTvOrderRemark.setVisibility(View.INVISIBLE);
        mTvOrderRemark.setText("订单备注：" + orderBean.remark);
        // These three views start handling clicks only after a successful load.
        mBtnMakeCall.setOnClickListener(clickListener);
        mBtnMsgTA.setOnClickListener(clickListener);
        partOrderinfoTop.setOnClickListener(clickListener);
        // For orderkind "2" in empty-showbt mode, this replaces the right-button label set in
        // setupNaviBar; the click still calls orderAgain.
        if(OtherUtils.stringIsNotEmpty(orderBean.orderkind) && orderBean.orderkind.equals("2") && TextUtils.isEmpty(showbt)){
            mMnNaviBar.setRightBtnTextAndColor("再次购买", getResources().getColor(R.color.text_red));
        }
        // In showbt mode the cancel rule is hidden, whatever the branch above decided.
        if(OtherUtils.stringIsNotEmpty(showbt)){
            mLlCancelRule.setVisibility(View.GONE);
        }
        // Only the first comment is shown; with none, the whole comment block is hidden.
        if(orderRes.data.comment.list != null && orderRes.data.comment.list.size() > 0){
            setupComment();
        }else {
            llMyComment.setVisibility(View.GONE);
        }
        // The share icon is visible only when the response carries share data, which onClick
        // copies.
        if(orderRes.data.share != null){
            ivSendCoupon.setVisibility(View.VISIBLE);
        }else {
            ivSendCoupon.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the comment block from list entry 0; the caller has already checked that the list is
     * non-empty.
     */
    private void setupComment() {
        llMyComment.setVisibility(View.VISIBLE);
        CommentBean commentBean = orderRes.data.comment.list.get(0);
        if(OtherUtils.stringIsNotEmpty(commentBean.headimg)){
            Uri uriUser = Uri.parse(commentBean.headimg);
            sdCommentUser.setImageURI(uriUser);
        }else {
            sdCommentUser.setImageURI(null);
        }
        tvCommentUser.setText(commentBean.nickname);
        tvCommentType.setText(commentBean.categoryname);
        tvCommentRoomType.setText(commentBean.roomtypename);
        tvRate.setText(commentBean.score + "分");
        rbComment.setRating(Float.valueOf(commentBean.score));
        tvCommentDate.setText(commentBean.createon);
        tvComment.setText(commentBean.comment);
        if(commentBean.imagelist != null && commentBean.imagelist.size() > 0){
            llCommentImage.setVisibility(View.VISIBLE);
            // Treats the first three children of llCommentImage as SimpleDraweeViews. All three
            // are made visible and cleared first, so images from an earlier call do not remain.
            for(int i = 0 ; i < 3 ; i++){
                SimpleDraweeView commentImage = (SimpleDraweeView)llCommentImage.getChildAt(i);
                commentImage.setVisibility(View.VISIBLE);
                commentImage.setImageURI(null);
            }
            // actSize is the image count capped at 3. Example: 2 images fill slots 0 and 1, and
            // slot 2 stays visible but empty; 5 images fill all three slots and show tvImageMore.
            int actSize;
            if(commentBean.imagelist.size() < 3){
                actSize = commentBean.imagelist.size();
            }else {
                actSize = 3;
            }
            for(int i = 0 ; i < actSize ; i++){
                SimpleDraweeView commentImage = (SimpleDraweeView)llCommentImage.getChildAt(i);
                commentImage.setVisibility(View.VISIBLE);
                if(OtherUtils.stringIsNotEmpty(commentBean.imagelist.get(i).thumb100)){
                    Uri uriImage = Uri.parse(commentBean.imagelist.get(i).thumb100);
                    commentImage.setImageURI(uriImage);
                }else {
                    commentImage.setImageURI(null);
                }
            }
            if(commentBean.imagelist.size() > 3){
                tvImageMore.setVisibility(View.VISIBLE);
            }else {
                tvImageMore.setVisibility(View.GONE);
            }
        }else {
            llCommentImage.setVisibility(View.GONE);
        }
        // Only the first reply is shown, with a fixed label. Without replies, the divider stays
        // visible and the reply row is hidden; tvMakeReply is hidden in both branches.
        if(commentBean.replylist != null && commentBean.replylist.size() > 0){
            vvLine.setVisibility(View.VISIBLE);
            rlCommentReply.setVisibility(View.VISIBLE);
            tvMakeReply.setVisibility(View.GONE);
            CommentBean.Reply reply = commentBean.replylist.get(0);
            if(OtherUtils.stringIsNotEmpty(reply.headimg)){
                Uri avatar = Uri.parse(reply.headimg);
                sdReply.setImageURI(avatar);
            }else {
                sdReply.setImageURI(null);
            }
            tvReplyDesp.setText("掌柜回复：");
            tvReplyDate.setText(reply.createon);
            tvReply.setText(reply.comment);
        }else {
            vvLine.setVisibility(View.VISIBLE);
            rlCommentReply.setVisibility(View.GONE);
            tvMakeReply.setVisibility(View.GONE);
        }
    }

    /**
     * Attached in setupInfo to the call button, the message button and the order header.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnMakeCall:
                    makeACall();
                    break;
                case R.id.btnMsgTA:
                    // In showbt mode the message goes straight to the guest; otherwise the user
                    // first picks one of the inn's clerks.
                    if(OtherUtils.stringIsNotEmpty(showbt)){
                        sendMsg(orderBean);
                    }else {
                        showClerkPopup(orderBean.clerks);
                    }
                    break;
                case R.id.part_orderinfo_top:
                    // only when not opened from the management side
                    if(OtherUtils.stringIsEmpty(showbt)){
                        enterInnDetail();
                    }
                    break;
            }
        }
    };

    /**
     * Opens the inn detail for a one-night stay starting today. Calendar.add on DAY_OF_YEAR rolls
     * over month and year ends, so on the last day of a month the enddate is the first of the next
     * month.
     */
    private void orderAgain() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String fromdate = sdf.format(cal.getTime());
        cal.add(Calendar.DAY_OF_YEAR, 1);
        String enddate = sdf.format(cal.getTime());
        Intent it = new Intent(OrderDetailActivity.this,DetailActivity.class);
        it.putExtra("innid", orderBean.id);
        it.putExtra("fromdate", fromdate);
        it.putExtra("enddate", enddate);
        startActivity(it);
    }


    /**
     * Builds the action sheet's choices: the single guest phone in showbt mode, otherwise every
     * inn phone in list order. That order lets the tapped index map straight back to innphone in
     * the listener. With no inn phones, only a toast is shown.
     */
    private void makeACall() {
        String[] titles;
        // 如果是管理后台，使用客人电话
        if(OtherUtils.stringIsNotEmpty(showbt)){
            titles = new String[]{
                    orderBean.guestphone
            };
        }else {
            titles = orderBean.innphone != null ? orderBean.innphone.toArray(new String[]{}) : new String[]{};
        }
        if (titles.length > 0) {
            ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(titles)
                        .setCancelableOnTouchOutside(true)
                        .setListener(actionPhoneSheetListener).show();
        } else {
            Toast.makeText(this, "该客栈已下架或暂无电话", Toast.LENGTH_SHORT).show();
        }
    }

    private ActionSheet.ActionSheetListener actionPhoneSheetListener = new ActionSheet.ActionSheetListener() {

        // index is the position among the titles built in makeACall. In showbt mode there is only
        // one title, so the guest phone is dialed.
        @Override
        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
            if(OtherUtils.stringIsNotEmpty(showbt)){
                OtherUtils.DialPhone(OrderDetailActivity.this, orderBean.guestphone);
            }else {
                OtherUtils.DialPhone(OrderDetailActivity.this, orderBean.innphone.get(index));
            }
        }

        @Override
        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

        }

    };
    /**
     * Uses the same one-night date range as orderAgain but starts with FLAG_ACTIVITY_NEW_TASK; it
     * is reached only when showbt is empty.
     */
    private void enterInnDetail() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String fromdate = sdf.format(cal.getTime());
        cal.add(Calendar.DAY_OF_YEAR, 1);
        String enddate = sdf.format(cal.getTime());

        Intent it = new Intent(OrderDetailActivity.this,DetailActivity.class);
        it.putExtra("innid", orderBean.id);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("fromdate", fromdate);
        it.putExtra("enddate", enddate);
        startActivity(it);
    }


    /**
     * Shows the clerk list as a bottom popup over a window dimmed to alpha 0.3. The dismiss
     * listener restores alpha 1.0, so the close icon, an item tap and an outside touch all undo
     * the dimming. A null or empty list shows only a toast.
     */
    private void showClerkPopup(ArrayList<OrderClerkBean> clerks) {
        if(clerks !=null && clerks.size() != 0){
            View view = LayoutInflater.from(this).inflate(R.layout.popup_clerks, null);
            ImageView ivClose = (ImageView)view.findViewById(R.id.ivClose);
            ListView ivClerk = (ListView)view.findViewById(R.id.lvClerk);
            adapter = new ContactListAdapter(this,clerks);
            ivClerk.setAdapter(adapter);
            pwCoupon = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,true);
            pwCoupon.setTouchable(true);
            pwCoupon.setOutsideTouchable(true);
            // Gives the popup an empty BitmapDrawable background, which PopupWindow needs on older
            // platform versions before an outside touch can dismiss it.
            pwCoupon.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            pwCoupon.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pwCoupon.showAtLocation(mBtnMsgTA.getRootView(), Gravity.BOTTOM, 0, 0);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pwCoupon.dismiss();
                }
            });
            ivClerk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    pwCoupon.dismiss();

                    // position indexes orderBean.clerks, the same list the adapter was built from
                    // when the message button opened this popup.
                    OrderClerkBean orderClerkBean = orderBean.clerks.get(position);
                    // The chat opens only when the user is logged in, the clerk has a chat id and
                    // the chat session is logged in. Otherwise the login screen opens, with a
                    // toast when only the chat part is missing.
                    if (Constant.isLogin()) {
                        if(orderClerkBean != null && orderClerkBean.hxid != null && !orderClerkBean.hxid.equals("") && Constant.isChatLogin){
                            Intent intent = new Intent(OrderDetailActivity.this, ChatActivity.class);
                            intent.putExtra("userId",orderClerkBean.hxid);
                            intent.putExtra("userName", orderClerkBean.nickname);
                            startActivity(intent);
                        }else {
                            Toast.makeText(OrderDetailActivity.this,
                                    "由于网络原因，请重新登录以进行私聊", Toast.LENGTH_SHORT).show();
                            Intent intent2 = new Intent(OrderDetailActivity.this, LoginActivity.class);
                            startActivity(intent2);
                        }
                    } else {
                        Intent intent2 = new Intent(OrderDetailActivity.this, LoginActivity.class);
                        startActivity(intent2);
                    }
                }
            });
            pwCoupon.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    getWindow().setAttributes(lp);
                }
            });
            // The window is dimmed after the popup is shown; the dismiss listener above undoes it.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.3f;
            getWindow().setAttributes(lp);
        }else {
            Toast.makeText(OrderDetailActivity.this, "该店暂无店员", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a chat with the order's guest, which needs the app login, the guest's chat id and a
     * logged-in chat session.
     */
    private void sendMsg(OrderBean orderBean) {
        if (Constant.isLogin()) {

            if(this.orderBean != null && this.orderBean.guest != null && this.orderBean.guest.hxid != null && !this.orderBean.guest.hxid.equals("") && Constant.isChatLogin){
                // If the last opened chat is already with this guest, this screen just finishes
                // instead of starting a second ChatActivity for the same person.
                if(Constant.lastChatActivity != null && Constant.lastChatHXId.equals(this.orderBean.guest.hxid)){
                    finish();
                }else {
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("userId", this.orderBean.guest.hxid);
                    intent.putExtra("userName", this.orderBean.guest.nickname);
                    startActivity(intent);
                }
            }else {
                Toast.makeText(this,
                        "由于网络原因，请重新登录以进行私聊", Toast.LENGTH_SHORT).show();
                // When the chat session is missing, WXUtil's login popup is shown, anchored at the
                // message button.
                WXUtil.InitWXAPI(this);
                WXUtil.showLoginPopup(this, mBtnMsgTA);
            }
        } else {
            Intent intent2 = new Intent(this, LoginActivity.class);
            startActivity(intent2);
            // The login screen opens with a push-up transition.
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
    }

    /**
     * loadingDialog comes from BaseActivity and is dismissed as soon as any result arrives.
     * orderid and uid are posted as form fields and may be null when their extras were absent.
     */
    private void getOrderDetail(String orderid) {
        loadingDialog.show();
        MiotRequest request = new MiotRequest();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("orderid",orderid);
        requestParams.addBodyParameter("uid", uid);
        requestParams.addBodyParameter("receivetype", receiveType);
        request.sendPostRequest(this, "Order/getorderdetail", requestParams, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                loadingDialog.dismiss();
                // Parsing and setupInfo both run inside this try. Malformed JSON, a null result, a
                // missing status or an error while filling the views are only logged, and the
                // screen keeps whatever was already filled.
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<OrderDetailRes>(){}.getType();
                    orderRes = gson.fromJson(result, type);
                    // Both failure branches show the server's msg text.
                    if(orderRes.status.equals("success")){
                        if(orderRes.data != null){
                            // The response data replaces the orderbean extra, so later click
                            // handlers see the server's values.
                            orderBean = orderRes.data;
                            setupInfo();
                        }else {
                            Toast.makeText(OrderDetailActivity.this,orderRes.msg,Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(OrderDetailActivity.this,orderRes.msg,Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    LogUtil.log(e.toString());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start and end calls are paired across onResume and onPause under the same page
        // name, so the analytics agent can time each visit.
        MobclickAgent.onPageStart("OrderDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderDetailActivity");
        MobclickAgent.onPause(this);
    }
}
