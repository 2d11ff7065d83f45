/*
 * Binds a list of CommentBean objects to list rows, showing each reviewer's avatar, score, text,
 * up to three image thumbnails and the first reply when one exists. Avatar taps open a person page
 * keyed by uid. Thumbnail taps and the "more" label open an image viewer, which gets the comment's
 * whole image list converted to room-image objects. When replies are allowed and a comment has
 * none, the reply label opens a bottom popup whose send button posts the text to "comment/reply".
 * On a "success" status the popup is dismissed and the caller's ReplyRespListener gets the row
 * position and the returned reply; the popup is kept in a field so the network callback can reach
 * it.
 */
package com.lanvirel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lanvirel.activity.InnRoomImagesActivity;
import com.lanvirel.activity.NewPersonActivity;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CommentBean;
import com.lanvirel.model.bean.ReplyRes;
import com.lanvirel.model.bean.RoomBean;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {
    /**
     * Called after the server accepts a reply. It receives the row index captured when the reply
     * label was bound, plus the reply parsed from the response, so the owning screen can update
     * that comment and refresh the list.
     */
    public interface ReplyRespListener {
        void onSuccess(int position, CommentBean.Reply reply);
    }

    /**
     * The constructor stores the caller's list object itself. Changes the caller makes to it
     * appear here once the adapter is notified.
     */
    private List<CommentBean> commentBeanList = new ArrayList<CommentBean>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Controls only whether the reply label is visible for comments that have no reply yet. The
     * label's click listener is attached on every bind either way.
     */
    private boolean isCanReply;

    public CommentListAdapter(List<CommentBean> commentBeanList, Context context,
            boolean isCanReply, ReplyRespListener replyRespListener) {
        this.commentBeanList = commentBeanList;
        this.mContext = context;
        this.isCanReply = isCanReply;
        this.replyRespListener = replyRespListener;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // size() is never negative, so this is simply the list size; an empty list gives zero
        // rows.
        return commentBeanList.size() > 0 ? commentBeanList.size() : 0;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new holder is built on every call but kept only when a row is inflated. For a recycled
        // row it is replaced by the holder stored in the view's tag.
        ViewHolder viewHolder = new ViewHolder();
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.item_comment, null);
            viewHolder.sdCommentUser = (SimpleDraweeView) view.findViewById(R.id.sdCommentUser);
            viewHolder.tvCommentUser = (TextView) view.findViewById(R.id.tvCommentUser);
            viewHolder.tvCommentType = (TextView) view.findViewById(R.id.tvCommentType);
            viewHolder.rbComment = (RatingBar) view.findViewById(R.id.rbComment);
            viewHolder.tvRate = (TextView) view.findViewById(R.id.tvRate);
            viewHolder.tvCommentDate = (TextView) view.findViewById(R.id.tvCommentDate);
            viewHolder.tvComment = (TextView) view.findViewById(R.id.tvComment);
            viewHolder.llCommentImage = (LinearLayout) view.findViewById(R.id.llCommentImage);
            viewHolder.sdImageFirst = (SimpleDraweeView) view.findViewById(R.id.sdImageFirst);
            viewHolder.sdImageSecond = (SimpleDraweeView) view.findViewById(R.id.sdImageSecond);
            viewHolder.sdImageThird = (SimpleDraweeView) view.findViewById(R.id.sdImageThird);
            viewHolder.tvCommentImageMore = (TextView) view.findViewById(R.id.tvImageMore);
            viewHolder.vvLine = view.findViewById(R.id.vvLine);
            viewHolder.rlCommentReply = (RelativeLayout) view.findViewById(R.id.rlCommentReply);
            viewHolder.sdReply = (SimpleDraweeView) view.findViewById(R.id.sdReply);
            viewHolder.tvReplyDesp = (TextView) view.findViewById(R.id.tvReplyDesp);
            viewHolder.tvReplyDate = (TextView) view.findViewById(R.id.tvReplyDate);
            viewHolder.tvReply = (TextView) view.findViewById(R.id.tvReply);
            viewHolder.tvMakeReply = (TextView) view.findViewById(R.id.tvMakeReply);
            viewHolder.tvCommentRoomType = (TextView) view.findViewById(R.id.tvCommentRoomType);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Each view below is set or reset on every bind, because a recycled row still carries the
        // previous comment's images, listeners and visibility.
        CommentBean commentBean = commentBeanList.get(position);
        // 评论者头像
        if (OtherUtils.stringIsNotEmpty(commentBean.headimg)) {
            Uri uri = Uri.parse(commentBean.headimg);
            viewHolder.sdCommentUser.setImageURI(uri);
            viewHolder.sdCommentUser.setOnClickListener(new avatarClickListener(commentBean.uid));
        } else {
            viewHolder.sdCommentUser.setImageURI(null);
            // Clears the listener so a recycled row without an avatar does not open the previous
            // comment's person page.
            viewHolder.sdCommentUser.setOnClickListener(null);
        }
        // 评论者昵称
        viewHolder.tvCommentUser.setText(commentBean.nickname);
        // 评论者房间类型
        viewHolder.tvCommentType.setText(commentBean.categoryname);
        // 评论者住过的房间类型
        viewHolder.tvCommentRoomType.setText(commentBean.roomtypename);
        // 评论分数
        viewHolder.tvRate.setText(commentBean.score + "分");
        // The same score feeds both the text label, suffixed with 分, and the star bar.
        viewHolder.rbComment.setRating(Float.valueOf(commentBean.score));
        // 评论日期
        viewHolder.tvCommentDate.setText(commentBean.createon);
        // 评论内容
        viewHolder.tvComment.setText(commentBean.comment);
        // 传图情况
        if (commentBean.imagelist != null && commentBean.imagelist.size() > 0) {
            viewHolder.llCommentImage.setVisibility(View.VISIBLE);
            // 先清空图片，然后让需要的显示出来
            for (int i = 0; i < 3; i++) {
                // The cast requires the first three children of llCommentImage to be the thumbnail
                // views. All three are made visible and emptied before the needed ones are filled.
                SimpleDraweeView sdImage = (SimpleDraweeView) viewHolder.llCommentImage.getChildAt(i);
                sdImage.setVisibility(View.VISIBLE);
                sdImage.setImageURI(null);
                sdImage.setOnClickListener(null);
            }
            // 初始3张要展示的图片
            int maxSize = 3;
            // actSize is the smaller of the image count and three. With 2 images, slots 0 and 1
            // are filled and slot 2 stays visible but empty with no listener. With 5 images, all
            // three slots are filled and the "more" label appears.
            int actSize = 0;
            if (commentBean.imagelist.size() < maxSize) {
                actSize = commentBean.imagelist.size();
            } else {
                actSize = maxSize;
            }
            for (int i = 0; i < actSize; i++) {
                SimpleDraweeView sdImage = (SimpleDraweeView) viewHolder.llCommentImage.getChildAt(i);
                sdImage.setVisibility(View.VISIBLE);
                if (OtherUtils.stringIsNotEmpty(commentBean.imagelist.get(i).thumb100)) {
                    Uri uri = Uri.parse(commentBean.imagelist.get(i).thumb100);
                    sdImage.setImageURI(uri);
                    // Each thumbnail passes its own index, so the viewer opens on the tapped
                    // image. The title is an empty string.
                    sdImage.setOnClickListener(new imageClickListener(i, "", commentBean.imagelist));
                } else {
                    sdImage.setImageURI(null);
                }
            }
            if (commentBean.imagelist.size() > 3) {
                viewHolder.tvCommentImageMore.setVisibility(View.VISIBLE);
                // The "more" label opens the viewer at the first image with the full list,
                // including images beyond the three shown.
                viewHolder.tvCommentImageMore.setOnClickListener(new imageClickListener(0, "",
                        commentBean.imagelist));
            } else {
                viewHolder.tvCommentImageMore.setVisibility(View.GONE);
            }
        } else {
            viewHolder.llCommentImage.setVisibility(View.GONE);
        }
        // 若商家有回复
        if (commentBean.replylist != null && commentBean.replylist.size() > 0) {
            viewHolder.vvLine.setVisibility(View.VISIBLE);
            viewHolder.rlCommentReply.setVisibility(View.VISIBLE);
            viewHolder.tvMakeReply.setVisibility(View.GONE);
            // Only the first reply is displayed, even when replylist holds several.
            CommentBean.Reply reply = commentBean.replylist.get(0);
            if (OtherUtils.stringIsNotEmpty(reply.headimg)) {
                Uri uri = Uri.parse(reply.headimg);
                viewHolder.sdReply.setImageURI(uri);
                viewHolder.sdReply.setOnClickListener(new avatarClickListener(reply.uid));
            } else {
                viewHolder.sdReply.setImageURI(null);
                viewHolder.sdReply.setOnClickListener(null);
            }
            viewHolder.tvReplyDesp.setText("掌柜回复：");
            viewHolder.tvReplyDate.setText(reply.createon);
            viewHolder.tvReply.setText(reply.comment);
        } else {
            // The divider stays visible in both branches; only the reply block and the reply label
            // change.
            viewHolder.vvLine.setVisibility(View.VISIBLE);
            viewHolder.rlCommentReply.setVisibility(View.GONE);
            if (isCanReply) {
                viewHolder.tvMakeReply.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvMakeReply.setVisibility(View.GONE);
            }
        }
        // The comment's id travels as replyid. The id sent to the server is innfrom and innid
        // joined by a dash; for example, innfrom "a" and innid "12" give "a-12".
        viewHolder.tvMakeReply.setOnClickListener(new replyClickListener(position, commentBean.id,
                commentBean.innfrom + "-" + commentBean.innid));
        return view;
    }

    /**
     * Opens the person page for a uid. The value "-1" suppresses navigation, so a tap then does
     * nothing.
     */
    private class avatarClickListener implements View.OnClickListener {
        private String uid;

        public avatarClickListener(String uid) {
            this.uid = uid;
        }

        @Override
        public void onClick(View v) {
            if (!uid.equals("-1")) {
                Intent itNewPerson = new Intent(mContext, NewPersonActivity.class);
                itNewPerson.putExtra("uid", uid);
                mContext.startActivity(itNewPerson);
            }
        }
    }

    /**
     * Opens the image viewer at a given index with a title and the comment's images.
     */
    private class imageClickListener implements View.OnClickListener {
        private int index;
        private String imageName;
        private List<CommentBean.CommentImage> commentImageList;

        public imageClickListener(int index, String imageName,
                List<CommentBean.CommentImage> commentImageList) {
            super();
            this.index = index;
            this.imageName = imageName;
            this.commentImageList = commentImageList;
        }
        
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, InnRoomImagesActivity.class);
            intent.putExtra("title", imageName);
            intent.putExtra("index", index);
            intent.putExtra("images", (Serializable) convertImage());
            mContext.startActivity(intent);
        }

        /**
         * Builds a new list at click time, copying url into url and thumb700 into img_thumb. The
         * viewer therefore gets the larger thumbnail, not the 100-pixel one used in the row.
         */
        private List<RoomBean.Img.RoomImage> convertImage() {
            List<RoomBean.Img.RoomImage> result = new ArrayList<RoomBean.Img.RoomImage>();
            for (int i = 0; i < commentImageList.size(); i++) {
                RoomBean.Img.RoomImage ri = new RoomBean.Img.RoomImage();
                ri.url = commentImageList.get(i).url;
                ri.img_thumb = commentImageList.get(i).thumb700;
                result.add(ri);
            }
            return result;
        }
    }

    /**
     * Carries one row's position, comment id and composite inn id from the bind to the popup,
     * because the row may be rebound by the time it is tapped.
     */
    private class replyClickListener implements View.OnClickListener {
        private String replyid, innid;
        private int position;

        public replyClickListener(int position, String replyid, String innid) {
            super();
            this.replyid = replyid;
            this.innid = innid;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            showReplyPopup(position, v, replyid, innid);
        }
    }

    /**
     * Each tap builds a fresh popup and overwrites pwCoupon, so a later dismiss closes the most
     * recently opened one. The popup is created focusable so the EditText can take input.
     */
    private void showReplyPopup(final int position, View v, final String replyid, final String innid) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_replycomment, null);
        final EditText etReply = (EditText) contentView.findViewById(R.id.etReply);
        TextView tvReply = (TextView) contentView.findViewById(R.id.tvReply);
        pwCoupon = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pwCoupon.setTouchable(true);
        // Returning false lets every touch pass on to the popup's normal handling.
        pwCoupon.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        pwCoupon.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.white)));
        // Shows the keyboard when the popup takes focus, and keeps it open if it is already showing.
        pwCoupon.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the bottom of the window that holds the tapped label.
        pwCoupon.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at send time and sent as typed, including when it is empty.
                replyComment(position, innid, replyid, etReply.getText().toString());
            }
        });
    }

    /**
     * Posts the composite inn id, the comment id and the text as form fields.
     */
    private void replyComment(final int position, String innid, String replyid, String replycomment) {
        MiotRequest request = new MiotRequest();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", innid);
        requestParams.addBodyParameter("replyid", replyid);
        requestParams.addBodyParameter("comment", replycomment);
        request.sendPostRequest(mContext, "comment/reply", requestParams, new RequestCallback() {

            @Override
            public void callback(boolean isSucceed, String result) {
                // The callback acts only on the status field of the parsed ReplyRes. Any other
                // status shows the server's msg as a toast and leaves the popup open so the text
                // can be resent.
                LogUtil.log("result", result);
                Gson gson = new Gson();
                Type type = new TypeToken<ReplyRes>() {
                }.getType();
                ReplyRes baseRes = gson.fromJson(result, type);
                if (baseRes.status.equals("success")) {
                    pwCoupon.dismiss();
                    replyRespListener.onSuccess(position, baseRes.data);
                    
                } else {
                    Toast.makeText(mContext, baseRes.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private static class ViewHolder {
        TextView tvCommentUser, tvCommentType, tvRate, tvCommentDate, tvComment, tvCommentImageMore,
                tvReplyDesp, tvReplyDate, tvReply, tvMakeReply, tvCommentRoomType;
        SimpleDraweeView sdCommentUser, sdImageFirst, sdImageSecond, sdImageThird, sdReply;
        RatingBar rbComment;
        View vvLine;
        LinearLayout llCommentImage;
        RelativeLayout rlCommentReply;
    }

    /**
     * Written by showReplyPopup and read by the request callback, so it always refers to the last
     * popup shown.
     */
    private PopupWindow pwCoupon;
    private ReplyRespListener replyRespListener;
}
