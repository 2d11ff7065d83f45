/*
 * Shows a user's timeline page from m.host.example in a WebView and turns the page's links into
 * native actions. The uid from the starting intent builds the page URL. addCookiekey appends the
 * current user's cookiekey to that URL and to each same-host link the page navigates to. The
 * WebViewClient sends daxidi-scheme links to a SchemaProcessor, whose listener maps each action
 * type to a private method that opens another screen, shares or starts a chat. Other links load in
 * the page, or go to an outside app for non-http schemes, and results from the publish and
 * timeline-detail screens reload the page.
 */
package com.lanvirel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMChatManager;
import com.lanvirel.db.MiotDbHelper;
import com.lanvirel.huanxin.activity.ChatActivity;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.InfoShareBean;
import com.lanvirel.model.bean.SelectedUser;
import com.lanvirel.utils.Constant;
import com.lanvirel.utils.DateTimeUtils;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.utils.OtherUtils;
import com.lanvirel.utils.SchemaProcessor;
import com.lanvirel.wechat.WXUtil;

import java.net.URLDecoder;
import java.util.HashMap;

public class NewPersonActivity extends BaseActivity {

    /**
     * Profile owner's id from the "uid" extra; if the extra is absent it is null, and string
     * concatenation then puts "uid=null" into the page URL.
     */
    private String uid;
    /**
     * Scheme that marks a link as a native action for SchemaProcessor rather than a page; compared
     * case-sensitively with the parsed scheme.
     */
    private String schema = "daxidi";
    /**
     * Request codes that onActivityResult matches to decide whether the returning screen should
     * trigger a reload.
     */
    private final int REQUEST_PUBLISH = 9999;
    private final int REQUEST_CIRCLE_DETAIL = 9998;
    /**
     * Host whose links are reissued with the cookiekey appended; matched ignoring case.
     */
    private static final String PERSON_HOST = "m.host.example";

