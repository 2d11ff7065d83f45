package com.lanvirel.huanxin.utils;

import android.content.Context;
import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.lanvirel.db.MiotDbHelper;
import com.lanvirel.model.bean.HXInfo;
import com.lanvirel.model.bean.HxCustomMsg;

/**
 * 聊天消息的发送和显示文字.
 */
public class CommonUtils {

    /** 卡片消息把 HxCustomMsg（及子类）的 json 放在这个扩展属性里 */
    public static final String ATTR_CUSTOM = "hxcustom";
    public static final String TYPE_NAME_CARD = "namecard";
    public static final String TYPE_INN_CARD = "inncard";
    public static final String TYPE_COUPON = "coupon";

    /**
     * 以当前登录用户的身份给 to 发一条文字消息；未登录或 to 为空时只记日志.
     */
    public static void sendTxtMessage(String to, String text) {
        try {
            EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage(text, to));
        } catch (EaseMobException e) {
            Log.e("CommonUtils", "sendTxtMessage: " + e.getMessage());
        }
    }

    /**
     * 卡片消息：正文是可读的文字，卡片内容以 json 放在扩展属性里.
     */
    public static EMMessage createCustomMessage(HxCustomMsg customMsg, String to) {
        EMMessage message = EMMessage.createTxtSendMessage(getCustomText(customMsg), to);
        message.setAttribute(ATTR_CUSTOM, new Gson().toJson(customMsg));
        return message;
    }

    /** 是否卡片消息（名片、客栈、优惠券） */
    public static boolean isCustomMessage(EMMessage message) {
        return message.getStringAttribute(ATTR_CUSTOM, null) != null;
    }

    /** 对方的昵称，本地没有时用 hxid */
    public static String getNickName(Context context, String hxid) {
        MiotDbHelper dbHelper = new MiotDbHelper(context, MiotDbHelper.DB_NAME, null, 1);
        HXInfo info = dbHelper.quertHXUserByHxid(hxid);
        dbHelper.close();
        if (info != null && info.nickname != null && info.nickname.length() > 0) {
            return info.nickname;
        }
        return hxid;
    }

    /** 消息显示的文字（卡片消息的正文已是可读文字） */
    public static String getMessageText(EMMessage message) {
        if (message.getType() == EMMessage.Type.LOCATION) {
            return "[位置] " + (message.getAddress() == null ? "" : message.getAddress());
        }
        return message.getText() == null ? "" : message.getText();
    }

    private static String getCustomText(HxCustomMsg customMsg) {
        String label;
        if (TYPE_NAME_CARD.equals(customMsg.type)) {
            label = "[名片] ";
        } else if (TYPE_INN_CARD.equals(customMsg.type)) {
            label = "[客栈] ";
        } else if (TYPE_COUPON.equals(customMsg.type)) {
            label = "[优惠券] ";
        } else {
            label = "";
        }
        StringBuilder text = new StringBuilder(label);
        if (customMsg.title != null && customMsg.title.trim().length() > 0) {
            text.append(customMsg.title);
        }
        if (customMsg.desp != null && customMsg.desp.trim().length() > 0) {
            text.append("\n").append(customMsg.desp.trim());
        }
        return text.toString();
    }
}
