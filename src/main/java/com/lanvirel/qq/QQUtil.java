/*
 * Wraps the Tencent SDK for QQ login, profile lookup and sharing behind static methods that share
 * one lazily created Tencent client. Login and both share methods create that client on first use.
 * A caller passes the login response JSON to initOpenidAndToken, which stores the token and openid
 * on the client. After that, setQqUserInfo can request the profile, and getQQUserInfo maps the
 * returned JSON into the static qqUserInfo bean.
 */
package com.lanvirel.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.lanvirel.model.bean.QQUserInfo;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

public class QQUtil {
    public static final String APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Shared SDK client. It is null until initTencent runs, and each call to initTencent replaces
     * it.
     */
    public static Tencent tencent;
    /**
     * The bean built by the latest getQQUserInfo call; each call overwrites it with a new
     * instance.
     */
    public static QQUserInfo qqUserInfo;

    /**
     * 登录QQ初始化
     *
     * @param context
     */
    public static void initTencent(Context context) {
        tencent = Tencent.createInstance(APP_ID, context);
    }


    /**
     * QQ登录认证
     *
     * @param iUiListener
     */
    public static void qqLogin(Activity activity, IUiListener iUiListener) {
        // Creates the client on demand, so login works even if initTencent was never called. Both
        // share methods use the same guard.
        if (null == tencent) {
            initTencent(activity);
        }
        tencent.login(activity, "all", iUiListener);
    }

    /**
     * qq取得用户信息的方法
     *
     * @param iUiListener
     * @param activity
     */
    public static void setQqUserInfo(Activity activity, IUiListener iUiListener) {

        // If there is no client or its session is not valid, nothing happens and iUiListener is
        // never called. The request uses the token held by the client's current session.
        if (tencent != null && tencent.isSessionValid()) { //如果登录成功
            UserInfo mInfo = new UserInfo(activity, tencent.getQQToken());
            mInfo.getUserInfo(iUiListener);
        }


    }

    /**
     * 分享到 qq
     */
    public static void shareQQ(Activity activity, Bundle params, IUiListener iUiListener) {
        if (null == tencent) {
            initTencent(activity);
        }

        Log.i("QQUtil", "分享qq好友");
        tencent.shareToQQ(activity, params, iUiListener);
    }

    /**
     * 分享到qq空间
     */
    public static void shareQZone(Activity activity, Bundle params, IUiListener iUiListener) {
        if (null == tencent) {
            initTencent(activity);
        }

        Log.i("QQUtil", "分享qq空间");
        tencent.shareToQzone(activity, params, iUiListener);
    }


    /**
     * QQ登录成功后，初始化Oenid和AccessToken信息
     */
    public static void initOpenidAndToken(JSONObject jsonObject) {
        // All three keys are read before anything is set. If any key is missing, getString throws,
        // and the client's token and openid stay as they were.
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");

            Log.i("QQUtil", "三个参数：" + " expires= " + expires +
                    " openId=" + openId);
            tencent.setAccessToken(token, expires);
            tencent.setOpenId(openId);
        } catch (Exception e) {
        }
    }

    /*
    获取qq用户信息并回调
     */
    public static QQUserInfo getQQUserInfo(JSONObject jsonObject) {
        // The bean is created before parsing. Fields whose parsing fails keep their defaults, and
        // the bean is still logged and returned.
        qqUserInfo = new QQUserInfo();
        try {
            // The openid comes from the client, where initOpenidAndToken stored it, not from this
            // profile JSON.
            if (tencent.getOpenId() != null) {
                qqUserInfo.qq_openid = tencent.getOpenId(); //openid
            }

            qqUserInfo.qq_nickname = (String) jsonObject.get("nickname");                //昵称
            String s = (String) jsonObject.get("gender");                                  //性别
            // Gender text maps to codes: 男 gives "1", 女 gives "2", 未知 gives "0", and any other
            // text leaves qq_sex unset. A missing gender key makes get throw earlier, so province,
            // city and avatar are skipped too.
            if (s.equals("男")) {
                qqUserInfo.qq_sex = "1";
            } else if (s.equals("女")) {
                qqUserInfo.qq_sex = "2";
            } else if (s.equals("未知")) {
                qqUserInfo.qq_sex = "0";
            }
            qqUserInfo.qq_province = (String) jsonObject.get("province");            // 省份
            qqUserInfo.qq_city = (String) jsonObject.get("city");                    //城市
            qqUserInfo.qq_headimgurl = (String) jsonObject.get("figureurl_qq_2");   //头像

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("QQUtil", "准备要上传的qq用户数据: " + qqUserInfo.toString());

        return qqUserInfo;
    }


}
