package com.lanvirel.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.CircleDetailInfo;
import com.lanvirel.utils.OtherUtils;

import java.util.List;

/**
 * Comments of a circle post: avatar, nickname, time and text. A reply starts with
 * "回复 nickname：".
 */
public class CircleCommentAdapter extends BaseAdapter {

    private Context context;
    private List<CircleDetailInfo.CommentItem> comments;
    private LayoutInflater inflater;

    public CircleCommentAdapter(Context context, List<CircleDetailInfo.CommentItem> comments) {
        this.context = context;
        // Kept by reference: the caller appends new comments and calls notifyDataSetChanged.
        this.comments = comments;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return comments != null ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_circle_comment, null);
            viewHolder.sdAvatar = (SimpleDraweeView) convertView.findViewById(R.id.item_circle_comment_avatar);
            viewHolder.tvNickName = (TextView) convertView.findViewById(R.id.item_circle_comment_nickname);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.item_circle_comment_time);
            viewHolder.tvText = (TextView) convertView.findViewById(R.id.item_circle_comment_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CircleDetailInfo.CommentItem comment = comments.get(position);
        // 评论者头像
        if (OtherUtils.stringIsNotEmpty(comment.avatar)) {
            viewHolder.sdAvatar.setImageURI(Uri.parse(comment.avatar));
        } else {
            viewHolder.sdAvatar.setImageURI(null);
        }
        viewHolder.tvNickName.setText(comment.nickname);
        viewHolder.tvTime.setText(comment.createon);
        // 回复别人的评论
        if (OtherUtils.stringIsNotEmpty(comment.reply_nickname)) {
            viewHolder.tvText.setText("回复 " + comment.reply_nickname + "：" + comment.text);
        } else {
            viewHolder.tvText.setText(comment.text);
        }
        return convertView;
    }

    private class ViewHolder {
        SimpleDraweeView sdAvatar;
        TextView tvNickName;
        TextView tvTime;
        TextView tvText;
    }
}
