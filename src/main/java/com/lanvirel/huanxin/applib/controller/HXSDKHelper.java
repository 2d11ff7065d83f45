package com.lanvirel.huanxin.applib.controller;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessageListener;
import com.lanvirel.huanxin.applib.model.HXSDKModel;

/**
 * 聊天的全局帮助类：提醒设置和新消息提醒.
 */
public class HXSDKHelper {

    private static HXSDKHelper instance;

    private HXSDKModel model;
    private HXNotifier notifier;

    private HXSDKHelper() {
        model = new HXSDKModel();
        notifier = new HXNotifier(model);
        EMChatManager.getInstance().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessage(EMMessage message) {
                notifier.onNewMsg(message);
            }
        });
    }

    public static synchronized HXSDKHelper getInstance() {
        if (instance == null) {
            instance = new HXSDKHelper();
        }
        return instance;
    }

    public HXSDKModel getModel() {
        return model;
    }

    public HXNotifier getNotifier() {
        return notifier;
    }
}
