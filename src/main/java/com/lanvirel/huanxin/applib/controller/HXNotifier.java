package com.lanvirel.huanxin.applib.controller;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.easemob.chat.EMMessage;
import com.lanvirel.huanxin.applib.model.HXSDKModel;
import com.lanvirel.inn.MiotApplication;
import com.lanvirel.utils.Constant;

/**
 * 新消息提醒：和发送者的聊天界面没打开时，按设置响铃、振动.
 * 从上次 reset() 起只在第一条新消息时提醒，reset() 在界面回到前台时调用.
 */
public class HXNotifier {

    private HXSDKModel model;
    /** 上次 reset 之后收到的新消息数 */
    private int notifyCount = 0;

    public HXNotifier(HXSDKModel model) {
        this.model = model;
    }

    public void onNewMsg(EMMessage message) {
        // 正在和发送者聊天，不提醒
        if (Constant.lastChatActivity != null && message.getFrom().equals(Constant.lastChatHXId)) {
            return;
        }
        notifyCount++;
        if (notifyCount > 1) {
            return;
        }
        Context context = MiotApplication.getInstance();
        if (model.getSettingMsgSound()) {
            Ringtone ringtone = RingtoneManager.getRingtone(context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }
        if (model.getSettingMsgVibrate()) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
            }
        }
    }

    public void reset() {
        notifyCount = 0;
    }
}
