// Stand-in for the EaseMob chat SDK 2.x message class com.easemob.chat.EMMessage (own code, written from the app's callers).
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * 一条单聊消息：文字或位置，可带字符串扩展属性（卡片消息放在属性里）.
 * 发送方和接收方各持有一份，已读状态各自独立.
 */
public class EMMessage {

    public enum Type {
        TXT, LOCATION
    }

    private Type type;
    private String from;
    private String to;
    private long msgTime;
    private String text;
    private double latitude;
    private double longitude;
    private String address;
    private Map<String, String> attributes = new HashMap<String, String>();
    boolean unread;

    private EMMessage(Type type, String to) {
        this.type = type;
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String text, String to) {
        EMMessage message = new EMMessage(Type.TXT, to);
        message.text = text;
        return message;
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String to) {
        EMMessage message = new EMMessage(Type.LOCATION, to);
        message.latitude = latitude;
        message.longitude = longitude;
        message.address = address;
        return message;
    }

    /** 接收方的那一份 */
    EMMessage copyForReceiver() {
        EMMessage copy = new EMMessage(type, to);
        copy.from = from;
        copy.msgTime = msgTime;
        copy.text = text;
        copy.latitude = latitude;
        copy.longitude = longitude;
        copy.address = address;
        copy.attributes = new HashMap<String, String>(attributes);
        copy.unread = true;
        return copy;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getText() {
        return text;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value == null ? defaultValue : value;
    }
}
