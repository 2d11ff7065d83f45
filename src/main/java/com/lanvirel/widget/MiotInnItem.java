/*
 * Renders one inn as a list row and lets the user toggle it as a favorite. setupItem binds an
 * InnBean to the inflated child views. It resets every view, so a reused row keeps nothing from a
 * previous inn, and it stores the bean, position and listener that the heart click needs later. A
 * heart click either opens a WeChat login popup or posts an add or cancel request. The JSON reply
 * is parsed into FavorateActionRes and passed to InnItemActionListener with the stored position,
 * while a LoadingDialog covers the wait. setupItem must run before any click, because the click
 * path reads innBean and the listener.
 */
package com.lanvirel.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.activity.HotelListActivity;
import com.lanvirel.activity.LikerListActivity;
import com.lanvirel.activity.NewPersonActivity;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.FavorateActionRes;
import com.lanvirel.model.bean.FrescoProgress;
import com.lanvirel.model.bean.InnBean;
import com.lanvirel.model.bean.Liker;
import com.lanvirel.model.bean.SelectedUser;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.wechat.WXUtil;

import java.lang.reflect.Type;
import java.text.DecimalFormat;

public class MiotInnItem extends RelativeLayout {

    /**
     * Used to build intents and dialogs and to resolve colors; every constructor sets it before
     * initUI runs.
     */
    private Context context;
    private SimpleDraweeView sdInnImage;
    private TextView tvLike;
    private TextView tvPrice;
    private SimpleDraweeView sdInnBoss;
    private TextView tvInnName;
    private TextView tvInnAddress;
    private ImageView ivVip;
    private ImageView ivBigSale;

    private TextView tvDistance;
    private LinearLayout llInnProperty;

    /**
     * Set by setupItem; the heart click reads its id and favorate, so it is null until the first
     * bind.
     */
    private InnBean innBean;

    private RoundProgressBar roundProgressBar;
    private LoadingDialog loadingDialog;

    /**
     * Row position handed back unchanged to the listener, so the listener knows which row
     * answered.
     */
    private int innItemPos = 0;

    private TextView tvCommentNum;
    private TextView tvRating;
    private RatingBar ratingBar;

    private InnItemActionListener innItemActionListener;

    /**
     * Each constructor inflates widget_hotellist directly into this layout and then binds the
     * child views, so initUI must follow the inflate.
     */
    public MiotInnItem(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_hotellist, this);

