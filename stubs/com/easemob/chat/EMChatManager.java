// Stand-in for the EaseMob chat SDK 2.x chat manager com.easemob.chat.EMChatManager (own code, written from the app's callers).
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 进程内的单聊服务：登录状态、每个用户的会话和消息都保存在本进程里.
 * 用户 A 发给 B 的消息同时出现在 A 与 B 的会话和 B 与 A 的会话（B 一侧未读）.
 */
public class EMChatManager {

    public static final int ERROR_INVALID_USER = 202;

    private static final EMChatManager instance = new EMChatManager();

    /** 用户名 -> (对方用户名 -> 会话) */
    private final Map<String, Map<String, EMConversation>> store = new HashMap<String, Map<String, EMConversation>>();
    private final List<EMMessageListener> listeners = new ArrayList<EMMessageListener>();
    private volatile String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    /**
     * 在工作线程上登录，随后恰好回调 onSuccess 或 onError 之一. 用户名不能为空.
     */
    public void login(final String userName, String password, final EMCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(userName)) {
                    callBack.onError(ERROR_INVALID_USER, "invalid user name");
                    return;
                }
                currentUser = userName;
                callBack.onSuccess();
            }
        }, "EMChatManager-login").start();
    }

    public void logout() {
        currentUser = null;
    }

    public void loadAllConversations() {
        // 会话一直在内存里，无需加载
    }

    /** 当前登录的用户名，未登录时为 null */
    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * 当前用户与 userName 的会话，不存在时新建. 未登录时返回 null.
     */
    public EMConversation getConversation(String userName) {
        String owner = currentUser;
        if (owner == null) {
            return null;
        }
        return conversationOf(owner, userName);
    }

    /** 当前用户所有有消息的会话，未登录时为空 */
    public List<EMConversation> getAllConversations() {
        List<EMConversation> result = new ArrayList<EMConversation>();
        String owner = currentUser;
        if (owner == null) {
            return result;
        }
        synchronized (store) {
            Map<String, EMConversation> conversations = store.get(owner);
            if (conversations != null) {
                for (EMConversation conversation : conversations.values()) {
                    if (conversation.getLastMessage() != null) {
                        result.add(conversation);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 以当前用户的身份发送. 未登录或没有接收方时抛出异常.
     */
    public void sendMessage(EMMessage message) throws EaseMobException {
        String owner = currentUser;
        if (owner == null) {
            throw new EaseMobException("not logged in");
        }
        message.setFrom(owner);
        deliverMessage(message);
    }

    /**
     * 把 from 发给 to 的消息投递到双方的会话（服务器一侧的工作，sendMessage 经由这里；
     * 本进程之外没有别的客户端，所以别的用户发来的消息也从这里进来）.
     * 接收方正是当前登录用户时，在主线程通知消息监听者.
     */
    public void deliverMessage(EMMessage message) throws EaseMobException {
        String from = message.getFrom();
        String to = message.getTo();
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            throw new EaseMobException("no sender or receiver");
        }
        if (message.getMsgTime() == 0) {
            message.setMsgTime(System.currentTimeMillis());
        }
        conversationOf(from, to).addMessage(message);
        if (!from.equals(to)) {
            EMMessage received = message.copyForReceiver();
            conversationOf(to, from).addMessage(received);
            if (to.equals(currentUser)) {
                notifyListeners(received);
            }
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private void notifyListeners(final EMMessage message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<EMMessageListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<EMMessageListener>(listeners);
                }
                for (EMMessageListener listener : copy) {
                    listener.onMessage(message);
                }
            }
        });
    }

    private EMConversation conversationOf(String owner, String other) {
        synchronized (store) {
            Map<String, EMConversation> conversations = store.get(owner);
            if (conversations == null) {
                conversations = new LinkedHashMap<String, EMConversation>();
                store.put(owner, conversations);
            }
            EMConversation conversation = conversations.get(other);
            if (conversation == null) {
                conversation = new EMConversation(other);
                conversations.put(other, conversation);
            }
            return conversation;
        }
    }
}