    @BindView(R.id.wvPerson)
    WebView wvPerson;
    @BindView(R.id.ivBack)
    ImageView ivBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_person);
        // Binding has to follow setContentView so the ids exist, and precede setupUI, which
        // dereferences wvPerson and ivBack.
        ButterKnife.bind(this);

        initParams();
        setupUI();
    }

    private void initParams() {
        uid = getIntent().getStringExtra("uid");
    }

    private void setupUI() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        wvPerson.getSettings().setJavaScriptEnabled(true);
        wvPerson.setWebChromeClient(new WebChromeClient());
        OtherUtils.setWebViewUA(wvPerson);
        wvPerson.setWebViewClient(new WebViewClient() {
            // Every branch sets handled to true, so the WebView never follows a link on its own;
            // each navigation is either diverted or reissued through view.loadUrl. Branches are
            // tried in order: action scheme, person host, non-http scheme, then any remaining
            // http(s) link.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled = false;
                Uri uri = Uri.parse(url);
                String mSchema = uri.getScheme();
                // The isEmpty check covers URLs with no scheme, where getScheme returns null.
                if (!TextUtils.isEmpty(mSchema) && mSchema.equals(schema)) {
                    SchemaProcessor sp = new SchemaProcessor(schemaProcessorListener);
                    sp.analysis(url);
                    handled = true;
                } else if (isPersonHost(uri)) {
                    view.loadUrl(addCookiekey(url));
                    handled = true;
                } else if (!url.startsWith("http") && !url.startsWith("https")) {
                    if (url.contains("?")) {
                        url = url.substring(0, url.indexOf("?"));
                    }
                    if (url.contains("&")) {
                        url = url.substring(0, url.indexOf("&"));
                    }
                    // startActivity throws when no installed app handles the link; the exception
                    // is swallowed and the link still counts as handled, so the WebView shows no
                    // error page.
                    try {
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        in.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(in);
                    } catch (Exception e) {
                    }
                    handled = true;
                } else {
                    view.loadUrl(url);
                    handled = true;
                }
                return handled;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // loadingDialog comes from the base activity and may be null; the isShowing check
                // keeps repeated page starts, such as redirects, from showing it twice.
                if (loadingDialog != null) {
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Hides the dialog that onPageStarted showed.
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Dismissal on error is wrapped in try so an exception from the dialog cannot
                // escape the WebView callback.
                try {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

        // A WebView holds one chrome client, so this replaces the plain one set above; it only
        // logs each page title.
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("ANDROID_LAB", "TITLE=" + title);
            }
        };
        wvPerson.setWebChromeClient(wvcc);

        wvPerson.loadUrl(addCookiekey("http://m.host.example/timeline/user?uid=" + uid));
    }

    /**
     * Returns false for URIs without a host, such as opaque mailto: links, because getHost returns
     * null there.
     */
    private boolean isPersonHost(Uri uri) {
        String host = uri.getHost();
        return host != null && host.equalsIgnoreCase(PERSON_HOST);
    }

    /**
     * Appends the key as the first query parameter when the URL has no "?", otherwise as an extra
     * one; with Constant.user null the URL is returned unchanged and only logged.
     */
    public String addCookiekey(String url) {
        if (Constant.user != null) {
            if (!url.contains("?")) {
                url += "?cookiekey=" + Constant.user.cookiekey;
            } else {
                url += "&cookiekey=" + Constant.user.cookiekey;
            }
        }

        LogUtil.log("addCookiekey", url);
        return url;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the profile when the current URL is empty or has no cookiekey, so a page loaded
        // while Constant.user was null is fetched again with the key once a user exists, e.g.
        // after returning from login.
        if (wvPerson == null
                || !OtherUtils.stringIsNotEmpty(wvPerson.getUrl())
                || !wvPerson.getUrl().contains("cookiekey")) {
            wvPerson.loadUrl(addCookiekey("http://m.host.example/timeline/user?uid=" + uid));
        }
    }

    /**
     * Receives actions that SchemaProcessor parses from daxidi links; onFailed ignores failures,
     * and type codes without a case are dropped silently.
     */
    private SchemaProcessor.SchemaProcessorListener schemaProcessorListener = new SchemaProcessor.SchemaProcessorListener() {
        @Override
        public void onFailed(String type) {

        }

        // type is the action code parsed from the schema url
        @Override
        public void onProcessed(int type, HashMap<String, String> map) {
            switch (type) {
                case SchemaProcessor.TYPE_LOGIN:
                    login();
                    break;

                case SchemaProcessor.TYPE_PUBTIMELINE:
                    publishTimeline();
                    break;
                case SchemaProcessor.TYPE_INFOTIMELINE:
                    detailTimeline(map);
                    break;
                case SchemaProcessor.TYPE_PERSONMESSAGE:
                    chat(map);
                    break;
                case SchemaProcessor.TYPE_BACKNATIVE:
                    // The back action closes this web screen.
                    finish();
                    break;
                case SchemaProcessor.TYPE_INN:
                    enterInn(map);
                    break;
                case SchemaProcessor.TYPE_USERFOLLOW:
                    enterFocus(map);
                    break;
                case SchemaProcessor.TYPE_USERFANS:
                    enterFans(map);
                    break;
                case SchemaProcessor.TYPE_UESRLIKE:
                    enterFocusInn(map);
                    break;
                case SchemaProcessor.TYPE_PROFILEEDIT:
                    enterEditProfile();
                    break;
                case SchemaProcessor.TYPE_SHARE:
                    share(map);
                    break;
                case SchemaProcessor.TYPE_REWARDTO:
                    enterReward(map);
                    break;
            }
        }
    };

    /**
     * 跳转登陆
     */
    private void login() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Started with request code 100, which has no case in onActivityResult, so the login
        // result causes no reload here.
        startActivityForResult(intent, 100);
    }

    private void enterInn(HashMap<String, String> map) {
        Intent intentDetail = new Intent(this, DetailActivity.class);
        // The inn id comes from the link's "id" parameter, and the stay is set to run from today's
        // date to tomorrow's.
        intentDetail.putExtra("innid", map.get("id"));
        intentDetail.putExtra("fromdate", DateTimeUtils.generateCurrentDateString());
        intentDetail.putExtra("enddate", DateTimeUtils.generateTomorrowString());
        startActivity(intentDetail);
    }

    /**
     * 圈子详情
     */
    private void detailTimeline(HashMap<String, String> map) {
        String tlid = map.get("tlid");

        Intent itDetail = new Intent(this, CircleDetailActivity.class);
        itDetail.putExtra("tlid", tlid);
        // Started for result so that a return code of 98 reloads the timeline.
        startActivityForResult(itDetail, REQUEST_CIRCLE_DETAIL);
    }

    /**
     * 聊天
     */
    private void chat(HashMap<String, String> map) {
        // This local uid shadows the field and holds the chat id from "hxid", not the profile
        // owner.
        String uid = map.get("hxid");

        if (Constant.isLogin()) {
            // A logged-in user with no chat id or no chat session is fully signed out: chat
            // logout, push stopped, Constant.user cleared and the MiotUser table deleted. A toast
            // then asks them to log in again for private chat, and the login screen opens.
            if (uid == null || uid.equals("") || !Constant.isChatLogin) {
                Constant.isChatLogin = false;
                EMChatManager.getInstance().logout();
                JPushInterface.stopPush(this);
                Constant.user = null;
                MiotDbHelper dbHelper = new MiotDbHelper(this, "miot.db", null, 1);
                dbHelper.deleteTable("MiotUser");
                Toast.makeText(this, "由于网络原因，请重新登录以进行私聊", Toast.LENGTH_SHORT).show();
                Intent loginIntent = new Intent(this, LoginActivity.class);
                startActivity(loginIntent);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            } else {
                // If a chat screen is already open for this same chat id, this screen finishes
                // instead of opening a second ChatActivity.
                if (Constant.lastChatActivity != null && Constant.lastChatHXId.equals(uid)) {
                    finish();
                } else {
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("userId", uid);
                    startActivity(intent);
                }
            }
        } else {
            // A logged-out user only gets the login screen with the slide-up animation, with no
            // session teardown.
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
    }

    /**
     * 发圈
     */
    private void publishTimeline() {
        Intent intent = new Intent(this, PublishCircleActivity.class);
        // A result of 99 from the publish screen reloads the page.
        startActivityForResult(intent, REQUEST_PUBLISH);
    }

    /**
     * 圈子关注
     */
    private void enterFocus(HashMap<String, String> map) {
        // Unlike enterFans and enterFocusInn, the uid here comes from the link's own "uid"
        // parameter.
        String uid = map.get("uid");
        Intent it = new Intent(this, FocusActivity.class);
        it.putExtra("uid", uid);
        startActivity(it);
    }

    private void enterFans(HashMap<String, String> map) {
        // Passes the field uid with hideinns set to true and slides the screen in from the right.
        Intent it = new Intent(this, FocusActivity.class);
        it.putExtra("uid", uid);
        it.putExtra("hideinns", true);
        startActivity(it);
        overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
    }

    private void enterFocusInn(HashMap<String, String> map) {
        Intent it = new Intent(this, FocusActivity.class);
        it.putExtra("uid", uid);
        // Opens the same screen as enterFans, with hidepeople instead of hideinns.
        it.putExtra("hidepeople", true);
        startActivity(it);
        overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
    }

    /**
     * 编辑资料
     */
    private void enterEditProfile() {
        startActivity(new Intent(this, EditProfileActivity.class));
        overridePendingTransition(R.anim.hx_slide_in_from_right, R.anim.hx_slide_out_to_left);
    }

    /**
     * 分享
     */
    private void share(HashMap<String, String> map) {
        InfoShareBean shareBean = new InfoShareBean();
        // Each parameter is URL-decoded before it goes into the share bean, e.g. "a%20b" becomes
        // "a b". The one-argument URLDecoder.decode uses the platform default charset and also
        // turns "+" into a space.
        shareBean.title = URLDecoder.decode(map.get("title"));
        shareBean.desc = URLDecoder.decode(map.get("content"));
        shareBean.url = URLDecoder.decode(map.get("url"));
        shareBean.img = URLDecoder.decode(map.get("imageUrl"));

        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("shareBean", shareBean);
        startActivity(intent);
    }


    /**
     * 打赏
     */
    private void enterReward(HashMap<String, String> map) {
        SelectedUser selectedUser = new SelectedUser();
        // Uri.decode only resolves percent escapes and leaves "+" as it is, unlike the URLDecoder
        // used in share.
        selectedUser.uid = Uri.decode(map.get("uid"));
        selectedUser.headimg = Uri.decode(map.get("img"));
        selectedUser.nickname = Uri.decode(map.get("nickname"));

        if (Constant.isLogin()) {
            Intent intent = new Intent(this, RewardActivity.class);
            intent.putExtra("selecteduser", selectedUser);
            startActivity(intent);
        } else {
            // A logged-out user gets WXUtil's login popup, given the web view, instead of the
            // reward screen.
            WXUtil.showLoginPopup(this, wvPerson);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the two request codes trigger a reload; other codes, such as login's 100, are
        // ignored.
        switch (requestCode) {
            case REQUEST_CIRCLE_DETAIL:
                if (resultCode == 98) {
                    wvPerson.reload();
                }
                break;
            case REQUEST_PUBLISH:
                if (resultCode == 99) {
                    wvPerson.reload();
                }
                break;
        }
    }
}
