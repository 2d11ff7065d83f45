package com.lanvirel.huanxin.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.lanvirel.huanxin.utils.CommonUtils;
import com.lanvirel.inn.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 聊天消息：自己发的靠右，对方发的靠左，卡片和位置消息换底色.
 */
public class MessageAdapter extends BaseAdapter {

    private static final int COLOR_SENT = 0xFFC9E7FF;
    private static final int COLOR_RECEIVED = 0xFFFFFFFF;
    private static final int COLOR_CARD = 0xFFFFF3DD;

    private List<EMMessage> messages;
    private String toChatUsername;
    private LayoutInflater inflater;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * toChatUsername 是对方的 hxid，发送者是对方的消息显示在左边.
     */
    public MessageAdapter(Context context, List<EMMessage> messages, String toChatUsername) {
        this.messages = messages;
        this.toChatUsername = toChatUsername;
        inflater = LayoutInflater.from(context);
    }

    public void setMessages(List<EMMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chat_message, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.llMessage = (LinearLayout) convertView.findViewById(R.id.llChatMessage);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvChatMessageTime);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tvChatMessageContent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        EMMessage message = messages.get(position);
        boolean received = toChatUsername.equals(message.getFrom()) && !toChatUsername.equals(message.getTo());
        viewHolder.llMessage.setGravity(received ? Gravity.LEFT : Gravity.RIGHT);
        viewHolder.tvTime.setText(timeFormat.format(new Date(message.getMsgTime())));
        viewHolder.tvContent.setText(CommonUtils.getMessageText(message));
        if (message.getType() == EMMessage.Type.LOCATION || CommonUtils.isCustomMessage(message)) {
            viewHolder.tvContent.setBackgroundColor(COLOR_CARD);
        } else {
            viewHolder.tvContent.setBackgroundColor(received ? COLOR_RECEIVED : COLOR_SENT);
        }
        return convertView;
    }

    private class ViewHolder {
        LinearLayout llMessage;
        TextView tvTime, tvContent;
    }
}
