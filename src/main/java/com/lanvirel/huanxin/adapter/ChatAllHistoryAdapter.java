package com.lanvirel.huanxin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.lanvirel.huanxin.utils.CommonUtils;
import com.lanvirel.inn.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 会话列表：对方昵称、最后一条消息、时间和未读数.
 */
public class ChatAllHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<EMConversation> conversations;
    private LayoutInflater inflater;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");

    public ChatAllHistoryAdapter(Context context, List<EMConversation> conversations) {
        this.context = context;
        this.conversations = conversations;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public EMConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chat_history, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvChatHistoryName);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvChatHistoryTime);
            viewHolder.tvMessage = (TextView) convertView.findViewById(R.id.tvChatHistoryMessage);
            viewHolder.tvUnread = (TextView) convertView.findViewById(R.id.tvChatHistoryUnread);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        EMConversation conversation = conversations.get(position);
        EMMessage lastMessage = conversation.getLastMessage();
        viewHolder.tvName.setText(CommonUtils.getNickName(context, conversation.getUserName()));
        viewHolder.tvMessage.setText(CommonUtils.getMessageText(lastMessage));
        viewHolder.tvTime.setText(timeFormat.format(new Date(lastMessage.getMsgTime())));
        int unread = conversation.getUnreadMsgCount();
        if (unread > 0) {
            viewHolder.tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            viewHolder.tvUnread.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvUnread.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tvName, tvTime, tvMessage, tvUnread;
    }
}
