// Stand-in for the EaseMob chat SDK 2.x conversation class com.easemob.chat.EMConversation (own code, written from the app's callers).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户与另一个用户的单聊会话，消息按时间先后排列.
 */
public class EMConversation {

    private final String userName;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String userName) {
        this.userName = userName;
    }

    void addMessage(EMMessage message) {
        synchronized (messages) {
            messages.add(message);
        }
    }

    /** 对方的用户名 (hxid) */
    public String getUserName() {
        return userName;
    }

    public List<EMMessage> getAllMessages() {
        synchronized (messages) {
            return new ArrayList<EMMessage>(messages);
        }
    }

    public EMMessage getLastMessage() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public int getUnreadMsgCount() {
        int count = 0;
        synchronized (messages) {
            for (EMMessage message : messages) {
                if (message.unread) {
                    count++;
                }
            }
        }
        return count;
    }

    public void markAllMessagesAsRead() {
        synchronized (messages) {
            for (EMMessage message : messages) {
                message.unread = false;
            }
        }
    }
}
