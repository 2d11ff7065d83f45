// Stand-in for the EaseMob chat SDK 2.x new-message notification (own code, written from the app's chat layer).
package com.easemob.chat;

/**
 * 当前登录用户收到新消息时在主线程回调.
 */
public interface EMMessageListener {

    void onMessage(EMMessage message);
}
