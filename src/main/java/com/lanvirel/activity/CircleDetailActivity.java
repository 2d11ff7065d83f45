/*
 * Shows one circle post, fetched by the tlid extra: a list header holds its author, text, images
 * and like and comment counts above a list of comments. From there the user can like the post,
 * comment on it or reply to a comment, share it, or delete it when it is theirs. onCreate binds
 * the views, reads tlid, wires the navigation bar and listeners, then posts timeline/info; the
 * response is kept in detailRes and drawn by refreshUI. Clicks are ignored until detailRes loads,
 * and the like and comment callbacks then update it in place. replycid names the comment being
 * replied to and is cleared whenever reply mode ends.
 */
package com.lanvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.adapter.CircleCommentAdapter;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CircleCommentRes;
import com.lanvirel.model.bean.CircleDetailInfo;
import com.lanvirel.model.bean.CircleDetailRes;
import com.lanvirel.model.bean.CircleLikeRes;
import com.lanvirel.model.bean.DelCircleRes;
import com.lanvirel.model.bean.InnImageBean;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.PopupMultiOption;
import com.lanvirel.widget.TipDialog;
import com.lanvirel.widget.XListView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CircleDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mnNaviBar)
    MiotNaviBar mnNaviBar;

    @BindView(R.id.xvComment)
    XListView xvComment;
    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.btnSendComment)
    Button btnSendComment;

    /**
     * Built anew on each tap of the bar's right button, so it stays null until the first tap.
     */
    PopupMultiOption popupMultiOption;

    private SimpleDraweeView sdAvatar;
    private TextView tvNickName;
    private TextView tvTime;
    private TextView tvCommentCount;
    private TextView tvLikeCount;
    private TextView tvContent;
    private LinearLayout llImages;
    /**
     * Image list handed to InnImagesActivity, filled by convertImageType only when the post has
     * images; otherwise it stays null.
     */
    private List<InnImageBean> images;

    private String islike = "n";
    /**
     * Last successful timeline/info response; null until it arrives, and onClick and the
     * more-options menu do nothing while it is.
     */
    private CircleDetailRes detailRes;
    private PopupWindow pwCoupon;
    private CircleCommentAdapter circleCommentAdapter;
    /**
     * Empty means a top-level comment; it is still sent as reply_cid either way.
     */
    private String replycid="";//回复评论用的参数
    /**
     * The left button is labeled 删除 and runs the delete request; the right is labeled 取消 and only
     * dismisses. The center button is hidden when the dialog is shown.
     */
    private TipDialog.TipDialogButtonListener listener = new TipDialog.TipDialogButtonListener() {
        @Override
        public void onLeftBtnClicked() {
            delTimeline();
        }

        @Override
        public void onRightBtnClicked() {
            tipDialog.dismiss();
        }

        @Override
        public void onCenterBtnClicked() {

        }
    };

    /**
     * Inflated once in initUI; the header views are looked up inside it, and refreshUI adds it to
     * the comment list.
     */
    private View listHeader;
    private String tlid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        // Binding must come before initUI and setupNaviBar, which use the bound fields, and
        // initParams must come before the request so tlid is set.
        ButterKnife.bind(this);
        initParams();
        setupNaviBar();
        initUI();
        getCircleDetail(tlid);
    }

    private void initParams() {
        // Replaces the empty default with the intent's tlid extra, which is then sent to
        // timeline/info and timeline/del.
        tlid=getIntent().getStringExtra("tlid");
    }

    /**
     * Draws detailRes into the header views and builds the comment adapter; it needs initUI to
     * have run and detailRes.data to be non-null.
     */
    private void refreshUI() {
        CircleDetailInfo info = detailRes.data;
        if (!OtherUtils.stringIsEmpty(detailRes.data.avatar)) {
            sdAvatar.setImageURI(Uri.parse(detailRes.data.avatar));
        }
        tvNickName.setText(detailRes.data.nickname);
        tvTime.setText(detailRes.data.fcreateon);
        if (OtherUtils.stringIsEmpty(info.text)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(info.text);
            tvContent.setVisibility(View.VISIBLE);
        }

        tvCommentCount.setText(info.comment_count);

        // The icon follows if_like: "1" shows the liked icon and anything else the plain one.
        // setBounds with the minimum size is needed because setCompoundDrawables draws with the
        // bounds already set on the drawable.
        if (detailRes.data.if_like.equals("1")) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_circle_liked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLikeCount.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_circle_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLikeCount.setCompoundDrawables(drawable, null, null, null);
        }
        tvLikeCount.setText(info.like_count);

        // Clears image views from any earlier render before adding one view per image.
        llImages.removeAllViews();
        if (info.images == null || info.images.size() <= 0) {

        } else {
            for (int i = 0; i < info.images.size(); i++) {
                // Captured as final so each click opens the viewer at its own image; the index
                // matches images because convertImageType walks the same list in order.
                final int position = i;
                SimpleDraweeView sd = new SimpleDraweeView(this);
                sd.setImageURI(Uri.parse(info.images.get(i).big));
                //获取当前屏幕的宽度
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                int imageWidth = metric.widthPixels;    // 屏幕宽度（像素）
                // thumb_size is split on '*' and its first part parsed, so it must begin with an
                // integer or valueOf throws.
                int imageHeight = Integer.valueOf(info.images.get(i).thumb_size.split("\\*")[0]);    // 缩略图尺寸的第一项
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 20, 10, 0);
                sd.setLayoutParams(layoutParams);
                // Width fills the row and the 1.33 width-to-height ratio sets the height; e.g. a
                // row 1060 pixels wide is drawn about 797 pixels tall.
                sd.setAspectRatio(1.33f);
                sd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent it = new Intent(CircleDetailActivity.this, InnImagesActivity.class);
                        it.putExtra("index", position);
                        it.putExtra("images", (Serializable) images);
                        startActivity(it);
                    }
                });
                llImages.addView(sd);
            }
        }

        //评论区
        xvComment.addHeaderView(listHeader);
        // The adapter gets detailRes.data.comments.data itself, so adding to that list and calling
        // notifyDataSetChanged in commentCircle shows a new comment without rebuilding. The header
        // is added before setAdapter, which older Android versions require.
        circleCommentAdapter = new CircleCommentAdapter(this, detailRes.data.comments.data);
        xvComment.setAdapter(circleCommentAdapter);
    }

    private void initUI() {
        // Inflated with no parent because it becomes a list header, not part of the activity
        // layout.
        listHeader = LayoutInflater.from(this).inflate(R.layout.part_circle_detail_content, null);
        sdAvatar = (SimpleDraweeView) listHeader.findViewById(R.id.sdAvatar);
        tvNickName = (TextView) listHeader.findViewById(R.id.tvNickName);
        tvTime = (TextView) listHeader.findViewById(R.id.tvTime);
        tvCommentCount = (TextView) listHeader.findViewById(R.id.tvCommentCount);
        tvLikeCount = (TextView) listHeader.findViewById(R.id.tvLikeCount);
        tvContent = (TextView) listHeader.findViewById(R.id.tvContent);
        llImages = (LinearLayout) listHeader.findViewById(R.id.llImages);

        // Pull-to-refresh and load-more are both off; the comments arrive whole with the post
        // detail.
        xvComment.setPullLoadEnable(false);
        xvComment.setPullRefreshEnable(false);
        // These clicks all go to onClick, which returns at once until detailRes is loaded.
        sdAvatar.setOnClickListener(this);
        tvCommentCount.setOnClickListener(this);
        tvLikeCount.setOnClickListener(this);
        btnSendComment.setOnClickListener(this);

        xvComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows 0 and 1 sit ahead of the comments, so row 2 is comment 0; e.g. a tap on row
                // 4 replies to comment 2. Tapping either leading row cancels any reply instead.
                if (position > 1) {
                    //弹出键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Storing the tapped comment's id turns the next send into a reply, and the
                    // hint names that comment's author.
                    replycid=detailRes.data.comments.data.get(position-2).id;
                    etComment.setHint("回复"+detailRes.data.comments.data.get(position-2).nickname);
                    etComment.requestFocus();
                    // Shows the keyboard, and keeps it open if it is already showing.
                    imm.showSoftInput(etComment, 0);
                } else {
                    resetCommentStatus();
                }
            }
        });

        xvComment.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Only a finger-driven scroll ends reply mode; flings and settling to idle leave
                // it as it is.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    resetCommentStatus();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        etComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFoucs) {
                // Losing focus also ends reply mode, so replycid does not outlive the reply hint.
                if (!hasFoucs) {
                    resetCommentStatus();
                }
            }
        });
    }

    /**
     * Restores the default hint, drops the reply target so the next send is a top-level comment,
     * and hides the keyboard. It runs on taps on the leading rows, touch scrolls and focus loss.
     */
    private void resetCommentStatus(){
        etComment.setHint("我也说两句");
        replycid="";//这时候不回复
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
    }

    private void setupNaviBar() {
        mnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mnNaviBar.setRightBtnImage(R.drawable.ic_topbar_more);
        mnNaviBar.setNaviTitle("逛圈子");
        mnNaviBar.setNaviOnClickedListener(new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                CircleDetailActivity.this.finish();
            }

            @Override
            public void onClickedRightBtn() {
                // A new popup each time. Share is always offered, and delete is shown only when
                // is_mine is "1". Before detailRes loads, the popup is built but never shown.
                popupMultiOption = new PopupMultiOption(CircleDetailActivity.this);
                popupMultiOption.setLayout(R.layout.popup_multioption);
                popupMultiOption.setMultiOptionClickListener(new PopupMultiOption.MultiOptionClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tvFirstOption:
                                popupMultiOption.dismiss();
                                share();
                                break;
                            case R.id.tvSecondOption:
                                popupMultiOption.dismiss();
                                // The texts are set after show() and the center button is hidden,
                                // so only delete and cancel appear.
                                tipDialog = new TipDialog(CircleDetailActivity.this, false, listener);
                                tipDialog.show();
                                tipDialog.setCenterButtonVisibility(false);
                                tipDialog.setMsg("确定删除吗?");
                                tipDialog.setLeftButtonText("删除");
                                tipDialog.setRightButtonText("取消");
                                break;
                            default:
                                break;
                        }
                    }
                });
                if (detailRes != null) {
                    if (detailRes.data.is_mine.equals("1")) {
                        popupMultiOption.getItemView(R.id.tvSecondOption).setVisibility(View.VISIBLE);
                    } else {
                        popupMultiOption.getItemView(R.id.tvSecondOption).setVisibility(View.GONE);
                    }
                    popupMultiOption.show(mnNaviBar.findViewById(R.id.tvNavRight));
                }
            }
        });
    }

    /**
     * Posts tlid to timeline/del behind the loading dialog. On a success status it toasts the
     * server's data text, returns result code 98 to the caller and closes; any other status toasts
     * msg. A failed request only closes the loading dialog.
     */
    private void delTimeline() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("tlid", tlid);
        params.addBodyParameter("key", "YOUR_API_KEY");

        final MiotRequest request = new MiotRequest();
        loadingDialog.show();
        request.sendPostRequest(this, "timeline/del", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                loadingDialog.dismiss();
                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<DelCircleRes>() {
                    }.getType();
                    DelCircleRes delCircleRes = gson.fromJson(result, type);
                    if (delCircleRes.status.equals("success")) {
                        Toast.makeText(CircleDetailActivity.this, delCircleRes.data, Toast.LENGTH_SHORT).show();
                        setResult(98);
                        CircleDetailActivity.this.finish();
                    } else {
                        Toast.makeText(CircleDetailActivity.this, delCircleRes.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // 详情尚未加载成功时不处理
        if (detailRes == null) {
            return;
        }
        // The post id comes from the loaded detail, not from the intent extra.
        switch (view.getId()) {
            case R.id.tvLikeCount:
                likeCircle(detailRes.data.tlid);
                break;
            case R.id.btnSendComment:
                // Any non-empty text, even only spaces, is sent; replycid is empty unless a
                // comment row was tapped.
                if (etComment.getText().length() > 0) {
                    commentCircle(detailRes.data.tlid, etComment.getText().toString(),replycid);
                } else {
                    Toast.makeText(this, "评论回复内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Fetches the post; on success it stores it, builds images when there are any, then calls
     * refreshUI. A non-success status toasts msg and leaves detailRes null, so the screen stays
     * inert; a failed request only closes the loading dialog.
     */
    private void getCircleDetail(String tlid) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("tlid", tlid);
        params.addBodyParameter("key", "YOUR_API_KEY");

        final MiotRequest request = new MiotRequest();
        loadingDialog.show();
        request.sendPostRequest(this, "timeline/info", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                loadingDialog.dismiss();
                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<CircleDetailRes>() {
                    }.getType();
                    CircleDetailRes circleDetailRes = gson.fromJson(result, type);
                    if (circleDetailRes.status.equals("success")) {
                        detailRes = circleDetailRes;
                        // Builds the list the image viewer receives; when there are no images it
                        // is skipped and refreshUI adds no image views either.
                        if (detailRes.data.images != null && detailRes.data.images.size() > 0) {
                            convertImageType(detailRes);
                        }
                        refreshUI();
                    } else {
                        Toast.makeText(CircleDetailActivity.this, circleDetailRes.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Sends timeline/iflike for the post; the server decides the new state, and its reply's
     * if_like and like_count are drawn. A toast appears only when the result is liked.
     */
    private void likeCircle(String tlid) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("tlid", tlid);
        params.addBodyParameter("key", "YOUR_API_KEY");

        final MiotRequest request = new MiotRequest();
        loadingDialog.show();
        request.sendPostRequest(this, "timeline/iflike", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                loadingDialog.dismiss();
                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<CircleLikeRes>() {
                    }.getType();
                    CircleLikeRes circleLikeRes = gson.fromJson(result, type);
                    if (circleLikeRes.status.equals("success")) {
                        // The like response replaces the whole data object (is_mine, share, tlid),
                        // but keeps the comment list the adapter shows, so new comments still appear.
                        circleLikeRes.data.comments = detailRes.data.comments;
                        detailRes.data = circleLikeRes.data;
                        tvLikeCount.setText(detailRes.data.like_count);
                        Drawable drawable = null;
                        if (detailRes.data.if_like.equals("1")) {
                            drawable = getResources().getDrawable(R.drawable.ic_circle_liked);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            Toast.makeText(CircleDetailActivity.this, "点赞成功！", Toast.LENGTH_SHORT).show();
                        } else {
                            drawable = getResources().getDrawable(R.drawable.ic_circle_like);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        }
                        tvLikeCount.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Toast.makeText(CircleDetailActivity.this, circleLikeRes.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Posts the text and reply_cid, which is empty for a top-level comment. On success the
     * returned comment is appended to the adapter's list, the count label goes up by one, and the
     * input and reply state are reset.
     */
    private void commentCircle(String tlid, final String comment,String replycid) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("tlid", tlid);
        params.addBodyParameter("text", comment);
        params.addBodyParameter("key", "YOUR_API_KEY");
        params.addBodyParameter("reply_cid", replycid);

        final MiotRequest request = new MiotRequest();
        loadingDialog.show();
        request.sendPostRequest(this, "timeline/comment", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                loadingDialog.dismiss();
                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<CircleCommentRes>() {
                    }.getType();
                    CircleCommentRes circleCommentRes = gson.fromJson(result, type);
                    if (circleCommentRes.status.equals("success")) {
                        detailRes.data.comments.data.add(circleCommentRes.data);
                        circleCommentAdapter.notifyDataSetChanged();
                        // The label must still hold a plain integer, as set from comment_count, or
                        // valueOf throws; e.g. "4" becomes "5".
                        int commentCount = Integer.valueOf(tvCommentCount.getText().toString());
                        tvCommentCount.setText(String.valueOf(commentCount + 1));
                        etComment.setText("");
                        etComment.setHint("我也说两句");
                        CircleDetailActivity.this.replycid = "";
                        // Scrolls to getCount() + 1 to allow for the two rows ahead of the
                        // comments; e.g. a count of 5 puts the comments at rows 2 to 6, and 5 + 1
                        // scrolls to row 6, the newest.
                        xvComment.smoothScrollToPosition(circleCommentAdapter.getCount() + 1);
                    } else {
                        Toast.makeText(CircleDetailActivity.this, circleCommentRes.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Copies each image's big URL into thumb1000 of a new InnImageBean, in order, so viewer index
     * i is image i.
     */
    private void convertImageType(CircleDetailRes res) {
        images = new ArrayList<InnImageBean>();
        for (int i = 0; i < res.data.images.size(); i++) {
            InnImageBean imageBean = new InnImageBean();
            imageBean.thumb1000 = res.data.images.get(i).big;
            images.add(imageBean);
        }
    }

    /**
     * Passes the loaded share data to ShareActivity; it is reached only from the popup, which
     * opens only after detailRes loads.
     */
    private void share() {
        Intent intent = new Intent(CircleDetailActivity.this, ShareActivity.class);
        intent.putExtra("shareBean", detailRes.data.share);
        startActivity(intent);
    }
}
