package com.lanvirel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.google.gson.Gson;
import com.lanvirel.db.MiotDbHelper;
import com.lanvirel.model.bean.User;
import com.lanvirel.widget.XListView;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import cn.jpush.android.api.JPushInterface;

/**
 * 常用工具方法
 */
public class OtherUtils {

    /* 本地保存的账号信息（MiotUser 表之外的字段），SharedPreferences "miot" 中的键 */
    private static final String PREFS_NAME = "miot";
    private static final String KEY_USERID = "user_userid";
    private static final String KEY_MAIL = "user_mail";
    private static final String KEY_WXNICKNAME = "user_wxnickname";
    private static final String KEY_QQNICKNAME = "user_qqnickname";

    public static boolean stringIsEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean stringIsNotEmpty(String str) {
        return !stringIsEmpty(str);
    }

    /**
     * 列表无数据时显示提示、隐藏列表；有数据时显示列表、隐藏提示
     */
    public static void showNoResult(XListView listView, RelativeLayout noResultTip, boolean noResult) {
        if (noResult) {
            listView.setVisibility(View.GONE);
            noResultTip.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noResultTip.setVisibility(View.GONE);
        }
    }

    /**
     * 金额保留两位小数（四舍五入），如 12.5 → "12.50"
     */
    public static String formatTwoDecimal(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 打开拨号界面
     */
    public static void DialPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开发短信界面
     */
    public static void SendSMS(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 选择器数据："1" 到 "num"
     */
    public static String[] ArrayPackage(int num) {
        String[] array = new String[num];
        for (int i = 0; i < num; i++) {
            array[i] = String.valueOf(i + 1);
        }
        return array;
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * 设置 TextView 的背景图
     */
    public static void setDrawable(Context context, int drawableId, TextView textView) {
        textView.setBackground(ContextCompat.getDrawable(context, drawableId));
    }

    /**
     * 以指定图片为占位图的 Fresco 图层
     */
    public static GenericDraweeHierarchy getDefaultHolderImage(Context context, int drawableId) {
        return new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(ContextCompat.getDrawable(context, drawableId))
                .build();
    }

    /**
     * MD5，32 位小写
     */
    public static String getMD5(byte[] source) {
        return HttpUtil.getMD5(source);
    }

    /**
     * 读取 AndroidManifest 中 application 的 meta-data
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                Object value = ai.metaData.get(key);
                return value == null ? null : String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 字符串 ch 在 text 中出现的次数
     */
    public static int getCharNumAtStr(String text, String ch) {
        int count = 0;
        if (stringIsEmpty(text) || stringIsEmpty(ch)) {
            return count;
        }
        int index = text.indexOf(ch);
        while (index != -1) {
            count++;
            index = text.indexOf(ch, index + ch.length());
        }
        return count;
    }

    public static String hashMapToJson(HashMap<String, String> map) {
        return new Gson().toJson(map);
    }

    /**
     * 打开系统定位设置
     */
    public static void gotoGpsSystemSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }

    /**
     * 退出登录：退出聊天和推送，清除当前用户及本地保存的用户
     */
    public static void logout(Context context) {
        Constant.isChatLogin = false;
        EMChatManager.getInstance().logout();
        JPushInterface.stopPush(context);
        Constant.user = null;
        MiotDbHelper dbHelper = new MiotDbHelper(context, "miot.db", null, 1);
        dbHelper.deleteTable("MiotUser");
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(KEY_USERID);
        editor.remove(KEY_MAIL);
        editor.remove(KEY_WXNICKNAME);
        editor.remove(KEY_QQNICKNAME);
        editor.commit();
    }

    /**
     * 保存账号信息（手机、邮箱、微信、QQ 昵称），MiotUser 表里没有这些字段
     */
    public static void saveThirdPartyInfo(Context context, User user) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_USERID, user.userid);
        editor.putString(KEY_MAIL, user.mail);
        editor.putString(KEY_WXNICKNAME, user.wxnickname);
        editor.putString(KEY_QQNICKNAME, user.qqnickname);
        editor.commit();
    }

    /**
     * 启动时把 saveThirdPartyInfo 存下的字段放回恢复出来的用户
     */
    public static void restoreThirdPartyInfo(Context context, User user) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        user.userid = sp.getString(KEY_USERID, null);
        user.mail = sp.getString(KEY_MAIL, null);
        user.wxnickname = sp.getString(KEY_WXNICKNAME, null);
        user.qqnickname = sp.getString(KEY_QQNICKNAME, null);
    }

    /**
     * WebView 的 UA 后加上 "Android_版本号"，H5 页面据此识别 App
     */
    public static void setWebViewUA(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + " " + HttpUtil.combineUAParam());
    }

    public static void deleteFile(String path) {
        if (stringIsEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * 设备号：IMEI，取不到时用 ANDROID_ID
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            // 新系统不再向普通应用提供 IMEI
        }
        if (stringIsEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    /**
     * 一位数补 0，如 "3" → "03"
     */
    public static String padTwoDigits(String month) {
        if (month != null && month.length() == 1) {
            return "0" + month;
        }
        return month;
    }
}
