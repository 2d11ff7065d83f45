package com.lanvirel.huanxin.applib.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvirel.inn.MiotApplication;

/**
 * 聊天提醒设置：新消息是否响铃、是否振动，保存在 SharedPreferences，默认都打开.
 */
public class HXSDKModel {

    private static final String PREFS_NAME = "hx_settings";
    private static final String KEY_MSG_SOUND = "msg_sound";
    private static final String KEY_MSG_VIBRATE = "msg_vibrate";

    private SharedPreferences preferences() {
        return MiotApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setSettingMsgSound(boolean on) {
        preferences().edit().putBoolean(KEY_MSG_SOUND, on).commit();
    }

    public boolean getSettingMsgSound() {
        return preferences().getBoolean(KEY_MSG_SOUND, true);
    }

    public void setSettingMsgVibrate(boolean on) {
        preferences().edit().putBoolean(KEY_MSG_VIBRATE, on).commit();
    }

    public boolean getSettingMsgVibrate() {
        return preferences().getBoolean(KEY_MSG_VIBRATE, true);
    }
}