        initUI();
    }

    public MiotInnItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_hotellist, this);
        initUI();
    }

    public MiotInnItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_hotellist, this);
        initUI();
    }

    /**
     * Looks up views inside the inflated layout; an id missing from it would leave a field null
     * and fail later in setupItem. The LoadingDialog is created once per item and reused for every
     * favorite request.
     */
    private void initUI() {
        sdInnImage = (SimpleDraweeView) findViewById(R.id.sdInnImage);
        tvLike = (TextView) findViewById(R.id.tvLike);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        sdInnBoss = (SimpleDraweeView) findViewById(R.id.sdInnBoss);
        tvInnName = (TextView) findViewById(R.id.tvInnName);
        tvInnAddress = (TextView) findViewById(R.id.tvInnAddress);
        tvDistance = (TextView) findViewById(R.id.tvInnDistance);
        llInnProperty = (LinearLayout) findViewById(R.id.llInnProperty);
        roundProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        loadingDialog = new LoadingDialog(context);
        tvCommentNum = (TextView) findViewById(R.id.tvCommentNum);
        tvRating = (TextView) findViewById(R.id.tvRatingNum);
        ratingBar = (RatingBar) findViewById(R.id.ratingbar_hotellist);

        ivVip = (ImageView) findViewById(R.id.ivVip);
        ivBigSale = (ImageView) findViewById(R.id.ivBigSale);
    }

    /**
     * Fills every child view from inn. Each field has an explicit fallback (a null image, empty
     * text or a hidden badge), because a reused row would otherwise keep the previous inn's
     * content.
     */
    public void setupItem(InnBean inn, int pos,
            InnItemActionListener innItemActionListener, int displayWidth) {
        innBean = inn;
        innItemPos = pos;
        this.innItemActionListener = innItemActionListener;

        // The bar starts visible at progress 1 before loading. When there is no main image it is
        // hidden below, since nothing will drive it.
        roundProgressBar.setVisibility(View.VISIBLE);
        roundProgressBar.setProgress(1);

        if (OtherUtils.stringIsNotEmpty(innBean.mainimage)) {
            // A fresh hierarchy on each bind uses FrescoProgress, built around roundProgressBar,
            // as the drawee's progress image; its own colors are set to clear.
            FrescoProgress progressDrawble = new FrescoProgress(
                    roundProgressBar);
            progressDrawble.setColor(getResources().getColor(R.color.clear));
            progressDrawble.setBackgroundColor(getResources().getColor(
                    R.color.clear));
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(
                    getResources());
            builder.setProgressBarImage(progressDrawble);
            GenericDraweeHierarchy hierarchy = builder.build();
            sdInnImage.setHierarchy(hierarchy);
            Uri uri = Uri.parse(inn.mainimage);
            sdInnImage.setImageURI(uri);
        } else {
            sdInnImage.setImageURI(null);
            roundProgressBar.setVisibility(View.GONE);
        }

        if (OtherUtils.stringIsNotEmpty(innBean.ownerheadimg)) {
            Uri uriBoss = Uri.parse(inn.ownerheadimg);
            sdInnBoss.setImageURI(uriBoss);
        } else {
            sdInnBoss.setImageURI(null);
        }

        // favorate 0 means not a favorite and shows the empty heart; any other value shows the
        // filled one.
        if (innBean.favorate == 0) {
            tvLike.setBackgroundResource(R.drawable.ic_list_dislike);
        } else {
            tvLike.setBackgroundResource(R.drawable.ic_list_like);
        }

        // Only rmstatus "1" shows a price; null or any other value shows the full-room label. The
        // "#" pattern drops decimals with rounding, so a price of 128.4 prints as ￥128. The span
        // starts at index 1, so it enlarges the digits but not the currency sign.
        if (innBean.rmstatus != null && innBean.rmstatus.equals("1")) {
            DecimalFormat df = new DecimalFormat("#");
            SpannableString ss = new SpannableString("￥" + df.format(inn.price));
            // 放大价格数字
            ss.setSpan(new RelativeSizeSpan(2f), 1, ss.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvPrice.setText(ss);
        } else {
            SpannableString ss = new SpannableString("满房");
            ss.setSpan(new RelativeSizeSpan(1.5f), 0, ss.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvPrice.setText(ss);
        }

        // For a count of 35 the text becomes "/35" plus the comment suffix; an empty count clears
        // the view.
        if (OtherUtils.stringIsNotEmpty(innBean.commentcount)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("/");
            buffer.append(innBean.commentcount);
            buffer.append("评论");
            tvCommentNum.setText(buffer.toString());
        } else {
            tvCommentNum.setText("");
        }

        // commentscore must be numeric text, because it also feeds Float.parseFloat for the rating
        // bar. With no score the bar is reset to 0.
        if (OtherUtils.stringIsNotEmpty(innBean.commentscore)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(innBean.commentscore);
            buffer.append("分");
            tvRating.setText(buffer.toString());
            ratingBar.setRating(Float.parseFloat(innBean.commentscore));
        } else {
            tvRating.setText("");
            ratingBar.setRating(0);
        }

        tvInnName.setText(inn.innname);

        // authenstatus and promotion are compared by calling equals on the field, so both must be
        // non-null; only "1" shows each badge.
        if (innBean.authenstatus.equals("1")) {
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }

        if (innBean.promotion.equals("1")) {
            ivBigSale.setVisibility(View.VISIBLE);
        } else {
            ivBigSale.setVisibility(View.GONE);
        }

        // A distance text takes priority over city and region. The static
        // HotelListActivity.isCurrentLocation flag picks between the red near-you wording and the
        // grey approximate wording.
        if (OtherUtils.stringIsNotEmpty(innBean.distancedesc)) {
            if (HotelListActivity.isCurrentLocation) {
                tvInnAddress.setText("距您" + innBean.distancedesc);
                tvInnAddress.setTextColor(OtherUtils.getColor(context,
                        R.color.text_red));
            } else {
                tvInnAddress.setText("距离约" + innBean.distancedesc);
                tvInnAddress.setTextColor(OtherUtils.getColor(context,
                        R.color.text_grey));
            }
        } else {
            tvInnAddress.setText(inn.cityname + "·" + innBean.regionname);
            tvInnAddress.setTextColor(OtherUtils.getColor(context,
                    R.color.hotel_list_item_innname));
        }

        // inn.like must be non-null. The heart listener is set on every bind and reads the stored
        // bean at click time.
        tvLike.setText(inn.like.total);
        tvLike.setOnClickListener(favorateClickListener);

        // Assumes llInnProperty has at least three children. All three are cleared and hidden
        // first, so tags from a previous bind do not remain.
        for (int i = 0; i < 3; i++) {
            TextView property = (TextView) llInnProperty.getChildAt(i);
            property.setText("");
            property.setVisibility(GONE);
        }

        llInnProperty.setVisibility(GONE);
        if (inn.taglist != null && inn.taglist.size() > 0) {
            llInnProperty.setVisibility(VISIBLE);
            // Shows the smaller of the tag count and the child count: with five tags and three
            // children, only the first three appear.
            for (int i = 0; i < inn.taglist.size() && i < llInnProperty.getChildCount(); i++) {
                TextView property = (TextView) llInnProperty.getChildAt(i);
                property.setText(inn.taglist.get(i).name);
                property.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Opens NewPersonActivity for the given liker, passing only the uid under the "uid" extra.
     */
    public class onLikerClickListener implements OnClickListener {
        Liker liker;

        public onLikerClickListener(Liker liker) {
            this.liker = liker;
        }

        @Override
        public void onClick(View arg0) {
            SelectedUser selectedUser = new SelectedUser();
            selectedUser.uid = liker.uid;
            Intent itNewPerson = new Intent(context, NewPersonActivity.class);
            itNewPerson.putExtra("uid", selectedUser.uid);
            context.startActivity(itNewPerson);
        }
    }

    /**
     * Opens LikerListActivity with the inn id under the "innId" extra.
     */
    public class onLikeNumClickListener implements OnClickListener {
        String innId;

        public onLikeNumClickListener(String innId) {
            this.innId = innId;
        }

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(context, LikerListActivity.class);
            intent.putExtra("innId", innId);
            context.startActivity(intent);
        }
    }

    /* 喜欢，添加心 */
    private View.OnClickListener favorateClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the heart view is handled; other ids fall through. Without a login, it
            // initializes the WeChat API and shows the login popup instead of sending a request.
            // When logged in, the current favorate value picks add or cancel.
            switch (v.getId()) {
            case R.id.tvLike:

                if (Constant.isLogin()) {
                    if (innBean.favorate == 0) {
                        addFavorate();
                    } else {
                        cancleFavorate();
                    }
                } else {
                    WXUtil.InitWXAPI(context);
                    WXUtil.showLoginPopup(context, MiotInnItem.this);
                }
                break;

            default:
                break;
            }
        }
    };

    /**
     * Posts the inn id to Favorate/add. The request is dispatched before the loading dialog is
     * shown, and the callback dismisses it. On status "success", the listener gets the id, row
     * position and the server's count and message, and the heart is filled; any other status
     * reports the server message. innBean.favorate is left unchanged here, and the heart click
     * decides by that field.
     */
    private void addFavorate() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", innBean.id);
        MiotRequest request = new MiotRequest();
        request.sendPostRequest(context, "Favorate/add", requestParams,
                new RequestCallback() {

                    @Override
                    public void callback(boolean isSucceed, String result) {
                        LogUtil.log("result", result);
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<FavorateActionRes>() {
                            }.getType();
                            // Dismissed before parsing, so the dialog closes even when the reply
                            // cannot be parsed.
                            loadingDialog.dismiss();
                            FavorateActionRes baseRes = gson.fromJson(result,
                                    type);
                            if ("success".equals(baseRes.status)) {
                                innItemActionListener
                                        .onSucceedAddToCollection(innBean.id,
                                                innItemPos, baseRes.count,
                                                baseRes.msg);
                                tvLike.setBackgroundResource(R.drawable.ic_list_like);
                            } else {
                                innItemActionListener
                                        .onFailedAddToCollection(baseRes.msg);
                            }
                        } catch (Exception e) {
                            // A null or malformed reply throws while parsing or while reading
                            // baseRes, and ends here with a fixed failure message.
                            LogUtil.log(e.toString());
                            innItemActionListener.onFailedAddToCollection("收藏失败，请稍后再试");
                        }
                    }
                });
        loadingDialog.show();
    }

    /**
     * Mirrors addFavorate against Favorate/update, with the same id parameter and dialog handling.
     * On success it reports through onSucceedCancel and restores the empty heart.
     */
    private void cancleFavorate() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", innBean.id);
        MiotRequest request = new MiotRequest();
        request.sendPostRequest(context, "Favorate/update", requestParams,
                new RequestCallback() {

                    @Override
                    public void callback(boolean isSucceed, String result) {
                        LogUtil.log("result", result);
                        try {
                            loadingDialog.dismiss();
                            Gson gson = new Gson();
                            Type type = new TypeToken<FavorateActionRes>() {
                            }.getType();
                            FavorateActionRes baseRes = gson.fromJson(result,
                                    type);
                            if ("success"
                                    .equals(baseRes.status)) {
                                innItemActionListener
                                        .onSucceedCancel(innBean.id,
                                                innItemPos, baseRes.count,
                                                baseRes.msg);
                                tvLike.setBackgroundResource(R.drawable.ic_list_dislike);
                            } else {
                                innItemActionListener.onFailedCancel(baseRes.msg);
                            }
                        } catch (Exception e) {
                            LogUtil.log(e.toString());
                            innItemActionListener.onFailedCancel("取消收藏失败，请稍后再试");
                        }
                    }
                });
        loadingDialog.show();
    }

    /**
     * Receives the results of the favorite requests; pos is the value given to setupItem, and
     * count is the server's count text.
     */
    public interface InnItemActionListener {
        public void onSucceedAddToCollection(String innIdl, int pos,
                String count, String msg);

        public void onFailedAddToCollection(String msg);

        public void onSucceedCancel(String innIdl, int pos, String count,
                String msg);

        public void onFailedCancel(String msg);
    }
}
