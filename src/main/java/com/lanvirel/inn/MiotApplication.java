package com.lanvirel.inn;

import android.app.Application;
import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.lanvirel.activity.HotelListActivity;
import com.lanvirel.db.MiotDbHelper;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.huanxin.domain.User;
import com.lanvirel.model.bean.CommentCategoryBean;
import com.lanvirel.model.bean.ConstantBean;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 应用入口：在任何界面打开之前初始化图片库、统计、聊天，并恢复已登录的用户.
 */
public class MiotApplication extends Application {

    public static Context applicationContext;
    /** 搜索结果页，收藏页改动收藏后同步它的列表 */
    public static HotelListActivity hotelListActivity;

    private static MiotApplication instance;

    private String userName;
    private String password;
    private Map<String, User> contactList;

    public static MiotApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationContext = this;
        // SimpleDraweeView 在布局加载前需要 Fresco
        Fresco.initialize(this);
        // 页面统计由各界面的 onPageStart/onPageEnd 完成
        MobclickAgent.openActivityDurationTrack(false);
        EMChat.getInstance().init(this);
        Constant.user = new MiotDbHelper(this, "miot.db", null, 1).queryUser();
        if (Constant.user != null) {
            OtherUtils.restoreThirdPartyInfo(this, Constant.user);
            loginChat(Constant.user.hxid);
        }
        syncConstant();
    }

    /**
     * 上次登录的用户重新登录聊天服务，和登录界面的做法一样.
     */
    private void loginChat(final String hxid) {
        EMChatManager.getInstance().login(hxid, hxid, new EMCallBack() {
            @Override
            public void onSuccess() {
                setUserName(hxid);
                setPassword(hxid);
                Constant.isChatLogin = true;
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.log("loginChat", message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * 取常量配置：领券页面信息，点评类别（存本地库，写点评时读）.
     */
    private void syncConstant() {
        new MiotRequest().sendPostRequest(this, "Common/getconstant", new RequestParams(), new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                try {
                    ConstantBean constantBean = new Gson().fromJson(result, ConstantBean.class);
                    if (constantBean.status.equals("success")) {
                        Constant.getCouponInfo = constantBean.couponinfo;
                        DbUtils db = DbUtils.create(MiotApplication.this);
                        db.deleteAll(CommentCategoryBean.class);
                        db.saveAll(constantBean.commentcategory);
                    }
                } catch (Exception e) {
                    LogUtil.log(e.toString());
                }
            }
        });
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Map<String, User> getContactList() {
        return contactList;
    }

    public void setContactList(Map<String, User> contactList) {
        this.contactList = contactList;
    }
}
