// Stand-in for the EaseMob chat SDK 2.x entry class com.easemob.chat.EMChat (own code, written from the app's callers).
package com.easemob.chat;

import android.content.Context;

/**
 * 聊天服务入口：保存应用的 Context.
 */
public class EMChat {

    private static final EMChat instance = new EMChat();

    private Context appContext;

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void setDebugMode(boolean debugMode) {
        // 进程内服务没有调试日志开关
    }
}
