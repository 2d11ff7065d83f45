/*
 * Renders one inn as a list row and lets the user toggle it as a favourite. A caller builds the
 * row, then calls setupItem with an InnBean, its list position and an InnItemActionListener.
 * setupItem fills the images, price, rating, address and tags, and wires up the like button. A
 * like click checks login, then posts either Favorate/add or Favorate/update depending on
 * innBean.favorate. The row's LoadingDialog stays up until the reply arrives, and the parsed
 * outcome goes to the listener with the stored position. Two inner click listeners open a liker's
 * profile or the liker list for an inn.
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

public class FriendMiotInnItem extends RelativeLayout {
    /**
     * List position passed to setupItem and echoed back in the success callbacks, so the caller
     * can locate the row.
     */
    private int innItemPos = 0;
    /**
     * 房源图片
     */
    private SimpleDraweeView sdInnImage;
    /**
     * 收藏按钮
     */
    private TextView tvLike;
    /**
     * 价格
     */
    private TextView tvPrice;
    /**
     * 房东的照片
     */
    private SimpleDraweeView sdInnBoss;
    private TextView tvInnName;
    private TextView tvInnAddress;
    private TextView tvDistance;
    private LinearLayout llInnProperty;
    private TextView tvCommentNum;
    private TextView tvRating;
    private TextView tvFriend;
    private RatingBar ratingBar;
    private ImageView ivVip;
    private ImageView ivBigSale;
    /**
     * Inn last passed to setupItem; the favourite requests and the click handler read its id and
     * favorate flag, so setupItem must run before any click.
     */
    private InnBean innBean;
    /**
     * One dialog per row, created in initUI and shown while a favourite request is pending.
     */
    private LoadingDialog loadingDialog;
    /**
     * Overlay that FrescoProgress drives while the main image loads.
     */
    private RoundProgressBar roundProgressBar;
    private Context context;
    /**
     * Receives favourite results; it must be non-null once a request can be sent, since the
     * callbacks call it without a check.
     */
    private InnItemActionListener innItemActionListener;

    public FriendMiotInnItem(Context context) {
        super(context);
        this.context = context;
        // All three constructors inflate widget_friendhotellist into this view before initUI,
        // because initUI looks up children that exist only after inflation.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_friendhotellist, this);
        initUI();
    }

    public FriendMiotInnItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_friendhotellist, this);
        initUI();
    }

    public FriendMiotInnItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_friendhotellist, this);
        initUI();
    }

    /**
     * 初始化UI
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
        tvFriend = (TextView) findViewById(R.id.tvFriend);
        ivVip = (ImageView) findViewById(R.id.ivVip);
        ivBigSale = (ImageView) findViewById(R.id.ivBigSale);

    }

    /**
     * 设置值
     *
     * @param inn
     * @param pos
     * @param innItemActionListener
     */
    public void setupItem(InnBean inn, int pos, InnItemActionListener innItemActionListener, int displayWidth) {
        innBean = inn;
        innItemPos = pos;
        this.innItemActionListener = innItemActionListener;
        // Progress starts visible at 1 on every fill; it is hidden again below when there is no
        // image to load.
        roundProgressBar.setVisibility(View.VISIBLE);
        roundProgressBar.setProgress(1);

        if (OtherUtils.stringIsNotEmpty(innBean.mainimage)) {
            // A fresh hierarchy is built on each call. FrescoProgress wraps roundProgressBar as
            // the progress image with its own colours set to clear, so loading progress shows on
            // the round bar instead of over the picture.
            FrescoProgress progressDrawble = new FrescoProgress(roundProgressBar);
            progressDrawble.setColor(getResources().getColor(R.color.clear));
            progressDrawble.setBackgroundColor(getResources().getColor(R.color.clear));
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
            builder.setProgressBarImage(progressDrawble);
            GenericDraweeHierarchy hierarchy = builder.build();
            sdInnImage.setHierarchy(hierarchy);
            Uri uri = Uri.parse(inn.mainimage);
            sdInnImage.setImageURI(uri);
        } else {
            // Clearing the URI drops any image left from a previous fill.
            sdInnImage.setImageURI(null);
            roundProgressBar.setVisibility(View.GONE);
        }

        if (OtherUtils.stringIsNotEmpty(innBean.ownerheadimg)) {
            Uri uriBoss = Uri.parse(inn.ownerheadimg);
            sdInnBoss.setImageURI(uriBoss);
        } else {
            sdInnBoss.setImageURI(null);
        }
        if (innBean.favorate == 0) {
            tvLike.setBackgroundResource(R.drawable.ic_list_dislike);
        } else {
            tvLike.setBackgroundResource(R.drawable.ic_list_like);
        }
        // An rmstatus of "1" shows the price; any other value shows the full-house text.
        if (innBean.rmstatus.equals("1")) {
            // The "#" pattern drops fraction digits, rounding half-even, and the span from index 1
            // doubles only the digits: a price of 268 becomes "￥268" with "268" at twice the size
            // of "￥".
            DecimalFormat df = new DecimalFormat("#");
            SpannableString ss = new SpannableString("￥" + df.format(inn.price));
            RelativeSizeSpan rss = new RelativeSizeSpan(2.0f);
            ss.setSpan(rss, 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(ss);
        } else {
            SpannableString ss = new SpannableString("满房");
            RelativeSizeSpan rss = new RelativeSizeSpan(1.5f);
            ss.setSpan(rss, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(ss);
        }

        // For commentcount 12 and commentscore "4.5" these buffers yield "/12评论" and "4.5分".
        StringBuffer buffer = new StringBuffer();
        buffer.append("/");
        buffer.append(innBean.commentcount);
        buffer.append("评论");
        tvCommentNum.setText(buffer.toString());
        StringBuffer ratingBuffer = new StringBuffer();
        ratingBuffer.append(innBean.commentscore);
        ratingBuffer.append("分");
        tvRating.setText(ratingBuffer.toString());

        // commentscore must be a numeric string, since Float.parseFloat throws on anything else;
        // "4.5" sets the bar to 4.5.
        ratingBar.setRating(Float.parseFloat(innBean.commentscore));
        tvInnName.setText(inn.innname);
        // Only the exact string "1" counts as set, here and for promotion below.
        if (innBean.authenstatus.equals("1")) {
            ivVip.setVisibility(VISIBLE);
        } else {
            ivVip.setVisibility(GONE);
        }

        if (innBean.promotion.equals("1")) {
            ivBigSale.setVisibility(VISIBLE);
        } else {
            ivBigSale.setVisibility(GONE);
        }

        // A non-empty distance text takes priority and is shown in red as "距您" plus the text;
        // otherwise the row falls back to "city·region" in the name colour.
        if (OtherUtils.stringIsNotEmpty(innBean.distancedesc)) {
            tvInnAddress.setText("距您" + innBean.distancedesc);
            tvInnAddress.setTextColor(OtherUtils.getColor(context, R.color.text_red));
        } else {
            tvInnAddress.setText(inn.cityname + "·" + innBean.regionname);
            tvInnAddress.setTextColor(OtherUtils.getColor(context, R.color.hotel_list_item_innname));
        }
        tvFriend.setText(inn.fridesc);
        // The like count is shown as text on the same view that acts as the favourite button.
        tvLike.setText(inn.like.total);
        tvLike.setOnClickListener(favorateClickListener);

        // Resets the first three tag views and hides the container, so no tag from an earlier fill
        // stays visible; llInnProperty must hold at least three TextView children.
        for (int i = 0; i < 3; i++) {
            TextView property = (TextView) llInnProperty.getChildAt(i);
            property.setText("");
            property.setVisibility(GONE);
        }
        llInnProperty.setVisibility(GONE);

        // Each tag fills the child at its own index, so the tag list must not be longer than the
        // number of children.
        if (inn.taglist != null && inn.taglist.size() > 0) {
            llInnProperty.setVisibility(VISIBLE);
            for (int i = 0; i < inn.taglist.size(); i++) {
                TextView property = (TextView) llInnProperty.getChildAt(i);
                property.setText(inn.taglist.get(i).name);
                property.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Posts the inn id to Favorate/add. Bad or missing JSON is logged and reported to the listener
     * as a failure.
     */
    private void addFavorate() {
        // The body carries only the inn id; the count reported back comes from the server reply.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", innBean.id);
        MiotRequest request = new MiotRequest();
        request.sendPostRequest(context, "Favorate/add", requestParams, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<FavorateActionRes>() {
                    }.getType();
                    // Dismissed before parsing, so the dialog closes even when the JSON below
                    // fails to parse.
                    loadingDialog.dismiss();
                    // A null or empty reply makes Gson return null, and the NullPointerException
                    // on baseRes.status then falls into the catch.
                    FavorateActionRes baseRes = gson.fromJson(result, type);
                    if ("success".equals(baseRes.status)) {

                        // On success the listener gets the id, the stored row position and the
                        // server's count and message; only the icon changes here, and
                        // innBean.favorate keeps its value.
                        innItemActionListener.onSucceedAddToCollection(innBean.id, innItemPos, baseRes.count, baseRes
                                .msg);
                        tvLike.setBackgroundResource(R.drawable.ic_list_like);
                    } else {
                        innItemActionListener.onFailedAddToCollection(baseRes.msg);
                    }
                } catch (Exception e) {
                    LogUtil.log(e.toString());
                    innItemActionListener.onFailedAddToCollection("收藏失败，请稍后再试");
                }
            }
        });
        // The dialog is shown after the request is handed off and is closed from the callback.
        loadingDialog.show();
    }

    /**
     * Mirrors addFavorate against Favorate/update, reporting through the cancel callbacks and
     * switching the icon back to the unliked drawable.
     */
    private void cancleFavorate() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", innBean.id);
        MiotRequest request = new MiotRequest();
        request.sendPostRequest(context, "Favorate/update", requestParams, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("result", result);
                try {
                    // Dismissed first, before any parsing that could throw.
                    loadingDialog.dismiss();
                    Gson gson = new Gson();
                    Type type = new TypeToken<FavorateActionRes>() {
                    }.getType();
                    FavorateActionRes baseRes = gson.fromJson(result, type);
                    if ("success".equals(baseRes.status)) {
                        innItemActionListener.onSucceedCancel(innBean.id, innItemPos, baseRes.count, baseRes.msg);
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
     * Callers implement this to update their list after a favourite change; total is the count
     * text from the server reply.
     */
    public interface InnItemActionListener {
        void onSucceedAddToCollection(String innId, int innItemPos, String total, String msg);

        void onFailedAddToCollection(String msg);

        void onSucceedCancel(String innId, int innItemPos, String total, String msg);

        void onFailedCancel(String msg);
    }

    /**
     * Routes like clicks: a logged-in user adds or cancels depending on innBean.favorate, and
     * anyone else gets the WeChat login popup instead of a request.
     */
    private View.OnClickListener favorateClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only tvLike is handled; a click from any other view does nothing.
            switch (v.getId()) {
                case R.id.tvLike:
                    if (Constant.isLogin()) {
                        if (innBean.favorate == 0) {
                            addFavorate();
                        } else {
                            cancleFavorate();
                        }
                    } else {
                        // InitWXAPI runs before showLoginPopup, which receives this row.
                        WXUtil.InitWXAPI(context);
                        WXUtil.showLoginPopup(context, FriendMiotInnItem.this);
                    }
                    break;
            }

        }
    };

    /**
     * Opens NewPersonActivity for one liker, passing the liker's uid under the "uid" extra; as an
     * inner class it starts the activity from the row's context.
     */
    public class onLikerClickListener implements View.OnClickListener {
        Liker liker;

        public onLikerClickListener(Liker liker) {
            this.liker = liker;
        }

        @Override
        public void onClick(View view) {
            SelectedUser selectedUser = new SelectedUser();
            selectedUser.uid = liker.uid;
            Intent itNewPerson = new Intent(context, NewPersonActivity.class);
            itNewPerson.putExtra("uid", selectedUser.uid);
            context.startActivity(itNewPerson);
        }
    }

    /**
     * Opens LikerListActivity for the inn id given at construction, under the "innId" extra.
     */
    public class onLikeNumClickListener implements View.OnClickListener {
        String innId;

        public onLikeNumClickListener(String innId) {
            this.innId = innId;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, LikerListActivity.class);
            intent.putExtra("innId", innId);
            context.startActivity(intent);
        }
    }

}
