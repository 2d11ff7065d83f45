// Stand-in for the EaseMob chat SDK 2.x contact manager com.easemob.chat.EMContactManager (own code, written from the app's callers).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人：当前用户聊过天的用户；黑名单按用户保存在本进程里.
 */
public class EMContactManager {

    private static final EMContactManager instance = new EMContactManager();

    private final Map<String, List<String>> blackLists = new HashMap<String, List<String>>();

    public static EMContactManager getInstance() {
        return instance;
    }

    public List<String> getContactUserNames() throws EaseMobException {
        currentUser();
        List<String> names = new ArrayList<String>();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations()) {
            names.add(conversation.getUserName());
        }
        return names;
    }

    public List<String> getBlackListUsernamesFromServer() throws EaseMobException {
        String user = currentUser();
        synchronized (blackLists) {
            List<String> blackList = blackLists.get(user);
            return blackList == null ? new ArrayList<String>() : new ArrayList<String>(blackList);
        }
    }

    public void saveBlackList(List<String> blackList) {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null || blackList == null) {
            return;
        }
        synchronized (blackLists) {
            blackLists.put(user, new ArrayList<String>(blackList));
        }
    }

    private String currentUser() throws EaseMobException {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null) {
            throw new EaseMobException("not logged in");
        }
        return user;
    }
}
