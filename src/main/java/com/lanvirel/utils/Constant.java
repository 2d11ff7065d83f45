/*
 * Process-wide state held in mutable static fields: the signed-in user, the selected city, stay
 * dates, payment and chat flags, screen size, location, network status and coupon info. Any class
 * can read or change these fields directly. isLogin derives the login state from whether user is
 * set.
 */
package com.lanvirel.utils;

import android.app.Activity;

import com.lanvirel.activity.NaviActivity;
import com.lanvirel.huanxin.activity.ChatActivity;
import com.lanvirel.huanxin.fragment.ChatAllHistoryFragment;
import com.lanvirel.model.bean.BossBean;
import com.lanvirel.model.bean.CityBean;
import com.lanvirel.model.bean.ConstantBean;
import com.lanvirel.model.bean.User;

import java.util.ArrayList;

public class Constant {

    public static final String sqlcipher_key = "YOUR_SQLCIPHER_KEY";
    public static String checkinDateTip;//入住日期提示
    public static String checkoutDateTip;//离店日期提示

    /**
     * Null until someone signs in. Whether it is set is the only thing isLogin checks.
     */
    public static User user;

    public static CityBean cityBean = null;

    public static String payMoney = "0";//button显示的金额
    public static String orderid = "";
    public static boolean rewardPay = false;
    public static boolean rewardPayIsSuccessed = false;//用来记录领红包或发红包是否支付成功
    public static boolean wxPayIsNormalReturn = false;//微信支付返回状态
    public static ArrayList<Activity> payedFinishlist = new ArrayList<>();//支付完成后往回返回时finish掉的页面集合

    public static BossBean boss;
    public static boolean isChatLogin = false;//标记环信是否登录
    public static boolean netWorkIsOK = true;
    public static String lastChatHXId;
    public static ChatAllHistoryFragment lastChatAllHistortFragment;
    public static ChatActivity lastChatActivity;
    public static NaviActivity lastNaviActivity;

    public static Double geoLat;
    public static Double geoLng;
    /**
     * Default to today and tomorrow, computed by DateTimeUtils when this class is first loaded.
     */
    public static String checkinDate = DateTimeUtils.generateCurrentDateString();
    public static String checkoutDate = DateTimeUtils.generateTomorrowString();
    public static String screenType = "portrait";
    public static int screenHeight;
    public static int screenWidth;
    public static final String CALLCENTER_TEL = "400-000-0000";
    /**
     * The request code used by every permission request in CheckPermission and by checkAll.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    public static boolean locationResult = false;
    public static String innPhoneNum="";
    public static boolean isFirst=true;
    public static String isFirstDate="";

    public static ConstantBean.CouponInfo getCouponInfo;


    /**
     * Logged in means user is non-null; nothing else is checked.
     */
    public static boolean isLogin() {
        return user == null ? false : true;
    }
}
