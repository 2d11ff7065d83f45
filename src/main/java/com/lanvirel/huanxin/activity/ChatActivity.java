package com.lanvirel.huanxin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessageListener;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.lanvirel.activity.BaseActivity;
import com.lanvirel.activity.BossCouponActivity;
import com.lanvirel.activity.DetailActivity;
import com.lanvirel.activity.LocationActivity;
import com.lanvirel.activity.NewPersonActivity;
import com.lanvirel.activity.SelectCardActivity;
import com.lanvirel.activity.SelectInnActivity;
import com.lanvirel.huanxin.adapter.MessageAdapter;
import com.lanvirel.huanxin.utils.CommonUtils;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.HxCustomMsg;
import com.lanvirel.model.bean.HxInnCardMsg;
import com.lanvirel.model.bean.HxNameCardMsg;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.DateTimeUtils;
import com.lanvirel.utils.HXSyncManager;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.widget.MiotNaviBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 单聊界面：和 extras "userId"（对方 hxid）、"userName"（昵称，可空）的聊天.
 * 可发文字、名片、客栈、位置，掌柜还可发优惠券；点开名片、客栈卡片进入对方主页、客栈.
 */
public class ChatActivity extends BaseActivity {

    private static final int REQUEST_CODE_CARD = 1;
    private static final int REQUEST_CODE_INN = 2;
    private static final int REQUEST_CODE_LOCATION = 3;
    private static final int REQUEST_CODE_COUPON = 4;
    /** 选名片、客栈、优惠券的界面选中后返回的 resultCode */
    private static final int RESULT_CODE_SELECTED = 10;

    private MiotNaviBar mMnNaviBar;
    private ListView mLvMessages;
    private EditText mEtContent;
    private Button mBtnSend;
    private Button mBtnAttach;

