package com.lanvirel.huanxin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessageListener;
import com.lanvirel.fragment.BaseFragment;
import com.lanvirel.huanxin.activity.ChatActivity;
import com.lanvirel.huanxin.adapter.ChatAllHistoryAdapter;
import com.lanvirel.huanxin.utils.CommonUtils;
import com.lanvirel.inn.R;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.HXSyncManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 聊天记录：当前登录用户的所有会话，最新的在前；点击进入和对方的聊天.
 */
public class ChatAllHistoryFragment extends BaseFragment {

    private ListView lvChatHistory;
    private TextView tvEmpty;
    private ChatAllHistoryAdapter adapter;
    private List<EMConversation> conversations = new ArrayList<EMConversation>();

    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessage(EMMessage message) {
            refresh();
        }
    };

    /** 同步到对方昵称后重画列表 */
    private HXSyncManager.HXSyncListener syncListener = new HXSyncManager.HXSyncListener() {
        @Override
        public void onStartSync() {
        }

        @Override
        public void onSyncError(String error) {
        }

        @Override
        public void onFinishedSync() {
            lvChatHistory.invalidateViews();
        }

        @Override
        public void onRetrySync() {
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_history, container, false);
        lvChatHistory = (ListView) view.findViewById(R.id.lvChatHistory);
        tvEmpty = (TextView) view.findViewById(R.id.tvChatHistoryEmpty);
        lvChatHistory.setEmptyView(tvEmpty);
        adapter = new ChatAllHistoryAdapter(getActivity(), conversations);
        lvChatHistory.setAdapter(adapter);
        lvChatHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String hxid = adapter.getItem(position).getUserName();
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userId", hxid);
                intent.putExtra("userName", CommonUtils.getNickName(getActivity(), hxid));
                startActivity(intent);
            }
        });
        Constant.lastChatAllHistortFragment = this;
        EMChatManager.getInstance().addMessageListener(messageListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * 重新读取会话列表；未登录时列表为空并显示提示.
     */
    public void refresh() {
        if (adapter == null) {
            return;
        }
        conversations.clear();
        if (EMChatManager.getInstance().getCurrentUser() == null) {
            tvEmpty.setText("登录后可以在这里查看聊天记录");
        } else {
            conversations.addAll(EMChatManager.getInstance().getAllConversations());
            // 本机没存昵称的对方：向服务器同步
            for (EMConversation conversation : conversations) {
                if (CommonUtils.getNickName(getActivity(), conversation.getUserName()).equals(conversation.getUserName())) {
                    new HXSyncManager(getActivity(), syncListener).setSyncIds(new ArrayList<String>(Collections.singletonList(conversation.getUserName())));
                }
            }
            Collections.sort(conversations, new Comparator<EMConversation>() {
                @Override
                public int compare(EMConversation lhs, EMConversation rhs) {
                    long l = lhs.getLastMessage().getMsgTime();
                    long r = rhs.getLastMessage().getMsgTime();
                    return l == r ? 0 : (l > r ? -1 : 1);
                }
            });
            tvEmpty.setText("暂无聊天记录");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EMChatManager.getInstance().removeMessageListener(messageListener);
        if (Constant.lastChatAllHistortFragment == this) {
            Constant.lastChatAllHistortFragment = null;
        }
        adapter = null;
    }
}
