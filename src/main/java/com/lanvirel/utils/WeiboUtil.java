package com.lanvirel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvirel.model.bean.WXShare;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * 微博登录授权与分享
 */
public class WeiboUtil {

    private Activity activity;
    private SsoHandler mSsoHandler;
    private WeiboAuthListener mAuthListener;

    public WeiboUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置授权信息和授权回调
     */
    public void setWeiboAuthInfo(AuthInfo authInfo, WeiboAuthListener listener) {
        mSsoHandler = new SsoHandler(activity, authInfo);
        mAuthListener = listener;
    }

    /**
     * 发起授权
     */
    public void onRequstAuth() {
        if (mSsoHandler != null) {
            mSsoHandler.authorize(mAuthListener);
        }
    }

    /**
     * 授权返回，在 Activity 的 onActivityResult 中调用
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 分享到微博：标题、描述和链接
     */
    public static void shareToWB(Context context, WXShare wxShare, IWeiboShareAPI weiboShareAPI) {
        StringBuilder text = new StringBuilder();
        if (wxShare.title != null) {
            text.append(wxShare.title);
        }
        if (wxShare.description != null) {
            text.append(" ").append(wxShare.description);
        }
        if (wxShare.url != null) {
            text.append(" ").append(wxShare.url);
        }
        TextObject textObject = new TextObject();
        textObject.text = text.toString().trim();
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = textObject;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.multiMessage = message;
        weiboShareAPI.sendRequest((Activity) context, request);
    }
}