    private String toChatUsername;
    private String toChatNick;
    private boolean isBoss;
    private MessageAdapter adapter;

    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessage(EMMessage message) {
            if (toChatUsername.equals(message.getFrom())) {
                refreshMessages();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        mMnNaviBar = (MiotNaviBar) findViewById(R.id.mnNaviBar);
        mLvMessages = (ListView) findViewById(R.id.lvChatMessages);
        mEtContent = (EditText) findViewById(R.id.etChatContent);
        mBtnSend = (Button) findViewById(R.id.btnChatSend);
        mBtnAttach = (Button) findViewById(R.id.btnChatAttach);
        initParams();
        setupNaviBar();
        setupUI();
        EMChatManager.getInstance().addMessageListener(messageListener);
    }

    private void initParams() {
        toChatUsername = getIntent().getStringExtra("userId");
        if (toChatUsername == null) {
            toChatUsername = "";
        }
        toChatNick = getIntent().getStringExtra("userName");
        if (OtherUtils.stringIsEmpty(toChatNick)) {
            toChatNick = CommonUtils.getNickName(this, toChatUsername);
        }
        // 掌柜（roleid 2）可发店员名片、自己的客栈和优惠券
        isBoss = Constant.user != null && "2".equals(Constant.user.roleid);
    }

    private void setupNaviBar() {
        mMnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mMnNaviBar.hideButton(1);
        mMnNaviBar.setNaviTitle(toChatNick);
        // 本机没存对方昵称：同步后显示
        if (toChatNick.equals(toChatUsername)) {
            new HXSyncManager(this, new HXSyncManager.HXSyncListener() {
                @Override
                public void onStartSync() {
                }

                @Override
                public void onSyncError(String error) {
                }

                @Override
                public void onFinishedSync() {
                    mMnNaviBar.setNaviTitle(CommonUtils.getNickName(ChatActivity.this, toChatUsername));
                }

                @Override
                public void onRetrySync() {
                }
            }).setSyncIds(new ArrayList<String>(Collections.singletonList(toChatUsername)));
        }
        MiotNaviBar.NaviBarClickedListener listener = new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                finish();
            }

            @Override
            public void onClickedRightBtn() {

            }
        };
        mMnNaviBar.setNaviOnClickedListener(listener);
    }

    private void setupUI() {
        adapter = new MessageAdapter(this, new ArrayList<EMMessage>(), toChatUsername);
        mLvMessages.setAdapter(adapter);
        mLvMessages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMMessage message = adapter.getItem(position);
                if (message.getType() == EMMessage.Type.LOCATION) {
                    showLocation(message);
                } else if (CommonUtils.isCustomMessage(message)) {
                    showCard(message);
                }
            }
        });
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEtContent.getText().toString();
                if (text.trim().length() > 0 && send(EMMessage.createTxtSendMessage(text, toChatUsername))) {
                    mEtContent.setText("");
                }
            }
        });
        mBtnAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAttachOptions();
            }
        });
    }

    /**
     * 重新读取会话，并把它标为已读.
     */
    private void refreshMessages() {
        EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        List<EMMessage> messages = new ArrayList<EMMessage>();
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            messages = conversation.getAllMessages();
        }
        adapter.setMessages(messages);
        if (messages.size() > 0) {
            mLvMessages.setSelection(messages.size() - 1);
        }
    }

    private boolean send(EMMessage message) {
        try {
            EMChatManager.getInstance().sendMessage(message);
        } catch (EaseMobException e) {
            Toast.makeText(this, "发送失败，请重新登录后再试", Toast.LENGTH_SHORT).show();
            return false;
        }
        refreshMessages();
        return true;
    }

    /**
     * 附件：名片、客栈、位置；掌柜另有优惠券.
     */
    private void showAttachOptions() {
        final List<Integer> requestCodes = new ArrayList<Integer>();
        List<String> labels = new ArrayList<String>();
        requestCodes.add(REQUEST_CODE_CARD);
        labels.add("名片");
        requestCodes.add(REQUEST_CODE_INN);
        labels.add("客栈");
        requestCodes.add(REQUEST_CODE_LOCATION);
        labels.add("位置");
        if (isBoss) {
            requestCodes.add(REQUEST_CODE_COUPON);
            labels.add("优惠券");
        }
        new AlertDialog.Builder(this)
                .setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAttachment(requestCodes.get(which));
                    }
                })
                .show();
    }

    private void startAttachment(int requestCode) {
        Intent intent;
        switch (requestCode) {
            case REQUEST_CODE_CARD:
                intent = new Intent(this, SelectCardActivity.class);
                intent.putExtra("isBoss", isBoss);
                break;
            case REQUEST_CODE_INN:
                intent = new Intent(this, SelectInnActivity.class);
                intent.putExtra("isBoss", isBoss);
                break;
            case REQUEST_CODE_LOCATION:
                // latitude 为 0：取当前位置并返回
                intent = new Intent(this, LocationActivity.class);
                intent.putExtra("latitude", 0d);
                break;
            default:
                intent = new Intent(this, BossCouponActivity.class);
                intent.putExtra("isSendMode", true);
                break;
        }
        startActivityForResult(intent, requestCode);
    }

    /** 查看收到的位置，可导航 */
    private void showLocation(EMMessage message) {
        Intent intent = new Intent(this, LocationActivity.class);
        intent.putExtra("latitude", message.getLatitude());
        intent.putExtra("longitude", message.getLongitude());
        intent.putExtra("address", message.getAddress());
        intent.putExtra("navigate", "navigate");
        startActivity(intent);
    }

    /** 名片打开对方的个人主页，客栈卡片打开客栈 */
    private void showCard(EMMessage message) {
        String json = message.getStringAttribute(CommonUtils.ATTR_CUSTOM, null);
        Gson gson = new Gson();
        String type = gson.fromJson(json, HxCustomMsg.class).type;
        Intent intent;
        if (CommonUtils.TYPE_NAME_CARD.equals(type)) {
            intent = new Intent(this, NewPersonActivity.class);
            intent.putExtra("uid", gson.fromJson(json, HxNameCardMsg.class).uid);
        } else if (CommonUtils.TYPE_INN_CARD.equals(type)) {
            intent = new Intent(this, DetailActivity.class);
            intent.putExtra("innid", gson.fromJson(json, HxInnCardMsg.class).innid);
            intent.putExtra("fromdate", DateTimeUtils.generateCurrentDateString());
            intent.putExtra("enddate", DateTimeUtils.generateTomorrowString());
        } else {
            return;
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_CARD && resultCode == RESULT_CODE_SELECTED) {
            HxNameCardMsg card = new HxNameCardMsg();
            card.type = CommonUtils.TYPE_NAME_CARD;
            card.title = data.getStringExtra("name");
            card.desp = data.getStringExtra("desp");
            card.img = data.getStringExtra("img");
            card.hxid = data.getStringExtra("hxid");
            card.uid = data.getStringExtra("uid");
            send(CommonUtils.createCustomMessage(card, toChatUsername));
        } else if (requestCode == REQUEST_CODE_INN && resultCode == RESULT_CODE_SELECTED) {
            HxInnCardMsg card = new HxInnCardMsg();
            card.type = CommonUtils.TYPE_INN_CARD;
            card.title = data.getStringExtra("name");
            card.desp = data.getStringExtra("desp");
            card.img = data.getStringExtra("img");
            card.innid = data.getStringExtra("innid");
            card.innname = data.getStringExtra("innname");
            send(CommonUtils.createCustomMessage(card, toChatUsername));
        } else if (requestCode == REQUEST_CODE_COUPON && resultCode == RESULT_CODE_SELECTED) {
            HxCustomMsg coupon = new HxCustomMsg();
            coupon.type = CommonUtils.TYPE_COUPON;
            coupon.title = data.getStringExtra("code");
            coupon.desp = data.getStringExtra("desc");
            send(CommonUtils.createCustomMessage(coupon, toChatUsername));
        } else if (requestCode == REQUEST_CODE_LOCATION && resultCode == Activity.RESULT_OK) {
            double latitude = data.getDoubleExtra("latitude", 0);
            double longitude = data.getDoubleExtra("longitude", 0);
            String address = data.getStringExtra("address");
            // 定位成功前返回的是 0,0
            if (latitude == 0 && longitude == 0) {
                Toast.makeText(this, "没有取到当前位置", Toast.LENGTH_SHORT).show();
                return;
            }
            send(EMMessage.createLocationSendMessage(latitude, longitude, address, toChatUsername));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 前台的聊天是"打开的聊天"：从它上面的聊天返回时重新记上
        Constant.lastChatActivity = this;
        Constant.lastChatHXId = toChatUsername;
        refreshMessages();
        MobclickAgent.onPageStart("ChatActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChatActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMChatManager.getInstance().removeMessageListener(messageListener);
        if (Constant.lastChatActivity == this) {
            Constant.lastChatActivity = null;
            Constant.lastChatHXId = null;
        }
    }
}
