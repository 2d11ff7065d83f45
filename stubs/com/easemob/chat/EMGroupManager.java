// Stand-in for the EaseMob chat SDK 2.x group manager com.easemob.chat.EMGroupManager (own code, written from the app's callers).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

/**
 * 进程内服务只有单聊，没有群组.
 */
public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void loadAllGroups() {
        // 没有群组可加载
    }

    /** 当前用户所在群组的名字：总是空表. 未登录时抛出异常. */
    public List<String> getGroupsFromServer() throws EaseMobException {
        if (EMChatManager.getInstance().getCurrentUser() == null) {
            throw new EaseMobException("not logged in");
        }
        return new ArrayList<String>();
    }
}
