/*
 * Shows a sheet of share targets for an InfoShareBean passed in the launching intent under
 * "shareBean", and sends the tapped target to its channel. onCreate builds the views, reads the
 * bean and turns it into a WXShare used by WXUtil and WeiboUtil, then registers the Weibo API and
 * calls WXUtil.InitWXAPI. QQ and Qzone shares go through QQUtil with Bundles built from the same
 * bean, and their results return through onActivityResult to the listener fields set just before
 * each share. Weibo results arrive through onNewIntent, or the launching intent on recreation, and
 * onResponse turns them into toasts.
 */
package com.lanvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvirel.inn.R;
import com.lanvirel.model.bean.InfoShareBean;
import com.lanvirel.model.bean.WXShare;
import com.lanvirel.qq.QQUtil;
import com.lanvirel.utils.WeiboUtil;
import com.lanvirel.wechat.WXUtil;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareActivity extends BaseActivity implements View.OnClickListener,IWeiboHandler.Response{
    ImageView ivClose; // 关闭
    TextView share_wxFriend,share_wxZone,share_qqFriend,share_QZone,share_Weibo,share_SMS;
    LinearLayout topLayout;  // 空白区域
    /**
     * Built once in initData from shareBean and passed to both WXUtil and WeiboUtil; it stays null
     * when no bean was supplied.
     */
    WXShare wxShare;
    private Context context;
    private InfoShareBean shareBean;
    private IWeiboShareAPI mWeiboShareAPI = null;
    /**
     * Each field is replaced by a new listener every time its share starts, and onActivityResult
     * hands the result to both of them.
     */
    private IUiListener shareQQ_listener,shareQZone_listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applies the share_push_bottom_in/out animation pair to the pending transition into this
        // screen.
        overridePendingTransition(R.anim.share_push_bottom_in,R.anim.share_push_bottom_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        context=this;
        initUI();
        initData();
        initWeiboShare(savedInstanceState);
        WXUtil.InitWXAPI(context);
    }

    /**
     * Only delegates to the superclass; the close button, both WXUtil onStart callbacks, QQ, Qzone
     * and SMS all end here, and Weibo is the one target that does not.
     */
    @Override
    public void finish() {
        super.finish();
    }

    // 初始化微博分享
    private void initWeiboShare(Bundle savedInstanceState) {
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        // The launching intent goes to the Weibo handler only when the activity is recreated from
        // saved state; responses while it is alive come through onNewIntent.
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
    }

    // 初始化数据
    private void initData() {
        shareBean = (InfoShareBean)getIntent().getSerializableExtra("shareBean");

        // finish() only schedules closing, so onCreate still goes on to initWeiboShare and
        // WXUtil.InitWXAPI after this return.
        if(shareBean == null){  // 如果内容为null
            finish();
            return;
        }
        wxShare = getWXShare();
    }

    private void initUI(){
        ivClose=(ImageView)findViewById(R.id.share_title_close);
        share_wxFriend=(TextView)findViewById(R.id.share_wxFriend);
        share_wxZone=(TextView)findViewById(R.id.share_wxZone);
        share_qqFriend=(TextView)findViewById(R.id.share_qqFriend);
        share_QZone=(TextView)findViewById(R.id.share_QZone);
        share_SMS=(TextView)findViewById(R.id.share_SMS);
        share_Weibo=(TextView)findViewById(R.id.share_Weibo);
        topLayout=(LinearLayout)findViewById(R.id.topLayout);
        ivClose.setOnClickListener(this);
        share_wxFriend.setOnClickListener(this);
        share_wxZone.setOnClickListener(this);
        share_qqFriend.setOnClickListener(this);
        share_QZone.setOnClickListener(this);
        share_SMS.setOnClickListener(this);
        share_Weibo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.share_title_close:
                finish();
                break;
            case R.id.share_wxFriend:
                // The sheet closes as soon as WXUtil reports onStart, which is why onError and
                // onEnd have nothing left to do here.
                WXUtil.shareFriend(wxShare, new WXUtil.WxShareRespone() {
                    @Override
                    public void onStart() {
                        finish();
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onEnd() {

                    }
                });
                break;
            case R.id.share_wxZone:
                WXUtil.shareWxZone(wxShare, new WXUtil.WxShareRespone() {
                    @Override
                    public void onStart() {
                        finish();
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onEnd() {

                    }
                });
                break;
            case R.id.share_Weibo:
                 // The Weibo share starts only when the Weibo app is installed; otherwise
                 // tipDialog asks for the client and the sheet stays open.
                 if (mWeiboShareAPI.isWeiboAppInstalled()) {
                	WeiboUtil.shareToWB(context, wxShare, mWeiboShareAPI);
                  }else{
                    tipDialog.show();
                    tipDialog.setCenterButtonText("知道了");
                    tipDialog.setMsg("请安装微博客户端后分享");
                }
                break;
            case R.id.share_qqFriend:
                // finish() runs right after the QQ share is handed to QQUtil, without waiting for
                // its listener.
                shareQQ();
                finish();
                break;
            case R.id.share_QZone:
                shareQQZone();
                finish();
                break;
            case R.id.share_SMS:
                shareSMS();
                break;
			default:
				break;
        }
    }

    /**
     * Maps the bean field by field, desc to description and img to picUrl, keeping title and url.
     */
    private WXShare getWXShare() {
        WXShare wxShare = new WXShare();
        wxShare.description = shareBean.desc;
        wxShare.title = shareBean.title;
        wxShare.url = shareBean.url;
        wxShare.picUrl = shareBean.img;
        return wxShare;
    }

    /**
     * QQ friend parameters: req_type 1 and the image URL as a single string under "imageUrl".
     */
    private Bundle getShareQQParams(){
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareBean.title);
        params.putString("summary",  shareBean.desc);
        params.putString("targetUrl", shareBean.url);
        params.putString("imageUrl", shareBean.img);
        params.putString("appName", "米途");
        return  params;
    }

    /**
     * Qzone parameters differ from the QQ ones by adding cflag 1 and by putting the image URL in a
     * one-element list under the same "imageUrl" key.
     */
    private Bundle getShareQZoneParams(){
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putInt("cflag", 1);
        params.putString("title", shareBean.title);
        params.putString("summary", shareBean.desc);
        params.putString("targetUrl", shareBean.url);
        ArrayList<String> imageurls = new ArrayList<>();
        imageurls.add(shareBean.img);
        params.putStringArrayList("imageUrl", imageurls);
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked here, so the same result is offered to the QQ and the Qzone
        // listener in turn.
        Tencent.onActivityResultData(requestCode, resultCode, data, shareQQ_listener);
        Tencent.onActivityResultData(requestCode, resultCode, data, shareQZone_listener);
    }

    // QZone
    private void shareQQZone(){
        // Stored in a field before the share starts so that onActivityResult can route the result
        // to it; unlike the QQ listener, its onError also shows a toast.
        shareQZone_listener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Log.i("dayang", "分享给QQ空间成功:" + o.toString());
            }

            @Override
            public void onError(UiError uiError) {
                Log.i("dayang", "分享给QQ空间失败:" + uiError.toString());
                Toast.makeText(ShareActivity.this, "分享失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {

            }
        };
        QQUtil.shareQZone(this, getShareQZoneParams(), shareQZone_listener);
    }

    // QQ
    private void shareQQ() {
        shareQQ_listener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Log.i("dayang", "分享给QQ好友成功:" + o.toString());
            }

            @Override
            public void onError(UiError uiError) {
                Log.i("dayang", "分享给QQ好友失败:" + uiError.toString());
            }

            @Override
            public void onCancel() {

            }
        };

        QQUtil.shareQQ(this, getShareQQParams(), shareQQ_listener);
    }

    // 短信分享
    public void shareSMS() {
        // "smsto:" with no number leaves the recipient for the user to choose in the messaging
        // app.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body",shareBean.title+shareBean.desc+shareBean.url);
        startActivity(intent);
        finish();
    }

    //微博
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes each new intent to the Weibo handler, which answers through onResponse.
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // A null response is ignored; errCode 0 shows success, 1 cancelled, 2 failure with errMsg
        // appended, and any other code shows nothing.
        if (baseResponse != null) {
            switch (baseResponse.errCode) {
                case 0:
                    Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(this,
                            getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResponse.errMsg,
                            Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    }

}
