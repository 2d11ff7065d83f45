/*
 * Handles the result that the WeChat SDK delivers to this activity and turns an authorization code
 * into either an app login or an account binding. onCreate registers the API and calls
 * getAccessToken, which exchanges the code for a token; getUserMsg then fetches the profile and,
 * depending on isBind, hands off to bindWeChat or LoginByWx. A successful login stores the user in
 * Constant.user and the local database, sets the push alias, and signs in to the chat server
 * through loginEM, which finishes the activity. The fields wxAccessToken, wxInfo, isBind and
 * loginBody carry state between these asynchronous callbacks, so each step must run only after the
 * previous response is parsed.
 */
package com.lanvirel.inn.wxapi;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lanvirel.activity.BaseActivity;
import com.lanvirel.activity.BindingPhoneActivity;
import com.lanvirel.db.MiotDbHelper;
import com.lanvirel.http.MiotRequest;
import com.lanvirel.http.RequestCallback;
import com.lanvirel.huanxin.db.UserDao;
import com.lanvirel.huanxin.domain.User;
import com.lanvirel.inn.MiotApplication;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.HXInfo;
import com.lanvirel.model.bean.LoginRsp;
import com.lanvirel.model.bean.WXAccessToken;
import com.lanvirel.model.bean.WXInfo;
import com.lanvirel.model.body.LoginBodyWX;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * OAuth state value that selects the binding path; getAccessToken also accepts "wechat_miot",
     * which leads to the login path instead.
     */
    public static final String STATE_BIND = "WECHAT_BIND";

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    /**
     * Created and registered in onCreate; onNewIntent reuses it, so it must exist before any new
     * intent arrives.
     */
    private IWXAPI api;

    /**
     * Filled by getUserMsg from the userinfo response and read by bindWeChat and LoginByWx to
     * build their request bodies.
     */
    private WXInfo wxInfo;
    /**
     * Set by the token exchange in getAccessToken; getUserMsg reads its access_token and openid,
     * so it must be parsed first.
     */
    private WXAccessToken wxAccessToken;
    /**
     * True only when the incoming state equals STATE_BIND; getUserMsg uses it to choose between
     * binding and logging in.
     */
    private boolean isBind = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any content view is attached, otherwise the window rejects the feature
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);

        // Registration comes before handleIntent so the SDK recognises this app when it dispatches
        // the incoming intent.
        api.registerApp(WX_APP_ID);

        // Dispatches the intent to onReq or onResp; getAccessToken then reads the same intent
        // extras separately to start the token exchange.
        api.handleIntent(getIntent(), this);

        getAccessToken();

    }

    /**
     * Signs in to the chat server using the user's hxid as both user name and password, then loads
     * local chat data and caches contacts. Both success and error end by finishing the activity,
     * so this is the last step of the login chain.
     */
    private void loginEM() {
        EMChat.getInstance().init(WXEntryActivity.this);
        EMChat.getInstance().setDebugMode(true);

        EMChatManager.getInstance().login(Constant.user.hxid, Constant.user.hxid, new EMCallBack() {// 回调
            @Override
            public void onSuccess() {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // Group and conversation loading is posted to the UI thread rather than run
                // directly inside the login callback.
                runOnUiThread(new Runnable() {
                    public void run() {
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                    }
                });
                Log.d("main", "登陆聊天服务器成功！");
                MiotApplication.getInstance().setUserName(Constant.user.hxid);
                MiotApplication.getInstance().setPassword(Constant.user.hxid);

                // A failure while syncing contacts is only printed, so the chat login still counts
                // as done and the activity still finishes.
                try {
                    processContactsAndGroups();
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
                Constant.isChatLogin = true;

                finish();

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String message) {
                Log.d("main", "登陆聊天服务器失败！");
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                finish();
            }
        });
    }

    /**
     * Builds the contact list in memory and in the database, then syncs the blacklist and groups
     * from the server. Any server call that throws stops the remaining steps and the exception
     * goes back to loginEM.
     */
    private void processContactsAndGroups() throws EaseMobException {
        List<String> usernames = EMContactManager.getInstance().getContactUserNames();
        EMLog.d("roster", "contacts size: " + usernames.size());
        Map<String, User> userlist = new HashMap<String, User>();
        // Keyed by user name, so duplicate names from the server collapse into one entry; for
        // example 3 contacts plus the two pseudo entries give a map of 5.
        for (String username : usernames) {
            User user = new User();
            user.setUsername(username);
            userlist.put(username, user);
        }
        // 添加user"申请与通知"
        User newFriends = new User();
        newFriends.setUsername("item_new_friends");
        String strChat = getResources().getString(R.string.Application_and_notify);
        newFriends.setNick(strChat);

        // Uses a fixed key, so a real contact with the same name would be replaced by this pseudo
        // entry.
        userlist.put("item_new_friends", newFriends);
        // 添加"群聊"
        User groupUser = new User();
        String strGroup = getResources().getString(R.string.group_chat);
        groupUser.setUsername("item_groups");
        groupUser.setNick(strGroup);
        groupUser.setHeader("");
        userlist.put("item_groups", groupUser);

        // 存入内存
        MiotApplication.getInstance().setContactList(userlist);
        System.out.println("----------------" + userlist.values().toString());
        // 存入db
        UserDao dao = new UserDao(WXEntryActivity.this);
        // The database copy is taken from the same map that was just stored in memory, so both
        // hold the same entries including the two pseudo users.
        List<User> users = new ArrayList<User>(userlist.values());
        dao.saveContactList(users);

        // 获取黑名单列表
        List<String> blackList = EMContactManager.getInstance().getBlackListUsernamesFromServer();
        // 保存黑名单
        EMContactManager.getInstance().saveBlackList(blackList);

        // 获取群聊列表
        EMGroupManager.getInstance().getGroupsFromServer();

    }

    /**
     * 获取AccessToken
     */
    private void getAccessToken() {
        // Rebuilds the authorization response from the launch intent's extras instead of relying
        // on the onResp callback.
        SendAuth.Resp resp = new SendAuth.Resp(getIntent().getExtras());
        // Continues only for a successful response whose state is one of the two expected values;
        // anything else, including a cancelled authorization, just closes the activity.
        if (resp != null && resp.errCode == BaseResp.ErrCode.ERR_OK && resp.state != null && ( resp.state.equals("wechat_miot") || resp.state.equals(STATE_BIND))) {

            loadingDialog.show();

            LogUtil.log("resp.state", resp.state);
            LogUtil.log("resp.country", resp.country);
            LogUtil.log("resp.url", resp.url);

            // For example state "WECHAT_BIND" sets isBind, so getUserMsg later calls bindWeChat
            // rather than LoginByWx.
            if(resp.state.equals(STATE_BIND)) {
                isBind = true;
            }

            // The one-time code from the response is exchanged for an access token and openid
            // using the standard authorization_code grant.
            String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WX_APP_ID + "&secret=" + WX_APP_SECRET + "&code=" + resp.code + "&grant_type=authorization_code";

            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {
                        Gson gson = new Gson();
                        Type type = new TypeToken<WXAccessToken>() {
                        }.getType();
                        wxAccessToken = gson.fromJson(result, type);
                        // The profile request is chained here so it only starts once wxAccessToken
                        // has been parsed.
                        getUserMsg();
                    } catch (Exception e) {
                        LogUtil.log(e.toString());
                        loadingDialog.dismiss();
                        finish();
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                    LogUtil.log(" onFailure  HttpException " + e.toString() + "  s = " + s);
                    loadingDialog.dismiss();
                    finish();
                }
            });

        } else {
            finish();
        }
    }

    /**
     * 获取用户微信信息
     */
    private void getUserMsg() {

        // Requests the profile with the token and openid from the previous step; lang=zh_CN asks
        // for localized region names.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + wxAccessToken.access_token + "&openid=" + wxAccessToken.openid + "&lang=zh_CN";

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();

        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.log("result", result);
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<WXInfo>() {
                    }.getType();
                    wxInfo = gson.fromJson(result, type);
                    // A null result, such as from an empty body, is treated like a failure and
                    // closes the activity.
                    if (wxInfo != null) {
                        LogUtil.log("headimgurl", wxInfo.headimgurl);

                        if (isBind) {
                            bindWeChat();
                        } else {
                            LoginByWx();
                        }


                    } else {
                        loadingDialog.dismiss();
                        finish();
                    }
                } catch (Exception e) {
                    LogUtil.log(e.toString());
                    loadingDialog.dismiss();
                    finish();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.log(" onFailure  HttpException " + e.toString() + "  s = " + s);
                loadingDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Posts the profile to the binding endpoint; a success status replaces Constant.user and saves
     * it, while any other status shows the server message. The activity finishes whatever the
     * outcome, and a failed request closes it without a message.
     */
    private void bindWeChat() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("avatar", wxInfo.headimgurl);
        params.addBodyParameter("cityname", wxInfo.city);
        params.addBodyParameter("countrycode", wxInfo.country);
        params.addBodyParameter("nickname", wxInfo.nickname);
        params.addBodyParameter("unionid", wxInfo.openid);
        params.addBodyParameter("provincename", wxInfo.province);
        params.addBodyParameter("sex", wxInfo.sex);
        params.addBodyParameter("unionid", wxInfo.unionid);
        params.addBodyParameter("socialfrom", "1");

        MiotRequest mr = new MiotRequest();
        mr.sendPostRequest(this, "user/bindaccount", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("LoginByWx  result", result);
                // The dialog is dismissed before parsing so it closes on both success and failure.
                loadingDialog.dismiss();
                if (isSucceed) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<LoginRsp>() {
                    }.getType();
                    LoginRsp loginRsp = gson.fromJson(result, type);
                    if (loginRsp.status.equals("success")) {
                        Constant.user = loginRsp.data.user;
                        OtherUtils.saveThirdPartyInfo(WXEntryActivity.this, Constant.user);
                    } else {
                        Toast.makeText(WXEntryActivity.this, loginRsp.msg, Toast.LENGTH_SHORT).show();
                    }
                }

                finish();

            }
        });
    }

    /**
     * Kept as a field so the request callback can pass it to BindingPhoneActivity when the server
     * reports no registration or no phone.
     */
    LoginBodyWX loginBody;

    /**
     * Asks the server whether this WeChat profile already belongs to a user and routes to one of
     * three outcomes: an error toast, phone binding for new users, or a full login that continues
     * in loginEM. The whole callback is wrapped in a try block, so any parse error or null field
     * ends in the generic failure toast and finish.
     */
    private void LoginByWx() {

        // Created before the request so the callback can reuse it when storing the logged-in user.
        final MiotDbHelper dbHelper = new MiotDbHelper(this, "miot.db", null, 1);

        loginBody = new LoginBodyWX();
        loginBody.avatar = wxInfo.headimgurl;
        loginBody.cityname = wxInfo.city;
        loginBody.countrycode = wxInfo.country;
        loginBody.nickname = wxInfo.nickname;
        loginBody.openid = wxInfo.openid;
        loginBody.provincename = wxInfo.province;
        loginBody.sex = wxInfo.sex;
        loginBody.unionid = wxInfo.unionid;
        loginBody.socialfrom = "1";

        LogUtil.log("cityname", wxInfo.city);
        LogUtil.log("country", wxInfo.country);
        LogUtil.log(" wxInfo.nickname", wxInfo.nickname);
        LogUtil.log("wxInfo.openid", wxInfo.openid);
        LogUtil.log("wxInfo.province", wxInfo.province);
        LogUtil.log("wxInfo.sex", wxInfo.sex);
        LogUtil.log("wxInfo.unionid", wxInfo.unionid);

        RequestParams params = new RequestParams();
        params.addBodyParameter("avatar", wxInfo.headimgurl);
        params.addBodyParameter("cityname", wxInfo.city);
        params.addBodyParameter("countrycode", wxInfo.country);
        params.addBodyParameter("nickname", wxInfo.nickname);
        // The openid is sent under the qqid key here, while loginBody carries it as openid.
        params.addBodyParameter("qqid", wxInfo.openid);
        params.addBodyParameter("provincename", wxInfo.province);
        params.addBodyParameter("sex", wxInfo.sex);
        params.addBodyParameter("unionid", wxInfo.unionid);
        params.addBodyParameter("socialfrom", "1");

        MiotRequest mr = new MiotRequest();
        mr.sendPostRequest(WXEntryActivity.this, "User/checkUserExist", params, new RequestCallback() {
            @Override
            public void callback(boolean isSucceed, String result) {
                LogUtil.log("LoginByWx  result", result);
                try {
                    if (isSucceed) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<LoginRsp>() {
                        }.getType();
                        LoginRsp loginRsp = gson.fromJson(result, type);
                        // A missing or non-success status is handled first, so the state checks
                        // below run only for successful replies.
                        if (loginRsp.status == null || !loginRsp.status.equals("success")) {

                            loadingDialog.dismiss();
                            if (loginRsp != null) {
                                Toast.makeText(WXEntryActivity.this, loginRsp.msg, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(WXEntryActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                            finish();

                        } else if (loginRsp.state.equals("noreg") || loginRsp.state.equals("nophone")) {
                            LogUtil.log("未注册  noreg nophone", "noreg nophone noreg nophone");

                            loadingDialog.dismiss();
                            Intent intent = new Intent(WXEntryActivity.this, BindingPhoneActivity.class);
                            intent.putExtra("LoginBodyWX", loginBody);
                            WXEntryActivity.this.startActivity(intent);
                            finish();
                        } else {
                            LogUtil.log("已经注册", "已经注册");
                            Constant.user = loginRsp.data.user;
                            //极光推送
                            LogUtil.log("Constant.user.avatarbig ",Constant.user.avatarbig);
                            LogUtil.log("loginRsp.data.user.avatarbig  ",loginRsp.data.user.avatarbig);

                            // The push alias is the MD5 of the uid bytes, so the same user always
                            // maps to the same alias across devices.
                            JPushInterface.setAlias(WXEntryActivity.this, OtherUtils.getMD5(Constant.user.uid.getBytes()), null);
                            JPushInterface.resumePush(WXEntryActivity.this);

                            // The MiotUser table is cleared before inserting, so the stored row
                            // reflects only the account just logged in.
                            dbHelper.deleteTable("MiotUser");
                            dbHelper.insertUser(loginRsp.data.user);

                            LogUtil.log("Avatar ", Constant.user.avatar);
                            LogUtil.log("hxid ", Constant.user.hxid);

                            // Copies the chat-related fields of the logged-in user into a separate
                            // record for the chat-user table.
                            HXInfo hxUser = new HXInfo();
                            hxUser.hxid = Constant.user.hxid;
                            hxUser.nickname = Constant.user.nickname;
                            hxUser.avatar = Constant.user.avatar;
                            hxUser.roleid = Constant.user.roleid;
                            hxUser.rolename = Constant.user.rolename;

                            MiotDbHelper hxDbHelper = new MiotDbHelper(WXEntryActivity.this, "miot.db", null, 1);
                            // Opens or creates the database before insertHXUser writes to it.
                            hxDbHelper.getWritableDatabase();

                            hxDbHelper.insertHXUser(hxUser);

                            LogUtil.log("已经注册 数据已存数据库", "数据已存数据库");
                            OtherUtils.saveThirdPartyInfo(WXEntryActivity.this, Constant.user);
                            // Chat login runs last, after the user is stored, because its success
                            // handler reads Constant.user.hxid and finishes the activity.
                            loginEM();
                        }

                    } else {
                        LogUtil.log("数据返回失败1");
                        loadingDialog.dismiss();
                        Toast.makeText(WXEntryActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (Exception e) {
                    loadingDialog.dismiss();
                    LogUtil.log("数据返回失败2");
                    LogUtil.log("登录失败" + e.toString());
                    Toast.makeText(WXEntryActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes getIntent return the new one; only the SDK dispatch runs
        // here, since the token exchange starts from onCreate.
        setIntent(intent);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

        LogUtil.log("WXEntryActivity  onReq", "onReq");
    }

    /**
     * Only logs most responses; for type 5 it shows a dialog whose title carries the error code,
     * and it does not close the activity.
     */
    @Override
    public void onResp(BaseResp resp) {

        LogUtil.log("WXEntryActivity  onResp", "onResp");
        // 5: pay response
        if (resp.getType() == 5) {
            LogUtil.log("onPayFinish, errCode = ", resp.errCode);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(" resp.errCode == " + resp.errCode);
            builder.show();
        }
    }

    /**
     * Single-method callback contract for reporting a successful WeChat result to a listener.
     */
    public interface BindResultListener {
        void onWXSuccess();
    }
}
