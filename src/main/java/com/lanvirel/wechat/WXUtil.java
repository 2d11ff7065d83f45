package com.lanvirel.wechat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvirel.activity.LoginActivity;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.WXShare;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 微信：初始化、登录弹窗、分享到好友/朋友圈
 */
public class WXUtil {

    public static final String APP_ID = "YOUR_WX_APP_ID";

    private static IWXAPI api;
    private static Context appContext;

    /**
     * 分享过程回调
     */
    public interface WxShareRespone {
        void onStart();

        void onError();

        void onEnd();
    }

    /**
     * 注册到微信
     */
    public static void InitWXAPI(Context context) {
        appContext = context.getApplicationContext();
        api = WXAPIFactory.createWXAPI(context, APP_ID, false);
        api.registerApp(APP_ID);
    }

    /**
     * 登录弹窗：微信登录同 LoginActivity，微博、QQ、手机号登录打开 LoginActivity
     *
     * @param anchor 弹窗所在窗口的任一 View；为 null 时显示在当前 Activity 的窗口上
     */
    public static void showLoginPopup(Context context, View anchor) {
        if (api == null) {
            InitWXAPI(context);
        }
        final Activity activity = findActivity(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_login, null);
        ImageButton ibClose = (ImageButton) view.findViewById(R.id.ibClose);
        ImageView ivLoginWB = (ImageView) view.findViewById(R.id.loginWB);
        ImageView ivLoginWX = (ImageView) view.findViewById(R.id.loginWX);
        ImageView ivLoginQQ = (ImageView) view.findViewById(R.id.loginQQ);
        TextView tvLoginPhone = (TextView) view.findViewById(R.id.loginPhone);

        final PopupWindow pwLogin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pwLogin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pwLogin.setAnimationStyle(R.style.PopupAnimation);

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwLogin.dismiss();
            }
        });
        ivLoginWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwLogin.dismiss();
                loginWithWeixin(activity);
            }
        });
        View.OnClickListener openLogin = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwLogin.dismiss();
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        };
        ivLoginWB.setOnClickListener(openLogin);
        ivLoginQQ.setOnClickListener(openLogin);
        tvLoginPhone.setOnClickListener(openLogin);

        // 弹窗时背景变暗，关闭后恢复
        pwLogin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.3f;
        activity.getWindow().setAttributes(lp);
        View parent = anchor != null ? anchor.getRootView() : activity.getWindow().getDecorView();
        pwLogin.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /** 视图的 Context 可能包了一层，找到所在的 Activity */
    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /**
     * 微信登录，结果由 WXEntryActivity 处理
     */
    private static void loginWithWeixin(Activity activity) {
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_miot";
            api.sendReq(req);
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage("请安装微信客户端后登录")
                    .setPositiveButton("知道了", null)
                    .show();
        }
    }

    /**
     * 选择分享到微信好友或朋友圈
     */
    public static void showShareOptionAlert(Context context, final WXShare wxShare) {
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(new String[]{"微信好友", "微信朋友圈"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            shareFriend(wxShare);
                        } else {
                            shareWxZone(wxShare);
                        }
                    }
                })
                .show();
    }

    public static void shareFriend(WXShare wxShare) {
        share(wxShare, SendMessageToWX.Req.WXSceneSession, null);
    }

    public static void shareFriend(WXShare wxShare, WxShareRespone respone) {
        share(wxShare, SendMessageToWX.Req.WXSceneSession, respone);
    }

    public static void shareWxZone(WXShare wxShare) {
        share(wxShare, SendMessageToWX.Req.WXSceneTimeline, null);
    }

    public static void shareWxZone(WXShare wxShare, WxShareRespone respone) {
        share(wxShare, SendMessageToWX.Req.WXSceneTimeline, respone);
    }

    /**
     * 分享网页：标题、描述、缩略图（pic，或从 picUrl 下载）
     */
    private static void share(final WXShare wxShare, final int scene, final WxShareRespone respone) {
        if (api == null || !api.isWXAppInstalled()) {
            if (appContext != null) {
                Toast.makeText(appContext, "请安装微信客户端后分享", Toast.LENGTH_SHORT).show();
            }
            if (respone != null) {
                respone.onError();
            }
            return;
        }
        if (respone != null) {
            respone.onStart();
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = wxShare.url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = wxShare.title;
                msg.description = wxShare.description;
                Bitmap pic = wxShare.pic != null ? wxShare.pic : loadBitmap(wxShare.picUrl);
                if (pic != null) {
                    msg.thumbData = thumbData(pic);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                req.scene = scene;
                final boolean sent = api.sendReq(req);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (respone == null) {
                            return;
                        }
                        if (sent) {
                            respone.onEnd();
                        } else {
                            respone.onError();
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap loadBitmap(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = null;
            try {
                in = conn.getInputStream();
                return BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    in.close();
                }
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** 微信缩略图须小于 32K */
    private static byte[] thumbData(Bitmap pic) {
        Bitmap thumb = Bitmap.createScaledBitmap(pic, 120, 120, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
